package com.ralrimex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Screen that links out to a web site; it checks connectivity on every resume so the user sees the
 * network error before pressing the button.
 */
public class AboutActivity extends BaseActivity {
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.about_screen_layout );
	}
	
	/** Called when the user returns to the application. */
	@Override
	protected void onResume() {
		super.onResume();
	
		if (!isNetworkAvailable() ) {
			showNetworkError();
		}
	}
	
	public void visitButtonClicked( View v )
	{
		switch (v.getId()) {
			case R.id.visitButton:
			{
				// Opens the address in whatever app handles ACTION_VIEW for http URIs.
				Uri uri = Uri.parse("http://www.company.example/");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			}
			default:
		}
	}
}
