/*
 * Fills an image in the appointment result dialog when its download finishes, fading it in from
 * transparent, but only while the dialog is still showing and the view still waits for that URL.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class AppointmentImageLoadListener implements ImageCallback {
    final ShopAppoitmentResultActivity activity;

    AppointmentImageLoadListener(ShopAppoitmentResultActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
        // If the dialog is gone or hidden, the result is dropped so that views of a closed dialog
        // are not touched.
        if (activity.dialog == null || !activity.dialog.isShowing())
            return;

        // A null drawable leaves the view as it is.
        if (drawable != null) {

            // The tag holds the URL the view last asked for; a mismatch means the view now wants
            // another image, so this result is stale.
            if (((String) imageView.getTag()).equals(url)) {
                Drawable[] drawables = new Drawable[2];
                drawables[0] = new ColorDrawable(android.graphics.Color.TRANSPARENT);
                drawables[1] = drawable;
                TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_background));
                imageView.setImageDrawable(transitionDrawable);
                // The transition runs over 100 ms from transparent to the loaded image.
                transitionDrawable.startTransition(100);
                // The tag is cleared so a repeat callback for the same URL no longer matches.
                imageView.setTag("");
            }
        }
    }
}
