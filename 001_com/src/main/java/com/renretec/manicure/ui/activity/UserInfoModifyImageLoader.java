package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class UserInfoModifyImageLoader implements ImageCallback {

    final UserInfoModifyActivity activity;
    final ImageView imageView;

    UserInfoModifyImageLoader(UserInfoModifyActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null) {
            // The drawable is applied only if the view still waits for this URL, so a late result
            // for an older URL is not shown.
            if (((String) this.imageView.getTag()).equals(imageUrl)) {
                this.imageView.setImageDrawable(drawable);
                this.imageView.setTag("");
            }
            // A null drawable, or one for another URL, leaves the tag unchanged, so a later load
            // for the tagged URL can still apply.
        }
    }
}
