/*
 * Shows a random first and middle name fetched for the user's saved gender, with the saved last
 * name beside them. Preferences are read on create and read again on resume. The gender picks the
 * background and is appended to the URL, mapped to M when it is missing or E. Each download is
 * held in task, which pause and destroy cancel and onNameLoaded clears, so resume can tell an
 * unfinished download from a finished one. Tapping a loaded name opens its details screen.
 */
package com.ralrimex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class RandomNameActivity extends BaseActivity {
	private static String logTag = "RandomNameActivity";
	private String firstName = "";
	private String middleName = "";
	private String lastName;
	private String gender;
	private DownloadTask task = null;

	private void applyBackground(String gender) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.randomNameRootLayout);

		// Case-insensitive, so it matches the "com.ralrimex" sentinel default. In that case the
		// default background is used.
		if (gender.equalsIgnoreCase("com.ralriMex.DID_NOT_EXIST")) {
			layout.setBackgroundResource(R.drawable.background);
		} else {
			// M and the missing case share the default background. A value other than M, F or E
			// changes nothing.
			if (gender.equalsIgnoreCase("M"))
				layout.setBackgroundResource(R.drawable.background);
			else if (gender.equalsIgnoreCase("F"))
				layout.setBackgroundResource(R.drawable.pink_background);
			else if (gender.equalsIgnoreCase("E"))
				layout.setBackgroundResource(R.drawable.grey_background);
		}
	}

	@Override
	protected final void onNameLoaded(String result) {
		// Cleared first, so a failed parse shows an empty first name. middleName keeps its
		// previous value unless the parse reaches it.
		firstName = null;
		// This download has delivered, so onResume has nothing to fetch again.
		task = null;

		try {
			JSONObject obj = new JSONObject(result);
			firstName = obj.getString("new_first_name");
			middleName = obj.getString("new_middle_name");
		} catch (Exception e) {
			Log.w(logTag, e.toString());
		}

		if (firstName == null) {
			firstName = "";
		}
		if (middleName == null) {
			middleName = "";
		}
		TextView first = (TextView) findViewById(R.id.firstNameText);
		// The underline spans the whole text, from 0 to its length. For an empty name the span is
		// empty.
		SpannableString firstSpannable = new SpannableString(firstName);
		firstSpannable.setSpan(new UnderlineSpan(), 0, firstSpannable.length(),
				0);

		first.setText(firstSpannable);

		TextView middle = (TextView) findViewById(R.id.middleNameText);
		SpannableString middleSpannable = new SpannableString(middleName);
		middleSpannable.setSpan(new UnderlineSpan(), 0,
				middleSpannable.length(), 0);

		middle.setText(middleSpannable);

		TextView last = (TextView) findViewById(R.id.lastNameText);

		// lastName is set in onCreate before the first download starts, so it is not null here. An
		// empty one hides the view.
		if (lastName.length() > 0) {
			last.setText(lastName);
			last.setVisibility(View.VISIBLE);
		} else
			last.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.randomname_screen_layout);

		SharedPreferences userPrefs = getSharedPreferences("UserPreferences", MODE_PRIVATE);
		gender = userPrefs.getString("Gender", "com.ralrimex.DID_NOT_EXIST");
		// The raw value is applied first, so E still gets the grey background even though the
		// request below uses M.
		applyBackground(gender);

		if (gender.equalsIgnoreCase("com.ralriMex.DID_NOT_EXIST"))
			gender = "M";
		String savedLastName = userPrefs.getString("UserLastName",
				"com.ralrimex.DID_NOT_EXIST");
		if (savedLastName.equals("com.ralrimex.DID_NOT_EXIST")) {
			lastName = "";
		} else {
			lastName = savedLastName;
		}

		task = new DownloadTask(this);
		// A saved F yields the resource URL with F appended, while E and a missing value both
		// yield M.
		if (gender.equalsIgnoreCase("E"))
			gender = "M";
		task.execute(new String[] { getString(R.string.randomnameURL) + gender });
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (task != null)
			task.cancel(true);
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (task != null)
			task.cancel(true);
	}

	public void onRefreshButtonClicked(View v) {
		// Each refresh is tracked in task, so onPause and onDestroy can cancel it.
		task = new DownloadTask(this);
		if (gender.equalsIgnoreCase("E"))
			gender = "M";
		task.execute(new String[] { getString(R.string.randomnameURL) + gender });
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Preferences are reread so edits made on other screens apply on return.
		if (isNetworkAvailable()) {

			SharedPreferences userPrefs = getSharedPreferences(
					"UserPreferences", MODE_PRIVATE);
			// gender is overwritten here with the raw saved value. E is mapped to M only when
			// onRefreshButtonClicked runs.
			gender = userPrefs.getString("Gender",
					"com.ralrimex.DID_NOT_EXIST");

			applyBackground(gender);

			if (gender.equalsIgnoreCase("com.ralriMex.DID_NOT_EXIST"))
				gender = "M";
			String savedLastName = userPrefs.getString("UserLastName",
					"com.ralrimex.DID_NOT_EXIST");
			if (savedLastName.equals("com.ralrimex.DID_NOT_EXIST")) {
				lastName = "";
			} else {
				lastName = savedLastName;
			}
			// A download that a pause cancelled before it delivered is started again.
			if (task != null && task.isCancelled())
				onRefreshButtonClicked(null);
		} else {
			showNetworkError();
		}
	}

	/**
	 * An empty name, as before any load, opens nothing.
	 */
	public void randomNamePressed(View v) {
		switch (v.getId()) {
		case R.id.firstNameText:
			if (!(firstName.equalsIgnoreCase(""))) {
				Intent intent = new Intent(this, NameDetailsActivity.class);
				Bundle extras = new Bundle();
				extras.putString("name", firstName);
				intent.putExtras(extras);
				startActivity(intent);
			}
			break;
		case R.id.middleNameText:
			if (!(middleName.equalsIgnoreCase(""))) {
				Intent intent = new Intent(this, NameDetailsActivity.class);
				Bundle extras = new Bundle();
				extras.putString("name", middleName);
				intent.putExtras(extras);
				startActivity(intent);
			}
			break;
		}
	}
}
