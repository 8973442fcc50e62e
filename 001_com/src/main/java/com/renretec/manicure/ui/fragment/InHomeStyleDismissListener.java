/*
 * Closes the style list's filter dialog on a click, but only when the dialog exists and is
 * showing.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

class InHomeStyleDismissListener implements View.OnClickListener {

    final InHomeStyleListFragment fragment;

    InHomeStyleDismissListener(InHomeStyleListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (fragment.filterDialog != null && fragment.filterDialog.isShowing())
            fragment.filterDialog.dismiss();
    }

}
