/*
 * Applies the sort picked from the list: its name becomes selectedSort and the label text, the
 * arrow goes back to its closed image, and the style list reloads.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.ParamSelectListener;

/** A sort picked on the styles page reorders the styles. */
class SortItemClickListener implements ParamSelectListener {
    final DoManicureListActivity2 activity;

    SortItemClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onParamSelected(int position) {
        // Positions past the end of sortNames are ignored, so nothing changes for them.
        if (position < activity.sortNames.length) {
            activity.selectedSort = activity.sortNames[position];
            activity.tvSort.setText(activity.selectedSort);
            activity.ivSortArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
            activity.resetManicureList(true);
        }
    }
}
