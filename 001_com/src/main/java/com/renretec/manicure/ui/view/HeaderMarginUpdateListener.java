/*
 * Moves the pull-to-refresh header each animation frame by writing the animated value into its top
 * margin. The header's layout params must be LinearLayout.LayoutParams.
 */
package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeaderMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToRefreshView refreshView;

    HeaderMarginUpdateListener(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) refreshView.headerView.getLayoutParams();
        // The fraction is truncated, so 12.9 becomes a 12 px margin.
        headerParams.topMargin = (int) val;
        // Setting the params again is what requests a new layout; changing the field alone would
        // not move the header.
        refreshView.headerView.setLayoutParams(headerParams);
        refreshView.invalidate();
    }

}
