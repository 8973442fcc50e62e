/*
 * Decides where a user goes to open a small shop, based on the server's mobile bind status. The
 * status request is sent from onRetry with code 10001. Its reply is a ShopCouponLoginEntity, which
 * onSuccess reads from requestTag and, after the error-code check, passes to handleBindStatus. A
 * user who is not logged in goes to login, one with a bound mobile number goes to store creation,
 * and any other user goes to activation.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShopCouponLoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;

import java.util.Map;

public class OpenSmallShopActivity extends BaseActivity implements ResultListener {
	
	/**
	 * Each flag is true only when the matching server field equals 1; any other value counts as
	 * false.
	 */
	private boolean isLogin;
	private boolean isOtherNumberBound;
	private boolean isSameBind;
	private String mobilePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_small_shop);
		initViews();
	}

	@Override
	protected void initViews() {
		DefaultTitleView titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.open_small_shop);
		titleView.setRightText(R.string.logout);
		titleView.setOnTitleClickListener(new ShopOpenDialogListener(this));
	}
	
	final void onRetry(){
		requestBindStatus();
	}
	
	private void handleBindStatus(Object result){
		// The same entity object that onSuccess read from requestTag.
		ShopCouponLoginEntity statusResult = (ShopCouponLoginEntity) result;
		isLogin = statusResult.isLogin == 1;
		isOtherNumberBound = statusResult.isOtherNumberBinded == 1;
		isSameBind = statusResult.isSameBind == 1;
		mobilePhone = statusResult.mobilePhone;
		// Login is checked first, so the mobile number matters only for a logged-in user; a null
		// or empty number leads to activation.
		if(!isLogin){
			gotoLogin();
		}else if(!TextUtils.isEmpty(mobilePhone)){
			gotoCreateStore();
		}else{
			gotoActivate();
		}
	}
	
	private void requestBindStatus(){
		// The loading dialog shown here is dismissed in both onSuccess and onError.
		showLoadingDialog();
		BaseRequest.create(this)
		.setUrl("http://mapp.example/mapi/mobile_bind_status")
		.putParams((Map) null)
		.setMethod("post")
		.setRequestCode(10001)
		.setResponseClass(ShopCouponLoginEntity.class)
		.setListener(this).execute();
	}
	
	private void gotoLogin(){
		// The login screen uses request code 101; activation uses 226, with type set to bind.
		startActivityForResult(new Intent(this, XiumjLoginActivity.class), 101);
	}
	
	private void gotoCreateStore(){
		Intent intent = new Intent(this, CreateStoreActivity.class);
		startActivity(intent);
	}
	
	private void gotoActivate(){
		Bundle params = new Bundle();
		params.putString("type", "bind");
		NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, params);
	}

	@Override
	public void onError(int status, int requestCode, String errorMsg) {
		dismissLoadingDialog();
		// Every failed request shows the same network-error toast, whatever its request code.
		NavUtils.showResourceToast(this, R.string.network_error);
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String oriResult, Object requestTag) {
		dismissLoadingDialog();
		switch (requestCode) {
		case 10001:
			// The parsed entity is read from requestTag, not from the result string.
			ShopCouponLoginEntity statusResult = (ShopCouponLoginEntity) requestTag;
			if (ErrorHandler.handleErrorCode(this, statusResult.code, statusResult.message)) {
				handleBindStatus(requestTag);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String getPageName() {
		return OpenSmallShopActivity.class.getSimpleName();
	}

}
