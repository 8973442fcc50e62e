/*
 * Applies each animated value as an equal X and Y scale of the drag view's copy image.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;

class DragScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    
    final SearchDragView dragView;
    
    DragScaleUpdateListener(SearchDragView dragView) {
        this.dragView = dragView;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one built with ofFloat.
        float scale = (Float) animation.getAnimatedValue();
        dragView.copyImageView.setScaleX(scale);
        dragView.copyImageView.setScaleY(scale);
    }
    
}
