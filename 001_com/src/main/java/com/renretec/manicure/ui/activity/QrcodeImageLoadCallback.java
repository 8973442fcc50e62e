/*
 * Shows a loaded QR image in its ImageView and retries failed loads through loadQrcodeImage with a
 * growing retry count. The view's tag holds the URL it is waiting for, so a drawable for any other
 * URL is ignored.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class QrcodeImageLoadCallback implements ImageCallback {

    final QrcodeActivity activity;

    final ImageView imageView;

    final int retryCount;

    final String imageUrl;

    QrcodeImageLoadCallback(QrcodeActivity activity, ImageView imageView, int retryCount, String imageUrl) {
        this.activity = activity;
        this.imageView = imageView;
        this.retryCount = retryCount;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (null != drawable) {
            String tag = (String) imageView.getTag();
            // Only a result whose URL equals the view's tag is displayed.
            if (tag.equals(url)) {
                imageView.setImageDrawable(drawable);
                // The tag is cleared once its image is shown; a result for another URL leaves it.
                imageView.setTag("");
            }
        } else {
            // Calls made with retryCount 0, 1 or 2 each start another attempt at count + 1, and a
            // call made at 3 stops; starting from 0 therefore allows up to three extra attempts.
            if (retryCount <= 2) {
                imageView.setTag("");
                // The loading placeholder is shown while the retry runs.
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_qrcode_loading));
                activity.loadQrcodeImage(imageView, imageUrl, retryCount + 1);
            }
        }
    }
}
