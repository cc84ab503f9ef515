/*
 * Dialog button handler that cancels the dialog it was clicked in. The button index is ignored, so
 * every button behaves alike.
 */
package com.ralrimex;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private BaseListActivity activity;

	DismissDialogListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
