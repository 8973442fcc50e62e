package com.renretec.manicure.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

final class ImageLoadCallbackImpl implements ImageCallback {
    @Override
    public void onImageLoaded(Drawable drawable, String imagePath,
            ImageView imageView) {
        // The tag holds the URL last requested for this view. The bitmap is applied only while it
        // still matches, so a view that was rebound meanwhile keeps its newer image.
        if (drawable != null) {
            String lastTag = (String) imageView.getTag();
            if (lastTag.equals(imagePath)) {
                Bitmap bm = BitmapUtils.drawableToBitmap(drawable);
                imageView.setImageBitmap(bm);
                imageView.setTag("");
            }

            // The tag is cleared only by its own load. A null drawable leaves both the image and
            // the tag as they were.
        }
    }

}
