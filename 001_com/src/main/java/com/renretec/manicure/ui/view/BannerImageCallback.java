/*
 * Applies a loaded banner image to its ImageView only if the view's tag still holds the requested
 * URL. A view reused for another banner therefore never shows a late, stale image.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class BannerImageCallback implements ImageCallback {
    final BannerView.ImageAdapter adapter;

    BannerImageCallback(BannerView.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SuppressLint("NewApi")
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView view) {
        if (drawable != null && ((String) view.getTag()).equals(imageUrl)) {
            view.setImageDrawable(drawable);
            view.setTag("");
        }
    }
}
