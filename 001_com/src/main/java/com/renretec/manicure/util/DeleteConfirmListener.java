/*
 * Confirm-dialog listener for deleting a collect: confirming starts the delete request, and
 * cancelling only closes the dialog.
 */
package com.renretec.manicure.util;

import android.app.Activity;

import com.renretec.manicure.entity.Album;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

final class DeleteConfirmListener implements ConfirmDialogListener {
	final ConfirmDialog dialog;
	final Activity activity;
	final Album album;

	DeleteConfirmListener(ConfirmDialog dialog, Activity activity, Album album) {
		this.dialog = dialog;
		this.activity = activity;
		this.album = album;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		// The confirm dialog, already dismissed, is the dialog deleteCollect passes on to its
		// request callback.
		AlbumDialogs.deleteCollect(dialog, activity, album);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
