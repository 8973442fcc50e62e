/*
 * Collects the details for a store appointment and checks them, then asks the server about the
 * phone's bind status and routes the user to phone verification or to the order-pay page. onCreate
 * reads the store, goods, type and login state from the intent, and only then does initViews bind
 * widgets, prefill name and phone, and build the day labels for the time picker. checkAndSubmit
 * validates the input and sends request 140012. Its reply goes through dealWithUserInputInfo to
 * either startMobileVerify or startOrderPayActivity. Child pages for contacts, address,
 * verification and payment report back through onActivityResult. Login events from EventHub hide
 * the login hint and refill the phone field.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.CheckAppointmentLoginAndNumberEntity;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.WheelArrayAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.wheelview.WheelView;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.AppUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Map;

public class ShopAppoitmentActivity extends BaseActivity implements
		View.OnClickListener, ResultListener, IndexListener {
	private static final String TAG = ShopAppoitmentActivity.class
			.getSimpleName();

	private DefaultTitleView mTitleView;

	private EditText mNameEdtv;
	private EditText mTelEdtv;
	private Button mSubmitBtn;
	private EditText mNoteEdtv;
	TextView mAppointmentTimeTextView;

	private View mAddressContainer;
	private TextView mAddressTextView;

	LinearLayout mAuthorizationLayout;
	ValueAnimator mAuthorizationAnimator;
	ViewGroup.LayoutParams mAuthorizationLayoutParams;
	private ImageView mChooseMapImageView;

	/**
	 * Read from the "appointment_type" extra, and onCreate accepts only 1 or 2. A value of 1 adds
	 * the address field to the layout, to the validation and to the bundle for the order-pay page.
	 */
	private int mType;

	private StoreInfo mStoreInfo;
	/** 服务项目 */
	private ShopGoodsEntity.ShopGoods mGoods;
	/** 预约用户姓名 */
	String mUserName;
	/** 预约用户电话 */
	private String mUserTel;
	/** 预约用户需求备注信息 */
	private String mUserNote;
	/** 预约到家服务地址 */
	private String mUserAddress;

	/**
	 * Read from the "is_login" extra with a default of 0. A value of 0 keeps the login hint
	 * clickable, and any other value hides it.
	 */
	private int mIsLoginStatus;

	private View mLoginHintLayout;
	private TextView mLoginTextView;

	private InputMethodManager mInput;

	String mTime;

	String mTimeDisplay;

	/**
	 * Request code for the verification page. A RESULT_OK from it goes straight to
	 * startOrderPayActivity.
	 */
	private static final int REQUEST_MOBILE_VERIFY = 408;

	int mChooseAddressFlag;
	private SharedPreferences mAppointmentPrefs;

	private ImageView mContactsBtn;

	private ToggleButton mShareToggleBtn;

	/**
	 * Seven day labels, starting today, built in initViews. hours and minites come from
	 * string-array resources.
	 */
	String[] days = new String[7];
	String[] hours, minites;
	/**
	 * These stay -1 until the time picker opens, which resets all three to 0.
	 */
	int dayPosition = -1, hourPosition = -1, miniPosition = -1;

	protected void initViews() {
		mTitleView = (DefaultTitleView) findViewById(R.id.apppiontment_title);
		mTitleView.setTitle(R.string.title_default_demands);
		mTitleView.setOnTitleClickListener(new TitleClickListener(this));

		mAuthorizationLayout = (LinearLayout) findViewById(R.id.authorization_layout);
		// Measuring with unspecified specs gives the layout a measured size, which the delayed
		// runnable reads 200 ms later.
		mAuthorizationLayout.measure(0, 0);
		Handler handler = AppUtils.getMainHandler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int width = mAuthorizationLayout.getMeasuredWidth();
				int height = mAuthorizationLayout.getMeasuredHeight();
				// The layout scrolls by 70% of its size on each axis. For example, with a width of
				// 100 and a height of 40 it calls scrollTo(-70, 28).
				int desX = (int) (-width * 0.7f);
				int desY = (int) (height * 0.7f);
				mAuthorizationLayout.scrollTo(desX, desY);
			}
		}, 200);
		mNameEdtv2 = (EditText) findViewById(R.id.contacts_friend_one_nick_edtv);
		mTelEdtv2 = (EditText) findViewById(R.id.contacts_friend_one_tel_edtv);

		mShareToggleBtn = (ToggleButton) findViewById(R.id.contacts_share_toggle_btn);
		mShareToggleBtn
				.setOnCheckedChangeListener(new ShareToggleListener(this));
		mContactsBtn = (ImageView) findViewById(R.id.contacts_friend_one_choose_btn);
		mContactsBtn.setOnClickListener(this);

		mNameEdtv = (EditText) findViewById(R.id.appointment_user_name_edtv);
		// This needs mAppointmentPrefs to be opened, which onCreate does before it calls
		// initViews.
		String cachedName = mAppointmentPrefs.getString(
				"appointment_user_real_name", "");
		if (!TextUtils.isEmpty(cachedName)) {
			mNameEdtv.setText(cachedName);
		}
		mTelEdtv = (EditText) findViewById(R.id.appointment_user_tel_edtv);
		String cachedTel = mAppointmentPrefs.getString(
				"appointment_user_tel", "");
		if (!TextUtils.isEmpty(cachedTel)) {
			mTelEdtv.setText(cachedTel);
		}
		// A non-empty phone number from the account replaces the cached one.
		if (!TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())) {
			mTelEdtv.setText(AccountManager.getInstance(this).getMobilePhone());
		}

		mChooseMapImageView = (ImageView) findViewById(R.id.map_preview);
		mChooseMapImageView.setOnClickListener(this);
		mNoteEdtv = (EditText) findViewById(R.id.appointment_time_detail_note_edtv);
		mSubmitBtn = (Button) findViewById(R.id.commit_appointment_btn);
		mSubmitBtn.setOnClickListener(this);

		mAppointmentTimeTextView = (TextView) findViewById(R.id.appointment_time_content_tv);
		mAppointmentTimeTextView.setOnClickListener(this);

		mAddressContainer = findViewById(R.id.appointment_address_container);

		mLoginHintLayout = findViewById(R.style.user_login_hint_layout);
		mLoginTextView = (TextView) findViewById(R.id.user_login_hint_tv);
		mLoginTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mLoginTextView.getPaint().setAntiAlias(true);

		if (mIsLoginStatus == 0) {
			mLoginTextView.setOnClickListener(this);
		} else {
			mLoginHintLayout.setVisibility(View.INVISIBLE);
		}

		// Only type 1 binds mAddressTextView, so other code must read it only when mType is 1.
		if (mType == 1) {
			mAddressContainer.setVisibility(View.VISIBLE);
			mAddressTextView = (TextView) findViewById(R.id.appointment_address_content_tv);
			mAddressTextView.setOnClickListener(this);
		} else {
			mAddressContainer.setVisibility(View.GONE);
		}

		mNameEdtv.addTextChangedListener(new NameTextWatcher(this));

		// 初始化日期
		int dayOfWeek = DateUtils.getDayOfWeek();
		// dayOfWeek starts at today's value and counts up. For example, starting at 6 the labels
		// use 6, 7, 1, 2, 3, 4 and 5.
		for (int i = 0; i < 7; i++) {
			days[i] = DateUtils.dayOffset(i) + " "
					+ "\u5468"
					+ DateUtils.getWeekdayChinese(dayOfWeek);
			dayOfWeek++;
			// This wraps 8 back to 1, which keeps the value in the range 1 to 7.
			if (dayOfWeek == 8) {
				dayOfWeek = 1;
			}
		}

		hours = getResources().getStringArray(R.array.text_array_hours);
		minites = getResources().getStringArray(R.array.text_array_minites);
	}

	// 向提交预约结果页面请求
	private void startOrderPayActivity() {
		// Reached either when the account already has the same phone bound, or when the
		// verification page returns OK.
		Intent intent = new Intent(this, AppointmentOrderPayActivity.class);
		Bundle bundle = new Bundle();

		bundle.putInt("appointment_type", mType);
		bundle.putString("appointment_user_name", mUserName);
		bundle.putString("appointment_user_tel", mUserTel);
		bundle.putString("appointment_time", mTime);
		bundle.putString("appointment_time_display", mTimeDisplay);
		bundle.putString("appointment_user_note", mUserNote);
		// The address is added only for in-home type 1. For type 2, mUserAddress is never filled
		// by checkAndSubmit.
		if (mType == 1) {
			bundle.putString("appointment_user_address", mUserAddress);
		}
		bundle.putSerializable("store_info", mStoreInfo);
		bundle.putSerializable("store_goods", mGoods);

		// The second contact's name and phone are sent only while the share flag is on. When it is
		// off, the key is absent from the bundle.
		if (mShouldDistributeParty2) {
			bundle.putBoolean("bundle_should_distribute_other_info",
					mShouldDistributeParty2);
			bundle.putString("bundle_other_one_name", mNameEdtv2
					.getText().toString().trim());
			bundle.putString("bundle_other_one_phone_num", mTelEdtv2
					.getText().toString().trim());
		}

		intent.putExtras(bundle);
		// Code 404 coming back with RESULT_OK finishes this page in onActivityResult.
		startActivityForResult(intent, 404);
	}

	// 验证手机号绑定状态
	public void requestMobileBindStatus(String mUserTel) {
		// The loading dialog is closed in both onError and onSuccess, so every reply ends it.
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		// The parameter shadows the field of the same name. checkAndSubmit passes the validated
		// field.
		params.put("mobilephone", mUserTel);

		BaseRequest.create((Context) this)
				.setUrl("http://api.nailapp.example/mapi/mobile_bind_status")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(140012)
				.setListener((ResultListener) this).execute();
	}

	// 验证验证码
	private void startMobileVerify(int type) {
		// 到手机验证码验证页面
		Intent intent = new Intent(this, AppointmentMobileVerifyActivity.class);
		// The verify type is 2 for a logged-in user with no bound phone, 1 when the bound phone
		// differs, and 3 for a user who is not logged in.
		intent.putExtra("verify_type", type);
		intent.putExtra("tel_number", mUserTel);
		startActivityForResult(intent, REQUEST_MOBILE_VERIFY);
	}

	private void dealWithUserInputInfo(String responseInfo) {
		CheckAppointmentLoginAndNumberEntity entity = new CheckAppointmentLoginAndNumberEntity(
				responseInfo);
		// The branches run only when handleErrorCode returns true. An isLogin value other than 0
		// or 1 does nothing.
		if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			if (entity.isLogin == 1) {
				// 登录用户, 无绑定手机号需要绑定
				if (TextUtils.isEmpty(entity.mobilePhone)
						|| "".equals(entity.mobilePhone)) {
					startMobileVerify(2);
				} else if (entity.sameBind == 1) {
					startOrderPayActivity();
				} else {
					startMobileVerify(1);
				}
			} else if (entity.isLogin == 0) {
				// 输入信息，需要验证手机
				startMobileVerify(3);
			}
		}
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		// The dialog is closed before the switch, so it also closes for request codes that are
		// only logged.
		dismissLoadingDialog();
		switch (requestCode) {
		// Only code 140012 shows a toast. For other codes the error is only logged and the dialog
		// closed.
		case 140012:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NavUtils.showResourceToast((Context) this,
						R.string.hint_network_not_available);
			} else {
				NavUtils.showResourceToast((Context) this,
						R.string.hint_operate_failed_tetry_later);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String url, Object extra) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		dismissLoadingDialog();
		switch (requestCode) {
		case 140012:
			dealWithUserInputInfo(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onIndexChanged(int action) {
		// Only actions 8 and 2 react. Both hide the login hint and refill the phone field from the
		// account.
		if (action == 8 || action == 2) {
			mLoginHintLayout.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())) {
				mTelEdtv.setText(AccountManager.getInstance(this).getMobilePhone());
			}

		}
	}

	@Override
	public String getPageName() {
		return ShopAppoitmentActivity.class.getSimpleName();
	}

	private void showTimePickerDialog() {
		// Resetting to 0 makes the stored positions match the first rows that each wheel shows on
		// opening.
		dayPosition = 0;
		hourPosition = 0;
		miniPosition = 0;
		dismissLoadingDialog();

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before the window content is replaced, because AlertDialog installs
		// its own content when it is first shown. The findViewById calls below depend on
		// view_wheel already being set.
		dialog.show();
		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.anim_bottom_to_top);

		window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		window.setContentView(R.layout.view_wheel);
		window.setBackgroundDrawableResource(R.color.trans);

		WheelArrayAdapter daysAdapter;
		WheelView daysView = (WheelView) dialog.findViewById(R.id.day);
		// Each wheel gets its own adapter over the label arrays and shows five rows.
		daysAdapter = new WheelArrayAdapter(days);
		daysView.setVisibleItems(5);
		daysView.setAdapter(daysAdapter);

		WheelArrayAdapter hourAdapter;
		WheelView hourView = (WheelView) dialog.findViewById(R.id.hour);
		hourAdapter = new WheelArrayAdapter(hours);
		hourView.setVisibleItems(5);
		hourView.setAdapter(hourAdapter);

		WheelArrayAdapter miniteAdapter;
		WheelView miniteView = (WheelView) dialog.findViewById(R.id.mini);
		miniteAdapter = new WheelArrayAdapter(minites);
		miniteView.setVisibleItems(5);
		miniteView.setAdapter(miniteAdapter);

		FirstWheelListener dayWheelListener = new FirstWheelListener(this);
		SecondWheelListener hourWheelListener = new SecondWheelListener(
				this);
		ThirdWheelListener mininteWheelListener = new ThirdWheelListener(
				this);

		daysView.addChangingListener(dayWheelListener);
		hourView.addChangingListener(hourWheelListener);
		miniteView.addChangingListener(mininteWheelListener);

		// The confirm and cancel listeners get the dialog as well as the activity, so they can
		// close it.
		dialog.findViewById(R.id.wheel_confirm).setOnClickListener(
				new WheelConfirmClickListener(ShopAppoitmentActivity.this,
						dialog));
		dialog.findViewById(R.id.wheel_cancel).setOnClickListener(
				new WheelCancelClickListener(ShopAppoitmentActivity.this,
						dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contacts_friend_one_choose_btn:
			// The picked contact comes back under request code 1 and fills the second contact's
			// phone field.
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1);
			break;
		case R.id.appointment_time_content_tv:
			// The keyboard is hidden first so it does not cover the bottom-anchored wheel dialog.
			mInput.hideSoftInputFromWindow(mNameEdtv.getWindowToken(), 0);
			showTimePickerDialog();
			break;
		case R.id.appointment_address_content_tv:
			Bundle inHomeBundle = new Bundle();
			// The current address text is passed along so the address page can start from it. The
			// reply comes back as code 310.
			inHomeBundle.putString("address", mAddressTextView.getText()
					.toString());
			NavUtils.startActivityForResultWithBundle(this,
					SelectInHomeServiceAddress.class, 310, inHomeBundle);
			break;
		case R.id.map_preview:
			NavUtils.startActivityForResultGuarded(this,
					ShopChooseMapActivity.class, 211);
			break;
		case R.id.user_login_hint_tv:
			NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
			break;
		case R.id.commit_appointment_btn:
			// 首先验证用户预约输入的信息合法性
			checkAndSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled, so cancelled child pages leave the form unchanged.
		if (resultCode == RESULT_OK) {
			// Code 304 carries two strings: mTime is stored for submission and mTimeDisplay is
			// shown.
			if (requestCode == 304) {
				// 从此处得到挑选的具体时间
				mTime = data
						.getStringExtra("bundle_time_picker");
				mTimeDisplay = data
						.getStringExtra("bundle_time_picker_display");
				mAppointmentTimeTextView.setText(mTimeDisplay);
			} else if (requestCode == 404) {

				// 登录，预约成功后关闭当前页面
				this.finish();

			} else if (requestCode == 310) {
				// Code 310 checks data for null before reading the address.
				if (data != null) {
					String address = data
							.getStringExtra("address");
					mAddressTextView.setText(address);
				}
			} else if (REQUEST_MOBILE_VERIFY == requestCode) {
				startOrderPayActivity();
			} else if (requestCode == 1) {
				// Code 1 first reads the contact's _ID from the picked URI, then queries phone
				// rows whose contact_id matches.
				Uri uri = data.getData();
				ContentResolver contect = getContentResolver();
				Cursor phones = contect.query(uri, null, null, null, null);
				phones.moveToFirst();
				phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contectId = phones.getString(phones
						.getColumnIndex(ContactsContract.Contacts._ID));
				phones.close();
				Cursor phone = contect.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						"contact_id=" + contectId, null, null);
				// Each row overwrites the field, so the last number wins. Hyphens and spaces are
				// removed, so "123-456 789" becomes "123456789".
				while (phone.moveToNext()) {
					String telephone = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					mTelEdtv2.setText(telephone.replaceAll("-| ", ""));
				}
				phone.close();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_appoitment);
		mInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化事件管理器
		EventHub.getInstance().addIndexListener(this);

		// The preferences must be open before initViews reads the cached name and phone.
		mAppointmentPrefs = getSharedPreferences(
				"appointment_user_info", MODE_PRIVATE);

		mStoreInfo = (StoreInfo) getIntent()
				.getSerializableExtra("store_info");
		mGoods = (ShopGoodsEntity.ShopGoods) getIntent()
				.getSerializableExtra("store_goods");
		mType = getIntent().getIntExtra("appointment_type", 0);
		mIsLoginStatus = getIntent().getIntExtra("is_login", 0);

		// Only types 1 and 2 are accepted. The return skips initViews, so no widgets are bound
		// for other values.
		if (mType < 1 || mType > 2) {
			finish();
			return;
		}

		setTitle(R.string.title_generic_appointment);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in onCreate.
		EventHub.getInstance().removeIndexListener(this);
	}

	public void submitAppointmentClick(View v) {

		// Public with a single View parameter, the form a layout onClick attribute calls. It opens
		// the result page with no extras.
		NavUtils.startActivityGuarded(this,
				ShopAppoitmentResultActivity.class);
	}

	// 是否分享给朋友1
	boolean mShouldDistributeParty2;

	/**
	 * These second-contact fields are bound in initViews and read by checkAndSubmit and
	 * startOrderPayActivity.
	 */
	private EditText mNameEdtv2;
	private EditText mTelEdtv2;

	protected void checkAndSubmit() {

		// Checks run in a fixed order, and the first failure shows a toast and returns. The second
		// contact is checked first, but only while sharing is on.
		if (mShouldDistributeParty2) {
			if (TextUtils.isEmpty(mNameEdtv2.getText().toString().trim())) {
				NavUtils.showResourceToast(this,
						R.string.scorrect_string_info_name);
				return;
			}

			if (TextUtils.isEmpty(mTelEdtv2.getText().toString().trim())) {
				NavUtils.showResourceToast(this,
						R.string.scorrect_string_info_tel);
				return;
			}
		}

		mUserName = mNameEdtv.getEditableText().toString();
		if (TextUtils.isEmpty(mUserName)) {
			NavUtils.showResourceToast(ShopAppoitmentActivity.this,
					R.string.scorrect_string_info_name);
			return;
		}

		mUserTel = mTelEdtv.getEditableText().toString();
		if (TextUtils.isEmpty(mUserTel)) {
			NavUtils.showResourceToast(ShopAppoitmentActivity.this,
					R.string.scorrect_string_info_tel);
			return;
		}

		if (!AppUtils.isPhoneNumber(mUserTel)) {
			NavUtils.showResourceToast(ShopAppoitmentActivity.this,
					R.string.scorrect_string_info_tel_invalid);
			return;
		}

		// mTime stays empty until a time result arrives, so a form with no picked time is rejected
		// here.
		if (TextUtils.isEmpty(mTime)) {
			NavUtils.showResourceToast(ShopAppoitmentActivity.this,
					R.string.scorrect_string_info_time);
			return;
		}

		if (mType == 1) {
			mUserAddress = mAddressTextView.getText().toString();
			if (TextUtils.isEmpty(mUserAddress)) {
				NavUtils.showResourceToast(ShopAppoitmentActivity.this,
						R.string.scorrect_string_info_address);
				return;
			}
		}

		mUserNote = mNoteEdtv.getEditableText().toString();
		// A note of 200 characters is accepted and 201 is rejected.
		if (mUserNote.length() > 200) {
			NavUtils.showResourceToast(ShopAppoitmentActivity.this,
					R.string.scorrect_string_info_note);
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(ShopAppoitmentActivity.this)) {
			NavUtils.showResourceToast((Context) ShopAppoitmentActivity.this,
					R.string.hint_network_not_available);
			return;
		}

		// Every check has passed at this point. The reply to request 140012 arrives in onSuccess,
		// which calls dealWithUserInputInfo.
		requestMobileBindStatus(mUserTel);

	}
}
