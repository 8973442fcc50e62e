package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

/**
 * Used by loadLargeImage. A matching result is set directly and clears the tag, so later results
 * for that URL are dropped; a result for another URL leaves the tag to the newer load.
 */
class ImageFallbackCallback implements ImageCallback {

    final ImageView imageView;

    ImageFallbackCallback(ImageView view) {
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (drawable != null) {
            if (((String) imageView.getTag()).equals(url)) {
                imageView.setImageDrawable(drawable);
                imageView.setTag("");
            }
        }
    }
}
