/*
 * Shows a list of popular names fetched from a fixed URL. The list reloads on every resume while
 * the network is up, and on the refresh button. At most one ListFetchTask is kept: a new fetch
 * cancels the previous one, and pausing or destroying cancels the current one. The parsed items
 * fill names, and tapping a row opens the details screen for that row's name.
 */
package com.ralrimex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class PopularNamesActivity extends BaseListActivity {
	private static String logTag = "PopularNamesActivity";

	ArrayList<PopularNameItem> names = new ArrayList<PopularNameItem>();
	private ListFetchTask fetchTask = null;
	private PopularNamesAdapter adapter = null;

	@Override
	protected final void onNameLoaded(String result) {

		JSONObject obj;
		try {
			// Expects {"topnames": {"name_1": {...}, ...}}. With three entries, the keys name_1 to
			// name_3 are read in order, and each gives a name and a gender.
			obj = new JSONObject(result);
			JSONObject topNamesObj = obj.getJSONObject("topnames");
			// An empty topnames object or a reply that fails to parse keeps the old list. A
			// failure partway through the loop leaves only the items read before it.
			if (topNamesObj.length() > 0) {
				names.clear();
				for (int i = 1; i <= topNamesObj.length(); i++) {
					names.add(new PopularNameItem(this, topNamesObj
							.getJSONObject("name_" + i).getString("name"),
							topNamesObj.getJSONObject("name_" + i)
									.getString("gender")));
				}
			}
		} catch (Exception e) {
			Log.w(logTag, e.toString());
		}
		if (names.size() > 0)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popularnames_screen_layout);
		adapter = new PopularNamesAdapter(this);
		setListAdapter(adapter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (fetchTask != null)
			fetchTask.cancel(true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		Intent intent = new Intent(this, NameDetailsActivity.class);
		Bundle extras = new Bundle();
		extras.putString("name", names.get(position).name);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (fetchTask != null)
			fetchTask.cancel(true);
	}

	public void onRefreshButtonClicked(View v) {

		if (fetchTask != null) {
			fetchTask.cancel(true);
			fetchTask = null;
		}

		fetchTask = new ListFetchTask(this);
		fetchTask.execute(new String[] { getString(R.string.popularnamesURL) });
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!isNetworkAvailable())
			showNetworkError();
		else {
			if (fetchTask != null) {
				fetchTask.cancel(true);
				fetchTask = null;
			}

			fetchTask = new ListFetchTask(this);
			fetchTask.execute(new String[] { getString(R.string.popularnamesURL) });
		}
	}
}
