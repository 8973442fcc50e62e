/*
 * Receives the result of one StoreAdapter image load. On success it shows the drawable; on failure
 * it restores the placeholder and asks the adapter to load again with the retry count raised by
 * one. Both branches compare against the view's tag, which loadImage sets to the built url, and
 * ignore results for a view that has since been rebound.
 */
package com.renretec.manicure.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.R;

class ImageRetryCallback implements ImageCallback {
    final StoreAdapter adapter;
    final ImageView imageView;
    final int retryCount;
    final int placeholderRes;
    final String url;
    final int width;
    final int height;

    ImageRetryCallback(StoreAdapter a, ImageView v, int retry, int placeholder, String url, int w, int h) {
        this.adapter = a;
        this.imageView = v;
        this.retryCount = retry;
        this.placeholderRes = placeholder;
        this.url = url;
        this.width = w;
        this.height = h;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView view) {
        if (drawable != null) {
            if (!((String) imageView.getTag()).equals(imageUrl)) {
                return;
            }
            imageView.setImageDrawable(drawable);
            imageView.setTag("");
        } else {
            // The count runs 0, 1, 2, 3. A failure at 0, 1 or 2 starts one more load, and a
            // failure at 3 stops, so one url gets at most four attempts.
            if (retryCount > 2) return; // Give up
            // The view has been rebound to another url since this load started.
            if (!imageUrl.equals(imageView.getTag())) return;
            imageView.setTag("");
            if (placeholderRes == 0) {
                imageView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.white));
            } else {
                imageView.setImageDrawable(adapter.context.getResources().getDrawable(placeholderRes));
            }
            // Passes the unbuilt url and the caller's raw width and height, so loadImage builds
            // the same sized url again instead of wrapping an already built one.
            adapter.loadImage(imageView, url, width, height, placeholderRes, retryCount + 1);
        }
    }
}
