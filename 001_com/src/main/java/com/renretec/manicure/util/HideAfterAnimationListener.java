/*
 * Listener that hides a view when its animation ends. ViewAnimations.fadeOut sets it on the view's
 * property animator so the view is GONE once its alpha reaches 0. The other callbacks do nothing.
 */
package com.renretec.manicure.util;

import android.animation.Animator;
import android.view.View;

final class HideAfterAnimationListener implements Animator.AnimatorListener {
    final View view;

    HideAfterAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    	view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
