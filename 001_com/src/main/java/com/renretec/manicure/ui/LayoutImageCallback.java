/*
 * Callback used by ScalableImageLayout.loadImage: sets the loaded drawable directly, with no fade,
 * only while the bound view's tag still equals the request URL, then clears the tag so repeated
 * results are dropped.
 */
package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class LayoutImageCallback implements ImageCallback {

    final ImageView imageView;

    LayoutImageCallback(ImageView view) {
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
