/*
 * Shows an image that UserProfileView requested, but only if the target view still expects that
 * URL. It can also put a blurred copy of the image into the profile background. The view's tag
 * holds the URL it expects.
 */
package com.renretec.manicure.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

class AvatarLoadCallback implements ImageCallback {
    final UserProfileView userProfileView;
    final boolean blurBackground;

    AvatarLoadCallback(UserProfileView userProfileView, boolean blurBackground) {
        this.userProfileView = userProfileView;
        this.blurBackground = blurBackground;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        if (drawable != null) {
            // A newer load on the same view replaces the tag, so an older result is dropped. After
            // a match the tag is cleared, so a repeat delivery is ignored.
            if (((String) imageView.getTag()).equals(url)) {
                imageView.setImageDrawable(drawable);
                if (blurBackground) {
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                    Bitmap blurredBitmap = BitmapUtils.blurBitmap(this.userProfileView.getContext(), bitmap, 10);
                    this.userProfileView.storeBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    this.userProfileView.storeBgImage.setImageBitmap(blurredBitmap);
                }
                imageView.setTag("");
            }
        }
    }
}
