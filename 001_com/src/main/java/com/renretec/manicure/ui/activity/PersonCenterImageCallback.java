package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

/**
 * Sets the avatar and a blurred copy of it as the profile background.
 */
class PersonCenterImageCallback implements ImageCallback {
    final PersonCenterActivity activity;

    PersonCenterImageCallback(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String urlStr, ImageView imageView) {
        // A failed load leaves the tag in place.
        if (drawable == null) {
            return;
        }
        // The view is only set if its tag still names this URL. A view that has since been bound
        // to another image is left alone.
        if (((String) imageView.getTag()).equals(urlStr)) {
            imageView.setImageDrawable(drawable);
            Bitmap avatarBitmap = BitmapUtils.drawableToBitmap(drawable);
            // The background is a copy of the avatar blurred with radius 10.
            Bitmap blurredBitmap = BitmapUtils.blurBitmap(this.activity, avatarBitmap, 10);
            this.activity.userBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.activity.userBgView.setImageBitmap(blurredBitmap);
            // The tag is cleared once its image is shown, so a later delivery of this URL fails
            // the match above; a result for another URL leaves the tag to the newer load.
            imageView.setTag("");
        }
    }
}
