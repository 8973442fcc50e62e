/*
 * Applies a loaded store image to the captured image view, and a blurred copy of it, cropped to
 * fill, to the header's storeImage. This only happens while the captured view's tag still matches
 * the requested URL.
 */
package com.renretec.manicure.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

class ShopBlurImageCallback implements ImageCallback {
    final ShopMainHeader header;
    final ImageView imageView;

    ShopBlurImageCallback(ShopMainHeader shopMainHeader, ImageView imageView) {
        this.header = shopMainHeader;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView view) {
        if (drawable != null) {
            // The check uses the captured imageView, not the view argument passed to the callback,
            // so the tag on that captured view decides whether the result is current.
            if (((String) this.imageView.getTag()).equals(imageUrl)) {
                this.imageView.setImageDrawable(drawable);
                Bitmap bm = BitmapUtils.drawableToBitmap(drawable);
                Bitmap blurbm = BitmapUtils.blurBitmap(this.header.activity, bm, 10);
                this.header.storeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.header.storeImage.setImageBitmap(blurbm);
                // The tag is cleared once its image is shown, so repeated callbacks don't match.
                this.imageView.setTag("");
            }
        }
    }
}
