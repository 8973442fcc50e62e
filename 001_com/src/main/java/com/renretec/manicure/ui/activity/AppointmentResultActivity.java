/*
 * Shows the result of a booked appointment. onCreate reads the order id from the intent, sets up
 * the views, and sends two POST requests: one for the order details and one for banners aimed at a
 * city. Both replies arrive in onSuccess, which tells them apart by request code. The order reply
 * is parsed from the raw response text into orderResult; bindOrderInfo fills the views from it,
 * and the click handlers read it later, so until it arrives those clicks do nothing. Leaving by
 * back or through onDataLoaded opens the main activity and finishes this one.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.OrderResultEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.BannerView;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.ItemView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约的结果
 * 
 */
public class AppointmentResultActivity extends BaseActivity implements
		OnClickListener, ResultListener {
	private TextView userView;
	private View orderDetailView;
	private ImageView goodsImageView;
	private TextView storeNameView;
	private TextView goodsTitleView;
	private TextView goodsPriceView;
	private ItemView savePayItem;
	private ItemView payedPriceItem;
	private TextView consumeSecretView;
	private View qrcodeButton;
	private TextView orderIdView;
	private TextView createTimeView;
	private String orderId;
	/**
	 * Stays null until the 170021 reply arrives. onClick checks it before use; bindOrderInfo
	 * assumes it is set.
	 */
	private OrderResultEntity orderResult;
	private TextView contactView;
	private TextView subscribeTimeView;
	private TextView addressView;
	private ItemView payPartyItem;
	private CircleImageView2 storeLogoView;
	private BannerView bannerView;
	private View descriptionContainer;
	private TextView descriptionView;
	private TextView payInfoView;
	private TextView payActionView;

	/**
	 * Shows a loading dialog, which onError or the 170021 branch of onSuccess dismisses. The
	 * request code 170021 is how onSuccess recognises this reply.
	 */
	private void loadOrderInfo() {
		showLoadingDialog();

		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);

		BaseRequest.create(this).setMethod("post")
				.setUrl("http://api.nailapp.example/mapi/get_subscribe_info").putParams(params)
				.setRequestCode(170021)
				.setResponseClass(OrderPlaceEntity.class).setListener(this)
				.execute();
	}

	/**
	 * Shows no loading dialog. Its reply comes back under code 90005, while onError does not tell
	 * the two requests apart and only dismisses the dialog.
	 */
	private void loadBanners() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("geoID", getGeoId());
		params.put("channel", "channel_subscribe");

		BaseRequest.create(this).setUrl("http://api.nailapp.example/mapi/get_activity_banners")
				.putParams(params).setMethod("post")
				.setRequestCode(90005)
				.setListener(this).setResponseClass(BannerEntity.class).execute();
	}

	/**
	 * cityName starts empty, so the selected city is always checked first. The located city is
	 * used only when that is empty too. CountryManager turns the chosen name into the geo code
	 * sent with the banner request.
	 */
	private String getGeoId() {
		String cityName = "";
		if (TextUtils.isEmpty(cityName)) {
			cityName = LocationPrefs.getInstance(this).getSelectCity();
		}

		if (TextUtils.isEmpty(cityName)) {
			cityName = LocationPrefs.getInstance(this).getCity();
		}

		CountryManager cityManager = CountryManager.getInstance();
		String cityCode = cityManager.getCityKeyCode(cityName);
		return cityCode;
	}

	private void setupTitle() {
		setTitleText(R.string.title_activity_appointment_result);

		hideLeftButton();
		showRightText(R.string.finish,
				getResources().getColor(R.color.base_gray));
	}

	/**
	 * Guest name and phone are shown only when both are non-empty; otherwise the account's own
	 * name and phone are used. The address falls back in the same way, from the appointment
	 * address to the store address.
	 */
	private void bindOrderInfo() {
		if (!TextUtils.isEmpty(orderResult.guestUsername)
				&& !TextUtils.isEmpty(orderResult.guestMobilephone)) {
			contactView.setText(orderResult.guestUsername + " "
					+ orderResult.guestMobilephone);
		} else {
			contactView
					.setText(orderResult.username + " " + orderResult.mobilePhone);
		}

		// Both the appointment time and the creation time are parsed and reformatted to yyyy-MM-dd
		// HH:mm:ss for display.
		Date subScribeTime = DateUtils.parseDate(orderResult.subscribeTime);
		String subScribeTimeStr = DateUtils.formatDate(subScribeTime,
				"yyyy-MM-dd HH:mm:ss");
		subscribeTimeView.setText(subScribeTimeStr);

		if (!TextUtils.isEmpty(orderResult.subscribeAddress)) {
			addressView.setText(orderResult.subscribeAddress);
		} else {
			addressView.setText(orderResult.storeAddress);
		}
		if (!TextUtils.isEmpty(orderResult.storeLogo)) {
			loadImage(storeLogoView, orderResult.storeLogo,
					R.drawable.bg_home_banner_default);
		}

		if (!TextUtils.isEmpty(orderResult.goodsImage)) {
			loadImageSized(goodsImageView, orderResult.goodsImage, 0, 0);
		}

		storeNameView.setText(orderResult.storeName);
		goodsTitleView.setText(orderResult.goodsTitle);
		goodsPriceView.setText("¥ " + orderResult.goodsPrice);
		// Concatenating with an empty string turns the amounts into text whatever their type. The
		// saving is shown through setNegativeMoney.
		savePayItem.setNegativeMoney("" + orderResult.savePay);
		payedPriceItem.setMoney("" + orderResult.payedPrice);
		consumeSecretView.setText(orderResult.consumeSecret);
		orderIdView.setText(orderResult.orderId);
        Date createTimeDate = DateUtils.parseDate(orderResult.creatTime);
        String createTimeStr = DateUtils.formatDate(createTimeDate,"yyyy-MM-dd HH:mm:ss");
		subscribeTimeView.setText(subScribeTimeStr);
        createTimeView.setText(createTimeStr);

        // An empty payPartyStr means payment at the store. The QR code entry and the pay action
        // are hidden, the in-store tip gets a 20 dp bottom margin converted to pixels, and both
        // dividers are hidden. Any other value is shown as the pay-party text.
        if (TextUtils.isEmpty(orderResult.payPartyStr)) {
			payPartyItem.setContent("到店付款");

			qrcodeButton.setVisibility(View.GONE);
			payActionView.setVisibility(View.GONE);
			payInfoView.setText(R.string.pay_at_store_description);

			// The cast holds only while payInfoView sits directly in a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payInfoView
					.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin,
					params.rightMargin, AppUtils.dpToPx(this, 20.0F));

			findViewById(R.id.appoint_title_action_divide).setVisibility(
					View.GONE);
			findViewById(R.id.appointment_close_divide).setVisibility(View.GONE);
		} else {
			payPartyItem.setContent(orderResult.payPartyStr);
		}

		// The description block keeps its layout visibility unless there is a user description to
		// show.
		if (!TextUtils.isEmpty(orderResult.userDescription)) {
			descriptionContainer.setVisibility(View.VISIBLE);
			descriptionView.setText(orderResult.userDescription);
		}
	}

	@Override
	public void onError(int requestType, int errorCode, String errorMsg) {
		dismissLoadingDialog();
	}

	@Override
	public void onSuccess(int responseCode, int requestType,
			String originalResultString, String responseString, Object result) {
		Logger.log(originalResultString);
		// 活动横幅
		if (requestType == 90005) {
			BannerEntity data = (BannerEntity) result;
			if (data.code == 1) {
				if (data != null && data.bannerList != null
						&& data.bannerList.size() > 0) {
					bannerView.setDataList(data.bannerList);
				} else {
					bannerView.setVisibility(View.GONE);
				}
			}
		// 预约详情
		} else if (requestType == 170021) {
			Logger.log(originalResultString);
			dismissLoadingDialog();
			// The entity is built from originalResultString, not from the parsed result object
			// passed in.
			orderResult = new OrderResultEntity(originalResultString);
			bindOrderInfo();
		}
	}

	@Override
	protected void initViews() {
		contactView = (TextView) findViewById(R.id.appointment_contact);
		subscribeTimeView = (TextView) findViewById(R.id.subscribe_time);
		addressView = (TextView) findViewById(R.id.appointment_address);
		storeLogoView = (CircleImageView2) findViewById(R.id.store_logo);
		// The logo shows no visible border.
		storeLogoView.setBorderColor(Color.TRANSPARENT);
		storeNameView = (TextView) findViewById(R.id.store_name);
		userView = (TextView) findViewById(R.id.user_name);
		orderDetailView = findViewById(R.id.order_detail_container);
		goodsImageView = (ImageView) findViewById(R.id.goods_image);
		goodsTitleView = (TextView) findViewById(R.id.appointment_goods_title);
		goodsPriceView = (TextView) findViewById(R.id.appointment_goods_price);
		savePayItem = (ItemView) findViewById(R.id.appointment_goods_should_pay);
		payedPriceItem = (ItemView) findViewById(R.id.appointment_goods_saved_money);
		payPartyItem = (ItemView) findViewById(R.id.appointment_goods_pay_text);
		qrcodeButton = findViewById(R.id.consume_secret_qrcode_container);
		consumeSecretView = (TextView) findViewById(R.id.consume_secret);
		orderIdView = (TextView) findViewById(R.id.order_id);
		createTimeView = (TextView) findViewById(R.id.create_time);

		userView.setOnClickListener(this);
		orderDetailView.setOnClickListener(this);
		qrcodeButton.setOnClickListener(this);
		storeNameView.setOnClickListener(this);
		storeLogoView.setOnClickListener(this);

		bannerView = (BannerView) findViewById(R.id.banner_view);
		descriptionContainer = findViewById(R.id.appointment_description_container);
		descriptionView = (TextView) findViewById(R.id.appointment_description);
		payInfoView = (TextView) findViewById(R.id.appointment_pay_in_store_tip);
		payActionView = (TextView) findViewById(R.id.appointment_pay_in_store_action);
	}
	
	@Override
	public String getPageName() {
		return AppointmentResultActivity.class.getSimpleName();
	}

	@Override
	protected void onDataLoaded() {
		NavUtils.startMainActivity(this);
		finish();
	}

	@Override
	public void onBackPressed() {
		NavUtils.startMainActivity(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_name:
			// A user who is not logged in is sent to login. Otherwise a chat opens with the
			// order's user, built from that user's id, name and image.
			if (!AccountManager.getInstance(this).isLoggedIn()) {
				NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
			} else {
				if (orderResult != null) {
					UserInfoEntity info = new UserInfoEntity();
					info.userId = orderResult.userId;
					info.userName = orderResult.username;
                    info.userImage = orderResult.userImage;

					TokenManager.getChatLauncher().openChat(this, info, true);
				}
			}

			break;
		case R.id.order_detail_container:
			if (orderResult != null && !TextUtils.isEmpty(orderResult.orderId)) {
                Intent intent = new Intent(this, ShopWorkDetailActivity.class);
                intent.putExtra("order_id", orderResult.orderId);
                intent.putExtra("is_snap_shot", true);
				NavUtils.startActivityGuarded(this, intent);
			}
            break;
		case R.id.consume_secret_qrcode_container:
			if (orderResult == null) {
				break;
			}
			// qrcode_type 1 is always sent, but consume_secret is added only when non-empty, so
			// QrcodeActivity may get no secret.
			Bundle dataBundle = new Bundle();
			dataBundle.putInt("qrcode_type", 1);
			if (!TextUtils.isEmpty(orderResult.consumeSecret)) {
				dataBundle
						.putString("consume_secret", "" + orderResult.consumeSecret);
			}
			NavUtils.startActivityWithBundle(this, QrcodeActivity.class,
					dataBundle);
			break;
		case R.id.store_name:
		case R.id.store_logo:
			if (orderResult == null) {
				break;
			}
			// storeType 1 opens the regular shop page with a StoreInfo whose id comes from
			// Long.parseLong on storeId, which throws NumberFormatException for a non-numeric id.
			// storeType 0 opens the virtual shop with storeId as a string. Other values open
			// nothing.
			int storeType = orderResult.storeType;
			// 1: 普通店, 0: 虚拟店
			if (storeType == 1) {
				Bundle bundle = new Bundle();
				StoreInfo info = new StoreInfo();
				info.id = Long.parseLong(orderResult.storeId);
				bundle.putSerializable("store_info", info);
				NavUtils.startActivityWithBundle(this, ShopMainActivity.class,
						bundle);
			} else if (storeType == 0) {
				Bundle bundle = new Bundle();
				bundle.putString("store_id", orderResult.storeId);
				NavUtils.startActivityWithBundle(this, VirtualShopMainActivity.class, bundle);
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_result);

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras holding order_id. Views are set up before the
		// title and both requests so that the replies have views to bind into.
		orderId = bundle.getString("order_id");
		initViews();
		setupTitle();

		loadOrderInfo();
		loadBanners();
	}
}
