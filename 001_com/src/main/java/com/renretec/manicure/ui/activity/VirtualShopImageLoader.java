/*
 * Image callback for the store header. When a loaded drawable matches the URL held in the image
 * view's tag, it shows the drawable and also converts it to a bitmap, blurs it with blurBitmap,
 * and puts the blurred copy in the activity's header background.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

class VirtualShopImageLoader implements ImageCallback {

    final VirtualShopMainActivity activity;
    final ImageView imageView;

    VirtualShopImageLoader(VirtualShopMainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null) {
            // A result whose URL differs from the tag is ignored; clearing the tag after a match
            // stops a later result for the same URL from applying again.
            if (((String) this.imageView.getTag()).equals(imageUrl)) {
                this.imageView.setImageDrawable(drawable);
                Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                Bitmap bgBitmap = BitmapUtils.blurBitmap(activity, bitmap, 10);
                // CENTER_CROP fills the header background with the blurred bitmap, cropping any
                // edge that does not fit.
                activity.headerBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                activity.headerBgImage.setImageBitmap(bgBitmap);
                this.imageView.setTag("");
            }
        }
    }
}
