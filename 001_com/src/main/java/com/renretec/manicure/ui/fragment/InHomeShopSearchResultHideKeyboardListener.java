/*
 * Hides the soft keyboard of the search result screen's edit box on a click, and skips the call
 * while the input manager or the edit box is unset.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

class InHomeShopSearchResultHideKeyboardListener implements View.OnClickListener {

    final InHomeShopListSearchResultFragment fragment;

    InHomeShopSearchResultHideKeyboardListener(InHomeShopListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (fragment.inputMethodManager != null && fragment.searchEdit != null)
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
    }
}
