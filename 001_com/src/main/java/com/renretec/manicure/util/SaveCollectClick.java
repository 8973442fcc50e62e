/*
 * Save-button handler for the collect edit dialog: it closes the dialog, copies the typed title
 * and detail into the album, and submits the change.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renretec.manicure.entity.Album;

final class SaveCollectClick implements View.OnClickListener {
	final Dialog dialog;
	final Album album;
	final EditText titleInput;
	final EditText detailInput;
	final Activity activity;

	SaveCollectClick(Dialog dialog, Album album, EditText titleInput,
			EditText detailInput, Activity activity) {
		this.dialog = dialog;
		this.album = album;
		this.titleInput = titleInput;
		this.detailInput = detailInput;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// An empty input keeps the album's previous value, so a field cannot be cleared here: a
		// blank title leaves the old title in place.
		album.collectTitle = !TextUtils.isEmpty(titleInput.getText()
				.toString()) ? titleInput.getText().toString()
				: album.collectTitle;

		album.collectDetail = !TextUtils.isEmpty(detailInput.getText()
				.toString()) ? detailInput.getText().toString()
				: album.collectDetail;

		// 提交修改
		AlbumDialogs.submitCollect(dialog, activity, album);
	}
}
