/*
 * Holds one Apache HttpClient for the whole app, with a read timeout and a set of basic
 * credentials. The client is built when the application is created, and getHttpClient rebuilds it
 * if the field is ever null.
 */
package com.ralrimex;

import android.app.Application;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RalriMexApplication extends Application 
{
	private DefaultHttpClient httpClient;
    
	private DefaultHttpClient createHttpClient() {
		// Because the client is stored in the field here, the lazy path in getHttpClient also
		// caches what it builds.
		httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
	    // A socket timeout of 25000 ms means a read that waits longer than 25 seconds fails.
	    HttpConnectionParams.setSoTimeout(httpParams, 25000);

	    // Configure the credentials
	    AuthScope authScope = AuthScope.ANY;
	    UsernamePasswordCredentials userPasswordCredentials = new UsernamePasswordCredentials( "USERNAME", "PASSWORD" );
	    BasicCredentialsProvider basicCredentialsProvider = new BasicCredentialsProvider();
	    // AuthScope.ANY offers these credentials to any host, port and realm that asks for
	    // authentication.
	    basicCredentialsProvider.setCredentials( authScope, userPasswordCredentials );
	    httpClient.setCredentialsProvider(basicCredentialsProvider);
		return httpClient;
	}
	
	public final DefaultHttpClient getHttpClient() {
		if (httpClient != null) {
			return httpClient;
		}
		else {
			return createHttpClient();
		}
	}
	
    @Override
    public void onCreate() {
        super.onCreate();

		// Create the shared httpClient.
        httpClient = createHttpClient();
}}
