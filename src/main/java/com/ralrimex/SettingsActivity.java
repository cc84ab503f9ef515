/*
 * Settings menu whose rows open the personal-information screen, the about screen, or a web page
 * in the browser, chosen by the pressed view's id. On each resume it recolors the background from
 * the saved gender and warns if there is no network.
 */
package com.ralrimex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class SettingsActivity extends BaseActivity {

	public void layoutPressed(View v) {

		switch (v.getId()) {

		case R.id.personalInformationLayout:
			startActivity(new Intent(this, PersonalInformationActivity.class));
			break;

		case R.id.informationLayout:
			startActivity(new Intent(this, AboutActivity.class));
			break;

		case R.id.visitLayout:
			Uri uri = Uri.parse("http://www.sitehome.example/");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_screen_layout);
	}

	@Override
	protected void onResume() {

		super.onResume();

			// Done in onResume rather than onCreate, so a gender chosen on another screen shows on
			// return.
			SharedPreferences userPrefs = getSharedPreferences("UserPreferences", MODE_PRIVATE);
			String gender = userPrefs.getString("Gender",
					"com.ralrimex.DID_NOT_EXIST");

			LinearLayout layout = (LinearLayout) findViewById(R.id.settingsScreenMainLayout);
			// Missing and M give the default background. Other unknown values leave it unchanged.
			if (gender.equalsIgnoreCase("com.ralriMex.DID_NOT_EXIST")) {
				layout.setBackgroundResource(R.drawable.background);
			} else {
				if (gender.equalsIgnoreCase("M"))
					layout.setBackgroundResource(R.drawable.background);
				else if (gender.equalsIgnoreCase("F"))
					layout.setBackgroundResource(R.drawable.pink_background);
				else if (gender.equalsIgnoreCase("E"))
					layout.setBackgroundResource(R.drawable.grey_background);
			}
			
		if (!isNetworkAvailable())
			showNetworkError();
	}

}
