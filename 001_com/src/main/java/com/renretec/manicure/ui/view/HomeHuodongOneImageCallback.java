/*
 * Image-load callback that puts a loaded drawable into the image view only while that view's tag
 * still equals the requested url.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class HomeHuodongOneImageCallback implements ImageCallback {

    @Override
    @SuppressLint({"NewApi"})
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        if (drawable != null && ((String)imageView.getTag()).equals(url)) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag makes a second result for the same url skip this view.
            imageView.setTag("");
        }

    }
}
