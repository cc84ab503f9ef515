/*
 * Key handler for the last-name field. On Enter it hides the soft keyboard, stores the field's
 * text through the activity's saveLastName, and consumes the key.
 */
package com.ralrimex;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class LastNameKeyListener implements View.OnKeyListener {
	private PersonalInformationActivity activity;
	private final EditText text;

	LastNameKeyListener(PersonalInformationActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of Enter is handled. Key-up and every other key return false, so
		// the field processes them normally.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			try {
				InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager
						.hideSoftInputFromWindow(
								activity
										.findViewById(R.id.lastNameEditText)
										.getWindowToken(), 0);

				activity.saveLastName(text.getText().toString());

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}
		return false;
	}
}
