/*
 * Name search screen. The typed prefix is URL-encoded and sent with the chosen gender to the
 * search URL, and the JSON reply fills results, the list SearchResultAdapter draws. A search
 * starts from the search button, from a term passed in the starting intent, or again when the
 * gender radio choice changes. Each start cancels the running ListFetchTask, so replies from
 * replaced requests are not delivered. The gender choice is saved to "UserPreferences", where
 * other screens read it, and is restored to the radio group on resume.
 */
package com.ralrimex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

public class SearchActivity extends BaseListActivity implements
		RadioGroup.OnCheckedChangeListener {
	static String logTag = "SearchActivity";
	ArrayList<SearchItem> results = new ArrayList<SearchItem>();
	/**
	 * Holds the encoded term of the last search, or null until one is made. It is reused with
	 * gender to rerun the search.
	 */
	String searchText;
	private SearchResultAdapter adapter = null;
	/**
	 * M, F, E, or empty when nothing is saved. It is sent as the gender query value.
	 */
	String gender;
	ListFetchTask fetchTask = null;

	private void saveGender(String gender) {
		SharedPreferences userPrefs = getSharedPreferences("UserPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = userPrefs.edit();

		editor.putString("Gender", gender);

		editor.commit();
	}

	@Override
	protected final void onNameLoaded(String result) {
		// null means the download failed, so the shown results stay. A body of false or null means
		// no matches, and the list is emptied.
		if (result == null)
			return;
		else if (result.equalsIgnoreCase("false")
				|| result.equalsIgnoreCase("null")) {
			results.clear();
			adapter.notifyDataSetChanged();
			return;
		}

		try {
			// Expects an array of objects with Name and Gender. A reply that fails to parse keeps
			// the old list, and a failure inside the loop keeps the items added before it. The
			// adapter is notified either way.
			JSONArray array = new JSONArray(result);
			results.clear();
			for (int i = 0; i < array.length(); ++i) {
				results.add(new SearchItem(this, array.getJSONObject(i)
						.getString("Name"), array.getJSONObject(i).getString(
						"Gender")));
			}
		} catch (Exception e) {
			Log.w(logTag, "SearchActivity parseResultError" + e.toString());
		}
		adapter.notifyDataSetChanged();
	}

	public void onButtonClickListener(View v) {
		switch (v.getId()) {
		case R.id.searchIconButton:

			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			inputManager
					.hideSoftInputFromWindow(
							findViewById(R.id.searchText)
									.getWindowToken(), 0);

			if (!isNetworkAvailable()) {
				showNetworkError();
				return;
			}

			searchText = ((EditText) findViewById(R.id.searchText)).getText()
					.toString();

			try {
				// URLEncoder uses form encoding, so "de la" becomes "de+la" and "&" becomes "%26",
				// which keeps the term inside its query value.
				searchText = URLEncoder.encode(searchText, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.w(logTag, "UnsupportedEncodingException");
			}

			if (fetchTask != null) {
				fetchTask.cancel(true);
				fetchTask = null;
			}

			fetchTask = new ListFetchTask(this);
			// With an empty gender, the URL ends in "&gender=".
			fetchTask.execute(new String[] { getString(R.string.advancedSearchURL)
					+ "?starts=" + searchText + "&gender=" + gender });
			break;

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the three buttons leave gender as it was, but the search is still
		// cancelled and rerun.
		switch (checkedId) {
		case R.id.boy:
			saveGender("M");
			gender = "M";
			break;
		case R.id.girl:
			saveGender("F");
			gender = "F";
			break;
		case R.id.either:
			saveGender("E");
			gender = "E";
			break;
		}

		if (fetchTask != null) {
			fetchTask.cancel(true);
			fetchTask = null;
		}

		// Before any search, searchText is null and there is no search to rerun.
		if (searchText == null)
			return;

		fetchTask = new ListFetchTask(this);
		fetchTask.execute(new String[] { getString(R.string.advancedSearchURL) + "?starts="
				+ searchText + "&gender=" + gender });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_screen_layout);

		// Keeps the keyboard hidden when the screen opens, even when a term is passed in.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		adapter = new SearchResultAdapter(this);
		setListAdapter(adapter);
		getListView().setFastScrollEnabled(true);

		RadioGroup genderRadioGroup = (RadioGroup) findViewById(R.id.genderRadioGroup);
		genderRadioGroup.setOnCheckedChangeListener(this);

		SharedPreferences userPrefs = getSharedPreferences("UserPreferences", MODE_PRIVATE);
		gender = userPrefs.getString("Gender", "com.ralrimex.DID_NOT_EXIST");
		// A missing value becomes an empty gender, which is sent as an empty query value.
		if (gender.compareTo("com.ralrimex.DID_NOT_EXIST") == 0)
			gender = "";

		EditText searchTextBox = (EditText) findViewById(R.id.searchText);
		searchTextBox.setOnKeyListener(new SearchKeyListener2(this, searchTextBox));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			searchText = extras.getString("searchTerm");
			try {
				// The term comes encoded, so it is shown decoded and encoded once again on search.
				searchTextBox.setText(URLDecoder.decode(searchText, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Log.w(logTag, "UnsupportedEncodingException");
			}
			if (fetchTask != null) {
				fetchTask.cancel(true);
				fetchTask = null;
			}

			fetchTask = new ListFetchTask(this);
			fetchTask.execute(new String[] { getString(R.string.advancedSearchURL)
					+ "?starts=" + searchText + "&gender=" + gender });
		}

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
		// position indexes results, the same list the adapter shows.
		extras.putString("name", results.get(position).name);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (fetchTask != null)
			fetchTask.cancel(true);
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (!isNetworkAvailable()) {
			showNetworkError();
			return;
		} else {
			SharedPreferences userPrefs = getSharedPreferences(
					"UserPreferences", MODE_PRIVATE);
			gender = userPrefs.getString("Gender",
					"com.ralrimex.DID_NOT_EXIST");
			// Checking a different radio button fires onCheckedChanged. That saves the same value
			// back and reruns the last search, if there is one.
			if (gender.compareTo("com.ralrimex.DID_NOT_EXIST") == 0)
				gender = "";
			else {
				if (gender.equalsIgnoreCase("M")) {
					RadioButton boy = (RadioButton) findViewById(R.id.boy);
					boy.setChecked(true);
				} else if (gender.equalsIgnoreCase("F")) {
					RadioButton girl = (RadioButton) findViewById(R.id.girl);
					girl.setChecked(true);
				} else if (gender.equalsIgnoreCase("E")) {
					RadioButton either = (RadioButton) findViewById(R.id.either);
					either.setChecked(true);
				}
			}
		}
	}
}
