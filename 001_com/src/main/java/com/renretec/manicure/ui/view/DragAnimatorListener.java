/*
 * Animator listener that hides the drag view's copy image once an animation ends. The other
 * callbacks do nothing.
 */
package com.renretec.manicure.ui.view;

import android.animation.Animator;
import android.view.View;

class DragAnimatorListener implements Animator.AnimatorListener {
    
    final SearchDragView dragView;
    
    DragAnimatorListener(SearchDragView dragView) {
        this.dragView = dragView;
    }
    
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after onAnimationCancel too, so a cancelled animation also
        // hides the copy.
        dragView.copyImageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
    
}
