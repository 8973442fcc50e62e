/*
 * Shows one coupon order. onCreate reads the coupon type (-1 when missing), the order id and the
 * shop coupon from the intent, and finishes if either of the last two is missing. Otherwise
 * initViews sets visibility per type, a loading dialog appears and the order detail is requested.
 * onSuccess routes by request code to showOrderDetail, showStoreDetail or onCancelOrderResult and
 * then dismisses the dialog, while onError only logs and dismisses. The action button or bottom
 * bar opens a refund screen (403) for types 0 and 3 or payment (401) for type 1; either one
 * returning RESULT_OK sets RESULT_OK here and closes this screen.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.MyCouponOrderDetailEntitiy;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.TextHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @task 我的卡劵---详情
 */
public class MyCounponDetailActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	private static final String TAG = MyCounponDetailActivity.class
			.getSimpleName();

	private DefaultTitleView titleView;

	private TextView payingPriceText;

	private View useLayout;
	private View bottomLayout;
	private Button actionButton;

	/**
	 * Read from the "bundle_counpon_type" extra, defaulting to -1; the code branches on -1, 0, 1,
	 * 2 and 3.
	 */
	private int couponType;

	String orderId;

	/**
	 * Stays null until request 170006 succeeds, which is why onClick checks it before using it.
	 */
	private MyCouponOrderDetailEntitiy orderDetail;

	private CircleImageView2 storeAvatar;

	private View storeLayout;

	private ShopCouponEntity.ShopCoupon shopCoupon;

	AlertDialog qrDialog;

	/**
	 * Set once, to the first coupon item that showOrderDetail's loop meets.
	 */
	MyCouponOrderDetailEntitiy.CouponItem firstItem = null;

	private StoreTagClickListener storeClickListener = new StoreTagClickListener(
			this);

	private StoreTagOpenClickListener openClickListener = new StoreTagOpenClickListener(
			this);

	/**
	 * Created on the first item with status 1 and then shared by every clickable row.
	 */
	private CouponTagClickListener couponClickListener;

	/**
	 * 获取商家信息
	 */
	private void loadStoreInfo() {
		// Requests the store (request code 20020) only when the coupon carries store info;
		// showStoreDetail handles the reply.
		if (shopCoupon.storeInfo != null) {
			if (!TextUtils.isEmpty("" + shopCoupon.storeInfo.id)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("store_id", "" + shopCoupon.storeInfo.id);

				BaseRequest.create(this)
						.setUrl("http://mapp.nailapp.example/mapi/get_one_store")
						.putParams(map).setMethod("post")
						.setRequestCode(20020)
						.setListener(this).execute();
			}
		}
	}

	/**
	 * Tags the ImageView with the URL before the load starts; an empty URL leaves the view
	 * untouched.
	 */
	private void showImage(ImageView imageView, String url) {
		if (!TextUtils.isEmpty(url)) {
			imageView.setTag(url);
			imageLoader.display(imageView, url, 300, 300,
					new CouponImageLoadCallback(this), 0);
		}
	}

	/**
	 * A null store opens nothing; otherwise the store goes to ShopMainActivity under "store_info".
	 */
	void openStore(StoreInfo storeInfo) {
		if (storeInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("store_info", storeInfo);
			NavUtils.startActivityWithBundle(this, ShopMainActivity.class,
					bundle);
		}
	}

	/**
	 * 提示是否取消订单
	 */
	final void showCancelDialog() {
		ConfirmDialog dialog = new ConfirmDialog(MyCounponDetailActivity.this);
		dialog.setListener(new CouponDetailConfirmListener(this, dialog));
		dialog.show();
		dialog.setTitle(getString(R.string.if_cancel_order));
	}

	/**
	 * 获取订单详情
	 */
	private void requestOrderDetail(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", orderId);
		// Reply code 170006 is routed to showOrderDetail by onSuccess.
		BaseRequest.create(this).setUrl("https://secure.nailapp.example/api/get_one_order")
				.putParams(map).setMethod("post")
				.setRequestCode(170006).setListener(this)
				.execute();
	}

	/**
	 * Only shows the loading dialog; onSuccess or onError dismisses it once the cancel request
	 * returns.
	 */
	final void prepareCancel() {
		showLoadingDialog();
	}

	/**
	 * 取消订单
	 */
	void cancelOrder(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", orderId);
		// Reply code 170008 is routed to onCancelOrderResult.
		BaseRequest.create(this).setUrl("https://secure.nailapp.example/api/cancel_order")
				.putParams(map).setMethod("post")
				.setRequestCode(170008).setListener(this)
				.execute();
	}

	private void showOrderDetail(String result) {
		orderDetail = new MyCouponOrderDetailEntitiy(result);
		// When handleErrorCode returns false, the screen closes before any view is filled.
		if (!ErrorHandler.handleErrorCode(this, orderDetail.code,
				orderDetail.message)) {
			this.finish();
			return;
		}

		ImageView orderImage = (ImageView) findViewById(R.id.order_image);// 订单图片
		if (!TextUtils.isEmpty(orderDetail.orderImage))
			loadImageSized(orderImage, orderDetail.orderImage, 300, 300);

		TextView tvOrderTitle = (TextView) findViewById(R.id.order_title);// 订单标题
		if (!TextUtils.isEmpty(orderDetail.orderTitle))
			tvOrderTitle.setText(orderDetail.orderTitle);
		TextView tvCouponPrice = (TextView) findViewById(R.id.coupon_price);// 单价
		// The unit price is the order total divided by the item count and passed through
		// roundToFloat; for example, 90 for 3 items shows 30.
		tvCouponPrice
				.setText(""
						+ TextHelper.roundToFloat(orderDetail.orderPrice
								/ orderDetail.totalItemsNum));

		TextView tvCouponCount = (TextView) findViewById(R.id.coupon_count);// 数量
		tvCouponCount.setText(getString(R.string.tip_coupon_count) + " "
				+ orderDetail.totalItemsNum);

		TextView tvValidPeriod = (TextView) findViewById(R.id.coupon_valid_time);// 有效期
		// The validity line is written only when both ends are present, and each date is
		// reformatted as yyyy.MM.dd.
		if (!TextUtils.isEmpty(orderDetail.validPeriodBegin)
				&& !TextUtils.isEmpty(orderDetail.validPeriodEnd)) {
			tvValidPeriod.setText(getResources().getString(
					R.string.tip_coupon_time_limit)
					+ " "
					+ DateUtils.formatDate(
							DateUtils.parseDate(orderDetail.validPeriodBegin),
							"yyyy.MM.dd")
					+ getString(R.string.tip_text_to)
					+ DateUtils.formatDate(
							DateUtils.parseDate(orderDetail.validPeriodEnd),
							"yyyy.MM.dd"));
		}

		TextView tvOrderCode = (TextView) findViewById(R.id.order_code);// 订单编号
		if (!TextUtils.isEmpty(orderDetail.orderId))
			tvOrderCode.setText(orderDetail.orderId);

		TextView tvCreateTime = (TextView) findViewById(R.id.order_create_time);// 创建时间
		if (!TextUtils.isEmpty(orderDetail.createTime))
			tvCreateTime.setText(DateUtils.formatDate(
					DateUtils.parseDate(orderDetail.createTime),
					"yyyy-MM-dd HH:mm"));

		TextView tvTotalItemsNum = (TextView) findViewById(R.id.order_items_num);// 数量
		tvTotalItemsNum.setText("" + orderDetail.totalItemsNum);

		TextView tvTotalPrice = (TextView) findViewById(R.id.order_total_price);// 订单总额
		TextView tvCouponPriceLabel = (TextView) findViewById(R.id.coupon_price_label);
		TextView tvPayedPriceLabel = (TextView) findViewById(R.id.payed_price_label);
		TextView tvPayPriceLabel = (TextView) findViewById(R.id.pay_price_label);
		TextView tvPayedPrice = (TextView) findViewById(R.id.payed_price);// 已付款
		// Type 1 hides the paid-price rows and shows payingPrice in both the total and the bottom
		// price text; every other type shows orderPrice as the total and payedPrice as the paid
		// amount.
		if (couponType == 1) {
			tvCouponPriceLabel.setVisibility(View.GONE);
			tvPayedPriceLabel.setVisibility(View.GONE);
			tvPayPriceLabel.setVisibility(View.GONE);
			tvPayedPrice.setVisibility(View.GONE);

			tvTotalPrice.setText(orderDetail.payingPrice
					+ getString(R.string.price_label));
			payingPriceText.setText(String.valueOf(orderDetail.payingPrice));
		} else {
			tvCouponPriceLabel.setVisibility(View.GONE);
			tvPayedPriceLabel.setVisibility(View.GONE);
			tvTotalPrice.setText(orderDetail.orderPrice
					+ getString(R.string.price_label));
			tvPayedPrice.setText(orderDetail.payedPrice
					+ getString(R.string.price_label));
		}

		View redEnvelopeLayout = findViewById(R.id.layout_red_envelopes_container);// 红包
		TextView redEnvelopeTag = (TextView) findViewById(R.id.tv_red_envelope_tag);
		TextView redEnvelopeLimit = (TextView) findViewById(R.id.tv_red_envelope_limit);
		// Without red-packet support the tag is hidden and the limit text gets a left margin of
		// X10; with support, the container is shown.
		if (orderDetail.supportRedPacket == 0) {
			redEnvelopeTag.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) redEnvelopeLimit
					.getLayoutParams();
			params.setMargins(
					getResources().getDimensionPixelSize(R.dimen.X10), 0, 0, 0);
			redEnvelopeLimit.setLayoutParams(params);
		} else {
			redEnvelopeLayout.setVisibility(View.VISIBLE);
		}
		// A limit of zero or more shows the container with the formatted limit, while a negative
		// limit hides only the limit text.
		if (orderDetail.buyNumLimit >= 0) {
			redEnvelopeLayout.setVisibility(View.VISIBLE);
			redEnvelopeLimit.setText(String.format(getResources().getString(
					R.string.tip_text_buy_limit), orderDetail.buyNumLimit));
		} else {
			redEnvelopeLimit.setVisibility(View.GONE);
		}
		View couponsLayout = findViewById(R.id.layout_coupons);// 优惠券...劵列表
		int usedCouponsCount = 0;
		// The coupon list is built only for types other than 1 and only when there are items; type
		// -1 builds rows but keeps the container hidden, as initViews set it.
		if (couponType != 1) {
			if (orderDetail.couponItemList != null
					&& orderDetail.couponItemList.size() > 0) {
				if (couponType != -1) {
					couponsLayout.setVisibility(View.VISIBLE);
				}

				LinearLayout listLayout = (LinearLayout) couponsLayout
						.findViewById(R.id.layout_list);
				for (int i = 0; i < orderDetail.couponItemList.size(); i++) {
					MyCouponOrderDetailEntitiy.CouponItem couponItem = orderDetail.couponItemList
							.get(i);

					if (firstItem == null)
						firstItem = couponItem;

					View view = View.inflate(this,
							R.layout.item_my_coupon_list, null);
					View dividerView = view.findViewById(R.id.view_divider);
					// The first row's divider is INVISIBLE rather than GONE, so the row keeps its
					// spacing.
					if (i == 0) {
						dividerView.setVisibility(View.INVISIBLE);
					}
					TextView couponCode = (TextView) view
							.findViewById(R.id.coupon_code);
					if (!TextUtils.isEmpty(couponItem.consumeSecret)) {
						couponCode.setText(getString(R.string.tip_coupon_vouch)
								+ " " + couponItem.consumeSecret);
					}
					TextView tip = (TextView) view.findViewById(R.id.tip);
					// Only status 1 makes the row clickable, tagging it with its consume secret
					// and showing the action button as a refund button. Status 4 is counted as
					// used. Any other status keeps the inflated tip text.
					switch (couponItem.itemStatus) {
					case 1:
						tip.setText(R.string.tip_coupon_status_click_to_use);
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(getString(R.string.refund_btn_text));
						if (couponClickListener == null)
							couponClickListener = new CouponTagClickListener(
									this);
						view.setTag(couponItem.consumeSecret);
						view.setOnClickListener(couponClickListener);
						break;
					case 2:
						tip.setText(R.string.tip_coupon_status_failure);
						break;
					case 4:
						tip.setText(R.string.tip_coupon_status_used);
						tip.setTextColor(this.getResources().getColor(
								R.color.item_background));
						usedCouponsCount++;
						break;
					case 8:
						tip.setText(R.string.tip_coupon_status_refunded);
						break;
					}
					listLayout.addView(view);
				}
			}
		}

		View readMeListView = findViewById(R.id.layout_read_me);
		// Type 3 shows the used count and their value as (payedPrice / totalItemsNum) *
		// usedCouponsCount; for example, 90 paid for 3 items with 2 used gives 30 × 2 = 60.
		if (couponType == 3) {
			readMeListView.setVisibility(View.VISIBLE);
			TextView tvOutputCount = (TextView) findViewById(R.id.tv_coupon_count);
			tvOutputCount.setText("" + usedCouponsCount);
			TextView tvOutputPrice = (TextView) findViewById(R.id.tv_coupon_price);
			tvOutputPrice.setText((orderDetail.payedPrice / orderDetail.totalItemsNum)
					* usedCouponsCount
					+ getString(R.string.price_label));

		}

		// These checks run after the loop, so they override any visibility a status-1 row set: an
		// expired type 1 order, or a type 0 order with nothing paid, loses the button.
		if (couponType == 1
				&& !TextUtils.isEmpty(orderDetail.validPeriodEnd)
				&& DateUtils.isPast(DateUtils
						.parseDate(orderDetail.validPeriodEnd))) {
			actionButton.setVisibility(View.GONE);
		}

		if (couponType == 0 && orderDetail.payedPrice == 0) {
			actionButton.setVisibility(View.GONE);
		}

		// Store details are fetched only for types other than 3 and only when couponsType is 1.
		if (couponType != 3 && shopCoupon.couponsType == 1) {
			loadStoreInfo();
		}

	}

	private void showStoreDetail(String result) {
		StoreInfo info = new StoreInfo(result);
		// Only a reply code of 1 fills the store views; any other code leaves them as they were.
		if (info.code == 1) {
			if(info.isVerify==1){
				findViewById(R.id.layout_store).findViewById(R.id.authenticate_tag).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.layout_store).findViewById(R.id.authenticate_tag).setVisibility(
						View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(info.storeLogo)) {
				loadImage(storeAvatar, info.storeLogo,
						R.drawable.default_head_img);
			}

			storeLayout.setVisibility(View.VISIBLE);

			TextView name = (TextView) findViewById(R.id.store_name);// 店名
			if (!TextUtils.isEmpty(info.storeName)) {
				name.setText(info.storeName);
			}

			TextView distance = (TextView) findViewById(R.id.store_distance);// 距离店铺的距离

			// The distance is computed only when all four coordinates are non-empty, with
			// longitude passed before latitude. A NumberFormatException leaves the distance view
			// unchanged, and a negative result is not shown.
			if (!TextUtils.isEmpty(LocationPrefs.getInstance(this)
					.getLatitude())
					&& !TextUtils.isEmpty(LocationPrefs.getInstance(this)
							.getLongitude())
					&& !TextUtils.isEmpty(info.storeLatitude)
					&& !TextUtils.isEmpty(info.storeLongitude)) {
				try {
					double distanceNum = GeoDistance.distanceFromStrings(
							LocationPrefs.getInstance(this).getLongitude(),
							LocationPrefs.getInstance(this).getLatitude(),
							info.storeLongitude, info.storeLatitude);
					if (distanceNum >= 0) {
						distance.setText(TextHelper.formatDecimal(distanceNum));
						distance.setVisibility(View.VISIBLE);
					}
				} catch (NumberFormatException e) {

				}
			}

			TextView address = (TextView) findViewById(R.id.store_address);// 地址
			if (!TextUtils.isEmpty(info.storeAddress)) {
				address.setText(info.storeAddress);
			}

			// The store is attached as a tag to both views that share listener fields; the owner
			// view instead gets a listener built with the store.
			View to = findViewById(R.id.view_store_tag);
			to.setTag(info);
			to.setOnClickListener(storeClickListener);

			View open = findViewById(R.id.view_open_tag);
			open.setTag(info);
			open.setOnClickListener(openClickListener);

			View ownerAvatartView = findViewById(R.id.view_owner_tag);
			ownerAvatartView.setOnClickListener(new StoreOwnerClickListener(
					this, info));

		}

	}

	private void onCancelOrderResult(String result) {
		BaseEntity be = new BaseEntity(result);
		// On success the caller gets RESULT_OK and this screen closes; on failure the screen stays
		// open.
		if (ErrorHandler.handleErrorCode(this, be.code, be.message)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * The window is resized and given its layout after show(), so the QR layout replaces the
	 * dialog's own content at full-screen size.
	 */
	final void showQrCode(String consumeSecret) {
		qrDialog = new AlertDialog.Builder(this).create();
		qrDialog.show();
		Window window = qrDialog.getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		params.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
		window.setAttributes(params);

		window.setContentView(R.layout.dialog_coupon_qrcode);

		window.findViewById(R.id.iv_back).setOnClickListener(
				new DismissDialogClickListener(this));

		ImageView imageView = (ImageView) window
				.findViewById(R.id.qrcode_image);// 二维码
		// The image URL is a fixed prefix with the consume secret appended.
		showImage(imageView,
				"https://img.nailapp.example/image/getimage/image/qrcode/T"
						+ consumeSecret);
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);
		// Errors have no per-request handling beyond closing the loading dialog.
		dismissLoadingDialog();

	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String dataKey, Object rawData) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode
				+ ", result:" + result);

		switch (requestCode) {
		case 20020:
			showStoreDetail(result);
			break;
		case 170006:
			showOrderDetail(result);
			break;
		case 170008:
			onCancelOrderResult(result);
			break;
		}
		// Runs after every success, including unrecognised request codes, so the dialog opened in
		// onCreate or prepareCancel always closes.
		dismissLoadingDialog();

	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title);
		titleView.setTitle(R.string.coupon_details);
		// couponType is already set from the intent because onCreate reads it before calling
		// initViews.
		if (couponType == 1) {
			titleView.getRightItemView().setVisibility(View.VISIBLE);
			titleView.getRightItemView()
					.setText(R.string.coupon_help_title);
		}
		if (couponType == -1) {
			findViewById(R.id.btn_action).setVisibility(View.GONE);
			findViewById(R.id.layout_coupons).setVisibility(View.GONE);
			findViewById(R.id.pay_price_label).setVisibility(View.GONE);
			findViewById(R.id.payed_price).setVisibility(View.GONE);
		}

		titleView.setOnTitleClickListener(new CouponDetailActionListener(
				this));

		storeAvatar = (CircleImageView2) findViewById(R.id.layout_store)
				.findViewById(R.id.store_avatar_border);
		// The avatar is drawn without a visible border.
		storeAvatar.setBorderColor(Color.TRANSPARENT);
		storeLayout = findViewById(R.id.layout_store);

		useLayout = findViewById(R.id.rl_use);
		bottomLayout = findViewById(R.id.layout_bottom);

		bottomLayout.setOnClickListener(this);

		payingPriceText = (TextView) findViewById(R.id.price);

		actionButton = (Button) findViewById(R.id.btn_action);
		actionButton.setOnClickListener(this);

		findViewById(R.id.btn_record).setOnClickListener(this);
		// Each listed type starts with the action button hidden, and only type 0 gives it refund
		// text; showOrderDetail may make it visible later.
		switch (couponType) {
		case 0:
			actionButton.setText(getString(R.string.refund_btn_text));
			actionButton.setVisibility(View.GONE);
			break;
		case 1:
			actionButton.setVisibility(View.GONE);
			useLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			actionButton.setVisibility(View.GONE);
			break;
		case 3:
			actionButton.setVisibility(View.GONE);
			break;
		}
		findViewById(R.id.btn_record).setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return MyCounponDetailActivity.class.getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Payment (401) and refund (403) are handled the same way: an OK result is passed back and
		// this screen closes.
		case 401:
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		case 403:
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_action:
		case R.id.layout_bottom:
			if (orderDetail != null) {
				// A refund screen opens only when something was paid; otherwise the click does
				// nothing.
				if (couponType == 0 || couponType == 3) {
					if (orderDetail.payedPrice > 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("my_coupon_detail_entity",
								orderDetail);
						NavUtils.startActivityForResultWithBundle(this,
								RefundApplyActivity.class,
								403,
								bundle);
					}
				} else if (couponType == 1) {
					boolean isTimeout = false;
					// An empty end date counts as not expired, so the payment screen still opens.
					if (!TextUtils.isEmpty(orderDetail.validPeriodEnd)) {
						isTimeout = DateUtils.isPast(DateUtils
								.parseDate(orderDetail.validPeriodEnd));
					}
					if (!isTimeout) {
						Bundle bundle = new Bundle();
						bundle.putInt("number", orderDetail.totalItemsNum);
						bundle.putDouble("total_price", orderDetail.payingPrice);

						bundle.putString("bundle_my_coupon_order_id",
								orderDetail.orderId);
						bundle.putString("bundle_order_create_time",
								orderDetail.createTime);

						bundle.putSerializable("shop_coupon_entity",
								shopCoupon);
						bundle.putStringArrayList(
								"store_list_supporting_red_envelope",
								orderDetail.storeList);
						NavUtils.startActivityForResultWithBundle(this,
								OrderPayActivity.class,
								401,
								bundle);
					} else {
						Toast.makeText(this, R.string.tip_coupon_invalid,
								Toast.LENGTH_SHORT).show();
					}
				}

			}
			break;
		case R.id.btn_record:
			// the order detail may not have loaded yet
			if (orderDetail != null) {
				Bundle bundle = new Bundle();
				// The record screen needs both the shop coupon id and the order id.
				bundle.putString("coupon_id", "" + shopCoupon.id);
				bundle.putString("order_id", orderDetail.orderId);
				NavUtils.startActivityWithBundle(this,
						SnapshotMyCouponActivity.class, bundle);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon_detail);
		couponType = this.getIntent().getIntExtra("bundle_counpon_type", -1);
		orderId = this.getIntent().getStringExtra("bundle_my_coupon_order_id");
		shopCoupon = (ShopCouponEntity.ShopCoupon) this.getIntent()
				.getSerializableExtra("shop_coupon_entity");
		// Returning here skips initViews and the request, so no later code sees a null orderId or
		// shopCoupon.
		if (TextUtils.isEmpty(orderId) || shopCoupon == null) {
			finish();
			return;
		}
		initViews();
		// The loading dialog stays up until onSuccess or onError handles request 170006.
		showLoadingDialog();
		requestOrderDetail(orderId);
	}

}
