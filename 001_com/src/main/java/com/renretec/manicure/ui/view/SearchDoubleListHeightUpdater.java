/*
 * Sets the double-list view's height to the truncated animated value on each animation frame.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;

class SearchDoubleListHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    
    final SearchDoubleListView doubleListView;
    
    SearchDoubleListHeightUpdater(SearchDoubleListView doubleListView) {
        this.doubleListView = doubleListView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        doubleListView.setHeight((int) val);
    }
}
