/*
 * Image-load callback used by ImageListAdapter.loadImageWithDefault: when a drawable arrives for
 * the URL still held in the bound view's tag, it cross-fades from bg_goods_udimg to the loaded
 * image over 150 ms, whatever placeholder the adapter set.
 */
package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class FadeContextCallback implements ImageCallback {

    final ImageListAdapter adapter;
    final ImageView imageView;

    FadeContextCallback(ImageListAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (null != drawable) {
            // Compares against the stored view's tag, not loadedView, so a recycled view now
            // tagged with a newer URL rejects this older result.
            if (((String) imageView.getTag()).equals(url)) {
                Drawable[] array = new Drawable[2];
                array[0] = ContextCompat.getDrawable(adapter.context,
                        R.drawable.bg_goods_udimg);
                array[1] = drawable;
                TransitionDrawable transition = new TransitionDrawable(array);
                imageView.setImageDrawable(transition);
                transition.startTransition(150);
                // Clearing the tag makes any later result for the same URL fail the check above,
                // so the image is not faded in twice.
                imageView.setTag("");
            }
        }
    }
}
