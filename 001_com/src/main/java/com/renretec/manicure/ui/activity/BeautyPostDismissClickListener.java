package com.renretec.manicure.ui.activity;

import android.view.View;

class BeautyPostDismissClickListener implements View.OnClickListener
{
    final BeautyPostActivity activity;

    BeautyPostDismissClickListener(BeautyPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.popupWindow != null)
        {
            if (activity.popupWindow.isShowing())
            {
                activity.popupWindow.dismiss();
            }
        }
    }
}
