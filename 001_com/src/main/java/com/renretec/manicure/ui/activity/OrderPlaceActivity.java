/*
 * Runs a checkout screen for buying a shop coupon. It reads the coupon and an optional
 * login-status entity from the intent, shows the price, quantity and buy limits, and computes the
 * largest quantity allowed from stock and per-user limit. Submitting first asks the server for the
 * login and bind status (code 10001). handleLoginStatus then uses pendingAction to decide whether
 * to redraw the form or continue through performLogin to log in, check the mobile number, or add
 * the order (170001) and open OrderPayActivity. Every network reply comes back through onSuccess
 * or onError, keyed by the request code given when the request was built. A red envelope chosen on
 * another screen returns through onActivityResult and lowers payPrice.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mall.sdk.SessionHelper;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.CheckUserMobileEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.ShopCouponLoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Registered as the ResultListener of every BaseRequest built here, so one onSuccess/onError pair
 * serves all request codes; onIndexChosen is the IntCallback entry.
 */
public class OrderPlaceActivity extends BaseActivity implements View.OnClickListener, ResultListener, IntCallback {

	private static final String TAG = OrderPlaceActivity.class.getSimpleName();
	
	/**
	 * Required: onCreate finishes the activity before any view is set up when this extra is
	 * missing.
	 */
	ShopCouponEntity.ShopCoupon coupon;
	
	/**
	 * Starts as the coupon's real unit price; it is sent as order_price and is the base that
	 * red-envelope discounts are subtracted from.
	 */
	double totalPrice;
	
	private DefaultTitleView titleView35;
	
	Button submitButton;
	
	private ImageView increaseButton;
	
	private ImageView decreaseButton;
	
	TextView quantityView;
	
	private TextView couponNameView;
	
	private TextView priceView;
	
	TextView totalView;
	
	TextView payAmountView;
	
	TextView phoneView;
	
	private RelativeLayout loginLayout;
	
	private RelativeLayout redEnvelopeLayout;
	
	private RelativeLayout verifyLayout;
	
	private RelativeLayout boundLayout;
	
	EditText phoneInput;
	
	Button sendCodeButton;
	
	EditText passwordInput;
	
	private TextView redInfoView;
	
	private TextView otherNumberView;
	
	
	/**
	 * -1 means no red envelope chosen; payOrder only sends a red_list when this is above zero and
	 * a red code is set.
	 */
	private int redId = -1;
	
	
	int quantity = 1;
	
	/**
	 * Default cap, replaced in initViews from coupon stock and buy limit.
	 */
	int maxQuantity = 100;
	
	String phone;
	
	/**
	 * Created fresh by startCountdown; cancelled when sending the code fails and in onDestroy.
	 */
	Timer countDownTimer;
	
	boolean counting = false;
	
	int countdownSeconds = 120;
	
	/**
	 * These three flags and mobilePhone are overwritten from every login-status entity that
	 * handleLoginStatus receives.
	 */
	private boolean otherNumberBound;
	
	private boolean sameBind;
	
	boolean loggedIn = false;
	
	private OrderPlaceEntity orderEntity;
	
	private String mobilePhone;
	
	/**
	 * Stays null until add_to_order succeeds; once it is set, coming back from the red-envelope
	 * screen triggers payOrder.
	 */
	private String orderId;
	
	private String createTime;
	
	
	

	/**
	 * From check_user_mobile: 3 asks for confirmation in a dialog, 1 or 2 places the order
	 * directly, and any other value does nothing further.
	 */
	private int bindStatus;
	
	private String redCode;

	
	private ArrayList<String> storeList = new ArrayList<String>();
	
	/**
	 * 1 -> show the form for the current login status, 2 -> continue submitting the order
	 */
	private int pendingAction;
	
	/**
	 * Optional intent extra; when present the form is laid out right away without first asking the
	 * server.
	 */
	private ShopCouponLoginEntity loginEntity;

	/**
	 * totalPrice minus the chosen red-envelope value, never below zero; payOrder marks the order
	 * free only when this is exactly 0.
	 */
	private double payPrice;

	private int redCount;

	private double redPrice;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_place);
		coupon = (ShopCouponEntity.ShopCoupon) getIntent().getSerializableExtra("shop_coupon_entity");
		loginEntity = (ShopCouponLoginEntity) getIntent().getSerializableExtra("coupon_login_entity");
		// All view setup reads coupon fields, so without a coupon the screen closes before
		// initViews.
		if (coupon == null) {
			finish();
		} else {
			initViews();
		}
	}

	@Override
	protected void initViews() {
		titleView35 = (DefaultTitleView) findViewById(R.id.title_view_35);
		submitButton = (Button) findViewById(R.id.bottom);
	
		increaseButton = (ImageView) findViewById(R.id.increase_button);
		decreaseButton = (ImageView) findViewById(R.id.decrease_button);
		quantityView = (TextView) findViewById(R.id.quantity);
		couponNameView = (TextView) findViewById(R.id.good_name);
		priceView = (TextView) findViewById(R.id.commodity_price);
		totalView = (TextView) findViewById(R.id.total_price);
		phoneView = (TextView) findViewById(R.id.uid_btn);
		verifyLayout = (RelativeLayout) findViewById(R.id.code_layout);
		boundLayout = (RelativeLayout) findViewById(R.id.uid_btn_layout);
		phoneInput = (EditText) findViewById(R.id.phone_edt);
		sendCodeButton = (Button) findViewById(R.id.code_btn);
		passwordInput = (EditText) findViewById(R.id.password_edt);
		sendCodeButton.setOnClickListener(this);
		otherNumberView = (TextView) findViewById(R.id.textView3);
		loginLayout = (RelativeLayout) findViewById(R.id.left_layout1);
		redEnvelopeLayout = (RelativeLayout) findViewById(R.id.red_envelope_layout);
		payAmountView = (TextView) findViewById(R.id.money_number);
		redInfoView = (TextView) findViewById(R.id.red_used_tip);
		redEnvelopeLayout.setOnClickListener(this);
		initListeners();
		// Pre-fills the bound number from the stored account; handleLoginStatus may replace it
		// later.
		if (!TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())) {
			phoneView.setText(AccountManager.getInstance(this).getMobilePhone());
		}
		// set good pic
		ImageView coverView = (ImageView) findViewById(R.id.good_pic);
		TextView realPriceView = (TextView) findViewById(R.id.pay_total_price);
		coverView.setImageDrawable(getResources().getDrawable(R.drawable.default_pic));
		if (!TextUtils.isEmpty(coupon.couponsCover)) {
			loadImageSized(coverView, coupon.couponsCover, coverView.getWidth(), coverView.getHeight());
		}
		
		totalPrice = coupon.realPrice;
		
		titleView35.setTitle(R.string.confirm_order);
		quantityView.setText("" + quantity);
		// Moves the cursor to the end of the quantity text, only when that text is spannable.
		CharSequence etext = quantityView.getText();
	    if (etext instanceof Spannable) {
	      Selection.setSelection((Spannable) etext, etext.length());
	    }
		couponNameView.setText(coupon.couponsName);
		priceView.setText("" + coupon.realPrice);
		realPriceView.setText("" + coupon.realPrice);
		totalView.setText(totalPrice + "");
		
		TextView buyLimitView = (TextView)findViewById(R.id.buy_limit_tip);
		// A negative buyNumLimit means no limit, so the limit hint is only filled in for zero or
		// positive values.
		if (coupon.buyNumLimit >= 0) {
			buyLimitView.setText(getResources().getString(R.string.limit_hint) + "(" + 
						String.format(getResources().getString(R.string.limit_hint_text), coupon.buyNumLimit) + ")");
		}
		// Negative stock or limit is treated as unbounded and the result is capped at 100.
		// Example: stock 5, limit 3 gives min(min(100,5),3)=3; stock -1, limit -1 gives 100; stock
		// 0 gives 0 whatever the limit.
		if (coupon.couponsStock > 0) {
			if (coupon.buyNumLimit == 0) {
				maxQuantity = 0;
			} else if (coupon.buyNumLimit < 0) {
				maxQuantity = (int)Math.min((long)100, coupon.couponsStock);
			} else {
				maxQuantity = (int) Math.min(Math.min((long)100, coupon.couponsStock), coupon.buyNumLimit);
			}
		} else if (coupon.couponsStock == 0) {
			maxQuantity = 0;
		} else if (coupon.couponsStock < 0) {
			if (coupon.buyNumLimit == 0) {
				maxQuantity = 0;
			} else if (coupon.buyNumLimit < 0) {
				maxQuantity = 100;
			} else {
				maxQuantity = (int) Math.min((long)100, coupon.buyNumLimit);
			}
		}
		titleView35.setOnTitleClickListener(new OrderPlaceCloseListener(this));
		submitButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		quantityView.addTextChangedListener(new PriceTextWatcher(this));
		// With no red envelope yet, the amount to pay equals the total.
		payPrice = totalPrice;
		payAmountView.setText(String.valueOf(payPrice));
		// pendingAction 1 makes handleLoginStatus only lay out the form and not continue into
		// login or ordering.
		if (loginEntity != null) {
			pendingAction = 1;
			handleLoginStatus(loginEntity);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 401 is the request code used when opening OrderPayActivity, so returning from payment
		// closes this screen whatever the result.
		if (requestCode == 401) {
			finish();
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) requestBindStatus();
		} else if (requestCode == 308) {
			if (resultCode == RESULT_OK) {
				// A missing is_red_changed extra counts as changed. Example: total 30 and red
				// value 50 give payPrice -20, which is clamped to 0 and sent as free.
				if (data.getBooleanExtra("is_red_changed", true)) {
					redCount = data.getIntExtra("red_packet_num", 0);
					if (redCount > 0) {
						redPrice = data.getDoubleExtra("red_packet_price", 0);
						redId = data.getIntExtra("red_packet_ids", 0);
						payPrice = totalPrice - redPrice;
				        payPrice = Math.max(payPrice, 0.0);
						redInfoView.setText("使用" + redCount + "个 " + redPrice + "元");
						payAmountView.setText((float) payPrice + "");
						redCode = data.getStringExtra("red_code");
					} else {
						redPrice = 0;
						redId = -1;
						redCode = null;
						payPrice = totalPrice;
						redInfoView.setText(R.string.use_red_envelopes_tip);
						payAmountView.setText((float) payPrice + "");
					}
				} else {
					payPrice = totalPrice - redPrice;
			        payPrice = Math.max(payPrice, 0.0);
					redInfoView.setText("使用" + redCount + "个 " + redPrice + "元");
					payAmountView.setText((float) payPrice + "");
				}
			}
			// This sits outside the RESULT_OK check, so once an order exists any return from the
			// envelope screen, even a cancel, submits payment.
			if (orderId != null) {
				payOrder();
			}
		}
	}

	private void initListeners() {
		phoneInput.addTextChangedListener(new OrderPlaceFormWatcher(this));
		passwordInput.addTextChangedListener(new OrderPlaceFormWatcherSecond(this));
		scheduleRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:
			// pendingAction 2 makes the coming bind-status reply go on to performLogin instead of
			// redrawing the form.
			pendingAction = 2;
			submitButton.setClickable(false);
			// Without a known bound mobile, the status query is only sent when both the phone and
			// the code fields are filled.
			if (TextUtils.isEmpty(mobilePhone)) {
				String phone = phoneInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
					requestBindStatus();
				}
			} else {
				requestBindStatus();
			}
			break;
		case R.id.code_btn:
			handleSendCode();
			break;
		case R.id.textView3:
			gotoLogin(true);
			break;
		case R.id.increase_button:
			quantity++;
			quantityView.setText(quantity + "");
			CharSequence etext = quantityView.getText();
			if (etext instanceof Spannable) {
			  Selection.setSelection((Spannable) etext, etext.length());
			}
			break;
		case R.id.decrease_button:
			// Quantity never drops below 0; placeOrder refuses to order when it is 0.
			if (quantity > 0) quantity--;
			quantityView.setText(quantity + "");
			etext = quantityView.getText();
			if (etext instanceof Spannable) {
			  Selection.setSelection((Spannable) etext, etext.length());
			}
			break;
		case R.id.red_envelope_layout:
			// Store ids for the envelope screen: type 0 sends ",", type 1 sends the single store
			// id, others join storeList with a trailing comma, e.g. ["12","15"] becomes "12,15,",
			// or "," when the list is empty.
			String ids = "";
			if (coupon.couponsType == 0) {
				ids = ",";
			} else if (coupon.couponsType == 1) {
				ids = coupon.storeInfo.id + "";
			} else {
				StringBuilder sb = new StringBuilder();
				for (String id: storeList) {
					sb.append(id).append(",");
				}
				ids = sb.length() > 0 ? sb.toString() : ",";
			}
			Bundle bundle = new Bundle();
			bundle.putString("goods_id", getIntent().getExtras().getString("coupon_id"));
			bundle.putBoolean("is_support_store_id", coupon.supportRedPacket == 1);
			bundle.putString("store_id", ids);
			// Passes the current selection so the chooser receives it; -1 when none.
			bundle.putInt("red_id", redId);
			NavUtils.startActivityForResultWithBundle(OrderPlaceActivity.this, UseRedEnvelopesActivity.class, 
					308, bundle);
			break;
		default:
			break;
		}
	}
	
	/**
	 * goods_list encodes coupon id and quantity, e.g. coupon 7 with quantity 2 gives
	 * "coupons_7_2"; order_price is totalPrice.
	 */
	private void addToOrder(String mobile) {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilephone", mobile);
		params.put("order_price", String.valueOf(totalPrice));
		params.put("goods_list", "coupons_" + coupon.id + "_" + quantity);
		BaseRequest.create(this).setMethod("post").setUrl("https://secure.nailshop.example/api/add_to_order").putParams(params).setRequestCode(170001).setListener(this).execute();
	}

	@Override
	public String getPageName() {
		return OrderPlaceActivity.class.getSimpleName();
	}

	@Override
	public void onError(int requestType, int requestCode, String errorMsg) {
		// Closes the loading dialog both right away and after a delay, then picks the toast by
		// whether the network is available.
		delayedDismissLoading();
		Logger.info(TAG, "status:" + requestType + ", requestCode:" + requestCode + ", result:" + errorMsg);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dismissLoadingDialog();
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showResourceToast(this, R.string.network_not_available);
		} else {
			NavUtils.showResourceToast(this, R.string.fail_add_to_order);
		}
	}

	@Override
	public void onSuccess(int requestType, int requestCode, String request, String url, Object result) {
		Logger.info(TAG, "status:" + requestType + ", requestCode:" + requestCode + ", result:" + request);
		delayedDismissLoading();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dismissLoadingDialog();
		}
		switch (requestCode) {
		case 170001:
			// Parsed from the raw response string; the other cases cast the object built from the
			// response class set on the request.
			orderEntity = new OrderPlaceEntity(request);
			if (ErrorHandler.handleErrorCode(this, orderEntity.code, orderEntity.message)) {
				orderId = orderEntity.orderId;
				createTime = orderEntity.createTime;
				// storeList is only replaced when the response carries a store list, so an earlier
				// list survives a reply without one.
				if (orderEntity.storeList != null) {
					storeList.clear();
					storeList.addAll(orderEntity.storeList);
				}
				Bundle bundle = new Bundle();
				bundle.putDouble("total_price", totalPrice);
				bundle.putInt("number", quantity);
				bundle.putSerializable("shop_coupon_entity", coupon);
				bundle.putString("bundle_my_coupon_order_id", orderId);
				bundle.putString("bundle_order_create_time", createTime);
				// Started with 401 so that onActivityResult closes this screen when payment
				// returns.
				bundle.putStringArrayList("store_list_supporting_red_envelope", storeList);
				NavUtils.startActivityForResultWithBundle(this, OrderPayActivity.class, 401, bundle);
			}
			break;
		case 10001:
			// Reply to requestBindStatus; what handleLoginStatus does with it depends on
			// pendingAction.
			ShopCouponLoginEntity entity = (ShopCouponLoginEntity) result;
			if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
				handleLoginStatus(result);
			}
			break;
		case 10006:
			BaseEntity baseResult = new BaseEntity(request);
			// When sending the code fails, the countdown stops and the button is restored so the
			// user can ask again.
			if (!ErrorHandler.handleErrorCode(this, baseResult.code, baseResult.message)) {
				countDownTimer.cancel();
				resetSendCodeButton();
				counting = false;
			} else {
				NavUtils.showToast(this, getString(R.string.send_code_success));
			}
			break;
		case 10007:
			LoginEntity loginResult = (LoginEntity) result;
			// Saves the login, dispatches the login events and sets or loads the chat token before
			// placing the order. loggedIn is still false here, so placeOrder reads the number from
			// the phone input.
			if (ErrorHandler.handleErrorCode(this, loginResult.code, loginResult.message)) {
				LoginPrefs.getInstance(this).save(loginResult.userName, "");
				AccountManager.getInstance(this).saveLogin(loginResult);
				EventHub.getInstance().dispatchEvent(8);
				if (TextUtils.isEmpty(loginResult.token)) {
					TokenManager.getInstance().loadToken(this);
				} else {
					TokenManager.getInstance().setToken(loginResult.token);
				}
				EventDispatcher.getInstance().dispatch(1, loginResult, phone, "");
				placeOrder();
			}
			break;
		case REQUEST_CODE_CHECK_USER_MOBILE:
			CheckUserMobileEntity checkUserMobileEntity = (CheckUserMobileEntity) result;
			if (ErrorHandler.handleErrorCode(this, checkUserMobileEntity.code, checkUserMobileEntity.message)) {
				bindStatus = checkUserMobileEntity.bindStatus;
				if (bindStatus == 3) {
					final ConfirmDialog confirmDialog = new ConfirmDialog(this);
					confirmDialog.setListener(new OrderPlaceConfirmDialogListener(this, confirmDialog));
					confirmDialog.setCancelable(false);
					confirmDialog.setOnShowListener(new DialogShowListener(this, confirmDialog));
					confirmDialog.show();
					// The title is set after show().
					confirmDialog.setTitle(getString(R.string.confirm_bind_warning));
				} else if (bindStatus == 2 || bindStatus == 1) {
					placeOrder();
				}
			} else {
				// After a failed check the loading dialog becomes cancelable.
				loadingDialog.setCancelable(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends no parameters; the reply is parsed into ShopCouponLoginEntity and arrives as code
	 * 10001.
	 */
	private void requestBindStatus() {
		showLoadingDialog();
		Map<String, String> params = null;
		BaseRequest.create(this).setUrl("https://mapp.nailshop.example/mapi/mobile_bind_status").putParams(params).setMethod("post").setRequestCode(10001).setResponseClass(ShopCouponLoginEntity.class).setListener(this).execute();
	}

	/**
	 * The parameter hides the loginEntity field, which this method leaves unchanged; each flag is
	 * true only when its server value is 1.
	 */
	private void handleLoginStatus(Object result) {
		ShopCouponLoginEntity loginEntity = (ShopCouponLoginEntity) result;
		loggedIn = (loginEntity.isLogin == 1); // 0 - not login, 1 - logged in
		otherNumberBound = (loginEntity.isOtherNumberBinded == 1); // 0 - not bind, 1 - bind
		sameBind = (loginEntity.isSameBind == 1); // 0 - not bind, 1 - bind
		mobilePhone = loginEntity.mobilePhone;
		
		switch (pendingAction) {
		case 1:
			// Logged in: the login form hides, and the bound-number row shows if a mobile is
			// known, otherwise the code entry.
			if (loggedIn) {
        		loginLayout.setVisibility(View.GONE);
	    		if (!TextUtils.isEmpty(mobilePhone)) {
	    			boundLayout.setVisibility(View.VISIBLE);
	    			verifyLayout.setVisibility(View.GONE);
	        		phoneView.setText(mobilePhone);
	    			scheduleRefresh();
	    		} else {
					boundLayout.setVisibility(View.GONE);
					verifyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Not logged in: hides envelopes and the bound row, shows the login and code
				// fields, and makes the other-number text open the login screen.
				redEnvelopeLayout.setVisibility(View.GONE);
				boundLayout.setVisibility(View.GONE);
				verifyLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.VISIBLE);
				otherNumberView.setOnClickListener(this);
			}
			break;
		case 2:
			performLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts PhoneMaskRunnable on the main handler after 50 ms, after the current layout work.
	 */
	private void scheduleRefresh() {
		AppUtils.getMainHandler().postDelayed(new PhoneMaskRunnable(this), 50L);
	}
	
	/**
	 * Logged in with a bound mobile places the order; logged in without one checks the typed
	 * number; not logged in logs in with the typed number and code.
	 */
	private void performLogin() {
		if (loggedIn) {
			if (!TextUtils.isEmpty(mobilePhone)) {
				placeOrder();
			} else {
				checkUserMobile();
			}
		} else {
			loginWithPassword();
		}
	}
	
	private static final int REQUEST_CODE_CHECK_USER_MOBILE = 170019;

	/**
	 * Quantity 0 shows a toast instead of ordering. The number is validated before addToOrder is
	 * called.
	 */
	private void placeOrder() {
		if (quantity > 0) {
			String phone;
			if (loggedIn && !TextUtils.isEmpty(mobilePhone)) {
				// For a logged-in user with a bound mobile this uses the phone field that
				// handleSendCode sets, not the input box.
				phone = this.phone;
			} else {
				phone = phoneInput.getText().toString().trim();
			}
			if (!AppUtils.isPhoneNumber(phone)) {
				NavUtils.showResourceToast(this, R.string.not_mobile_number);
			} else {
				addToOrder(phone);
			}
		} else {
			NavUtils.showResourceToast(this, R.string.no_new_binding_number);
		}
		
	}
	
	/**
	 * Posts EnableSubmitRunnable one second later on the main handler.
	 */
	private void delayedDismissLoading() {
		AppUtils.getMainHandler().postDelayed(new EnableSubmitRunnable(this), 1000L);
	}

	/**
	 * The code field's text is sent as vcode together with the typed number; the local mobilePhone
	 * hides the field of the same name.
	 */
	private void checkUserMobile() {
		String password = passwordInput.getText().toString().trim();
		String mobilePhone = phoneInput.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("vcode", password);
		params.put("mobilephone", mobilePhone);
		BaseRequest.create(this).setMethod("post").setUrl("https://mapp.nailshop.example/mapi/check_user_mobile").putParams(params).setResponseClass(CheckUserMobileEntity.class).setRequestCode(REQUEST_CODE_CHECK_USER_MOBILE).setListener(this).execute();
	}

	private void requestVerifyCode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilephone", phone);
		BaseRequest.create(this).setUrl("https://mapp.nailshop.example/mapi/send_gate_code").putParams(params).setMethod("post").setRequestCode(10006).setResponseClass(BaseEntity.class).setListener(this).execute();
	}

	/**
	 * Ignored while the button is unclickable, which blocks repeat taps during a countdown; the
	 * number must be non-empty and valid before anything is sent.
	 */
	private void handleSendCode() {
		if (sendCodeButton.isClickable()) {
			phone = phoneInput.getEditableText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				NavUtils.showResourceToast(this, R.string.phone_number_null);
			} else if (!AppUtils.isPhoneNumber(phone)) {
				NavUtils.showResourceToast(this, R.string.not_mobile_number);
			} else {
				// The countdown starts before the request, so the button is locked even while the
				// send is still in flight.
				startCountdown();
				requestVerifyCode();
			}
		}
	}

	/**
	 * Counts down from 120; OrderPlaceCountdownTask first runs 1000 ms after scheduling and then
	 * every 1000 ms.
	 */
	private void startCountdown() {
		sendCodeButton.setClickable(false);
		countdownSeconds = 120;
		sendCodeButton.setText(countdownSeconds + getString(R.string.seconds));
		sendCodeButton.setBackgroundResource(R.drawable.countdown_bg);
		countDownTimer = new Timer();
		countDownTimer.schedule(new OrderPlaceCountdownTask(this), 1000, 1000);
		counting = true;
	}

	/**
	 * The button becomes clickable again only when the phone input has text; otherwise it stays
	 * disabled with the countdown background.
	 */
	final void resetSendCodeButton() {
		if (phoneInput.getEditableText().toString().trim().length() > 0) {
			sendCodeButton.setClickable(true);
			sendCodeButton.setBackgroundResource(R.drawable.send_code_btn_bg);
		} else {
			sendCodeButton.setClickable(false);
			sendCodeButton.setBackgroundResource(R.drawable.countdown_bg);
		}
		sendCodeButton.setText(R.string.click_to_send);
	}

	/**
	 * Cancelling the timer stops its task after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerRegistry.getInstance().removeListener(this);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onIndexChosen(int index) {
		// Index 1 closes the screen; other indexes are ignored.
		if (index == 1) finish();
	}

	private boolean payOrder() {
		Map<String, String> params = new HashMap<String, String>();
		// Only an amount of exactly zero is sent as free; any positive amount leaves third_party
		// out.
		if (payPrice == 0D) {
			params.put("third_party", "free");
		}
		
		params.put("order_id", orderId);
		String redType = "";
		// red_list joins code and id with an underscore, e.g. code "abc" and id 12 give "abc_12",
		// and is sent only when both are present.
		if (!TextUtils.isEmpty(redCode) && redId > 0) {
			redType = redCode + "_" + redId;
		}
		if (!TextUtils.isEmpty(redType)) {
			params.put("red_list", redType);
		}
		BaseRequest.create(this).setMethod("post").setUrl("https://secure.nailshop.example/api/pay_order").putParams(params).setRequestCode(160007).setResponseClass(null).setListener(this).execute();
		return true;
	}

	/**
	 * The typed phone number is sent as the username; the reply arrives as code 10007.
	 */
	final void loginWithPassword() {
		String password = passwordInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", phone);
		params.put("password", password);
		BaseRequest.create(this).setUrl("https://mapp.nailshop.example/mapi/login_from_gate").putParams(params).setMethod("post").setRequestCode(10007).setResponseClass(LoginEntity.class).setListener(this).execute();
	}

	/**
	 * Local account data is cleared right after the request is queued, without waiting for the
	 * server reply.
	 */
	final void logout() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device_type", "android");
		params.put("device_token", PushManager.getInstance(this).getDeviceToken());
		BaseRequest.create(this).setUrl("https://mapp.nailshop.example/mapi/logout").setMethod("post").setRequestCode(10005).putParams(params).setListener(this).execute();
		
		clearUserData();
		SinaToken.getInstance(this).logout2();
	}
	
	/**
	 * Clears the account, stored user info, login prefs and session, after dispatching event 12.
	 */
	private void clearUserData() {
        EventHub.getInstance().dispatchEvent(12);
        AccountManager.getInstance(this).clearLogin();
        UserInfoDao.getInstance(this).clearUserInfo();
        LoginPrefs.getInstance(this).clear();
        SessionHelper.clear(this);
    }
}
