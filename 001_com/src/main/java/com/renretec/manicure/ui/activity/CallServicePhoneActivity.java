/*
 * Offers a two-button choice that either dials a fixed after-sales number and closes, or just
 * closes.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.NavUtils;

/**
 * 售后电话选择
 * 
 * @ClassName: CallServicePhoneActivity
 * 
 */
public class CallServicePhoneActivity extends BaseActivity implements View.OnClickListener {

    private Button callButton;
    private Button cancelButton;

    @Override
    protected void initViews() {
        callButton = (Button) findViewById(R.id.call_phone);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return CallServicePhoneActivity.class.getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone:
                // Dialing is handed to NavUtils and the screen finishes right away, so returning
                // from the dialer does not show this choice again.
                NavUtils.dialPhone(this, "400-000-0000");
                finish();
                break;
            case R.id.cancel_button:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_phone_list);
        initViews();
    }
}
