/*
 * Shared base for the app's non-list screens. It gives subclasses a connectivity check and a
 * network alert that cannot be dismissed, which they call from onResume. It also supplies one
 * options menu whose items start the app's screens, and a progress dialog for any showDialog id.
 * onNameLoaded is an empty hook that subclasses override to receive one name's content as text.
 * The lifecycle overrides only forward to Activity.
 */
package com.ralrimex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class BaseActivity extends Activity 
{
	protected void onNameLoaded( String nameContent ) {
	}
	
	/**
	 * Reports true when at least one network whose type name is WIFI or MOBILE, compared without
	 * regard to case, is connected; any other type counts as no network. Example: a disconnected
	 * WIFI entry plus a connected MOBILE entry gives true.
	 */
	protected final boolean isNetworkAvailable() 
	{
		boolean hasWifi = false;
	    boolean hasMobile = false;
	    ConnectivityManager connMgr = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
	    NetworkInfo[] infos = connMgr.getAllNetworkInfo();
	    
	    for (NetworkInfo ni : infos ) {
	    	if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected() ) {
	    		hasWifi = true;
	    	}
	    	if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected() ) {
	    		hasMobile = true;
	    	}
	    }
	    
	    return ( hasWifi || hasMobile ) ? true : false;
	}

	/**
	 * The id is ignored, so every showDialog call gets the same indeterminate progress dialog,
	 * which the user may cancel.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		ProgressDialog progressDialog = new ProgressDialog( this );
		progressDialog.setMessage( "Please wait while loading..." );
		progressDialog.setIndeterminate( true );
		progressDialog.setCancelable( true );
		return progressDialog;
	}
	
	/**
	 * setCancelable(false) blocks the back button, so the OK button, whose listener receives this
	 * activity, is the way out of the alert.
	 */
	protected final void showNetworkError() {

		AlertDialog.Builder builder = new AlertDialog.Builder( this );
    	builder.setTitle( "Network Unavailable" ).setMessage( R.string.network_unavailable )
    	.setCancelable( false )
    	.setPositiveButton( "OK", new CancelClickListener( this ) );
    	AlertDialog alert = builder.create();
    	alert.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.babynamesmenu, menu);
		return true;
	}
	
	@Override
    protected void onDestroy() 
    {
		super.onDestroy();
    }
	
	/**
	 * Each of the six known ids starts its screen and returns true. The discover item starts
	 * RalriMexActivity even when that is the current screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu_discover: 
	        {
	        	final Intent discoverActivity = new Intent( this, RalriMexActivity.class );
	        	startActivity( discoverActivity );
	            return true;
	        }
	        case R.id.menu_search: 
	        {
	        	final Intent searchActivity = new Intent(this, SearchActivity.class);
	        	startActivity( searchActivity );
	            return true;
	        }
	        case R.id.menu_favorites: 
	        {
	        	final Intent favoritesActivity = new Intent(this, FavoritesActivity.class);
	        	startActivity( favoritesActivity );
	            return true;
	        }
	        case R.id.menu_settings: 
	        {
	        	final Intent settingsActivity = new Intent(this, SettingsActivity.class);
	        	startActivity( settingsActivity );
	            return true;
	        }
	        case R.id.menu_trending:
	        {
	        	final Intent trendingActivity = new Intent( this, PopularNamesActivity.class );
	        	startActivity( trendingActivity );
	        	return true;
	        }
	        case R.id.menu_random:
	        {
	        	final Intent randomNameActivity = new Intent( this, RandomNameActivity.class );
	        	startActivity( randomNameActivity );
	        	return true;
	        }
	        // Returning false leaves unknown items to the framework's other handlers.
	        default:
	            return false;
	    }
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/** Called when the activity is resumed. */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
