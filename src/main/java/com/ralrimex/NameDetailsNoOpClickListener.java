/*
 * Click listener with an empty onClick, for name details dialog buttons that need a listener
 * object but no action.
 */
package com.ralrimex;

import android.content.DialogInterface;

/**
 * No Op Click listener
 */
final class NameDetailsNoOpClickListener implements DialogInterface.OnClickListener {
    private NameDetailsActivity activity;

	NameDetailsNoOpClickListener(NameDetailsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {}
};
