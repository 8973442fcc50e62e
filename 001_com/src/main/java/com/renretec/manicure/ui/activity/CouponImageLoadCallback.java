package com.renretec.manicure.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

/**
 * Image load callback for QR code display
 */
class CouponImageLoadCallback implements ImageCallback {

    final MyCounponDetailActivity activity;

    CouponImageLoadCallback(MyCounponDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Results are applied only while the QR dialog is showing and the load returned an image.
     */
    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        if (activity.qrDialog != null && activity.qrDialog.isShowing()) {
            if (drawable != null) {
                // The image view's tag holds the url it is waiting for, so a result for an older
                // url is not shown.
                String tag = (String) imageView.getTag();
                if (tag.equals(url)) {
                    TransitionDrawable transitionDrawable = new TransitionDrawable(
                            new Drawable[]{
                                    new ColorDrawable(android.graphics.Color.TRANSPARENT),
                                    drawable});
                    imageView.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.img_default));
                    imageView.setImageDrawable(transitionDrawable);
                    // Fades from the first layer to the loaded image over 100 ms.
                    transitionDrawable.startTransition(100);
                    // The tag is cleared once its image is shown, so later callbacks for this view are
                    // ignored until a new url is tagged.
                    imageView.setTag("");
                }
            }
        }
    }
}
