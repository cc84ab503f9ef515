/*
 * Button listener for name details dialogs that does nothing when clicked; the which value is
 * ignored.
 */
package com.ralrimex;

import android.content.DialogInterface;

/**
 * No Op Click listener
 */
final class NameDetailsDismissListener implements DialogInterface.OnClickListener {
    private NameDetailsActivity activity;

	NameDetailsDismissListener(NameDetailsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {}
};
