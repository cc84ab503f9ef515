/*
 * Main screen with a search box, letter buttons, a gender selector and a download from the notdURL
 * resource started on each resume. A typed search or a letter button's tag opens SearchActivity
 * with a searchTerm extra. The downloaded JSON fills nameText and meaningText, and tapping
 * nameText opens NameDetailsActivity for that name. The gender choice is stored as M, F or E under
 * Gender in UserPreferences; onResume restores it with its background.
 */
package com.ralrimex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RalriMexActivity extends BaseActivity implements OnCheckedChangeListener 
{
	static String logTag = "RalriMexActivity";
	private DownloadTask nameTask = null;

	/**
	 * Stores the code that onResume reads back to restore the radio button and background. commit
	 * writes it before returning.
	 */
	private void saveGender(String gender) {
		SharedPreferences settings = getSharedPreferences( "UserPreferences", MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
    	editor.putString("Gender", gender);
    	editor.commit();
	}
	
	/**
	 * name and meaning are shown independently. A record with a name but no meaning key still
	 * shows the name, because getString throws only at meaning.
	 */
	@Override
	protected final void onNameLoaded( String nameContent )
	{
		// Create the jsonObject that represents the baby's name in the json format.
		JSONObject jsonObject = null;
		
		String name = null;
		String meaning = null;
		
		try {
			jsonObject = new JSONObject( nameContent );
			name = jsonObject.getString("name");
			meaning = jsonObject.getString("meaning");
		}
		catch (Exception ex) {
			Log.w( logTag, ex.toString() );
 		}
		
		if (name != null) {
	        TextView nameText = (TextView) findViewById(R.id.nameText);
	        nameText.setText( name );
			nameText.setVisibility( 1 );
        }
		
		if (meaning != null) {
			TextView meaningText = (TextView) findViewById(R.id.meaningText);
			meaningText.setText( meaning );
			meaningText.setVisibility( 1 );
		}
	}
	
	/**
	 * The button's tag is the search term, so a button without a tag starts nothing. The network
	 * check comes first, so offline taps only show the alert.
	 */
	public void alphabetButtonClicked(View v) {
		// Check the internet connection before starting the process of retrieving the name.
		if (!isNetworkAvailable() ) {
			showNetworkError();
		}
		else 
		{
			Intent intent = new Intent( this, SearchActivity.class );
			String search = (String) v.getTag();
			
        	if (search != null) 
        	{
                Bundle bundle = new Bundle();    
                bundle.putString( "searchTerm", search );   
                intent.putExtras( bundle );
                startActivity(intent);
        	}
		}
	}
	
	public void onButtonClickListener( View v ) {
		
		switch (v.getId()) {
			case R.id.searchButton: {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the network check, so it closes even when the
				// alert appears.
				inputManager.hideSoftInputFromWindow(findViewById(R.id.searchText).getWindowToken(), 0);

				// Check the internet connection before starting the process of retrieving the name.
				if (!isNetworkAvailable() ) {
					showNetworkError();
				}
				else {
					
					EditText mEdit = (EditText) findViewById(R.id.searchText);
		        	String name = mEdit.getText().toString();

		        	try {
		        		// URL-encodes the term; for example, Mary Ann becomes Mary+Ann. If UTF-8
		        		// were unsupported, the raw text would be passed on.
		        		name = URLEncoder.encode( name, "UTF-8" );
		        	}
		        	catch (UnsupportedEncodingException e) {
		        		Log.w( logTag, "UnsupportedEncodingException" );
		        	}
		        	
		        	// Launch the baby name retrieval engine.
		        	if (nameTask != null ) {
        				nameTask.cancel( true );
        				nameTask = null;
        			}
        			nameTask = new DownloadTask( this );
        			
		        	Intent intent = new Intent( this, SearchActivity.class );
		        	
	                Bundle bundle = new Bundle();    
	                // SearchActivity receives the term already encoded.
	                bundle.putString( "searchTerm", name );   
	                intent.putExtras( bundle );
	                startActivity(intent);
				}
				break;
			}
			// Sends whatever nameText shows now: the name from the last onNameLoaded, or the
			// layout's initial text.
			case R.id.nameText: {
				Intent intent = new Intent( this, NameDetailsActivity.class );
					
				Bundle bundle = new Bundle();
				bundle.putString( "name", ((TextView) findViewById(R.id.nameText)).getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		LinearLayout layout = (LinearLayout) findViewById( R.id.mainRootLayout );
		// Each choice stores its code and sets the matching background. NameDetailsActivity and
		// onResume use the same code-to-background pairs.
		switch (checkedId) {
			case R.id.boy:
				saveGender( "M" );
				layout.setBackgroundResource( R.drawable.background );
				break;
			case R.id.girl:
				saveGender( "F" );
				layout.setBackgroundResource( R.drawable.pink_background );
				break;
			case R.id.either:
				saveGender( "E" );
				layout.setBackgroundResource( R.drawable.grey_background );
				break;
			default:
				break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.main );
		
		EditText search = (EditText) findViewById(R.id.searchText);  
		search.setOnKeyListener(new SearchKeyListener( this, search ));  
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.genderRadioGroup);
		rg.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if ( nameTask != null ) {
			nameTask.cancel( true );	
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (nameTask != null) {
			nameTask.cancel( true );
		}
	}
	
	/** Called when the activity is resumed. */
	@Override
	protected void onResume() {
		super.onResume();
		
		SharedPreferences settings = getSharedPreferences( "UserPreferences", MODE_PRIVATE );
		String gender = settings.getString("Gender", "com.ralrimex.DID_NOT_EXIST" );
    	LinearLayout layout = (LinearLayout) findViewById( R.id.mainRootLayout );

    	// The default marker and this literal differ only in letter case, and equalsIgnoreCase
    	// makes them match. With no saved gender, this branch sets the default background and
    	// checks no button.
    	if (gender.equalsIgnoreCase( "com.ralriMex.DID_NOT_EXIST" )) {
    		layout.setBackgroundResource( R.drawable.background );
    	}
    	else if (gender.equalsIgnoreCase( "M" )) {
    		layout.setBackgroundResource( R.drawable.background );
    		RadioButton rb = (RadioButton) findViewById( R.id.boy );
    		rb.setChecked( true );
    	}
    	else if (gender.equalsIgnoreCase( "F" )) {
    		layout.setBackgroundResource( R.drawable.pink_background );
    		RadioButton rb = (RadioButton) findViewById( R.id.girl );
    		rb.setChecked( true );
    	}
    	else if (gender.equalsIgnoreCase( "E")) {
    		layout.setBackgroundResource( R.drawable.grey_background );
    		RadioButton rb = (RadioButton) findViewById( R.id.either );
    		rb.setChecked( true );
    	}

    	// Make sure there is an internet connection.
		if ( !isNetworkAvailable() ) {
			showNetworkError();
		}
		else {
			// onPause already cancelled the previous task, so it is replaced without another
			// cancel, and a new download starts on every resume.
			nameTask = null;
			nameTask = new DownloadTask( this );
			nameTask.execute( ( new String[] { getString( R.string.notdURL ) } ) ); 
		}
	}
}
