/*
 * Turns a tap on the publish screen into opening the tag picker, while a horizontal drag does not
 * open it. It always returns false, so the view still handles each event itself.
 */
package com.renretec.manicure.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class PublishTouchListener implements View.OnTouchListener {
    float startX;
    boolean moved;
    final PublishActivity activity;

    PublishTouchListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    activity.openTagPicker();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts. Pressing at x=100 and moving to x=125 covers 25
                // px, over the 20 px limit, so the release does not open the picker.
                if (Math.abs(event.getX() - startX) > 20.0F) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
            default:
                break;
        }
        return false;
    }
}
