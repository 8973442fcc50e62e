/*
 * Image-load callback used by ImageListAdapter.loadPlainImage: a drawable for the URL still in the
 * bound view's tag is cross-faded in from bg_goods_udimg over 150 ms.
 */
package com.renretec.manicure.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

class FadeResourceCallback implements ImageCallback {

    final ImageListAdapter adapter;
    final ImageView imageView;

    FadeResourceCallback(ImageListAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.imageView = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (drawable != null) {
            // Here the tag is the cleaned raw URL, since loadPlainImage skips buildUrl, so the
            // loader must report that same string.
            if (((String) imageView.getTag()).equals(url)) {
                Drawable[] array = new Drawable[2];
                array[0] = adapter.context.getResources().getDrawable(
                        R.drawable.bg_goods_udimg);
                array[1] = drawable;
                TransitionDrawable transition = new TransitionDrawable(array);
                imageView.setImageDrawable(transition);
                transition.startTransition(150);
                // Clearing the tag makes a second result for this URL fail the check, so the image
                // fades in once.
                imageView.setTag("");
            }
        }
    }
}
