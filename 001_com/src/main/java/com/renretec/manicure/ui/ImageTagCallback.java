package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

/**
 * Sets the loaded image only if the view still waits for this URL, and then clears the tag. A
 * result for another URL leaves the tag to the newer load.
 */
class ImageTagCallback implements ImageCallback {

    final ImageView imageView;

    ImageTagCallback(ImageView view) {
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
