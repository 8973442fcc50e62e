/*
 * Hides the soft keyboard of the shop list's search box on a click, and does nothing until both
 * the input manager and the box exist.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

class InHomeShopHideKeyboardListener implements View.OnClickListener {

    final InHomeShopListFragment fragment;

    InHomeShopHideKeyboardListener(InHomeShopListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (fragment.inputMethodManager != null && fragment.searchEdit != null)
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
    }
}
