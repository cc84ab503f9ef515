/*
 * Dialog button listener that cancels its owning dialog whichever button was pressed, ignoring the
 * which argument.
 */
package com.ralrimex;

import android.content.DialogInterface;

/**
 * Cancel on click listener
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    private BaseActivity activity;

	CancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
};
