/*
 * Opens the AlbumDialogs edit dialog for the one album this listener was built with. The adapter's
 * context must be an Activity for the cast to succeed.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.renretec.manicure.entity.Album;
import com.renretec.manicure.util.AlbumDialogs;

class AlbumActionClickListener implements View.OnClickListener {

	final MyAlbumAdapter adapter;
	final Album album;

	AlbumActionClickListener(MyAlbumAdapter adapter, Album album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		AlbumDialogs.showEditCollectDialog((Activity) adapter.context, album);
	}

}
