/*
 * Runs a name search when Enter is pressed in the search box. On key down it hides the soft
 * keyboard and shows a network error if offline. Otherwise it URL-encodes the typed text into the
 * activity's searchText, cancels any running ListFetchTask and starts a new one against the
 * advanced search URL with starts and gender parameters.
 */
package com.ralrimex;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchKeyListener2 implements View.OnKeyListener {
	private SearchActivity activity;
	private final EditText searchText;
	
	SearchKeyListener2(SearchActivity activity, EditText searchText) {
		this.activity = activity;
		this.searchText = searchText;
	}
	
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		try {
	        // Only the Enter key-down is handled. Key-up and every other key fall through to
	        // return false, so the view still processes them.
	        if ((action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
	        	//hide the the soft input keyboard
	    	    InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	    EditText searchText = (EditText) this.activity.findViewById(R.id.searchText);
	    	    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

	    	    //test for Internet connectivity and continue else quit and display error
	    		if (!activity.isNetworkAvailable()) {
	    			activity.showNetworkError();
	    			return false;
	    		}

	    		//get the text from search text and url encode it
	    		this.activity.searchText = this.searchText.getText().toString();
				try {
					// For example, "Ana Maria" becomes "Ana+Maria". If encoding failed, the raw
					// text would stay in searchText and be sent as typed.
					this.activity.searchText = URLEncoder.encode(this.activity.searchText,"UTF-8");
				} catch (UnsupportedEncodingException ex) {
					Log.w(SearchActivity.logTag, "UnsupportedEncodingException");
				}
				
		    	// Cancelling the earlier fetch first keeps its slower result from arriving after,
		    	// and replacing, the newer search.
		    	if (this.activity.fetchTask != null) {
		    		this.activity.fetchTask.cancel(true);
		    		this.activity.fetchTask = null;
		    	}
		    	
		    	this.activity.fetchTask =  new ListFetchTask(this.activity);
	    		this.activity.fetchTask.execute(new String[]{this.activity.getString(R.string.advancedSearchURL) + "?starts=" + this.activity.searchText + "&gender=" + this.activity.gender});
		    	return true;
	        }		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
