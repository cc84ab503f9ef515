/*
 * Downloads the text at one URL off the UI thread and hands it to the activity. onPreExecute shows
 * dialog 0, doInBackground fetches through the application's shared HTTP client, and onPostExecute
 * dismisses that dialog and passes the text, or null after any exception, to onNameLoaded.
 */
package com.ralrimex;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DownloadTask extends AsyncTask {
	private BaseActivity activity;

	protected DownloadTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onCancelled() {
		// do nothing
	}

	@Override
	protected final void onPostExecute(Object result) {
		String nameContent = (String) result;
		activity.dismissDialog(0);
		activity.onNameLoaded(nameContent);
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		//using HttpClient and HttpGet call the service at the given URL
		return downloadText((String []) arg0);
	}

	private String downloadText(String... urls) {
		DefaultHttpClient httpClient = ((RalriMexApplication)activity.getApplication()).getHttpClient();
		BufferedReader in = null;
		try {
		    HttpResponse response = httpClient.execute(new HttpGet(urls[0]));
		    in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		    String text = "";
		    String line = "";
		    // Lines are joined with no separator, so line breaks are dropped; a cancel stops the
		    // loop early and returns only what was read so far.
		    while (((line = in.readLine()) != null) && !isCancelled())
		    	text += line;
		    return text;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			// The reader is null when execute or getContent threw, so only a reader that was
			// opened gets closed.
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
