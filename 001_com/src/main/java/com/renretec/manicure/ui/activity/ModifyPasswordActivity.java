/*
 * Sets a first password or changes an existing one; the "is_password" extra picks the mode.
 * onSaveClick checks the fields with validateInputs, then shows the loading dialog and POSTs
 * change_password over HTTPS with request code 110002. The isSubmitting flag blocks a second
 * request until onSuccess or onError clears it. When the server code is accepted, the activity
 * finishes with RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends BaseActivity implements ResultListener {
	
	private static final String TAG = ModifyPasswordActivity.class.getSimpleName();
	
	private RelativeLayout oldPasswordLayout;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmEdit;
	
	private DefaultTitleView titleView;
	
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	
	/**
	 * True from the moment a request is sent until either callback handles code 110002.
	 */
	private boolean isSubmitting;
	
	// 0: no password set yet, 1: password already set
	private int passwordMode;
	
	/**
	 * The old password is sent only in change mode; set mode sends new_password alone. No response
	 * class is given, so onSuccess parses the raw result string.
	 */
	private void changePassword(String oldPassword, String newPassword){
		Map<String, String> map = new HashMap<String, String>();
		
		if(passwordMode != 0){
			map.put("old_password", oldPassword);
		}
		
		map.put("new_password", newPassword);
	
		BaseRequest.create(this)
			.setUrl("https://api.nailshop.example/mapi/change_password")
			.putParams(map)
			.setMethod("post")
			.setRequestCode(110002)
			.setListener(this)
			.execute();
	}
	
	/**
	 * Stops at the first failed check and shows its toast: old password length 6 to 20 (change
	 * mode only), new password length 6 to 20, new differs from old, confirmation equals new. For
	 * mode 1 with old and new both "abc12345", it shows old_new_password_no_change and returns
	 * false. Valid values stay in the fields for onSaveClick.
	 */
	private boolean validateInputs(){
		boolean isValid = false;
		
		if(passwordMode != 0){
			oldPassword = oldPasswordEdit.getText().toString();
			if(TextUtils.isEmpty(oldPassword)
					|| oldPassword.length() < 6
					|| oldPassword.length() > 20 ){
				NavUtils.showResourceToast(this, R.string.old_password_format_error);
				return isValid;
			}
		}
		
		newPassword = newPasswordEdit.getText().toString();
		
		if(TextUtils.isEmpty(newPassword) 
				|| newPassword.length() < 6 
				|| newPassword.length() > 20){
			NavUtils.showResourceToast(this, R.string.password_format_error);
		}else if(passwordMode != 0 && oldPassword.equals(newPassword)){
			NavUtils.showResourceToast(this, R.string.old_new_password_no_change);
		}else{
			confirmPassword = confirmEdit.getText().toString();
			if(TextUtils.isEmpty(confirmPassword) || !confirmPassword.equals(newPassword)){
				NavUtils.showResourceToast(this, R.string.password_not_match);
			}else{
				isValid = true;
			}
		}
		
		return isValid;
	}
	
	/**
	 * Clears isSubmitting so the user can retry. A mode other than 0 or 1 shows no failure toast.
	 */
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		loadingDialog.dismiss();
		
		switch(requestCode){
		case 110002:
			isSubmitting = false;
			if(passwordMode == 0){
				NavUtils.showResourceToast((Context) this, R.string.set_failed);
			}else if(passwordMode == 1){
				NavUtils.showResourceToast((Context) this, R.string.change_failed);
			}
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String response, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		loadingDialog.dismiss();
		
		switch(requestCode){
		case 110002:
			isSubmitting = false;
			BaseEntity entity = new BaseEntity(result);
			// If the server code is not accepted, the screen stays open and isSubmitting is
			// already cleared for another try.
			if(ErrorHandler.handleErrorCode(this, entity.code, entity.msg)){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		
		// A mode other than 0 or 1 leaves the layout's default title.
		if(passwordMode == 0){
			titleView.setTitle(R.string.set_password);
		}else if(passwordMode == 1){
			titleView.setTitle(R.string.modify_password);
		}

		titleView.setOnTitleClickListener(new ModifyPasswordCloseListener(this));
		
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmEdit = (EditText) findViewById(R.id.confirm_edit);
		
		oldPasswordEdit.requestFocus();
		
		oldPasswordLayout = (RelativeLayout) findViewById(R.id.old_password_layout);
		// Hiding the old-password row in mode 0 matches changePassword, which leaves out
		// old_password in that mode.
		if(passwordMode == 0){
			oldPasswordLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public String getPageName() {
		return ModifyPasswordActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		// A missing extra defaults to 0, which means set-password mode.
		passwordMode = getIntent().getIntExtra("is_password", 0);
		initViews();
	}
	
	/**
	 * Validation runs on every click, but a request goes out only while none is pending.
	 */
	public void onSaveClick(View v){
		if(!validateInputs()){
			return;
		}
	
		if(!isSubmitting){
			loadingDialog.show();
			isSubmitting = true;
			changePassword(oldPassword, newPassword);
		}
	}

}
