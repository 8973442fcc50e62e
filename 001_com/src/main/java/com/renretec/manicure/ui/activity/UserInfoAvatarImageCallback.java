package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

/**
 * Shows a loaded avatar in the captured view, not the view passed to the callback.
 */
class UserInfoAvatarImageCallback implements ImageCallback {
    final UserInfoActivity activity;
    final ImageView view;



    UserInfoAvatarImageCallback(UserInfoActivity userInfoActivity, ImageView imageView) {
        this.activity = userInfoActivity;
        this.view = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String str, ImageView imageView) {
        // A null drawable leaves both the image and the tag as they are.
        if (drawable != null) {
            // Only an image for the view's current URL is shown.
            if (((String) this.view.getTag()).equals(str)) {
                this.view.setImageDrawable(drawable);
                // The tag is cleared once its image is shown; a result for another URL leaves it.
                this.view.setTag("");
            }
        }
    }
}
