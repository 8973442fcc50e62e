/*
 * Shows the details of one store coupon, from a coupon id passed in the intent. onCreate reads the
 * id and calls initViews, which sizes the header image and requests the coupon info. onSuccess
 * routes each response by request code. The coupon-info handler stores shopCoupon, fills the
 * screen through initViews3, and then requests the store's info and rating; initViews3 itself
 * requests the coupon's evaluation count. Buying first posts a mobile-bind check, and only a
 * successful reply opens the order screen. The activity registers with ListenerRegistry once the
 * id is valid and unregisters in onDestroy; index 1 from onIndexChosen closes it.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.ChatLauncher;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.CouponDetailEntity;
import com.renretec.manicure.entity.EvaluationTotalCountEntity;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.ShopCouponLoginEntity;
import com.renretec.manicure.entity.StoreEvaluationInfoEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.PhoneCallDialog;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.ElasticityScrollView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.TextHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class ShopCouponDetailActivity extends BaseActivity implements View.OnClickListener, ResultListener, IntCallback {

	/**
	 * Log tag used by onError and onSuccess to record each response's status and request code.
	 */
	private static final String TAG = ShopCouponDetailActivity.class.getSimpleName();

	private ImageView coverImage;
	private TextView buyInstanceText;
	private TextView realPriceText;
	private TextView realPriceTextCopy;
	private TextView marketPriceText;
	private TextView marketPriceTextCopy;
	private View priceLineOne;
	private View priceLineTwo;
	private Button buyButtonTop;
	private Button buyButtonBottom;
	private TextView couponNameText;
	private TextView validPeriodText;
	private TextView availablePeriodText;
	private TextView useRuleText;
	private CircleImageView2 storeLogoView;
	private RatingBar ratingBar;
	private TextView storeNameText;
	private TextView distanceText;
	private TextView storeAddressText;
	private TextView tipText;
	private View storeMapEntry;
	private View storeInfoEntry;
	private View storeInfoRow;
	private String couponId;

	private DefaultTitleView titleView51;
	private ElasticityScrollView scrollView;
	/**
	 * Status bar height plus measured title height, set in initViews3; package-private so other
	 * package classes can read it.
	 */
	int topOffset;
	LinearLayout pricesLayout;
	LinearLayout priceRowLayout;
	/**
	 * Share dialog, built on the first showBottomDialog call, shown again on later calls, and
	 * dismissed in onDestroy.
	 */
	AlertDialog dialog;
	//region Field
	private boolean isRequesting;
	private RelativeLayout priceLayout;
	EvaluationTotalCountEntity evaluationCount;
	/**
	 * Null until the coupon-info response arrives; the listeners that read it in onClick are only
	 * attached in initViews3, which runs only once it is non-null.
	 */
	ShopCouponEntity.ShopCoupon shopCoupon;
	/**
	 * String form of the store's numeric id, set in handleCouponDetail before the store info and
	 * store rating requests that send it.
	 */
	private String storeId;
	private StoreInfo storeInfo;
	private int statusBarHeight;
	private int titleHeight;
	public View couponEntryView;
	public TextView allCountText;
	int[] location = new int[2];
	//endregion

	//region Button Onclick
	@Override
	public void onClick(View view) {
		// Both buy buttons take the same path; a tap while the bind check is pending is ignored.
		switch (view.getId()) {
			case R.id.order_button_top:
			case R.id.order_button_bottom:
				if (!isRequesting) {
					checkMobileBindStatus();
				}
				break;
			case R.id.phone_service_btn:
				// Without store info the call button does nothing.
				if (shopCoupon.storeInfo != null) {
					PhoneCallDialog.callStore(this, shopCoupon.storeInfo);
				}
				break;
			case R.id.channel_chat_btn:
				// Chat needs a logged-in account; otherwise the login screen opens instead.
				if (!AccountManager.getInstance(this).isLoggedIn()) {
					NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
				} else {
					if (shopCoupon.storeInfo != null) {
						ChatLauncher.getInstance().openChat(this,
								shopCoupon.storeInfo.storeOwner, true);
					}
				}
				break;
			case R.id.store_info_row:
				openStoreMain(shopCoupon.storeInfo);
				break;
		}
	}
	//endregion

	private void openStoreMain(StoreInfo storeInfo) {
		// A null store does nothing; otherwise the store is passed serialized under "store_info"
		// to the store main screen.
		if (storeInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("store_info", storeInfo);
			NavUtils.startActivityWithBundle(this, ShopMainActivity.class, bundle);
		}
	}

	//region Init Data
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews() {
		//region Header
		titleView51 = (DefaultTitleView) findViewById(R.id.title_view_51);
		// The close listener set here handles the title's taps.
		titleView51.setTitle(R.string.shop_coupon_landing_title);
		titleView51.setRightItemViewBg(R.drawable.close_bg);
		titleView51.setOnTitleClickListener(new CouponDetailCloseListener(this));
		//endregion
		coverImage = (ImageView) findViewById(R.id.shop_coupon_detail_header);
		// The header keeps a 640:450 aspect at full screen width, e.g. 1080 px wide gives 1080 *
		// 450 / 640 = 759.375, cast to 759 px high.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
		layoutParams.width = AppUtils.getScreenWidth(this);
		layoutParams.height = (int) (layoutParams.width * 450 * 1.0f / 640);//按比例计算高度

		// The logo and the rating bar are both looked up inside the store_logo_view layout rather
		// than the whole screen.
		storeLogoView=(CircleImageView2)findViewById(R.id.store_logo_view).findViewById(R.id.store_logo);
		storeLogoView.setBorderColor(0);
		ratingBar=(RatingBar)findViewById(R.id.store_logo_view).findViewById(R.id.store_rating_bar);

		// Only the header and logo are ready at this point; every other view is wired in
		// initViews3 once the coupon info returns.
		requestCouponInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews runs, since initViews looks its views up.
		setContentView(R.layout.activity_shop_coupon_detail);
		//region Intent
		couponId = getIntent().getStringExtra("coupon_id");
		//读取couponId
		if (TextUtils.isEmpty(couponId)) {
			// A missing or empty coupon id closes the screen before any listener is registered or
			// any request is sent.
			finish();
		} else {
			ListenerRegistry.getInstance().addListener(this);
			initViews();
		}
	    //endregion
	}

	/**
	 * Binds and fills the rest of the screen from shopCoupon, which must be non-null;
	 * handleCouponDetail is its only caller and checks this.
	 */
	private void initViews3() {
		statusBarHeight = ScreenUtils.getStatusBarHeight(this);
		ScreenUtils.measureView(titleView51);
		titleHeight = titleView51.getMeasuredHeight();
		// Offset of content below the status bar and the measured title view.
		topOffset = statusBarHeight + titleHeight;

		pricesLayout = (LinearLayout) findViewById(R.id.prices_layout);
		priceRowLayout = (LinearLayout) findViewById(R.id.price_row_layout);

		scrollView = (ElasticityScrollView) findViewById(R.id.coupon_detail_scroll_view);
		scrollView.setOnScrollChangedListener(new CouponDetailScrollListener(this));

		buyInstanceText = (TextView) findViewById(R.id.buy_instance_text);
		realPriceText = (TextView) findViewById(R.id.real_price_text_default);
		realPriceTextCopy = (TextView) findViewById(R.id.real_price_text_copy);
		priceLayout = (RelativeLayout) findViewById(R.id.market_price_layout);
		marketPriceText = (TextView) findViewById(R.id.market_price_text_default);
		marketPriceTextCopy = (TextView) findViewById(R.id.market_price_text_copy);
		priceLineOne = findViewById(R.id.line_one);
		priceLineTwo = findViewById(R.id.line_two);

		buyButtonTop = (Button) findViewById(R.id.order_button_top);
		buyButtonTop.setOnClickListener(this);
		buyButtonBottom = (Button) findViewById(R.id.order_button_bottom);
		buyButtonBottom.setOnClickListener(this);
		// No stock disables both buy buttons. The click listeners are set first because
		// setOnClickListener makes a view clickable again, which would undo setClickable(false) if
		// the order were reversed.
		if (shopCoupon.couponsStock == 0) {
			buyButtonTop.setClickable(false);
			buyButtonTop.setBackgroundResource(R.drawable.no_stock_bg);
			buyButtonTop.setText(R.string.coupon_no_stock);

			buyButtonBottom.setClickable(false);
			buyButtonBottom.setBackgroundResource(R.drawable.no_stock_bg);
			buyButtonBottom.setText(R.string.coupon_no_stock);
		}

		couponNameText = (TextView) findViewById(R.id.coupon_name);
		validPeriodText = (TextView) findViewById(R.id.valid_period_text);
		availablePeriodText = (TextView) findViewById(R.id.avalibale_period_text);
		useRuleText = (TextView) findViewById(R.id.temporary_text);
		storeNameText = (TextView) findViewById(R.id.store_name_text);
		distanceText = (TextView) findViewById(R.id.store_distance_text);
		storeAddressText = (TextView) findViewById(R.id.address_distance_text);
		tipText = (TextView) findViewById(R.id.tips_text);

		couponEntryView = findViewById(R.id.coupon_entry_view);
		allCountText = (TextView) findViewById(R.id.all_count_text);

		storeMapEntry = findViewById(R.id.phone_service_btn);
		storeMapEntry.setOnClickListener(this);
		findViewById(R.id.channel_chat_btn).setOnClickListener(this);

		storeInfoEntry = findViewById(R.id.store_info_row);
		storeInfoEntry.setOnClickListener(this);
		storeInfoRow = findViewById(R.id.store_info_row);
		// The store row is made visible and clickable only for coupon type 0; for other types its
		// visibility is left as the layout defines it.
		if (shopCoupon.couponsType == 0) {
			storeInfoRow.setVisibility(View.VISIBLE);
			storeInfoRow.setOnClickListener(this);
		}


		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
		layoutParams2.width = AppUtils.getScreenWidth(this);
		layoutParams2.height = (int) (layoutParams2.width * 450 * 1.0f / 640);//按比例计算高度
		// The cover image loads at the same computed width and height as the header view.
		loadImageSized(coverImage, shopCoupon.couponsCover, layoutParams2.width, layoutParams2.height);//网络图片
		//显示已售出几份
		if (shopCoupon.buyInstanceAmount > 0) {
			buyInstanceText.setText(getResources().getString(R.string.instance_text_prefix) + shopCoupon.buyInstanceAmount);
		} else {
			buyInstanceText.setVisibility(View.INVISIBLE);
		}
		//显示售价
		if (shopCoupon.realPrice >= 0) {
			realPriceText.setText(String.valueOf(shopCoupon.realPrice));
			realPriceTextCopy.setText(String.valueOf(shopCoupon.realPrice));
		} else {
			realPriceText.setVisibility(View.INVISIBLE);
			realPriceTextCopy.setVisibility(View.INVISIBLE);
		}
		//显示原价
		if (shopCoupon.marketPrice >= 0) {
			marketPriceText.setText(String.valueOf(shopCoupon.marketPrice));
			marketPriceTextCopy.setText(String.valueOf(shopCoupon.marketPrice));
			// The market-price layout is measured so both strike lines match its width.
			ScreenUtils.measureView(priceLayout);
			priceLineOne.getLayoutParams().width = priceLayout.getMeasuredWidth();
			priceLineTwo.getLayoutParams().width = priceLayout.getMeasuredWidth();
		} else {
			marketPriceText.setVisibility(View.INVISIBLE);
			marketPriceTextCopy.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(shopCoupon.couponsName)) {
			couponNameText.setText(shopCoupon.couponsName);
		}

		TextView inviteFriendText = (TextView) findViewById(R.id.invite_friend_text);
		TextView buyNumLimitText = (TextView) findViewById(R.id.buy_num_limit_text);
		//是否支持邀请好友购买
		if (shopCoupon.supportRedPacket == 0) {
			inviteFriendText.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buyNumLimitText.getLayoutParams();
			params.setMargins(getResources().getDimensionPixelSize(R.dimen.grid_margin_standard), 0, 0, 0);
			buyNumLimitText.setLayoutParams(params);
		}
		//限购
		if (shopCoupon.buyNumLimit >= 0) {
			buyNumLimitText.setText(String.format(getResources().getString(R.string.shop_coupon_custser_service_limit), shopCoupon.buyNumLimit));
		} else {
			buyNumLimitText.setVisibility(View.GONE);
		}
		//有效期
		if (!TextUtils.isEmpty(shopCoupon.validPeriodBegin) && !TextUtils.isEmpty(shopCoupon.validPeriodEnd)) {
			validPeriodText.setText(
					DateUtils.formatDate(DateUtils.parseDate(shopCoupon.validPeriodBegin), "yyyy-MM-dd") +
							getString(R.string.shop_coupon_valid_period_separator) +
							DateUtils.formatDate(DateUtils.parseDate(shopCoupon.validPeriodEnd), "yyyy-MM-dd")
			);
		}
		//服务时间
		String avalibalePeriodText = "";
		if (!TextUtils.isEmpty(shopCoupon.avalibalePeriod)) {
			avalibalePeriodText = shopCoupon.avalibalePeriod + " ";
		}
		switch (shopCoupon.festivalAvailable) {
			case 0:
				avalibalePeriodText += getResources().getString(R.string.shop_coupon_avalibale_period_festival);
				break;
			case 1:
				avalibalePeriodText += getResources().getString(R.string.shop_coupon_avalibale_period_no_festival);
				break;
		}
		availablePeriodText.setText(avalibalePeriodText);
		//使用规则
		String useRuleTextTemporty = "";
		if (!TextUtils.isEmpty(shopCoupon.remark)) {
			useRuleTextTemporty += shopCoupon.remark;
		}
		if (!TextUtils.isEmpty(shopCoupon.useRule)) {
			useRuleTextTemporty += "\\n";
			useRuleTextTemporty += shopCoupon.useRule;
		}
		useRuleText.setText(useRuleTextTemporty.replace("\\n", "\n"));

		if (shopCoupon.storeInfo != null) {
			if (!TextUtils.isEmpty(shopCoupon.storeInfo.storeName)) {
				storeNameText.setText(shopCoupon.storeInfo.storeName);
			}
			// Distance is shown only when both device coordinates and both store coordinates are
			// non-empty. A parse failure is caught and a negative result is skipped, leaving the
			// distance text as it was.
			if (!TextUtils.isEmpty(LocationPrefs.getInstance(this).getLatitude())
					&& !TextUtils.isEmpty(LocationPrefs.getInstance(this).getLongitude())
					&& !TextUtils.isEmpty(shopCoupon.storeInfo.storeLatitude)
					&& !TextUtils.isEmpty(shopCoupon.storeInfo.storeLongitude)) {
				try {
					double distance = GeoDistance.distanceFromStrings(
							LocationPrefs.getInstance(this).getLongitude(),
							LocationPrefs.getInstance(this).getLatitude(),
							shopCoupon.storeInfo.storeLongitude,
							shopCoupon.storeInfo.storeLatitude
					);
					if (distance >= 0) {
						String distanceText = TextHelper.formatDecimal(distance);
						this.distanceText.setText(distanceText);
					}
				} catch (NumberFormatException e) {
				}
			}
			if (!TextUtils.isEmpty(shopCoupon.storeInfo.storeAddress)) {
				storeAddressText.setText(shopCoupon.storeInfo.storeAddress);
			}
		}
		// Taps on the evaluation entry go to its listener, and the count request fills
		// allCountText through handleEvaluationCount.
		couponEntryView.setOnClickListener(new CouponDetailEvaluationClickListener(this));
		requestCouponEvaluation();

		// The tip text is always hidden here.
		tipText.setVisibility(View.GONE);

		// The detail page runs with JavaScript, a wide viewport fitted to the screen, no cache and
		// no zoom.
		WebView webView = (WebView) findViewById(R.id.coupon_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(false); // 不支持缩放
		webView.getSettings().setBuiltInZoomControls(false);

		// The session id is set as a cookie only when one exists, so the page is loaded in the
		// user's session.
		if (!TextUtils.isEmpty(AccountManager.getInstance(this).getSessionId())) {

			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(".app.example", "sessionid=" + AccountManager.getInstance(this).getSessionId());
			CookieSyncManager.getInstance().startSync();
		}
		// The page address is built from the coupon's numeric id.
		webView.loadUrl(UrlBuilder.buildGroupDetailUrl(shopCoupon.id + ""));
	}

	/**
	 * The first call builds the dialog and shows it before customizing the window, because the
	 * AlertDialog installs its own layout when first shown and would replace a content view set
	 * earlier. Later calls just show the same instance.
	 */
	final void showBottomDialog() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
			window.setContentView(R.layout.dialog_share_coupon);
			window.setWindowAnimations(R.style.BottomAnimStyle);
			dialog.setCanceledOnTouchOutside(true);
			window.findViewById(R.id.coupon_share_weixin).setOnClickListener(new CouponDetailWeixinShareListener(this));
			window.findViewById(R.id.coupon_share_pengyouquan).setOnClickListener(new CouponDetailMomentsShareListener(this));
			window.findViewById(R.id.coupon_share_cancel).setOnClickListener(new CouponDetailCancelShareListener(this));
		} else {
			dialog.show();
		}
	}

	/**
	 * Shares a webpage through Weixin with a title formatted from the store name and real price, a
	 * description from the coupon name, and a link with the coupon id; sharePlatform is passed
	 * through. Nothing is shared without both the coupon and its store.
	 */
	void shareCoupon(String sharePlatform) {
		if (shopCoupon != null && shopCoupon.storeInfo != null) {
			Weixin.shareWebpageWithTitleAndFinish(
					this,
					String.format(
							getString(R.string.share_group_coupon_tip_text),
							shopCoupon.storeInfo.storeName,
							String.valueOf(shopCoupon.realPrice)
					),
					String.format(
							getString(R.string.share_group_coupon_content_text),
							shopCoupon.couponsName
					),
					"http://m.app.example/GroupPurchase/groupdetails.html?id=" + shopCoupon.id,
					null,
					sharePlatform, false);
		}
	}

	/**
	 * Sets the guard flag and shows loading before posting without parameters. The reply arrives
	 * as request 10001, and both callbacks clear the flag.
	 */
	private void checkMobileBindStatus() {
		isRequesting = true;
		showLoadingDialog();
		BaseRequest.create(this)
				.setUrl("https://mapp.app.example/mapi/mobile_bind_status")
				.putParams(null)
				.setMethod("post")
				.setRequestCode(10001)
				.setResponseClass(ShopCouponLoginEntity.class)
				.setListener(this)
				.execute();
	}

	/**
	 * data is the parsed ShopCouponLoginEntity. Only when handleErrorCode accepts its code does
	 * the order screen open, with the entity, coupon id and coupon in the bundle.
	 */
	private void goToOrderPlace(String result, Object data) {
		ShopCouponLoginEntity entity = (ShopCouponLoginEntity) data;
		if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("coupon_login_entity", entity);
			bundle.putSerializable("coupon_id", couponId);
			bundle.putSerializable("shop_coupon_entity", shopCoupon);
			NavUtils.startActivityWithBundle(this, OrderPlaceActivity.class, bundle);
		}
	}


	//region Request data
	private void handleStoreInfo(String result) {//获取店铺信息返回结果处理
		// The credit flag is set from isVerify before the error check, so it updates even when the
		// response carries an error code. The logo loads only on success with a non-empty address,
		// using the default header drawable.
		StoreInfo info = new StoreInfo(result);
		if (info.isVerify == 1) {
			findViewById(R.id.store_logo_view).findViewById(R.id.store_credit_flag).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.store_logo_view).findViewById(R.id.store_credit_flag).setVisibility(View.INVISIBLE);
		}
		if (ErrorHandler.handleErrorCode(this, info.code, info.message)) {
			storeInfo = info;
			//加载头像
			if (!TextUtils.isEmpty(storeInfo.storeLogo)) {
				loadImage(storeLogoView, storeInfo.storeLogo, R.drawable.factory_header_default);
			}
		}
	}

	private void requestStoreInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("store_id", storeId);
		BaseRequest.create(this)
				.setUrl("http://mapp.app.example/mapi/get_one_store")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(20020)
				.setListener(this)
				.execute();
	}

	/**
	 * The rating starts at 0 and stays 0 when the grade is missing or unparseable, e.g. "4.5" sets
	 * 4.5 stars and "abc" leaves 0.
	 */
	private void handleStoreEvaluation(String result) {
		StoreEvaluationInfoEntity entity = new StoreEvaluationInfoEntity(result);
		if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			float  grade=0;
			try
			{
				if(entity.storeGrade!=null){

					grade=Float.parseFloat(entity.storeGrade.averageStoreGrade);
				}
			}
			catch(NumberFormatException exc)
			{
				exc.printStackTrace();
			}
			ratingBar.setRating(grade);

		}
	}

	private void requestStoreEvaluation() {
		Map<String, String> params = new HashMap<>();
		params.put("store_id", storeId);
		BaseRequest.create(this)
				.setUrl("http://mapp.app.example/mapi/get_evaluation_info_of_a_store")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(20033)
				.setListener(this)
				.execute();
	}


	/**
	 * The count shows only when code is 1, e.g. allCount 12 gives "12" followed by the evaluation
	 * suffix.
	 */
	private void handleEvaluationCount(String response) {
		evaluationCount = new EvaluationTotalCountEntity(response);
		if (evaluationCount.code == 1) {
			allCountText.setText(evaluationCount.allCount + "" + getResources().getString(R.string.shop_coupon_evaluation_name));
		}
	}

	private void requestCouponEvaluation() {
		Map<String, String> params = new HashMap<>();
		params.put("coupons_id", String.valueOf(shopCoupon.id));
		BaseRequest.create(this)
				.setUrl("http://mapp.app.example/mapi/get_evaluation_info_of_a_coupons")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(140011)
				.setListener(this)
				.execute();
	}

	/**
	 * An error code closes the screen. On success a null coupon skips both the view setup and the
	 * store requests, and a coupon without store info skips only the store requests.
	 */
	private void handleCouponDetail(String result) {
		CouponDetailEntity entity = new CouponDetailEntity(result);
		if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			finish();
		} else {
			shopCoupon = entity.shopCoupon;
			if (shopCoupon != null) {
				initViews3();
			}
			if (shopCoupon != null && shopCoupon.storeInfo != null) {
				storeId = String.valueOf(shopCoupon.storeInfo.id);
				requestStoreInfo();
				requestStoreEvaluation();
			}
		}
	}

	/**
	 * The loading dialog shown here is dismissed by whichever callback receives the response.
	 */
	private void requestCouponInfo() {
		showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("coupons_id", String.valueOf(couponId));
		BaseRequest.create(this)
				.setUrl("http://mapp.app.example/mapi/get_coupons_info")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(170016)
				.setListener(this)
				.execute();
	}
	//endregion

	@Override
	public void onIndexChosen(int index) {
		// Only index 1 closes the screen.
		if (index == 1) {
			finish();
		}
	}

	@Override
	public String getPageName() {
		return ShopCouponDetailActivity.class.getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	//region Listener
	@Override
	public void onError(int errorCode, int requestCode, String response) {
		// Any failure dismisses loading; only the bind check (10001) also clears isRequesting so
		// buying can be retried.
		Logger.info(TAG, "status:" + errorCode + ", requestCode:" + requestCode + ", result:" + response);
		dismissLoadingDialog();
		switch (requestCode) {
			case 10001:
				isRequesting = false;
				break;
		}
	}

	@Override
	public void onSuccess(int errorCode, int requestCode, String response, String rawResponse, Object responseObj) {
		Logger.info(TAG, "status:" + errorCode + ", requestCode:" + requestCode + ", result:" + response);
		// Every response dismisses the loading dialog, whichever request it answers.
		dismissLoadingDialog();
		switch (requestCode) {
			case 10001:
				isRequesting = false;
				goToOrderPlace(response, responseObj);
				break;
			case 170016:
				handleCouponDetail(response);
				break;
			case 20033:
				handleStoreEvaluation(response);
				break;
			case 140011:
				handleEvaluationCount(response);
				break;
			case 20020:
				handleStoreInfo(response);
				break;
		}
	}
	//endregion

	@Override
	protected void onDestroy() {
		// The share dialog is dismissed before the window goes away; the listener is unregistered
		// after super.onDestroy.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
		ListenerRegistry.getInstance().removeListener(this);
	}
}
