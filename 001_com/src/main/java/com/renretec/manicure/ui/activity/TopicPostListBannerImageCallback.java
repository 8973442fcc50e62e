/*
 * Shows an asynchronously loaded banner image only while the view's tag still names the same URL,
 * then clears the tag so later results are not applied.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class TopicPostListBannerImageCallback implements ImageCallback {
    final TopicPostListBannerAdapter adapter;



    TopicPostListBannerImageCallback(TopicPostListBannerAdapter topicPostListBannerAdapter) {
        this.adapter = topicPostListBannerAdapter;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onImageLoaded(Drawable drawable, String str, ImageView imageView) {
        if (drawable != null && ((String) imageView.getTag()).equals(str)) {
            imageView.setImageDrawable(drawable);
            imageView.setTag("");
        }
    }
}
