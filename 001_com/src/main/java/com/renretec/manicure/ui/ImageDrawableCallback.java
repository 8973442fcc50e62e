package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

/**
 * Applies only a result matching the tag, and then clears the tag. A result for another URL leaves
 * the tag to the newer load.
 */
class ImageDrawableCallback implements ImageCallback {

    final ImageView imageView;

    ImageDrawableCallback(ImageView view) {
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
