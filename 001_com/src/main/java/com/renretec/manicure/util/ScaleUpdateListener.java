/*
 * On each frame, reads the animated "scaleX" value and hides the target once it equals
 * targetScaleX exactly. That happens on the final frame, where the animated value is the end value
 * zoomOut set from the same float. The animator must have a "scaleX" holder.
 */
package com.renretec.manicure.util;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float targetScaleX;
    final View target;

    ScaleUpdateListener(float targetScaleX, View target) {
        this.targetScaleX = targetScaleX;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float sx = ((Float)animation.getAnimatedValue("scaleX")).floatValue();
        if (targetScaleX == sx) {
            target.setVisibility(View.GONE);
        }
    }
}
