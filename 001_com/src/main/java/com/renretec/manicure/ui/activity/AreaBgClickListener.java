package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.ClickAction;

/** A tap beside the open district list closes it (the list hides itself): its arrow points down again. */
class AreaBgClickListener implements ClickAction {
    final DoManicureListActivity2 activity;

    AreaBgClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.ivAreaArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
    }
}
