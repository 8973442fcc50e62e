/*
 * Shows account settings: it loads account info from check_account_info and fills the user name,
 * mobile, email and password rows. It loads again when EventHub reports index 8 or 2, or when a
 * child screen returns RESULT_OK for request 226, 227 or 604. The EventHub listener is added in
 * onCreate and removed in onDestroy. The account row's click listener is set once in initViews,
 * while the mobile and bind rows get theirs in fillViews after each load.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.AccountInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

public class MyAccountActivity extends BaseActivity implements ResultListener, IndexListener {

	private static final String TAG = MyAccountActivity.class.getSimpleName();
	
	private DefaultTitleView titleView;
	
	private RelativeLayout bindRow;
	private RelativeLayout accountRow;
	private TextView userNameText;
	private View mobileRow;
	private TextView mobileText;
	private TextView emailText;
	private TextView passwordText;
	
	/**
	 * Replaced by every successful response, even one whose code is rejected; fillViews reads it.
	 */
	AccountInfoEntity accountInfo;
	
	/**
	 * No request code is set, so each response goes straight to onSuccess or onError without
	 * branching.
	 */
	private void loadAccountInfo() {
		showLoadingDialog();
		
		BaseRequest.create(this)
			.setUrl("http://api.nailshop.example/mapi/check_account_info")
			.setMethod("post")
			.setResponseClass(AccountInfoEntity.class)
			.setListener(this)
			.execute();
	}
	
	/**
	 * Each text row falls back to a prompt string when its value is empty.
	 */
	private void fillViews(){
		if(accountInfo.userName != null && !TextUtils.isEmpty(accountInfo.userName)){
			userNameText.setText(accountInfo.userName);
		}else{
			userNameText.setText(getString(R.string.not_login_user));
		}
		
		if(accountInfo.mobilephone != null && !TextUtils.isEmpty(accountInfo.mobilephone)){
			mobileText.setText(accountInfo.mobilephone);
			// Clearing the listener keeps a bound number from staying clickable after an earlier
			// load set the bind listener.
			mobileRow.setOnClickListener(null);
		}else{
			mobileText.setText(getString(R.string.bind_mobile));
			mobileRow.setOnClickListener(new BindAccountClickListener(this));
		}
		
		if(accountInfo.email != null && !TextUtils.isEmpty(accountInfo.email)){
			emailText.setText(accountInfo.email);
		}else{
			emailText.setText(getString(R.string.bind_email));
		}
		
		// For accounts with isThird of 1, the password row is shown only when the mobilePhone
		// field is non-empty; all other accounts show it.
		if(accountInfo.isThird == 1){
			if(!TextUtils.isEmpty(accountInfo.mobilePhone)){
				bindRow.setVisibility(View.VISIBLE);
			}else{
				bindRow.setVisibility(View.GONE);
			}
		}else{
			bindRow.setVisibility(View.VISIBLE);
		}
		
		bindRow.setOnClickListener(new ModifyPasswordClickListener(this));
		
		// Values other than 0 or 1 leave passwordText as it was before this load.
		if(accountInfo.isPassword == 0){
			passwordText.setText(getString(R.string.set_password));
		}else if(accountInfo.isPassword == 1){
			passwordText.setText(getString(R.string.modify_password));
		}
	}
	
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		loadingDialog.dismiss();
		NavUtils.showToast((Context) this, getString(R.string.get_account_info_failed));
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String response, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		loadingDialog.dismiss();
		accountInfo = (AccountInfoEntity) data;
		
		// The rows are filled only when the server code is accepted; otherwise they keep their
		// earlier values.
		if(ErrorHandler.handleErrorCode(this, accountInfo.code, accountInfo.message)){
			fillViews();
		}
	}

	@Override
	public void onIndexChanged(int newIndex) {
		// Only indexes 8 and 2 trigger a reload; any other index is ignored.
		if(newIndex == 8 || newIndex == 2){
			loadAccountInfo();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// All three child-screen request codes are handled the same way: reload only on RESULT_OK.
		switch(requestCode){
		case 226:
			if(resultCode == RESULT_OK){
				loadAccountInfo();
			}
			break;
		case 227:
			if(resultCode == RESULT_OK){
				loadAccountInfo();
			}
			break;
		case 604:
			if(resultCode == RESULT_OK){
				loadAccountInfo();
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.account_settings);
		titleView.setOnTitleClickListener(new MyAccountCloseListener(this));
		
		bindRow = (RelativeLayout) findViewById(R.id.bind_row);
		accountRow = (RelativeLayout) findViewById(R.id.account_row);
		userNameText = (TextView) findViewById(R.id.user_name_text);
		mobileRow = findViewById(R.id.mobile_row);
		mobileText = (TextView) findViewById(R.id.mobile_text);
		emailText = (TextView) findViewById(R.id.email_text);
		passwordText = (TextView) findViewById(R.id.pwd_text);
		
		// Hidden until fillViews decides on visibility from the loaded account type.
		bindRow.setVisibility(View.GONE);
		accountRow.setOnClickListener(new ModifyUserNameClickListener(this));
	}

	@Override
	public String getPageName() {
		return MyAccountActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// Registered before the first load and removed in onDestroy, so the hub drops this
		// activity when it is destroyed.
		EventHub.getInstance().addIndexListener(this);
		initViews();
		loadAccountInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
	}

}
