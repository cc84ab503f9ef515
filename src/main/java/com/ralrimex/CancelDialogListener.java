/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever the button, and does
 * nothing else.
 */
package com.ralrimex;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	private FavoritesLongClickListener owner;

	CancelDialogListener(FavoritesLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
