/*
 * Opens PhotoPictureListActivity for the tapped album, expecting a result under request code 223.
 * It passes the create-store flag, the album, the number of photos already selected and fromType.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.PhotoAlbum;
import com.renretec.manicure.util.NavUtils;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_create_store", this.activity.fromCreateStore);
        // The adapter index is position minus one, so list row 1 maps to album 0.
        bundle.putSerializable("photo_album", (PhotoAlbum) this.activity.adapter.getItem(position - 1));
        // The position parameter is reused for the count: create-store mode always passes 1, and
        // other modes pass selectedPhotosNum.
        if (this.activity.fromCreateStore) {
            position = 1;
        } else {
            position = this.activity.selectedPhotosNum;
        }
        bundle.putInt("selected_photos_num", position);
        bundle.putInt("from_type", this.activity.fromType);
        NavUtils.startActivityForResultWithBundle(this.activity, PhotoPictureListActivity.class, 223, bundle);
    }
}
