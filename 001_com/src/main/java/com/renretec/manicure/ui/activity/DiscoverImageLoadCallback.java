package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;

class DiscoverImageLoadCallback
    implements ImageCallback
{

    final DiscoverActivity activity;
    final ImageView view;

    DiscoverImageLoadCallback(DiscoverActivity activity, ImageView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView imageView)
    {
        if(drawable != null)
        {
            // The view's tag must be a String here. The drawable is set only if the tag still
            // matches this url, and then the tag is cleared.
            if(((String)view.getTag()).equals(url))
            {
                view.setImageDrawable(drawable);
                view.setTag("");
            }
        }
    }
}
