/*
 * Dialog choice handler that records sex as 1 and shows the female label, setting the stored code
 * and the visible text together.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;

import com.renretec.manicure.R;

class UserInfoModifyChoiceOneListener implements DialogInterface.OnClickListener {
    
    final UserInfoModifyActivity activity;
    
    UserInfoModifyChoiceOneListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sex = 1;
        activity.sexView.setText(activity.getString(R.string.text_female));
    }
}
