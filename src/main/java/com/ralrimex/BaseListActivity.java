/*
 * List-screen counterpart of BaseActivity, with the same connectivity check, progress dialog,
 * options menu and network alert. Here the alert's OK button gets a DismissDialogListener. A
 * static accessor returns the application object, and onNameLoaded is again an empty hook for
 * subclasses.
 */
package com.ralrimex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class BaseListActivity extends ListActivity {
	/**
	 * Static, package-visible log tag for this class.
	 */
	static String logTag = "BaseListActivity";

	/**
	 * Casts getApplication(), which holds only while the manifest names RalriMexApplication as
	 * the application class.
	 */
	static RalriMexApplication getRalriMexApplication( BaseListActivity activity ) {
		return (RalriMexApplication) activity.getApplication();
	}

	protected void onNameLoaded( String nameContent ) {
	}
	
	/**
	 * Same rule as in BaseActivity: true only if a WIFI or MOBILE network, type name compared
	 * without case, is connected. The loop only sets flags, so every entry is checked.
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
	 * The alert cannot be cancelled with back. What OK does beyond closing the dialog is up to
	 * DismissDialogListener.
	 */
	protected final void showNetworkError() {

		AlertDialog.Builder builder = new AlertDialog.Builder( this );
    	builder.setTitle( "Network Unavailable" ).setMessage( R.string.network_unavailable )
    	.setCancelable( false )
    	.setPositiveButton( "OK", new DismissDialogListener( this ) );
    	AlertDialog alert = builder.create();
    	alert.show();
	}
	
	/**
	 * The id is ignored, so each showDialog call yields an indeterminate progress dialog that the
	 * user may cancel.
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.babynamesmenu, menu);
		return true;
	}
	
	/**
	 * This switch repeats the one in BaseActivity, and both inflate the same menu resource, so a
	 * new menu item needs a case in both classes.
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
	        default:
	            // False hands unknown items back to the framework's default handling.
	            return false;
	    }
	}
}
