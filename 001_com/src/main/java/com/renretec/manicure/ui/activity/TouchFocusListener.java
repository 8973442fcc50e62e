/*
 * Touch listener that, on each touch down, switches the map screen into search mode: it focuses
 * the search box, makes the window fully opaque with the search focus animation, swaps the search
 * layout for the result list and sets searchState to 1.
 */
package com.renretec.manicure.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.renretec.manicure.R;

class TouchFocusListener implements View.OnTouchListener {
    final MyMapActivity activity;

    TouchFocusListener(MyMapActivity myMapActivity) {
        this.activity = myMapActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.searchEditText.requestFocus();
                WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                this.activity.getWindow().setWindowAnimations(R.style.SearchFocusAnimation);
                this.activity.getWindow().setAttributes(params);
                this.activity.searchLayout.setVisibility(View.GONE);
                this.activity.searchListView.setVisibility(View.VISIBLE);
                this.activity.searchState = 1;
            // ACTION_DOWN falls through to return false, so every event is left unconsumed and the
            // view's own handling still runs.
            default:
                return false;
        }
    }
}
