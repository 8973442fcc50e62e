/*
 * Completes an icon load for BeautyTabView. It fades the image in when the image still belongs to
 * the target view, and otherwise requests it again a limited number of times. The ImageView's tag
 * holds the path it is waiting for and is cleared once handled.
 */
package com.renretec.manicure.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class TabImageLoadCallback implements ImageCallback {

    final BeautyTabView tabView;
    final ImageView imageView;
    final int retryCount;
    final String imageUrl;

    TabImageLoadCallback(BeautyTabView tabView, ImageView imageView, int retryCount, String imageUrl) {
        this.tabView = tabView;
        this.imageView = imageView;
        this.retryCount = retryCount;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onImageLoaded(Drawable bitmap, String imagePath, ImageView view) {
        if (bitmap != null) {
            // The tag must be a non-null String. A match means no newer load has claimed the view.
            if (((String) imageView.getTag()).equals(imagePath)) {
                final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        new ColorDrawable(Color.TRANSPARENT), bitmap
                });
                imageView.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(250);
                // Clearing the tag stops a duplicate callback for the same path from applying
                // again.
                imageView.setTag("");
            } else if (retryCount <= 2) {
                imageView.setTag("");
                imageView.setImageDrawable(tabView.getResources().getDrawable(R.drawable.post_detail_photo_def));
                tabView.loadIcon(imageView, imageUrl, retryCount + 1);
            }
        }
    }
}
