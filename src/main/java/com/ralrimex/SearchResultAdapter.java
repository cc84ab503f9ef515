/*
 * Draws SearchActivity's results list. The adapter is built on that activity's results list, so
 * changes there followed by notifyDataSetChanged refresh the rows. Each row shows a name and a
 * background chosen by its gender.
 */
package com.ralrimex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchResultAdapter extends ArrayAdapter {

	private SearchActivity activity;

	SearchResultAdapter(SearchActivity activity) {
		super(activity, R.layout.search_screen_row, activity.results);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row;

		// A recycled row is reused instead of inflating a new one.
		if (convertView == null)
			row = activity.getLayoutInflater().inflate(
					R.layout.search_screen_row, parent, false);
		else
			row = convertView;

		TextView label = (TextView) row.findViewById(R.id.search_label);
		label.setText(activity.results.get(position).name);

		LinearLayout searchRowLayout = (LinearLayout) row
				.findViewById(R.id.searchRowLayout);

		// Gender matching ignores case. A value other than M, F or E leaves the row's background
		// as it was.
		if (activity.results.get(position).gender.equalsIgnoreCase("M")) {
			searchRowLayout.setBackgroundResource(R.drawable.boy_selector_row_background);
		}

		else if (activity.results.get(position).gender.equalsIgnoreCase("F"))
			searchRowLayout
					.setBackgroundResource(R.drawable.girl_selector_row_background);
		else if (activity.results.get(position).gender.equalsIgnoreCase("E"))
			searchRowLayout.setBackgroundResource(R.drawable.list_background);
		return row;
	}
}
