/*
 * Confirms a delete from a dialog. On click it removes the favorite at a position fixed when the
 * listener was built, then cancels the dialog.
 */
package com.ralrimex;

import android.content.DialogInterface;

final class FavoritesDeleteListener implements DialogInterface.OnClickListener {
	private FavoritesLongClickListener owner;
	private final int position;

	FavoritesDeleteListener(FavoritesLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FavoritesActivity.removeFavorite(owner.activity, position);
		dialog.cancel();
	}
}
