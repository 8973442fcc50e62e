/*
 * Takes a pay password typed twice and sends it to the server. Before any request is made, the two
 * entries must match and be at least six characters long. Without an issue_password extra it sends
 * a set request (4096); with one, a reset request (110005) that carries that value. A successful
 * set stores the flag in UserInfoDao and shows a non-cancelable dialog handled by
 * SetPayPassDialogListener. A successful reset shows a toast and finishes. For request 200,
 * onActivityResult opens YeSetPayPassVerifyActivity on RESULT_OK and then always finishes with
 * RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class YeSetPayPassActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	private static final String TAG = YeSetPayPassActivity.class.getName();
	private DefaultTitleView titleView82;
	private EditText newPassEdit;
	private EditText confirmPassEdit;
	private View submitButton;
	/**
	 * When this is null or empty, validateAndSubmit sends the set request; any other value sends
	 * the reset request.
	 */
	private String issuePassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pay_password);
		// Read only once, so it decides between set and reset for the whole life of this screen.
		issuePassword = getIntent().getStringExtra("issue_password");
		initViews();
	}

	@Override
	protected void initViews() {
		titleView82 = (DefaultTitleView) findViewById(R.id.title_view);
		titleView82.setTitle("设置支付密码");
		titleView82.setOnTitleClickListener(new SetPayPassCloseListener(this));
		newPassEdit = (EditText) findViewById(R.id.input_pass_psw_edit_text);
		confirmPassEdit = (EditText) findViewById(R.id.input_pass_psw_edit_text_again);
		submitButton = findViewById(R.id.submit_pass_text_button);
		submitButton.setOnClickListener(this);

	}

	@Override
	public String getPageName() {
		return YeSetPayPassActivity.class.getName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 200 ends this screen with RESULT_OK whatever the result code; only a RESULT_OK
		// result also opens the verify screen first.
		case 200:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this,
						YeSetPayPassVerifyActivity.class));
			}
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	private void validateAndSubmit() {

		String pass1 = newPassEdit.getText().toString();
		String pass2 = confirmPassEdit.getText().toString();
		Logger.info(TAG, "validate pay password");
		// Mismatch is checked before length, so two different short entries such as 123 and 124
		// get the mismatch toast.
		if (!pass1.equals(pass2)) {
			NavUtils.showToastWithIcon(this, "两次输入不相同!", 0, 1);
			return;
		}

		// Only the character count is checked: 12345 fails and 123456 passes, and any characters
		// are accepted.
		if (pass1.length() < 6) {
			NavUtils.showToastWithIcon(this, "密码长度不够!", 0, 1);
			return;
		}
		
		if (TextUtils.isEmpty(issuePassword)) {
			submitSetPassword();
		} else {
			submitResetPassword();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_pass_text_button:
			validateAndSubmit();
			break;
		}
	}
	
	/**
	 * The password is read from the field again at send time. The response returns under request
	 * code 4096.
	 */
	private void submitSetPassword() {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", newPassEdit.getText().toString());
		BaseRequest.create(this)
				.setUrl("https://mapp.nailapp.example/api/finance/password/set")
				.putParams(params).setMethod("post")
				.setRequestCode(4096)
				.setListener(this).execute();
	}

	/**
	 * Sends the new password together with the issue_password extra. The response returns under
	 * request code 110005.
	 */
	private void submitResetPassword() {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", newPassEdit.getText().toString());
		params.put("issue_password", issuePassword);
		BaseRequest.create(this)
				.setUrl("https://mapp.nailapp.example/api/finance/password/reset")
				.putParams(params).setMethod("post")
				.setRequestCode(110005)
				.setListener(this).execute();
	}

	@Override
	public void onError(int status, int requestCode, final String result) {
		Logger.info(TAG, result);
		dismissLoadingDialog();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showResourceToast(this, R.string.message_network_error);
		} else {
			NavUtils.showResourceToast(this, R.string.message_network_busy);
		}

	}

	@Override
	public void onSuccess(int status, int requestCode,
			final String result, final String extra, Object object) {
		Logger.info(TAG, result);
		// Dismissing before the switch closes the loading dialog for every request code, including
		// codes with no case.
		dismissLoadingDialog();
		switch (requestCode) {
		case 4096:
			
			// The entity is built from the raw result string, since the request set no response
			// class.
			BaseEntity resultEntity = new BaseEntity(result);
			if (ErrorHandler.handleErrorCode(this, resultEntity.code,
					resultEntity.message)) {
				// The flag is stored only after handleErrorCode returns true, so a rejected set
				// leaves it unchanged.
				UserInfoDao.getInstance(this).setPayPasswordSet(true);
				// Any exception while building or showing the dialog is swallowed, and the flag
				// stays saved either way.
				try {
					final ConfirmDialog confirmDialog = new ConfirmDialog(this);
					confirmDialog
							.setListener(new SetPayPassDialogListener(this, confirmDialog));
					// Non-cancelable, so back presses and outside touches cannot close it; only
					// its buttons, handled by SetPayPassDialogListener, can.
					confirmDialog.setCancelable(false);
					confirmDialog.show();
					confirmDialog.setTitle("支付密码设置成功!");
					confirmDialog.setContent("为了提升您的帐户安全等级,请设置密保问题!");
					confirmDialog.setCancelText("稍后再说");
					confirmDialog.forceConfirmText("去设置");

				} catch (Exception e) {
				}
			}

			break;

		case 110005:
			
			BaseEntity resultPassReset = new BaseEntity(result);
			if (ErrorHandler.handleErrorCode(this, resultPassReset.code,
					resultPassReset.message)) {
				NavUtils.showToast(this, "设置新密码成功");
				// A successful reset finishes without calling setResult, unlike the request 200
				// path.
				finish();
			}

			break;

		}

	}
}
