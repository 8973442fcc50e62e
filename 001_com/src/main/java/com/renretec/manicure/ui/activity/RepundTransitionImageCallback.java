/*
 * Image callback that fades from the default_bg drawable to a loaded image over 150 ms, applied
 * only when the ImageView's tag still matches the loaded url; the tag is then set to an empty
 * string.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.renretec.manicure.net.ImageCallback;
import com.renretec.manicure.R;

class RepundTransitionImageCallback implements ImageCallback {
    final MyRepundDetailActivity activity;
    final ImageView imageView;

    RepundTransitionImageCallback(MyRepundDetailActivity myRepundDetailActivity, ImageView imageView) {
        this.activity = myRepundDetailActivity;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url, ImageView view) {
        if (drawable != null && ((String) this.imageView.getTag()).equals(url)) {
            // Layer 0 is the placeholder and layer 1 the loaded image; startTransition fades layer
            // 1 in over layer 0.
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{this.activity.getResources().getDrawable(R.drawable.default_bg), drawable});
            this.imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(150);
            this.imageView.setTag("");
        }
    }
}
