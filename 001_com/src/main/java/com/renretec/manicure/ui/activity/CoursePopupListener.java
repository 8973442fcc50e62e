/*
 * Label clicks on CourseActivity open CourseListActivity for that label, and the more action shows
 * the tutorial tag popup below titleView9.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.tagpicker.TutorialTagPopup;
import com.renretec.manicure.ui.view.OnLabelClickListener;

class CoursePopupListener implements OnLabelClickListener
{
    final CourseActivity activity;

    CoursePopupListener(CourseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMoreClick()
    {
        // The popup and its listener are created only on first use and reused for later clicks.
        if (activity.progressDialog == null)
        {
            activity.progressDialog = new TutorialTagPopup(activity);
            activity.progressDialog.setListener(new CoursePopupDialogListener(this));
        }
        activity.progressDialog.showAsDropDown(activity.titleView9);
    }

    @Override
    public void onLabelClick(String label)
    {
        activity.startActivity(CourseListActivity.buildIntent(activity, CourseListActivity.class, label));

    }

}
