/*
 * Declares an activity whose page name is null and whose initViews does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.BaseActivity;

public class MyCouponDetailFinishActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        
    }
}
