/*
 * Click handler that calls submitPassword on its YESettingPassword screen, so each click starts a
 * password submission.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class YeSettingPasswordClickListener implements View.OnClickListener {

    final YESettingPassword password;

    YeSettingPasswordClickListener(YESettingPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        password.submitPassword();
    }
}
