/*
 * Shrinks the double-list view's height on each frame and hides it with GONE once the truncated
 * height reaches 0.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

class SearchDoubleListCollapseUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SearchDoubleListView doubleListView;

    SearchDoubleListCollapseUpdater(SearchDoubleListView doubleListView) {
        this.doubleListView = doubleListView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        doubleListView.setHeight((int) val);
        // Any value below 1 truncates to 0, so the view hides even if the animation stops just
        // above zero.
        if ((int) val == 0) {
            doubleListView.setVisibility(View.GONE);
        }
    }

}
