/*
 * Dialog button listener whose onClick body is empty, so pressing its button runs no code of its
 * own.
 */
package com.ralrimex;

import android.content.DialogInterface;

/**
 * No Op Click listener
 */
final class NameDetailsCloseListener implements DialogInterface.OnClickListener {
    private NameDetailsActivity activity;

	NameDetailsCloseListener(NameDetailsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {}
};
