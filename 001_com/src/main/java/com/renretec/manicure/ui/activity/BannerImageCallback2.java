/*
 * Applies a finished banner image only if the ImageView is still tagged with the same path, so a
 * view rebound to another banner does not get a stale image.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class BannerImageCallback2 implements ImageCallback {
    final BannerPagerAdapter2 adapter;

    BannerImageCallback2(BannerPagerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    @SuppressLint("NewApi")
    public void onImageLoaded(Drawable drawable, String imagePath, ImageView imageView) {
        if (drawable != null && ((String) imageView.getTag()).equals(imagePath)) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag stops any later result for this path from matching again.
            imageView.setTag("");
        }
    }
}
