/*
 * Screen where the user's last name is kept in the shared "UserPreferences" file. On creation it
 * tints the background by the saved gender, fills the field with any saved name, and attaches a
 * key listener. The name is written either on Enter in the field or from the save button, and both
 * paths go through saveLastName.
 */
package com.ralrimex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PersonalInformationActivity extends BaseActivity {
	
	final void saveLastName(String lastName) {
		
		// "UserPreferences" is the file that every screen reads for "Gender" and "UserLastName".
		SharedPreferences userPrefs = getSharedPreferences("UserPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString("UserLastName", lastName);
		// commit writes to storage before returning.
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalinformation_screen_layout);

		EditText lastName = (EditText) findViewById(R.id.lastNameEditText);

		SharedPreferences userPrefs = getSharedPreferences("UserPreferences", MODE_PRIVATE);

		String gender = userPrefs.getString("Gender", "com.ralrimex.DID_NOT_EXIST");

		LinearLayout layout = (LinearLayout) findViewById(R.id.personalInfoLayout);
		
		// A missing gender gets the default background. A stored value other than M, F or E leaves
		// the layout's own background.
		if (gender.equalsIgnoreCase("com.ralriMex.DID_NOT_EXIST")) {
			
			layout.setBackgroundResource(R.drawable.background);
		}
		else {
			
			if (gender.equalsIgnoreCase("M"))
				layout.setBackgroundResource(R.drawable.background);
			else if (gender.equalsIgnoreCase("F"))
				layout.setBackgroundResource(R.drawable.pink_background);
			else if (gender.equalsIgnoreCase("E"))
				layout.setBackgroundResource(R.drawable.grey_background);
		}
		
		String last = userPrefs.getString("UserLastName", "com.ralrimex.DID_NOT_EXIST");

		// The sentinel default means nothing was saved, so the field stays empty.
		if (!last.equals("com.ralrimex.DID_NOT_EXIST"))
			lastName.setText(last);

		lastName.setOnKeyListener(new LastNameKeyListener(this, lastName));
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!isNetworkAvailable())
			showNetworkError();
	}

	public void saveButtonClicked(View v) {
		
		// Only the save button is handled, and the keyboard is hidden before the text is saved.
		switch (v.getId()) {
		
			case R.id.saveButton:
				
				EditText lastNameText = (EditText) findViewById(R.id.lastNameEditText);
	
				InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	
				inputManager.hideSoftInputFromWindow(findViewById(R.id.lastNameEditText).getWindowToken(), 0);
	
				saveLastName(lastNameText.getText().toString());
				
				break;
		}
	}

}
