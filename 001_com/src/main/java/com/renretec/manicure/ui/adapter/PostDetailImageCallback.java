/*
 * Sets a loaded image on its ImageView only when the view's tag still equals that image URL, so a
 * view reused for another URL keeps its own image.
 */
package com.renretec.manicure.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.util.BitmapUtils;

class PostDetailImageCallback implements ImageCallback
{
    
    @Override
    public void onImageLoaded(Drawable image, String imageUrl, ImageView view)
    {
        if(image != null)
        {
            if(((String)view.getTag()).equals(imageUrl))
            {
                view.setImageBitmap(BitmapUtils.drawableToBitmap(image));
                // After the tag is cleared, a later delivery for the same URL no longer matches
                // and changes nothing.
                view.setTag("");
            }
        }
}
}
