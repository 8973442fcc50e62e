package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

/**
 * 校验url
 *
 */
class TagCheckImageCallback implements ImageCallback {

    final com.renretec.manicure.ui.BaseActivity host;
    final ImageView imageView;

    TagCheckImageCallback(com.renretec.manicure.ui.BaseActivity host, ImageView view) {
        this.host = host;
        this.imageView = view;
    }

    /**
     * Applies the image only to a view still tagged with this URL, and then resets the tag. A
     * result for another URL leaves the tag to the newer load.
     */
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
