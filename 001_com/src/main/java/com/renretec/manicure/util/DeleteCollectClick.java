/*
 * Delete-button handler for the collect edit dialog: it closes that dialog and asks for
 * confirmation before anything is deleted.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renretec.manicure.entity.Album;

final class DeleteCollectClick implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;
	final Album album;

	DeleteCollectClick(Dialog dialog, Activity activity, Album album) {
		this.dialog = dialog;
		this.activity = activity;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The same album object is passed on to the confirm listener.
		AlbumDialogs.showDeleteConfirm(activity, album);
	}
}
