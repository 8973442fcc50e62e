/*
 * Image-load callback used by ImageListAdapter.loadImageWithFade: when a drawable arrives for the
 * URL still held in the bound view's tag, it cross-fades from bg_image_default to the loaded image
 * over 150 ms.
 */
package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class FadeDefaultCallback implements ImageCallback {

    final ImageListAdapter adapter;
    final ImageView imageView;

    FadeDefaultCallback(ImageListAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (drawable != null) {
            // The stored view's tag, not loadedView, decides; a view reused for a newer URL
            // carries that URL as its tag and drops this result.
            if (((String) imageView.getTag()).equals(url)) {
                Drawable[] array = new Drawable[2];
                array[0] = ContextCompat.getDrawable(adapter.context,
                        R.drawable.bg_image_default);
                array[1] = drawable;
                TransitionDrawable transition = new TransitionDrawable(array);
                imageView.setImageDrawable(transition);
                transition.startTransition(150);
                // With the tag cleared, a repeated result for the same URL no longer matches, so
                // the fade runs once.
                imageView.setTag("");
            }
        }
    }
}
