/*
 * Image callback that sets a loaded drawable on its ImageView only when the view's tag still
 * equals the loaded url, so a result for a url the view no longer shows is dropped.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class RepundImageLoadCallback implements ImageCallback {
    final Activity activity;
    final ImageView imageView;

    RepundImageLoadCallback(Activity myRepundDetailActivity, ImageView imageView) {
        this.activity = myRepundDetailActivity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView view) {
        // A null drawable leaves both the image and the tag as they are.
        if (drawable != null) {
            if (((String) this.imageView.getTag()).equals(url)) {
                this.imageView.setImageDrawable(drawable);
                // The tag is cleared once its image is shown; a result for another url leaves it.
                this.imageView.setTag("");
            }
        }
    }
}
