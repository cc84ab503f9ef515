/*
 * Key handler for a search field on a RalriMexActivity. On Enter it hides the keyboard,
 * URL-encodes the text, and opens SearchActivity with it as the searchTerm extra. SearchActivity
 * decodes that extra for display and sends it as is.
 */
package com.ralrimex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchKeyListener implements View.OnKeyListener {
	private RalriMexActivity activity;
	private final EditText searchText;

	SearchKeyListener(RalriMexActivity activity, EditText search) {
		this.activity = activity;
		this.searchText = search;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		try {
			if (action == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager
						.hideSoftInputFromWindow(
								activity
										.findViewById(R.id.searchText)
										.getWindowToken(), 0);

				// Without a network the error is shown and the key is still consumed, so no search
				// screen opens.
				if (!activity.isNetworkAvailable()) {
					activity.showNetworkError();
					return true;
				}

				String searchTermStr = searchText.getText().toString();

				try {
					// If encoding fails, the raw text is passed on unchanged.
					searchTermStr = URLEncoder.encode(searchTermStr, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.w(RalriMexActivity.logTag, "UnsupportedEncodingException");
				}

				Intent intent = new Intent(activity, SearchActivity.class);
				Bundle extras = new Bundle();
				extras.putString("searchTerm", searchTermStr);
				intent.putExtras(extras);
				activity.startActivity(intent);				
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other keys, key-up events and failures return false, so the field handles them.
		return false;
	}
}
