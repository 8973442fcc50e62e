/*
 * Handles taps on the publish screen's image grid. A tap on the item equal to the
 * ic_publish_add_pic marker opens the photo picker. Any other tap removes that marker from
 * imagePaths and opens ImageFilterActivity, passing the images list under "list" and the tapped
 * index under "position".
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;

import com.renretec.manicure.ui.adapter.OnPhotoClickListener;
import com.renretec.manicure.util.NavUtils;

class PublishImageClickListener implements OnPhotoClickListener {
    final PublishActivity activity;
    /**
     * A raw ArrayList, stored in the Bundle as a Serializable.
     */
    final ArrayList images;

    PublishImageClickListener(PublishActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onItemClick(int position) {
        if ("ic_publish_add_pic".equals(activity.photoAdapter.getItems().get(position))) {
            activity.openPhotoPicker();
        } else {
            if (activity.imagePaths.contains("ic_publish_add_pic")) {
                activity.imagePaths.remove("ic_publish_add_pic");
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", images);
            bundle.putInt("position", position);
            NavUtils.startActivityWithBundle(activity, ImageFilterActivity.class, bundle);
        }
    }
}
