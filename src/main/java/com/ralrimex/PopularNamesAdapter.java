/*
 * Binds the activity's PopularNameItem list to rows. Each row shows the item's name, with an icon
 * and background chosen by its gender code, matched case-insensitively against M, F or E.
 */
package com.ralrimex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PopularNamesAdapter extends ArrayAdapter {
	private PopularNamesActivity activity;
	
	PopularNamesAdapter(PopularNamesActivity activity) {
		super(activity, R.layout.popularnames_row, activity.names);
		this.activity = activity;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Uses the recycled row the list offers and inflates a new one only when there is none.
		View row = convertView;
	    if (row == null) 
	    	row = activity.getLayoutInflater().inflate(R.layout.popularnames_row, parent, false);
	    TextView label = (TextView) row.findViewById(R.id.label);
	    label.setText(activity.names.get(position).name);
	    ImageView icon = (ImageView) row.findViewById(R.id.icon);
	    LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.popularNamesRowLayout);
	    // Rows are recycled, so a code other than M, F or E keeps the icon and background of the
	    // item the row showed before. A null gender throws NullPointerException here.
	    if (activity.names.get(position).gender.equalsIgnoreCase("M")) {
	    	icon.setImageResource(R.drawable.male_selected);
	    	rowLayout.setBackgroundResource(R.drawable.boy_selector_row_background);
	    } else if (activity.names.get(position).gender.equalsIgnoreCase("F")) {
	    	icon.setImageResource(R.drawable.female_selected);
	    	rowLayout.setBackgroundResource(R.drawable.girl_selector_row_background);
	    } else if (activity.names.get(position).gender.equalsIgnoreCase("E")) {
	    	icon.setImageResource(R.drawable.unisex_selected);
	    	rowLayout.setBackgroundResource(R.drawable.list_background);
	    }
	    return row;
	}
}
