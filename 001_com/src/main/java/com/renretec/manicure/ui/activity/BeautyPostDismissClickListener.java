/*
 * Closes BeautyPostActivity's dialog on click; nothing happens when the dialog was never created
 * or is already hidden.
 */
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
        if (activity.dialog != null)
        {
            if (activity.dialog.isShowing())
            {
                activity.dialog.dismiss();
            }
        }
    }
}
