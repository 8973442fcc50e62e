/*
 * Sets the given view to GONE when its animation ends. ViewAnimations.zoomOut attaches it so the
 * shrunk view disappears once scaling stops.
 */
package com.renretec.manicure.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAfterAnimationAdapter extends AnimatorListenerAdapter {
    final View view;


    HideAfterAnimationAdapter(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also ends a cancelled animation, so a cancel hides the view as well.
        view.setVisibility(View.GONE);
    }
}
