/*
 * Starts AlbumDetailListActivity for the album bound to a MyAlbumAdapter row, putting the album
 * under "album_entity". The adapter's userInfo is added under "user" only when it is non-null.
 * That field is read at click time, so a setUserInfo call made after binding still applies; the
 * adapter's context is cast to Activity.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.Album;
import com.renretec.manicure.ui.activity.AlbumDetailListActivity;
import com.renretec.manicure.util.NavUtils;

class AlbumDetailClickListener implements View.OnClickListener {

	final MyAlbumAdapter adapter;
	final Album album;

	AlbumDetailClickListener(MyAlbumAdapter adapter, Album album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		if(adapter.userInfo != null){
			bundle.putSerializable("user", adapter.userInfo);
		}
		bundle.putSerializable("album_entity", album);
		NavUtils.startActivityWithBundle((Activity) adapter.context,
				AlbumDetailListActivity.class, bundle);
	}

}
