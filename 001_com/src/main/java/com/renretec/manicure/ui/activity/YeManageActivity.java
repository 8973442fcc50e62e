/*
 * Offers three payment-password actions (change, recover and set), each a view that opens its
 * activity through NavUtils.startActivityGuarded when clicked. initViews wires all three to this
 * activity's onClick and hides the skip_pay_for_recharge view when AccountManager reports that a
 * pay password question is set.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;

public class YeManageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = YeManageActivity.class.getName();
    
    private DefaultTitleView titleView;
    
    private View changePassView;
    private View findbackPassView;
    
    private View setPassView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yemanage);
        initViews();
    }
    
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title_view);
        titleView.setTitle("支付管理");
        titleView.setOnTitleClickListener(new YeManageFinishListener(this));
        changePassView = findViewById(R.id.change_pass);
        changePassView.setOnClickListener(this);
        findbackPassView = findViewById(R.id.findback_pass);
        findbackPassView.setOnClickListener(this);
        // The view keeps its layout-defined state unless the account already has a security
        // question; then GONE removes it from the layout.
        if (AccountManager.getInstance(this).isSetPayPasswordQuestion()) {
            findViewById(R.id.skip_pay_for_recharge).setVisibility(View.GONE);
        }
        setPassView = findViewById(R.id.set_pass);
        setPassView.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return YeManageActivity.class.getName();
    }

    @Override
    public void onClick(View v) {
        // Each handled id maps to one activity; a click on any other id does nothing.
        switch (v.getId()) {
        case R.id.change_pass:
            NavUtils.startActivityGuarded(YeManageActivity.this, YeChangePayPassActivity.class);
            break;
        case R.id.findback_pass:
            NavUtils.startActivityGuarded(YeManageActivity.this, YeFindbackPayPassActivity.class);
            break;
        case R.id.set_pass:
            // The set entry opens YeSetPayPassVerifyActivity, not YeSetPayPassActivity directly.
            NavUtils.startActivityGuarded(YeManageActivity.this, YeSetPayPassVerifyActivity.class);
            break;
        }
    }

}
