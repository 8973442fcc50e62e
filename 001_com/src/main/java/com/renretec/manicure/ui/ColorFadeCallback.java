package com.renretec.manicure.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageCallback;

/**
 * Checks the tag of the view passed in, not a stored view, so one instance can serve many views.
 * Fades from a solid color over 100 ms. A matching result clears that view's tag.
 */
class ColorFadeCallback implements ImageCallback {

    final com.renretec.manicure.ui.BaseActivity host;

    ColorFadeCallback(com.renretec.manicure.ui.BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView loadedView) {
        if (drawable != null) {
            String tag = (String)(loadedView.getTag());
            if (tag.equals(url)) {
                Drawable[] array = new Drawable[2];
                array[0] = new ColorDrawable(
                        host.getResources().getColor(R.color.play_image_default));
                array[1] = drawable;
                TransitionDrawable transition = new TransitionDrawable(array);
                loadedView.setImageDrawable(this.host.getResources().getDrawable(R.drawable.bg_goods_udimg));
                loadedView.setImageDrawable(transition);
                transition.startTransition(100);
                loadedView.setTag("");
            }
        }
    }
}
