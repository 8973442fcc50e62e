/*
 * Callbacks from CourseActivity's tutorial tag popup, reached through the CoursePopupListener that
 * created them: cancelling closes the popup, and picking a tag closes it and opens
 * CourseListActivity for that tag.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.tagpicker.TagPopupListener;

class CoursePopupDialogListener implements TagPopupListener
{
    final CoursePopupListener popupListener;

    CoursePopupDialogListener(CoursePopupListener listener)
    {
        popupListener = listener;
    }

    @Override
    public void onCancel()
    {
        popupListener.activity.progressDialog.dismiss();
    }

    @Override
    public void onTagSelected(String tag)
    {
        popupListener.activity.progressDialog.dismiss();
        popupListener.activity.startActivity(CourseListActivity.buildIntent(popupListener.activity, CourseListActivity.class, tag));
    }
}
