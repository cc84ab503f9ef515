/*
 * Shows the saved favorite names from UserPreferences. There, FavoriteNames holds entries of the
 * form name^^gender, each followed by ||. onResume rebuilds the in-memory names list from that
 * string, sorts it through the adapter and binds it. removeFavorite rewrites the string and drops
 * one row, and tapping a row opens the details screen with the name part only. The static helpers
 * reach the names list and adapter through their activity argument.
 */
package com.ralrimex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class FavoritesActivity extends BaseListActivity
{
	/**
	 * One raw stored entry per row, such as Ava^^F. A row's index here is the position used by
	 * removeFavorite and onListItemClick.
	 */
	ArrayList<String> names = new ArrayList<String>();
	FavoritesAdapter adapter = null;
	String lastName = null;
	
	/**
	 * Rewrites FavoriteNames without any entry whose name part equals that of names[position],
	 * whatever its gender. Example: the stored string Ava^^F||Ava^^E||Ben^^M|| with the row Ava^^F
	 * gives Ben^^M||. If nothing is stored, the method does nothing. If nothing remains, the key
	 * is removed, so later reads get the default marker.
	 */
	static void removeFavorite( FavoritesActivity activity, int position )
	{
		SharedPreferences userPrefs = activity.getSharedPreferences( "UserPreferences", MODE_PRIVATE );
		String favoriteNames = userPrefs.getString( "FavoriteNames", "com.ralrimex.DID_NOT_EXIST" );
		
		if ( !favoriteNames.equals( "com.ralrimex.DID_NOT_EXIST" ) )
		{
			// Java's split drops trailing empty strings, so the closing || adds no empty entry.
			String[] favoritesList = favoriteNames.split( "\\|\\|" );
			String remaining = "";
			for (int i = 0; i < favoritesList.length; i++) {
				// Keep every entry whose name differs from the one being removed.
				if (getName( favoritesList[i] ).compareTo( getName( activity.names.get( position ) ) ) != 0) {
					remaining = remaining + favoritesList[i] + "||";
				}
			}
			
			SharedPreferences.Editor editor = userPrefs.edit();
			if (remaining.length() == 0) {
				editor.remove( "FavoriteNames" );
			}
			else {
				editor.putString( "FavoriteNames", remaining );
			}
			editor.commit();
			
			// Only the tapped row leaves the in-memory list, even when several stored entries with
			// that name were dropped.
			activity.names.remove( position );
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the text before the first ^^, or the whole string when there is none; Ben^^M gives
	 * Ben.
	 */
	static String getName( String fullName )
	{
		String[] parts = fullName.split( "\\^\\^" );
		return parts[0];
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView( R.layout.favorites_screen_layout );
		
        if (adapter == null ) {
        	adapter = new FavoritesAdapter( this );
        }
        
        getListView().setOnItemLongClickListener( new FavoritesLongClickListener( this ) );
	}
	
	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenuInfo menuInfo )
	{
    	menu.setHeaderTitle( "Delete This Item?" );
    	menu.add( 0, 0, 0, "Delete" );
    }

    @Override
	public void onListItemClick( ListView l, View v, int position, long id ) {
    	
 		final Intent nameDetailsActivity = new Intent( this, NameDetailsActivity.class );
 		Bundle bundle = new Bundle();
		// Only the name part goes to the details screen; the gender after ^^ is left out.
		String record = names.get( position );
        bundle.putString( "name", getName( record ) );  // Add the name
        nameDetailsActivity.putExtras(bundle);
        startActivity(nameDetailsActivity);
    }

	/** Called when the activity is resumed. */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Only populate the favorites list when a network connection is available.
		if ( ! isNetworkAvailable() ) 
		{
			showNetworkError();
		}
		else {
			
	    	SharedPreferences userPrefs = getSharedPreferences( "UserPreferences", MODE_PRIVATE );
			String doesNotExistText = "com.ralrimex.DID_NOT_EXIST";
			String favoriteNames = userPrefs.getString( "FavoriteNames", doesNotExistText );
			
			if ( !favoriteNames.equals( doesNotExistText ) ) 
			{
				String[] favoritesList = favoriteNames.split("\\|\\|");
				// Splitting a non-empty stored value always yields at least one element. When no
				// value is stored, names is not cleared and keeps its earlier contents.
				if (favoritesList.length > 0) {
				
					names.clear();
					for (int i = 0; i < favoritesList.length; i++) {
						names.add(favoritesList[i]);
					}
				}
			}
			// lastName changes only when UserLastName is stored; otherwise it keeps its previous
			// value, which is null on a new instance.
			String savedLastName = userPrefs.getString("UserLastName", doesNotExistText);
			if (!savedLastName.equals(doesNotExistText)) {
				lastName = savedLastName;
			}
			if (adapter != null)
			{
				// Sorting before binding shows the rows in FavoritesNameComparator's order;
				// notifyDataSetChanged redraws the list after it was refilled.
				adapter.sort( new FavoritesNameComparator( this ) );
	        	setListAdapter( adapter );
	        	adapter.notifyDataSetChanged();
			}
		}
	}
}
