/*
 * Selection handler for the district list that stores the chosen name and reloads the styles.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.ParamSelectListener;

/** A district picked on the styles page narrows the styles to it. */
class AreaItemClickListener implements ParamSelectListener {
    final DoManicureListActivity2 activity;

    AreaItemClickListener(DoManicureListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onParamSelected(int position) {
        // Positions at or past areaNames.length, for example an extra row at index
        // areaNames.length, are ignored, which keeps the array read in bounds.
        if (position < activity.areaNames.length) {
            activity.selectedArea = activity.areaNames[position];
            activity.tvArea.setText(activity.selectedArea);
            activity.ivAreaArrow.setImageResource(R.drawable.btn_arrow_drop_down_no_press);
            // Runs after selectedArea is set, so the reload uses the new district.
            activity.resetManicureList(true);
        }
    }
}
