/*
 * Shows the outcome of a group-purchase registration, taken from the integer extra
 * group_purchase_registration_success_code. onCreate reads the value, defaulting to -1, before
 * calling initViews, which switches on it. Codes 1 and 9500 each select their own result image.
 * Any other value is passed to ErrorHandler.handleErrorCode and the page closes.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.ui.BaseActivity;

public class GPBusinessRegistrationResultActivity extends BaseActivity implements View.OnClickListener {

	private ImageView resultIcon;
	private View closeButton;
	private int resultCode;

	@Override
	protected void initViews() {
		resultIcon = (ImageView) findViewById(R.id.result_icon);
		closeButton = findViewById(R.id.close_page);
		closeButton.setOnClickListener(this);
		switch (resultCode) {
		case 1:
			resultIcon.setImageResource(R.drawable.bg_succss_registration);
			break;
		case 9500:
			resultIcon.setImageResource(R.drawable.bg_repeat_registration);
			break;
		// A missing extra gives -1, which also lands here.
		default:
			ErrorHandler.handleErrorCode(this, resultCode, null);
			finish();
			break;
		}

	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_purchase_registration_result);
		Intent intent = getIntent();
		resultCode = intent.getIntExtra("group_purchase_registration_success_code", -1);

		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_page:
			finish();
			break;

		}
	}

}
