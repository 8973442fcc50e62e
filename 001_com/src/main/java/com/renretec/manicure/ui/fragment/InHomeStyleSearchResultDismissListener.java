/*
 * Closes the style search result's filter dialog on a click, if the dialog has been created and is
 * showing; otherwise the click does nothing.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

class InHomeStyleSearchResultDismissListener implements View.OnClickListener {

    final InHomeStyleListSearchResultFragment fragment;

    InHomeStyleSearchResultDismissListener(InHomeStyleListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (fragment.filterDialog != null && fragment.filterDialog.isShowing())
            fragment.filterDialog.dismiss();

    }
}
