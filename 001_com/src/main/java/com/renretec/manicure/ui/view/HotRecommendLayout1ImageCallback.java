/*
 * Image-load callback tied to one image view when it is built; it ignores the image view passed in
 * and updates the captured one.
 */
package com.renretec.manicure.ui.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class HotRecommendLayout1ImageCallback implements ImageCallback {
    final ImageView imageView;

    HotRecommendLayout1ImageCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        // The captured view's tag must still equal the url; clearing it afterwards makes later
        // results for that url skip.
        if(drawable != null && ((String)this.imageView.getTag()).equals(url)) {
            this.imageView.setImageDrawable(drawable);
            this.imageView.setTag("");
        }

    }
}
