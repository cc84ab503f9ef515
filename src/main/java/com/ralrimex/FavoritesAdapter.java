/*
 * Binds the activity's favourite entries to list rows. Each entry is a string whose fields are
 * separated by "^^". The label takes its name from FavoritesActivity.getName and appends the
 * activity's lastName when both are non-null. The second field picks the row background.
 */
package com.ralrimex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FavoritesAdapter extends ArrayAdapter {
	private FavoritesActivity activity; 
	
	FavoritesAdapter(FavoritesActivity activity) {
		super(activity, R.layout.favorites_screen_row, activity.names);
		this.activity = activity;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row the list passes in and inflates a new one only when none is
		// given.
		View row = convertView;
	    if (row == null) 
	    	row = this.activity.getLayoutInflater().inflate(R.layout.favorites_screen_row, parent, false);
	    TextView label = (TextView) row.findViewById(R.id.favorite_name_label);
	    //display the names and the last names if u have any.
		String name = FavoritesActivity.getName(this.activity.names.get(position));
		String displayName = name;
		if ((name != null) && (this.activity.lastName != null))
			displayName += " " + this.activity.lastName;
	    label.setText(displayName);
	    LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.favoritesRowLayout);
	    // For example, "Ana^^F" gives "F" and the girl background. Any value other than M, F or E
	    // leaves whatever background the recycled row already had.
	    String gender = this.activity.names.get(position).split("\\^\\^")[1];
	    if (gender.equalsIgnoreCase("M")) {
	    	rowLayout.setBackgroundResource(R.drawable.boy_selector_row_background);
	    } else if (gender.equalsIgnoreCase("F")) {
	    	rowLayout.setBackgroundResource(R.drawable.girl_selector_row_background);
	    } else if (gender.equalsIgnoreCase("E")) {
	    	rowLayout.setBackgroundResource(R.drawable.list_background);
	    }
	    return row;
	}
}
