/*
 * Shows the details of one name, passed as the name intent extra. It downloads the name's record
 * on each resume and lets the user save the name as a favorite. onResume starts a DownloadTask for
 * the details URL plus the name. onNameLoaded parses JSON text into origin, meaning, notes,
 * alternate names and a gender-based background. addButtonClicked appends name^^gender to
 * FavoriteNames in UserPreferences, the format FavoritesActivity reads, so the stored gender is
 * whatever the last onNameLoaded set.
 */
package com.ralrimex;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.json.JSONObject;

public class NameDetailsActivity extends BaseActivity  
{
	private static String logTag = "NameDetailsActivity";
	/**
	 * At most one download is held here: pause and destroy cancel it, and resume replaces it.
	 */
	private DownloadTask nameTask = null;
	private String name = null;
	/**
	 * Written by onNameLoaded and read by addButtonClicked. It is null before a record has loaded
	 * and when the gender key is missing.
	 */
	private String gender;
	
	/**
	 * Exact, case-sensitive match of name against the ||-separated entries, stopping at the first
	 * hit. Callers pass name^^gender, so Ava^^F and Ava^^E count as different entries.
	 */
	private static boolean containsName( String name, String names ) 
	{
		String[] list = names.split( "\\|\\|" );
		
		boolean found = false;
		
		int index = 0;
		while ((index < list.length) && (!found)) 
		{
			if (name.compareTo( list[index] ) == 0) {
				found = true;
			}
			index++;
		}	
		return found;
	}
	
	@Override
	protected final void onNameLoaded( String nameContent )
	{
		String origin = null;
		String meaning = null;
		String notes = null;
		String altNames = null;
		
		// Reset first, so a failed parse does not keep the gender of an earlier record.
		gender = null;
		JSONObject obj = null;
		
		// getString throws at the first missing key, so every field after it stays null. For
		// example, a record without notes leaves notes, altNames and gender null, while origin and
		// meaning are still shown. Invalid JSON leaves all five null and only logs a warning.
		try {
			obj = new JSONObject( nameContent );
			origin = obj.getString("origin");
			meaning = obj.getString("meaning");
			notes = obj.getString("notes");
			altNames = obj.getString("alt_names");
			gender = obj.getString("gender");
		}
		catch( Exception ex) {
			Log.w( logTag, ex.toString() );
		}

		if (gender != null) {
			LinearLayout layout = (LinearLayout) findViewById( R.id.rootLayout );
			ImageView view = (ImageView) findViewById(R.id.genderSymbol);
			
			// M, F and E select the default, pink and grey backgrounds with the matching symbol;
			// any other code leaves the layout as it is.
			if (gender.equalsIgnoreCase("M")) {
	    		layout.setBackgroundResource( R.drawable.background );
				view.setImageResource(R.drawable.male_selected);
				view.setVisibility(1);
	    	}
	    	else if (gender.equalsIgnoreCase( "F")) {
	    		layout.setBackgroundResource( R.drawable.pink_background );
	    		view.setImageResource(R.drawable.female_selected);
	    		view.setVisibility(1);
	    	}
	    	else if (gender.equalsIgnoreCase( "E")) {
	    		layout.setBackgroundResource( R.drawable.grey_background );
				view.setImageResource(R.drawable.unisex_selected);
	    		view.setVisibility(1);
	    	}
		}

		if (origin != null) {
			TextView text = (TextView) findViewById(R.id.originText);
			text.setText( "Origin: " + origin );
		}
		
		if (meaning != null) {
			TextView text = (TextView) findViewById(R.id.meaningText);
			text.setText("Meaning: " + meaning);
		}
		
		if (notes != null)
		{
			// An empty notes string hides both the header and the block, while a missing notes key
			// leaves them untouched.
			if (notes.length() == 0) {
				LinearLayout notesLayout = (LinearLayout) findViewById(R.id.notesLayout);
				notesLayout.setVisibility(View.GONE);
				
				TextView headerText = (TextView) findViewById(R.id.notesHeaderText);
				headerText.setVisibility(View.GONE);
			}
			else 
			{
				TextView text = (TextView) findViewById(R.id.notesText);
				text.setText( notes );
				
				TextView headerText = (TextView) findViewById(R.id.notesHeaderText);
				headerText.setVisibility(1);
				
				LinearLayout notesLayout = (LinearLayout) findViewById(R.id.notesLayout);
				notesLayout.setVisibility(1);
			}
		}
		
		if (altNames != null) 
		{
			// Same rule as for notes: an empty string hides the section, a missing key changes
			// nothing.
			if (altNames.length() == 0) {
				LinearLayout nnLayout = (LinearLayout) findViewById(R.id.alternateNamesLayout);
				nnLayout.setVisibility(View.GONE);
				
				TextView headerText = (TextView) findViewById(R.id.alternateNamesHeaderText);
				headerText.setVisibility(View.GONE);
			}
			else {
				TextView altNameText = (TextView) findViewById( R.id.alternateNamesText );
				altNameText.setText( altNames );
				
				TextView headerText = (TextView) findViewById(R.id.alternateNamesHeaderText);
				headerText.setVisibility(1);
				
				LinearLayout altNamesLayout = (LinearLayout) findViewById(R.id.alternateNamesLayout);
				altNamesLayout.setVisibility(1);
			}
		}
	}
	
	/**
	 * Three outcomes. With no stored list, FavoriteNames is created with this one entry. If the
	 * stored list already holds name^^gender, a duplicate alert is shown. Otherwise the entry is
	 * appended with its trailing ||. Each path ends in a dialog with its own listener.
	 */
	public void addButtonClicked(View v) 
	{
		SharedPreferences userPrefs = getSharedPreferences( "UserPreferences", MODE_PRIVATE );
		// name comes from the intent in onCreate; with no name the button does nothing.
		if (name != null) 
		{
			String doesNotExistText = "com.ralrimex.DID_NOT_EXIST";
			
			String favoriteNames = userPrefs.getString( "FavoriteNames", "com.ralrimex.DID_NOT_EXIST" );
	
			if ( !favoriteNames.equals( doesNotExistText ) ) 
			{
				// Look to see if the name already exists in the list.  If so, let the user know
				// that they cannot add identical names.
				
				if ( containsName( name + "^^" + gender, favoriteNames ) ) 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder( this );
			    	builder.setTitle( "Duplicate Entry" );
			    	builder.setMessage( "You've already added this name to your favorites list.  Click the favorites menu option to view all of your saved names." );
			    	builder.setNeutralButton( "OK", new NameDetailsDismissListener( this ) );  
			    	builder.show();
				}
				else {
					// Save the favorites list.
					favoriteNames += name + "^^" + gender + "||";
		
					SharedPreferences.Editor editor = userPrefs.edit();
					editor.putString( "FavoriteNames", favoriteNames );
					editor.commit();
					
					AlertDialog.Builder builder = new AlertDialog.Builder( this );
			    	builder.setTitle( "Name Added To Favorites" );
			    	builder.setMessage( "You've added " + name + " to your favorites list.  Click the favorites menu option to view all of your saved names." );
			    	builder.setNeutralButton( "OK", new NameDetailsNoOpClickListener( this ) );  
			    	builder.show();
				}
			}
			else
			{
				// First favorite: the list starts as this single entry.
				// The favorites list does not exist so let's create the string and add it to user prefs.
				SharedPreferences.Editor editor = userPrefs.edit();
				editor.putString( "FavoriteNames", name + "^^" + gender + "||" );
				editor.commit();
				
				AlertDialog.Builder builder = new AlertDialog.Builder( this );
		    	builder.setTitle( "Name Added To Favorites" );
		    	builder.setMessage( "You've added " + name + " to your favorites list.  Click the favorites menu option to view all of your saved names." );
		    	builder.setNeutralButton( "OK", new NameDetailsCloseListener( this ) );  
		    	builder.show();
			}
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.namedetails_screen_layout);

		// Retrieve the parameter which is the name that we are searching for.
		Bundle extras = getIntent().getExtras();
		// getExtras returns null for an intent without extras, so every launcher of this screen
		// must set the name extra, as the other screens do.
		name = extras.getString( "name" );
		TextView nameTitleText = (TextView) findViewById( R.id.babyNameTitleText);
		nameTitleText.setText( name );
		
		TextView nameText = (TextView) findViewById(R.id.babyNameText);
		nameText.setText( name );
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

        // Cancelling here and starting a new task in onResume means every return to the screen
        // downloads the record again.
        if ( nameTask != null ) {
		 	nameTask.cancel( true ); 
        }
    }
	
	/** Called when the activity is resumed. */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Make sure there is an internet connection.
		if ( !isNetworkAvailable() ) {
			showNetworkError();
		}
		else {
			// The ad request and the download both run only when a connection is present.
			AdView adView = (AdView) findViewById(R.id.adView);
			AdRequest request = new AdRequest();
			adView.loadAd( request );

			if ( nameTask != null ) {
				nameTask.cancel( true );
				nameTask = null;
			}
			nameTask = new DownloadTask( this );
			// The name is appended to the URL as it came in the intent, without encoding here.
			nameTask.execute( ( new String[] {getString(R.string.namedetailsURL) + name} ) ); 
		}
	}
}
