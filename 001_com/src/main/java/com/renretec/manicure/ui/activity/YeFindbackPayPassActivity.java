/*
 * Offers two ways to recover the payment password: by SMS or by answering the security question.
 * Each opens its own activity through NavUtils.startActivityGuarded. The question route and its
 * divider line are hidden when the account has no pay password question set.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;

public class YeFindbackPayPassActivity extends BaseActivity implements OnClickListener {
	private static final String logTag = YeFindbackPayPassActivity.class.getName();
	
	private DefaultTitleView titleView;
	
	private View smsRouteButton;
	private View verifyRouteButton;
    
	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle("找回支付密码");
		titleView.setOnTitleClickListener(new YeFindbackPayPassCallback(this));
		
        smsRouteButton = findViewById(R.id.route_sms_layout);
        smsRouteButton.setOnClickListener(this);
        verifyRouteButton = findViewById(R.id.route_verify_layout);
        verifyRouteButton.setOnClickListener(this);
        
        // GONE also removes the views from the layout, so no empty gap is left where the question
        // route and its divider were.
        if (!AccountManager.getInstance(this).isSetPayPasswordQuestion()) {
        	verifyRouteButton.setVisibility(View.GONE);
        	findViewById(R.id.route_verify_line).setVisibility(View.GONE);
		}
	}

	@Override
	public String getPageName() {
		return YeFindbackPayPassActivity.class.getName();
	}

	@Override
	public void onClick(View v) {
		// Each route view opens its own screen; a click from any other id does nothing here.
		switch(v.getId()){
	        case R.id.route_verify_layout:
                NavUtils.startActivityGuarded(this, YeFindbackPayPassVerifyActivity.class);
	    		 break;
	          
	        case R.id.route_sms_layout:
	        	NavUtils.startActivityGuarded(this, YeFindbackPayPassSmsActivity.class);
	        	break;
           }
		}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ye_findback_paypass);
		initViews();
	}
}
