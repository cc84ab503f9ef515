/*
 * Downloads the text at one URL off the UI thread and hands it to the owning list activity's
 * onNameLoaded. A progress dialog with id 0 is shown before the request and dismissed before the
 * result is delivered. On any failure the delivered result is null.
 */
package com.ralrimex;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ListFetchTask extends AsyncTask<Object, Object, Object> {
	private BaseListActivity activity;

	protected ListFetchTask(BaseListActivity activity) {
		this.activity = activity;
	}

	private String download(String... uri) {
		String result = null;

		RalriMexApplication app = BaseListActivity.getRalriMexApplication(activity);

		DefaultHttpClient httpclient = app.getHttpClient();

		// Execute the request
		HttpResponse response;
		try {
			// Prepare a request object
			HttpGet httpget = new HttpGet(uri[0]);

			response = httpclient.execute(httpget);

			BufferedReader inStream = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			String line = "";
			String msg = "";
			// Lines are joined without separators, so a body with "a" and "b" on two lines becomes
			// "ab".
			while ((line = inStream.readLine()) != null) {
				msg += line;
			}

			result = msg;
		} catch (Exception e) {
			Log.w(BaseListActivity.logTag, "MakeConnectionWithURLTask List Exception"
					+ e.toString());
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast needs callers to pass a String[] to execute, as the shown activities do. Only
		// its first element is used as the URL.
		return download((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object o) {
		String result = (String) o;

		activity.dismissDialog(0);
		activity.onNameLoaded(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}
}
