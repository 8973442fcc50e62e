/*
 * Handles a click by hiding the title view and the soft keyboard for the clicked view.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

import com.renretec.manicure.util.InputMethodHelper;

class SearchTitleClickListener implements View.OnClickListener {

    final SearchDefaultTitleView titleView;

    SearchTitleClickListener(SearchDefaultTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        titleView.hide();
        // Hides the keyboard for the view that was clicked; the title view's own field is not
        // used.
        InputMethodHelper.getInstance(titleView.getContext()).hideKeyboard(v);
    }
}
