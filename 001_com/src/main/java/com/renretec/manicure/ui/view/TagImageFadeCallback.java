package com.renretec.manicure.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

/**
 * Loads a tag icon with a fade-in. level counts load attempts for the stale-result retry below.
 */
class TagImageFadeCallback implements ImageCallback {
    final int level;
    final SearchTagLevelView2 tagLevelView;
    final String tag;
    final ImageView v;

    TagImageFadeCallback(SearchTagLevelView2 searchTagLevelView2, ImageView imageView, int level, String tag) {
        this.tagLevelView = searchTagLevelView2;
        this.v = imageView;
        this.level = level;
        this.tag = tag;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl, ImageView imageView) {
        if (drawable != null) {
            if (((String) this.v.getTag()).equals(imageUrl)) {
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
                this.v.setImageDrawable(td);
                // Crossfades for 250 ms from the first layer to the loaded drawable.
                td.startTransition(250);
                // Clears the tag once the image is shown, so no later callback matches this view.
                this.v.setTag("");
            } else if (this.level <= 2) {
                // Stale image: show the placeholder and retry, up to three attempts
                this.v.setTag("");
                this.v.setImageDrawable(this.tagLevelView.getResources().getDrawable(R.drawable.default_tag));
                this.tagLevelView.loadIcon(this.v, this.tag, this.level + 1);
            }
            // A null drawable leaves the tag as it is.
        }
    }
}
