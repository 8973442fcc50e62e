/*
 * Shows the screen titled for recovering the payment password: onCreate inflates its layout, and
 * initViews sets the title and a title-bar click handler, ForgetTitleClickListener, which receives
 * this activity. No requests are made here.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

public class YeForgetPayPassActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = YeForgetPayPassActivity.class.getName();
    private DefaultTitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yforgetpaypass);
        initViews();
    }
    
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle("找回支付密码");
        // The title listener gets this activity, so its callbacks can act on the screen.
        titleView.setOnTitleClickListener(new ForgetTitleClickListener(this));
    }

    @Override
    public String getPageName() {
        return YeForgetPayPassActivity.class.getName();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
