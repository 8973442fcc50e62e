/*
 * Changes the user's name. onSaveClick checks that the text is 3 to 12 characters and passes
 * TextHelper.hasMatch, then shows the loading dialog, POSTs update_user_name and hides the soft
 * keyboard. isSubmitting blocks a duplicate request until a callback clears it. No request code is
 * set, so both callbacks handle every response without branching; when the server code is
 * accepted, the screen shows a toast and finishes with RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserNameActivity extends BaseActivity implements ResultListener {

	private static final String TAG = ModifyUserNameActivity.class.getSimpleName();
	
	private EditText nameEdit;
	private DefaultTitleView titleView;
	
	/**
	 * Set when a request is sent; cleared first in onError and onSuccess.
	 */
	private boolean isSubmitting;
	
	private void updateUserName(String userName){
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_name", userName);
		
		BaseRequest.create(this)
			.setUrl("http://api.nailshop.example/mapi/update_user_name")
			.putParams(map)
			.setMethod("post")
			.setListener(this)
			.execute();
	}

	/**
	 * Shows the network error toast only when no network is available; other failures are only
	 * logged, and the form stays open for a retry.
	 */
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		isSubmitting = false;
		dismissLoadingDialog();
		
		if(!NetworkUtil.isNetworkAvailable(this)){
			NavUtils.showToast((Context) this, getString(R.string.net_err));
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String response, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		isSubmitting = false;
		dismissLoadingDialog();
		
		BaseEntity entity = new BaseEntity(result);
		// If the code is not accepted, the screen stays open with isSubmitting already cleared.
		if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
			NavUtils.showToast((Context) this, getString(R.string.modify_success));
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.modify_username);
		titleView.setOnTitleClickListener(new ModifyUserNameCloseListener(this));
		
		nameEdit = (EditText) findViewById(R.id.name_edit);
	}

	@Override
	public String getPageName() {
		return ModifyUserNameActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_name);
		initViews();
	}
	
	public void onSaveClick(View v){
		String userName = nameEdit.getText().toString();
		
		// Length is counted in chars. "ab" (2) or a 13-character name gets the username_length
		// toast, and no request is sent.
		if(userName.length() < 3 || userName.length() > 12){
			NavUtils.showToast((Context) this, getString(R.string.username_length));
			return;
		}else if(!TextHelper.hasMatch(userName)){
			NavUtils.showToast((Context) this, getString(R.string.modify_user_name));
			return;
		}
		
		if(!isSubmitting){
			showLoadingMessage(getString(R.string.when_sending));
			showLoadingDialog();
			isSubmitting = true;
			updateUserName(userName);
			// Hides the keyboard only after the request has started, and only when a request was
			// actually sent.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
