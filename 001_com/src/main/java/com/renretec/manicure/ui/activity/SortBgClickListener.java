package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.ClickAction;

/** A tap beside the open sort list closes it (the list hides itself): its arrow points down again. */
class SortBgClickListener implements ClickAction {
    final DoManicureListActivity2 activity;

    SortBgClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.ivSortArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
    }
}
