/*
 * Receives a loaded drawable, or null on failure, with its URL and target view.
 */
package com.renretec.manicure.net;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageCallback {

    public void onImageLoaded(Drawable drawable, String url, ImageView view);

}
