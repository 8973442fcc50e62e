/*
 * Puts a loaded image into its view only if that view still expects the same URL, converting the
 * drawable to a bitmap first.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

class WorkDetailImageCallback implements ImageCallback {
    
    @SuppressLint("NewApi")
    @Override
    public void onImageLoaded(Drawable drawable,
            String imageUrl, ImageView imageView) {
        // The view's tag must hold the awaited URL as a String. A mismatch means the view now
        // expects another image, so this result is dropped.
        if (drawable != null && ((String) imageView.getTag()).equals(imageUrl)) {
            
            Bitmap resource = BitmapUtils.drawableToBitmap(drawable);

            imageView.setImageBitmap(resource);
            
            // Clearing the tag makes any later delivery for the same URL fail the check.
            imageView.setTag("");
        }
    }

}
