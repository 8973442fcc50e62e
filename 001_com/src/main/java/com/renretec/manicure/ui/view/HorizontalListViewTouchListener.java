/*
 * Touch listener that feeds every event to the list's gesture detector and returns whether the
 * detector handled it.
 */
package com.renretec.manicure.ui.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {
    final HorizontalListView view;

    HorizontalListViewTouchListener(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        return this.view.gestureDetector.onTouchEvent(event);
    }
}
