/*
 * Runs the map search when the keyboard's search action is pressed; returning false leaves the
 * event unconsumed for default handling.
 */
package com.renretec.manicure.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class ShopMapEditorActionListener implements OnEditorActionListener {

    final ShopChooseMapActivity activity;

    ShopMapEditorActionListener(ShopChooseMapActivity sh) {
        this.activity = sh;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.doSearch(v);
        }
        return false;
    }
}
