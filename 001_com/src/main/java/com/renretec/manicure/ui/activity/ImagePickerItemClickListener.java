/*
 * Handles taps on the photo grid. The "ic_publish_add_pic" placeholder item opens the photo
 * picker, and any other item opens ImageFilterActivity on imageList at the tapped position.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.adapter.OnPhotoClickListener;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

class ImagePickerItemClickListener implements OnPhotoClickListener {

    final PublishEvaluationActivity activity;
    final ArrayList imageList;

    ImagePickerItemClickListener(PublishEvaluationActivity activity, ArrayList imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void onItemClick(int position) {
        // The placeholder is recognised by string equality with the adapter item at the tapped
        // position.
        if ("ic_publish_add_pic".equals(activity.photoAdapter.getItems().get(position))) {
            activity.pickPhotos();
        } else {
            // The placeholder entry is removed from photoPaths before the preview screen opens, so
            // only real photo paths remain there.
            if (activity.photoPaths.contains("ic_publish_add_pic")) {
                activity.photoPaths.remove("ic_publish_add_pic");
            }
            Bundle bundle = new Bundle();
            // The whole list goes to the preview together with the tapped position.
            bundle.putSerializable("list", imageList);
            bundle.putInt("position", position);
            bundle.putInt("from_type", 1);
            NavUtils.startActivityWithBundle(activity, ImageFilterActivity.class, bundle);
        }
    }
}
