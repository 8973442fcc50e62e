/*
 * Collects a contact name, phone, map-picked address and door number for a saved nail-service
 * address, then posts it to the add or update endpoint, or deletes an existing record. onCreate
 * reads the type extra to choose the mode: 0 creates a record, and 1 edits the CommonAddressEntity
 * passed in, whose fields prefill the views. The location picker returns through onActivityResult
 * with request code 211 and fills the coordinates and address text that collectInput later sends.
 * Replies reach onSuccess and onError keyed by request codes 170026 (add), 170028 (update) and
 * 170029 (delete), and each success finishes with RESULT_OK.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.CommonAddressEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.InputView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.KeyValue;
import com.renretec.manicure.util.ResultListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用美甲地址添加页面
 */
public class CommonAddressAddActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {
	private static final String TAG = CommonAddressAddActivity.class
			.getSimpleName();
	/**
	 * 联系人名称
	 */
	private InputView nameInput;

	/**
	 * 联系人电话
	 */
	private InputView phoneInput;

	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * 门牌号
	 */
	private InputView detailInput;

	/**
	 * 地址
	 */
	private TextView addressView;

	/**
	 * Holds the picked place title; collectInput sends its text as "title", and initViews and
	 * onActivityResult show it above the address.
	 */
	private TextView titleView8;

	/**
	 * 常用美甲地址
	 */
	private View selectAddressView;

	/**
	 * 当前经纬度
	 */
	private double latitude;
	/**
	 * Both stay 0.0 in add mode until a location is picked; edit mode seeds them from the entity
	 * in onCreate, and each pick in onActivityResult overwrites them.
	 */
	private double longitude;
	/**
	 * 0, 新增常用美甲地址页面 1, 修改常用美甲地址页面
	 */
	private int type;

	/**
	 * Only set when type is 1; the update and delete paths read its id, and collectInput copies
	 * the new values into it so the update broadcast carries them.
	 */
	private CommonAddressEntity addressEntity;

	/**
	 * 删除常用美甲地址
	 */
	final void deleteAddress() {
		// The loading dialog stays up until onSuccess or onError dismisses it.
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "" + addressEntity.id);
		BaseRequest.create(this).setMethod("post")
				.setUrl("https://api.nailshop.example/mapi/delete_common_address")
				.putParams(params).setRequestCode(170029).setListener(this)
				.execute();
		Logger.logMap(params);
	}

	/**
	 * 修改常用美甲地址
	 */
	private void updateAddress(Map<String, String> params) {
		showLoadingDialog();
		// The params map comes from collectInput; adding the id makes the server change the
		// existing record instead of creating one.
		params.put("id", "" + addressEntity.id);
		BaseRequest
				.create(this)
				.setMethod("post")
				.setUrl("https://api.nailshop.example/mapi/update_common_address")
				.putParams(params).setRequestCode(170028).setListener(this)
				.execute();
		Logger.logMap(params);
	}

	/**
	 * 收集参数
	 */
	private Map<String, String> collectInput() {
		// Checks run in a fixed order and stop at the first failure, which shows its own toast and
		// returns null so no request is sent; for example, a name "A" has length 1, fails the
		// minimum and skips every later check.
		Map<String, String> params = null;

		String name = nameInput.getInput();
		if (TextUtils.isEmpty(name)) {
			NavUtils.showResourceToast(this, R.string.prompt_no_name);
			return null;
		} else if (name.length() < 2) {
			NavUtils.showToast((Activity) this, "名字需要大于两个字符");
			return null;
		} else if (name.length() > 15) {
			NavUtils.showToast((Activity) this, "名字需要小于15个字符");
			return null;
		}

		String phone = phoneInput.getInput();
		if (TextUtils.isEmpty(phone)) {
			NavUtils.showResourceToast(this, R.string.prompt_no_phone);
			return null;
		} else if (!AppUtils.isPhoneNumber(phone)) {
			NavUtils.showResourceToast(this, R.string.prompt_phone_not_avail);
			return null;
		}

		// The address text is never typed here; it comes from the edit prefill or the location
		// picker.
		String address = addressView.getText().toString();
		if (TextUtils.isEmpty(address)) {
			NavUtils.showResourceToast(this, R.string.prompt_no_address);
			return null;
		}

		if (TextUtils.isEmpty(detailInput.getInput())) {
			NavUtils.showToast((Activity) this, "请填写楼号门牌号");
			return null;
		}

		params = new HashMap<String, String>();
		params.put("contact_name", name);
		params.put("contact_mobile", phone);
		params.put("common_address", address);
		// Coordinates are sent as decimal strings, which is "0.0" in add mode if no location was
		// picked.
		params.put("profile_latitude", "" + latitude);
		params.put("profile_longitude", "" + longitude);

		// 用于修改时更新
		String title = titleView8.getText().toString();
		// An empty title is still sent as an empty string.
		params.put("title", titleView8.getText().toString());
		params.put("detail_address", detailInput.getInput());

		// In edit mode the entity is changed in place before the request is made, so it holds the
		// new values even if the update then fails.
		if (addressEntity != null) {
			addressEntity.address = address;
			addressEntity.lat = latitude;
			addressEntity.lon = longitude;
			addressEntity.name = name;
			addressEntity.phone = phone;
			addressEntity.detail_address = detailInput.getInput();
			// An empty title keeps the entity's previous title instead of clearing it.
			if (!TextUtils.isEmpty(title)) {
				addressEntity.title = title;
			}
		}

		Logger.logMap(params);
		return params;
	}

	/**
	 * 新增常用美甲地址
	 */
	private void addAddress(Map<String, String> params) {
		showLoadingDialog();
		// Only the add request carries user_id; update and delete identify the record by id alone.
		params.put("user_id", AccountManager.getInstance(this).getUserId());

		BaseRequest
				.create(this)
				.setMethod("post")
				.setUrl("https://api.nailshop.example/mapi/add_common_address")
				.putParams(params).setRequestCode(170026).setListener(this)
				.execute();

		Logger.logMap(params);
	}

	/**
	 * 显示删除对话框
	 */
	private void showDeleteDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setListener(new CommonAddressAddListener(this, dialog));
		dialog.show();
		dialog.setTitle(getString(R.string.delete_address_confirm));
	}

	/**
	 * 关闭界面
	 */
	private void finishWithResult(boolean ok) {
		// RESULT_OK tells the opening list page to reload; every cancel path passes false.
		setResult(ok ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.log("requestCode: " + requestCode + "  " + result);
		dismissLoadingDialog();

		// Tells apart being offline from a failure reported while the network is up, and shows a
		// different message for each.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showResourceToast((Context) this, R.string.prompt_no_network);
		} else {
			NavUtils.showResourceToast((Context) this, R.string.common_error_title);
		}
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result,
			String date, Object phpServer) {
		Logger.log("requestCode: " + requestCode + "  " + result);

		this.dismissLoadingDialog();
		BaseEntity entity = new BaseEntity(result);
		// A false result from ErrorHandler stops here, so the page stays open and no result is
		// set.
		if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			return;
		}

		switch (requestCode) {
		case 170026:
			finishWithResult(true);
			break;
		case 170028:
			// Broadcasts the entity that collectInput has already updated, so listeners get the
			// edited values without reloading.
			KeyValue kv1 = new KeyValue("address_update",
					addressEntity);
			ResultListenerRegistry.getInstance().notifyListeners(kv1);
			finishWithResult(true);
			break;
		case 170029:
			// Delete listeners receive only the removed record's id.
			KeyValue kv = new KeyValue("address_delete",
					addressEntity.id);
			ResultListenerRegistry.getInstance().notifyListeners(kv);
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			finishWithResult(true);
			break;

		}
	}

	@Override
	protected void initViews() {
		nameInput = (InputView) findViewById(R.id.name_input);
		phoneInput = (InputView) findViewById(R.id.phone_input);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		addressView = (TextView) findViewById(R.id.tv_address);
		titleView8 = (TextView) findViewById(R.id.tv_address_title);
		selectAddressView = findViewById(R.id.select_address);
		selectAddressView.setOnClickListener(this);

		detailInput = (InputView) findViewById(R.id.address_input);

		// In edit mode the views are filled from the entity; when it has a title, the title line
		// is shown and the address uses the larger primary-colored style, which is the same look a
		// fresh pick gets in onActivityResult.
		if (type == 1) {
			nameInput.setInput(addressEntity.name);
			phoneInput.setInput(addressEntity.phone);

			addressView.setText(addressEntity.address);
			submitButton.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(addressEntity.title)) {
				this.titleView8.setVisibility(View.VISIBLE);
				this.titleView8.setText(addressEntity.title);
				this.addressView.setText(addressEntity.address);

				addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources()
								.getDimensionPixelSize(R.dimen.xlarge_text_size));
				addressView.setTextColor(getResources().getColor(
						R.color.primary_color));
			} else {
				this.titleView8.setVisibility(View.GONE);
				this.addressView.setText(addressEntity.address);
			}
			// An empty door number leaves the input as laid out.
			if (!TextUtils.isEmpty(addressEntity.detail_address)) {
				detailInput.setInput(addressEntity.detail_address);
			}
		}

	}

	@Override
	public String getPageName() {
		return CommonAddressAddActivity.class.getSimpleName();
	}

	@Override
	protected void onDataLoaded() {
		// A null map means collectInput has already shown a toast.
		Map<String, String> params = collectInput();
		if (params != null) {
			// Type 0 creates a record, and any other value updates addressEntity.
			if (type == 0) {
				addAddress(params);
			} else {
				updateAddress(params);
			}
		}
	}

	@Override
	protected void closePage() {
		// Closing through the title bar returns RESULT_CANCELED so the caller does not reload.
		super.closePage();
		finishWithResult(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 211 is the request code that onClick uses to start the picker.
		if (requestCode == 211
				&& resultCode == RESULT_OK) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Reads the picker's extras; a missing coordinate key gives 0.0 and a missing
					// string gives null.
					longitude = extras.getDouble("longitude");
					latitude = extras.getDouble("latitude");
					String address = extras.getString("detailadress");
					String title = extras.getString("addresstitle");
					addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.xlarge_text_size));
					addressView.setText(address);
					titleView8.setText(title);
					titleView8.setVisibility(View.VISIBLE);
					addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.xlarge_text_size));
					addressView.setTextColor(getResources().getColor(
							R.color.primary_color));
					Logger.log(longitude + "  " + latitude + "  " + addressView
							+ "  " + titleView8);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithResult(false);
	}

	@Override
	public void onClick(View v) {
		// Passes the current coordinates, address and title to the picker under the *_key extras.
		if (v.equals(selectAddressView)) {
			Bundle bundle = new Bundle();
			bundle.putDouble("lat_key", latitude);
			bundle.putDouble("lon_key", longitude);
			bundle.putString("address_key", addressView.getText()
					.toString());
			bundle.putString("title_key", titleView8.getText().toString());
			NavUtils.startActivityForResultWithBundle(this,
					SelectServiceAddressActivity.class,
					211, bundle);
		} else if (v.equals(submitButton)) {
			showDeleteDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_address_add_page);
		// A missing extra gives 0, which is add mode.
		type = getIntent().getIntExtra("bundle_key_type", 0);
		if (type == 1) {
			// Edit mode needs the entity extra; its coordinates are copied so that saving without
			// a new pick keeps them.
			addressEntity = (CommonAddressEntity) getIntent()
					.getSerializableExtra("bundle_key_addressentity");
			latitude = addressEntity.lat;
			longitude = addressEntity.lon;
		}

		initViews();

		setTitleText(type == 0 ? R.string.common_address_add
				: R.string.common_address_edit);
		showRightText(R.string.delete, getResources().getColor(R.color.delete_text_color));
	}

}
