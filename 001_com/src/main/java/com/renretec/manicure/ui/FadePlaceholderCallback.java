/*
 * Image-load callback used by ImageListAdapter.loadImageSized: a drawable for the URL still in the
 * bound view's tag is cross-faded in from bg_goods_udimg over 150 ms.
 */
package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class FadePlaceholderCallback implements ImageCallback {

    final ImageListAdapter adapter;
    final ImageView imageView;

    FadePlaceholderCallback(ImageListAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (null != drawable) {
            // Only the view bound at construction is checked; if its tag now names another
            // request, this result is dropped.
            if (((String) imageView.getTag()).equals(url)) {
                Drawable[] array = new Drawable[2];
                array[0] = adapter.context.getResources().getDrawable(
                        R.drawable.bg_goods_udimg);
                array[1] = drawable;
                TransitionDrawable transition = new TransitionDrawable(array);
                imageView.setImageDrawable(transition);
                transition.startTransition(150);
                // Resetting the tag to empty stops any repeated delivery for this URL from fading
                // in again.
                imageView.setTag("");
            }
        }
    }
}
