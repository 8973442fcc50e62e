/*
 * Shows the outcome of a shop appointment from values passed in the launching intent, with one
 * layout for success and one for failure. onCreate copies every extra into fields before initViews
 * reads them. initViews picks the success or failure block from payResult, then the paid or unpaid
 * section from payed. Two POST requests, for a red packet and for order info, report back through
 * onSuccess or onError, which tell them apart by request code. onClick routes taps by view id to
 * calling the store, sharing, chat, login or the QR dialog.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.GenerateOneSharedRedPacketEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.MyAppointDetailEntity;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.PhoneCallDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约结果
 */
public class ShopAppoitmentResultActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	
	/**
	 * Log tag used by onError and onSuccess.
	 */
	private static final String TAG = ShopAppoitmentResultActivity.class.getSimpleName();
	
	/**
	 * Chooses the success or failure layout in initViews; when the extra is missing it stays false
	 * and the failure layout is shown.
	 */
	private boolean payResult = false;// 预约是否成功
	private StoreInfo storeInfo;
	private ShopGoodsEntity.ShopGoods goods;
	
	private DefaultTitleView titleView50;// 预约结果标题
	
	/**
	 * A value of 1 is treated as home service, which adds the store's service charge and shows the
	 * user's address; any other value, including the default 0, is treated as in-store.
	 */
	private int appointmentType;
	/**
	 * Picks the paid or unpaid section inside both the success and failure layouts.
	 */
	private boolean payed = false;
	private String orderId;
	private String orderCreateTime;
	
	private String userName;
	private String userTel;
	private String appointmentTime;
	private String userAddress;
	private String userNote;
	private double redPrice;
	private double savePay;
	private double payedPrice;
	/**
	 * When true on a paid success, the QR footer with saved, paid and second amounts replaces the
	 * cash-charge block.
	 */
	private boolean isSecondPay = false;
	private double payedPriceSecond;// 混合支付尾款
	/**
	 * Comes from the intent and may later be filled by parseAppointDetail; the QR dialog opens
	 * only when this is non-empty.
	 */
	private String consumeSecret;
	private String subscribeId;// 预约ID
	
	/**
	 * Assigned only on the success layout, so parseAppointDetail can write a secret that arrives
	 * later into the same view.
	 */
	private TextView consumeSecretView;
	
	/**
	 * Reveals the block only when the flag extra is true; name and phone are shown as passed and
	 * may be null.
	 */
	private void showOtherInfo() {
		if (getIntent().getBooleanExtra("bundle_should_distribute_other_info", false)) {
			findViewById(R.id.ll_other_info).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_other_info_name)).setText(getIntent().getStringExtra("bundle_other_one_name"));
			((TextView) findViewById(R.id.tv_other_info_phone)).setText(getIntent().getStringExtra("bundle_other_one_phone_num"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every extra is read into a field before initViews, because initViews reads only the
		// fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_result);
		
		// 获取门店信息
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
		goods = (ShopGoodsEntity.ShopGoods) getIntent().getSerializableExtra("store_goods");
		payResult = getIntent().getBooleanExtra("pay_result", false);
		appointmentType = getIntent().getIntExtra("appointment_type", 0);
		payed = getIntent().getBooleanExtra("payed", false);
		orderId = getIntent().getStringExtra("order_id");
		orderCreateTime = getIntent().getStringExtra("bundle_order_create_time");
		
		userName = getIntent().getStringExtra("appointment_user_name");
		userTel = getIntent().getStringExtra("appointment_user_tel");
		appointmentTime = getIntent().getStringExtra("appointment_time_display");
		userAddress = getIntent().getStringExtra("appointment_user_address");
		userNote = getIntent().getStringExtra("appointment_user_note");
		// Missing amounts default to 0.0, so they show as "0.0" rather than blank.
		redPrice = getIntent().getDoubleExtra("red_price", 0.0);
		savePay = getIntent().getDoubleExtra("save_pay", 0.0);
		payedPrice = getIntent().getDoubleExtra("payed_price", 0.0);
		
		isSecondPay = getIntent().getBooleanExtra("is_second_pay", false);
		payedPriceSecond = getIntent().getDoubleExtra("payed_price_second", 0.0);
		consumeSecret = getIntent().getStringExtra("consume_secret");
		subscribeId = getIntent().getStringExtra("subscribe_id");
		
		initViews();
	}

	@Override
	public String getPageName() {
		return ShopAppoitmentResultActivity.class.getSimpleName();
	}

	@Override
	protected void initViews() {
		showOtherInfo();
		titleView50 = (DefaultTitleView) findViewById(R.id.titleView50);
		titleView50.setTitle(getString(R.string.activity_appoint_result_title));
		titleView50.setOnTitleClickListener(new AppointmentResultCloseListener(this));
		View viewSuccess = findViewById(R.id.ll_payed_success);
		View viewFail = findViewById(R.id.ll_payed_fail);
		if (payResult) {// 成功
			// On success, the booking name and phone are saved to private preferences; commit
			// writes them before the method returns.
			SharedPreferences preferences = getSharedPreferences("appointment_user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("appointment_user_real_name", userName);
			editor.putString("appointment_user_tel", userTel);
			editor.commit();
			viewSuccess.setVisibility(View.VISIBLE);
			viewFail.setVisibility(View.GONE);
			
			View viewOnChairPayedCharges = findViewById(R.id.ll_on_chair_payed_money);
			View viewOnChairUnpayCharges = findViewById(R.id.ll_on_chair_legwork);
			View viewRedPacket = findViewById(R.id.rl_payed_ok_red_packet);
			View viewMoneyChargeOffline = findViewById(R.id.ll_offline_charge);
			View viewOfflineUnpayCharges = findViewById(R.id.ll_offline_legwork_charge);
			View viewQrFoot = findViewById(R.id.rl_qr_code_footer);
			TextView textViewLegworkChargesTips = (TextView) findViewById(R.id.tv_legwork_charges_tips);
			View viewLegworkNotice = findViewById(R.id.rl_legwork_charges_notice);
			View viewOfflinePayTips= findViewById(R.id.tv_pay_charges_tips);
			viewOfflinePayTips.setOnClickListener(this);
			if (payed) {// 支付成功 -> 实付款
				viewOnChairPayedCharges.setVisibility(View.VISIBLE);
				viewOnChairUnpayCharges.setVisibility(View.GONE);
				viewRedPacket.setVisibility(View.VISIBLE);
				viewOfflineUnpayCharges.setVisibility(View.GONE);
				
				// Each amount is cast to float before display, e.g. a savePay of 12.5 shows
				// "12.5".
				if (isSecondPay) {
					viewQrFoot.setVisibility(View.VISIBLE);// 扫面收费的布局
					viewMoneyChargeOffline.setVisibility(View.GONE);
					((TextView) findViewById(R.id.tv_save_charge_result)).setText(String.valueOf((float) savePay));
					((TextView) findViewById(R.id.tv_payed_charge_result)).setText(String.valueOf((float) payedPrice));
					((TextView) findViewById(R.id.tv_pay_second_charge_result)).setText(String.valueOf((float) payedPriceSecond));
				} else {
					viewMoneyChargeOffline.setVisibility(View.VISIBLE);// 显示现金收费的布局
				}
				
				TextView tvTotalCharges = (TextView) findViewById(R.id.tv_payed_money_total);
				// An empty price is replaced with "0" on the goods object itself, so later reads
				// of discountPrice in this method also see "0".
				if (TextUtils.isEmpty(goods.discountPrice)) {
					goods.discountPrice = "0";
				}
				try {
					double price = Double.parseDouble(goods.discountPrice);
					// For home service the total is price plus service charge, e.g. "88" and 20.0
					// give 108.0f, shown as "108.0"; otherwise the price string is shown
					// unchanged.
					if (appointmentType == 1) {// 上门服务
						tvTotalCharges.setText(String.valueOf((float) (price + storeInfo.serviceCharge)));
					} else {
						tvTotalCharges.setText(goods.discountPrice);
					}
				} catch (NumberFormatException e) {
				}
				((TextView) findViewById(R.id.tv_payed_money_red)).setText(String.valueOf(savePay));
				((TextView) findViewById(R.id.tv_payed_money_pay_ok)).setText(String.valueOf((float) payedPrice));
				
				// The share-red-packet button gets a listener only in the paid branch.
				findViewById(R.id.btn_appointment_red_packet).setOnClickListener(this);
				if (appointmentType == 1) {// 上门服务收费
					textViewLegworkChargesTips.setText(R.string.activity_appoint_result_legwork_total);
					viewLegworkNotice.setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tv_charges_legwork2)).setText(String.valueOf(storeInfo.serviceCharge));
				} else {// 到店
					textViewLegworkChargesTips.setText(R.string.activity_appoint_result_at_chair_total);
					viewLegworkNotice.setVisibility(View.GONE);
				}
				// 缺少消费密码时重新获取订单信息
				if (TextUtils.isEmpty(consumeSecret) && !TextUtils.isEmpty(subscribeId)) {
					requestOrderInfo(String.valueOf(subscribeId));
				}
			} else {// 未支付
				// Unpaid: the charge is shown without a parse or service charge, and the QR tip
				// link is hidden, so the QR dialog cannot be opened from this screen.
				viewOnChairPayedCharges.setVisibility(View.GONE);
				viewOnChairUnpayCharges.setVisibility(View.VISIBLE);
				viewRedPacket.setVisibility(View.GONE);
				viewMoneyChargeOffline.setVisibility(View.GONE);
				viewOfflineUnpayCharges.setVisibility(View.VISIBLE);
				viewOfflinePayTips.setVisibility(View.GONE);
				TextView tvTotalCharges = (TextView) findViewById(R.id.tv_legwork_money_total);
				if (TextUtils.isEmpty(goods.discountPrice)) {
					goods.discountPrice = "0";
				}
				tvTotalCharges.setText(goods.discountPrice);
				textViewLegworkChargesTips.setText(R.string.activity_appoint_result_unpay_total);
				viewLegworkNotice.setVisibility(View.GONE);
			}
			TextView tvAppointConsumeSecret = (TextView) findViewById(R.id.tv_appointment_qr_password);
			// The reference is kept so parseAppointDetail can set the secret after the order-info
			// reply arrives.
			consumeSecretView = tvAppointConsumeSecret;
			if (!TextUtils.isEmpty(consumeSecret)) {
				tvAppointConsumeSecret.setText(consumeSecret);
			}
			TextView tvId = (TextView) findViewById(R.id.tv_appoint_id);
			if (!TextUtils.isEmpty(orderId)) {
				tvId.setText(getResources().getString(R.string.activity_appoint_result_order_id) + " " + orderId);
			}
			TextView tvOrderCreateTime = (TextView) findViewById(R.id.tv_appoint_creat_time);
			if (!TextUtils.isEmpty(orderCreateTime)) {
				tvOrderCreateTime.setText(getResources().getString(R.string.activity_appoint_result_creat_time) + " " + orderCreateTime);
			}
			TextView tvAppointUserName = (TextView) findViewById(R.id.tv_store_name_appoint);
			if (!TextUtils.isEmpty(userName)) {
				tvAppointUserName.setText(userName);
			}
			TextView tvAppointUserTel = (TextView) findViewById(R.id.tv_store_tel_appoint);
			if (!TextUtils.isEmpty(userTel)) {
				tvAppointUserTel.setText(userTel);
			}
			TextView tvAppointTime = (TextView) findViewById(R.id.tv_date_time_appoint);
			if (!TextUtils.isEmpty(appointmentTime)) {
				tvAppointTime.setText(appointmentTime);
			}
			TextView tvShopName = (TextView) findViewById(R.id.tv_shop_name_appoint);
			// storeInfo is read without a null check, so the success path expects the store_info
			// extra to be present.
			if (!TextUtils.isEmpty(storeInfo.storeName)) {
				tvShopName.setText(storeInfo.storeName);
			}
			findViewById(R.id.ll_appoint_address);
			if (appointmentType == 1) {
				TextView tvAppointAddress = (TextView) findViewById(R.id.tv_address_appoint);
				if (!TextUtils.isEmpty(userAddress)) {
					tvAppointAddress.setText(userAddress);
				}
			} else {// 到店
				((TextView) findViewById(R.id.tv_appoint_result_address)).setText(R.string.activity_appoint_result_shop_address);
				TextView tvAppointAddress = (TextView) findViewById(R.id.tv_address_appoint);
				if (!TextUtils.isEmpty(storeInfo.storeAddress)) {
					tvAppointAddress.setText(storeInfo.storeAddress);
				}
			}
			TextView tvAppointSpecialRequest = (TextView) findViewById(R.id.tv_special_requrements_appoint);
			if (!TextUtils.isEmpty(userNote)) {
				tvAppointSpecialRequest.setText(userNote);
			}
			TextView tvShopPhoneAppoint = (TextView) findViewById(R.id.tv_store_tel_2_appoint);
			// The phone text is built in three steps, so a lone second number gets no separator,
			// e.g. "" and "222" give "222"; with neither number the text is empty.
			String topText = "";
			if (!TextUtils.isEmpty(storeInfo.storePhoneFirst)) {
				topText += storeInfo.storePhoneFirst;
			}
			// The separator follows when both numbers are present, e.g. "111" and "222"
			// give "111, 222".
			if (topText.length() > 0 && !TextUtils.isEmpty(storeInfo.storePhoneSecond)) {
				topText += ", ";
			}
			if (!TextUtils.isEmpty(storeInfo.storePhoneSecond)) {
				topText += storeInfo.storePhoneSecond;
			}
			tvShopPhoneAppoint.setText(topText);
			
			ImageView ivAppointProd = (ImageView) findViewById(R.id.iv_store_image_appoint);
			// Only the first image is loaded, at its stored width and height, and only when the
			// goods info and a non-empty image list exist.
			if (goods.goodsInfo != null && goods.goodsInfo.imageList != null && goods.goodsInfo.imageList.size() > 0) {
				ImageInfo imageInfo = goods.goodsInfo.imageList.get(0);
				loadImageSized(ivAppointProd, imageInfo.imageId, imageInfo.width, imageInfo.height);
			}
			TextView tvAppointProdName = (TextView) findViewById(R.id.tv_store_product_name_appoint);
			if (!TextUtils.isEmpty(goods.title)) {
				tvAppointProdName.setText(goods.title);
			}
			TextView tvAppointProdPrice = (TextView) findViewById(R.id.tv_store_price_appoint);
			if (TextUtils.isEmpty(goods.discountPrice)) {
				goods.discountPrice = "0";
			}
			// The empty-to-"0" rule is applied again here because this runs for both the paid and
			// unpaid branches.
			tvAppointProdPrice.setText(goods.discountPrice);
			TextView tvAppointProdMarketPrice = (TextView) findViewById(R.id.tv_market_price_appoint);
			if (TextUtils.isEmpty(goods.originalPrice)) {
				goods.originalPrice = "0";
			}
			tvAppointProdMarketPrice.setText(goods.originalPrice);
			RelativeLayout viewAppointInfo = (RelativeLayout) findViewById(R.id.rl_goods_info);
			// The goods block is measured first, so the price delimiter's width can be set to
			// match its measured width.
			ScreenUtils.measureView(viewAppointInfo);
			View viewAppointDeli = findViewById(R.id.rl_delimiter_price);
			viewAppointDeli.getLayoutParams().width = viewAppointInfo.getMeasuredWidth();
			
			findViewById(R.id.rl_contact_shop).setOnClickListener(this);
			findViewById(R.id.rl_application).setOnClickListener(this);
		} else {// 失败
			viewSuccess.setVisibility(View.GONE);
			viewFail.setVisibility(View.VISIBLE);
			ImageView ivBack = (ImageView) findViewById(R.id.iv_appoint_fail_back);
			ImageView ivSearch = (ImageView) findViewById(R.id.iv_appoint_fail_search);
			ImageView ivPic = (ImageView) findViewById(R.id.iv_appoint_fail_pic);
			View viewFailTitle = findViewById(R.id.rl_appoint_fail_title);
			View viewFailContent = findViewById(R.id.ll_content_appoint_result_fail);
			// In the failure layout, a completed payment switches to the paid images and shows the
			// content block in place of the title block.
			if (payed) {// 支付成功
				ivBack.setImageResource(R.drawable.ic_appoint_fail_success_back);
				ivPic.setImageResource(R.drawable.ic_appoint_fail_success_pic);
				viewFailContent.setVisibility(View.VISIBLE);
				viewFailTitle.setVisibility(View.GONE);
			} else {
				ivBack.setImageResource(R.drawable.ic_appoint_fail_back);
				ivPic.setImageResource(R.drawable.ic_appoint_fail_pic);
				viewFailContent.setVisibility(View.GONE);
				viewFailTitle.setVisibility(View.VISIBLE);
			}
			// The search icon and the picture are the only controls given a listener in the
			// failure layout.
			ivSearch.setOnClickListener(this);
			ivPic.setOnClickListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set before finishing, so the caller receives it whichever layout was shown.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}
	
	/**
	 * Empty URLs are skipped; the view is tagged with its URL and the image is requested at 300 by
	 * 300 through the shared imageLoader.
	 */
	private void loadImage(ImageView iv, String url) {
		if (!TextUtils.isEmpty(url)) {
			iv.setTag(url);
			imageLoader.display(iv, url, 300 ,300, new AppointmentImageLoadListener(this), 0);
		}
	}
	
	/**
	 * A null entity does nothing, and an empty redId shows an error toast; otherwise a web page
	 * whose query carries the redId is shared through Weixin.
	 */
	private void shareRedPacket(GenerateOneSharedRedPacketEntity entity) {
		if (entity != null) {
			if (TextUtils.isEmpty(entity.redId)) {
				NavUtils.showResourceToast(this, R.string.api_desc_error);
			} else {
				Weixin.shareWebpageWithTitleAndFinish(this, getString(R.string.share_red_title), getString(R.string.share_red_desc), "http://m.nailshop.example/red/getred.html?root_id=" + entity.redId, null, "pengyouquan", false);
			}
		}
	}
	
	private void requestRedPacket() {
		// The request code 170013 routes the reply to the red-packet case in onSuccess.
		BaseRequest.create(this).setUrl("https://mapp.nailshop.example/mapi/generate_one_shared_red_packet")
			.setMethod("post").setRequestCode(170013).setListener(this).execute();
		// The loading dialog shown here is dismissed by onError or onSuccess, whichever the
		// request calls.
		showLoadingDialog();
	}
	
	/**
	 * The subscription id is sent as the only POST parameter, with request code 180003; no loading
	 * dialog is shown for this request.
	 */
	private void requestOrderInfo(String reserveId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subscribe_id", reserveId);
    	BaseRequest.create(this).setUrl("https://mapp.nailshop.example/mapi/get_subscribe_order_info").putParams(params)
    		.setMethod("post").setRequestCode(180003).setListener(this).execute();
	}
	
	private void parseAppointDetail(String result) {
		MyAppointDetailEntity detailEntity = new MyAppointDetailEntity(result);
		// ErrorHandler decides from the code and message whether the reply is usable; only then is
		// the secret read.
		boolean handleOk = ErrorHandler.handleErrorCode(this, detailEntity.code, detailEntity.message);
		if (handleOk) {
			// An empty secret in the reply leaves both the field and the view unchanged; a
			// non-empty one updates both, so a later QR tap uses it.
			if (!TextUtils.isEmpty(detailEntity.consumeSecret)) {
				consumeSecret = detailEntity.consumeSecret;
				consumeSecretView.setText(detailEntity.consumeSecret);
			}
		}
	}

	@Override
	public void onError(int error, int code, String resultJson) {
		// Failures are logged and the loading dialog is closed; no message is shown to the user.
		Logger.info(TAG, "status:" + error + ", requestCode:" + code + ", result:" + resultJson);
		dismissLoadingDialog();
	}

	@Override
	public void onSuccess(int status, int requestCode, String resultJson, String url, Object object) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + resultJson);
		dismissLoadingDialog();
		// Replies are told apart only by request code; any other code is logged and ignored.
		switch (requestCode) {
		case 170013:
			GenerateOneSharedRedPacketEntity entity = new GenerateOneSharedRedPacketEntity(resultJson);
			// The red packet is shared only when ErrorHandler accepts the reply's code and
			// message.
			boolean handleOk = ErrorHandler.handleErrorCode(this, entity.code, entity.message);
			if (handleOk) {
				shareRedPacket(entity);
			}
			break;
		case 180003:
			parseAppointDetail(resultJson);
			break;
		}
	}
	
	/**
	 * Each showQrCode call replaces this reference with a new dialog.
	 */
	AlertDialog dialog;
	private void showQrCode(String consumeSecret) {
		dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first; its window is then stretched to fill the screen and given the
		// QR layout.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setContentView(R.layout.dialog_appointment_result_fail_qr);
		// The back icon in the QR layout gets a listener built with this activity.
		window.findViewById(R.id.iv_appoint_fail_qr_back).setOnClickListener(new AppointmentResultDismissClickListener(this));
		ImageView ivQr = (ImageView) window.findViewById(R.id.iv_appoint_fail_qr);
		// The QR image address is a fixed prefix followed by the secret, loaded through loadImage.
		loadImage(ivQr, "https://img.nailshop.example/image/getimage/image/qrcode/Y" + consumeSecret);
	}

	@Override
	public void onClick(View v) {
		// Taps are dispatched by view id; ids without a case do nothing.
		switch (v.getId()) {
		case R.id.rl_contact_shop:
			// The store call dialog opens only when store info was passed in.
			if (storeInfo != null) {// 如果有的话， 显示店铺联系电话
				PhoneCallDialog.callStore(this, storeInfo);
			}
			break;
		case R.id.btn_appointment_red_packet:// 微信分享红包
			requestRedPacket();
			break;
		case R.id.iv_appoint_fail_search:
		case R.id.rl_application:
			// The search icon and the application row share one action: the login screen when
			// signed out, otherwise a chat with the store owner.
			if (!AccountManager.getInstance(this).isLoggedIn()) {
				NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
			} else {
				TokenManager.getChatLauncher().openChat(this, storeInfo.storeOwner, true);
			}
			break;
		case R.id.iv_appoint_fail_pic:
			// Tapping the failure picture closes the screen without setting a result.
			finish();
			break;
		case R.id.tv_pay_charges_tips:// 显示二维码
			// The QR dialog opens only when the secret is known, from the intent or the order info.
			if (!TextUtils.isEmpty(consumeSecret)) {
				showQrCode(consumeSecret);
			}
			break;
		}
	}

}
