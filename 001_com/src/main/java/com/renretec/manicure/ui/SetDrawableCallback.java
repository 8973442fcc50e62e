/*
 * Callback used by ImageListAdapter.loadImageDirect: sets the loaded drawable with no fade, only
 * while the bound view's tag still equals the raw request URL, then clears the tag.
 */
package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class SetDrawableCallback implements ImageCallback {

    final ImageView imageView;

    SetDrawableCallback(ImageView view) {
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (null != drawable) {
            if (((String) imageView.getTag()).equals(url)) {
                imageView.setImageDrawable(drawable);
                imageView.setTag("");
            }
        }
    }
}
