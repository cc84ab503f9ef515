/*
 * Long-pressing a favourite opens a non-cancelable confirm dialog. Yes hands the pressed position
 * to FavoritesDeleteListener, and No goes to CancelDialogListener.
 */
package com.ralrimex;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FavoritesLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoritesActivity activity;

	FavoritesLongClickListener(FavoritesActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onItemLongClick(AdapterView av, View v, int pos, long id) {
		//ask the user to confirm the deletion of the name.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("Would you like to delete this name?")
		.setCancelable(false)
		.setPositiveButton("Yes", new FavoritesDeleteListener(this, pos))
		.setNegativeButton("No", new CancelDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
		// Returning true consumes the long press, so no ordinary item click follows.
		return true;
	}
};
