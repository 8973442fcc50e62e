/*
 * Collects a group-purchase business application: store name, region, contact name and mobile,
 * plus an agreement toggle. initViews prefills the store name from UserInfoDao and the mobile from
 * AccountManager. The region comes back from ShopRegisterRegionActivity under request 212. A
 * submit click validates each field in turn and stores the accepted values, then submitApplication
 * posts them with request code 20032. onSuccess parses the reply as a BaseEntity and, when
 * handleErrorCode accepts it, showResult opens GPBusinessRegistrationResultActivity with the code.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class GroupPurchaseBusinessRegistrationActivity extends BaseActivity
		implements View.OnClickListener, ResultListener {

	private static final String logTag = GroupPurchaseBusinessRegistrationActivity.class.getSimpleName();

	private Button submitButton;
	private EditText storeNameEdit;
	private TextView regionText;
	private EditText userNameEdit;
	private EditText mobileEdit;
	private ImageView agreeIcon;

	/**
	 * Starts checked, so submitting works without touching the icon. Clicking the icon flips the
	 * flag and swaps the image.
	 */
	private boolean agreed = true;

	private View backButton;
	private View agreementLink;

	private String storeName;
	private String storeDistrict;
	private String userName;
	private String userMobile;

	/**
	 * Set only from the region picker's result; submitting requires at least one of the three to
	 * be non-empty.
	 */
	private String district;
	private String city;
	private String province;

	@Override
	protected void initViews() {
		submitButton = (Button) findViewById(R.id.submit_application);
		submitButton.setOnClickListener(this);

		storeNameEdit = (EditText) findViewById(R.id.store_name);
		String storeName = UserInfoDao.getInstance(this).getUserStoreName();
		if (!TextUtils.isEmpty(storeName)) {
			storeNameEdit.setText(storeName);
			Editable etext = storeNameEdit.getText();
			if (etext instanceof Spannable) {
				// Places the cursor at the end of the prefilled name.
				Selection.setSelection((Spannable) etext, etext.length());
			}
		}
		regionText = (TextView) findViewById(R.id.region);
		regionText.setOnClickListener(this);

		userNameEdit = (EditText) findViewById(R.id.user_name);
		mobileEdit = (EditText) findViewById(R.id.user_mobile);
		if (!TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())) {
			mobileEdit.setText(AccountManager.getInstance(this).getMobilePhone());
		}
		agreeIcon = (ImageView) findViewById(R.id.agree_icon);
		agreeIcon.setOnClickListener(this);

		backButton = findViewById(R.id.close_page);
		backButton.setOnClickListener(this);

		agreementLink = findViewById(R.id.agreement_link);
		agreementLink.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry, even though the form opens on edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_group_purchase_registration);

		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 212) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				district = data.getStringExtra("province");
				city = data.getStringExtra("city");
				province = data.getStringExtra("district");
				// The display text joins the non-empty parts with no separator, in the order
				// district, city, province.
				String region = "";
				if (!TextUtils.isEmpty(district)) {
					region += district;
				}
				if (!TextUtils.isEmpty(city)) {
					region += city;
				}
				if (!TextUtils.isEmpty(province)) {
					region += province;
				}
				regionText.setText(region);
			}
		} else if (requestCode == 226) {
			if (resultCode == Activity.RESULT_OK) {
				submitApplication();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_application:
			String editStoreName = storeNameEdit.getEditableText().toString();
			if (TextUtils.isEmpty(editStoreName.trim())) {
				NavUtils.showResourceToast(this, R.string.tip_company_name_empty);
			} else if (editStoreName.length() < 2 || editStoreName.length() > 25) {
				NavUtils.showResourceToast(this, R.string.tip_company_name_format);
			} else {
				// Each value is stored as soon as it passes, so a later failed check leaves the
				// earlier fields updated.
				storeName = editStoreName;
				if (TextUtils.isEmpty(district) && TextUtils.isEmpty(city) && TextUtils.isEmpty(province)) {
					NavUtils.showResourceToast(this, R.string.tip_storedistrict_empty);
					return;
				}
				// The submitted form joins the parts with "-"; for example, district "A", city "B"
				// and province "C" give "A-B-C".
				String editStoreDistrict = "";
				if (!TextUtils.isEmpty(district)) {
					editStoreDistrict += district;
				}
				if (editStoreDistrict.length() > 0) {
					editStoreDistrict += "-";
				}
				if (!TextUtils.isEmpty(city)) {
					editStoreDistrict += city;
				}
				if (editStoreDistrict.length() > 0) {
					editStoreDistrict += "-";
				}
				if (!TextUtils.isEmpty(province)) {
					editStoreDistrict += province;
				}
				storeDistrict = editStoreDistrict;
				String editUserName = userNameEdit.getEditableText().toString();
				if (TextUtils.isEmpty(editUserName.trim())) {
					NavUtils.showResourceToast(this, R.string.tip_username_empty);
				} else {
					userName = editUserName;
					String editMobile = mobileEdit.getEditableText().toString();
					if (TextUtils.isEmpty(editMobile.trim())) {
						NavUtils.showResourceToast(this, R.string.tip_mobile_empty);
					} else {
						userMobile = editMobile;
						// The agreement is checked last, only after every field is valid.
						if (agreed) {
							submitApplication();
						} else {
							NavUtils.showResourceToast(this, R.string.tip_agreemnt_accept);
						}
					}
				}
			}
			break;

		case R.id.region:
			// The picked region arrives in onActivityResult under request 212.
			NavUtils.startActivityForResultGuarded(this, ShopRegisterRegionActivity.class, 212);
			break;

		case R.id.close_page:
			finish();
			break;

		case R.id.agree_icon:
			if (agreed) {
				agreed = false;
				agreeIcon.setImageResource(R.drawable.bg_gp_disagree);
			} else {
				agreed = true;
				agreeIcon.setImageResource(R.drawable.bg_gp_agree);
			}
			break;

		case R.id.agreement_link:
			Bundle args = new Bundle();
			// Opens the agreement page in ShowNailWebViewActivity, passing its address and title.
			args.putString("web_url", "http://www.nailapp.example/agreement.html");
			args.putString("web_title", getString(R.string.gp_business_agreement_title));
			NavUtils.startActivityWithBundle(this, ShowNailWebViewActivity.class, args);
			break;
		}
	}

	private void submitApplication() {
		// The dialog is dismissed in both onError and onSuccess.
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", AccountManager.getInstance(this).getUserId());
		params.put("user_name", userName);
		params.put("user_mobile", userMobile);
		params.put("store_name", storeName);
		params.put("store_district", storeDistrict);
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/create_trade_apply").putParams(params).setMethod("post")
				.setRequestCode(20032).setListener(this).execute();
	}

	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(logTag, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result, String url, Object model) {
		Logger.info(logTag, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		dismissLoadingDialog();
		// The reply is parsed from the raw result string, because this request sets no response
		// class.
		BaseEntity jsonResult = new BaseEntity(result);
		if (ErrorHandler.handleErrorCode(this, jsonResult.code, jsonResult.message)) {
			showResult(jsonResult.code);
		}
	}

	private void showResult(int code) {
		Bundle args = new Bundle();
		args.putInt("group_purchase_registration_success_code", code);
		NavUtils.startActivityWithBundle(this, GPBusinessRegistrationResultActivity.class, args);
		// Codes 1 and 9500 close the form behind the result page. For other codes the result page
		// reports the error and closes itself, returning here.
		if (code == 1 || code == 9500) {
			finish();
		}
	}
}
