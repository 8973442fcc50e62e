/*
 * Click handler for the album list that passes the tapped album to the detail screen in a Bundle.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.Album;
import com.renretec.manicure.util.NavUtils;

/**
 * Opens the tapped album of the list; taps on the header or footer rows do nothing.
 */
class AlbumListItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumListActivity activity;

	AlbumListItemClickListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// instanceof is false for null and for any non-Album row, so header, footer and empty
		// positions all return here.
		if (!(item instanceof Album)) {
			return;
		}
		Bundle bundle = new Bundle();
		// The album is put in the bundle under the key album_entity.
		bundle.putSerializable("album_entity", (Album) item);
		NavUtils.startActivityWithBundle(activity, AlbumDetailListActivity.class, bundle);
	}
}
