/*
 * Shows one appointment order and drives its payment. The appointment passed in the intent fills
 * the summary at once. A detail request then fills the customer, store and goods sections and adds
 * a bottom payment view chosen by paymentState. Payment buttons lead to submitPayOrder, whose
 * server reply either opens the result screen directly when nothing is owed or starts the WeChat
 * or Alipay flow. WeChat results arrive through invoke and red-packet choices through
 * onActivityResult, which recomputes payAmount; navigateToResult packs store, goods and order data
 * for ShopAppoitmentResultActivity and closes this screen. The activity registers with EventHub
 * and CallbackHub in onCreate and unregisters in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.MyAppointDetailEntity;
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.entity.OrderPayAlipayEntity;
import com.renretec.manicure.entity.OrderPayWeixinEntity;
import com.renretec.manicure.entity.ShopGoodsEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.CallbackHub;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.HubCallback;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PaymentViewHelper;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.TextHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 预约详情
 * 
 */
public class MyAppointDetailActivity extends BaseActivity implements
		ResultListener, HubCallback, IndexListener {

	private static final String TAG = MyAppointDetailActivity.class.getSimpleName();

	/**
	 * Payment-view states set by bindOrderInfo from the order status; PAYMENT_NONE stays for any
	 * status outside 0 to 4, and then addPaymentView adds nothing.
	 */
	private static final int PAYMENT_NONE = 0;

	/**
	 * Unpaid order (status 0, 1 or 2), shown with the one-pay view.
	 */
	private static final int PAYMENT_ONE = 1;

	/**
	 * Status 3, first part paid; shows the two-pay or second-pay view depending on payedTwice.
	 */
	private static final int PAYMENT_TWO = 2;

	/**
	 * Status 4 with mode 0 or 1, or mode 2 already paid twice; only the paid view is shown.
	 */
	private static final int PAYMENT_DOOR = 3;

	/**
	 * Status 4 in mode 2 without payedTwice; shows the one-pay-at-door view.
	 */
	private static final int PAYMENT_ONE_DOOR = 4;

	private DefaultTitleView titleView;

	private TextView orderIdView;

	private TextView statusView;

	private TextView createTimeView;

	private TextView consumeSecretView;

	private TextView usernameView;

	private TextView mobilePhoneView;

	private TextView subscribeTimeView;

	private TextView userDescriptionView; // 顾客备注文本

	private TextView storeNameView; // 店名

	private TextView storePhoneView; // 店电话

	private View phoneDividerView;

	private View storeSectionView;

	private TextView addressView; // 客户下单地址，或者门店地址，二选一展示

	private TextView manicuristNameView; // 指定美甲师

	private ImageView orderImageView; // 订单图

	private TextView orderTitleView; // 订单标题

	private TextView goodsPriceView; // 卖出价

	private TextView goodsOriginalPriceView; // 原价

	/**
	 * Decided once in bindOrderInfo before the detail reply arrives; bindDetail, addPaymentView,
	 * onActivityResult and navigateToResult all read it.
	 */
	private int paymentState = PAYMENT_NONE;

	private LinearLayout actionContainer;

	PaymentViewHelper paymentViewHelper;

	private OrderPayWeixinEntity weixinPayEntity;

	private OrderPayAlipayEntity alipayPayEntity;

	/**
	 * Parsed from orderInfo.orderPrice, 0 when that string is empty; it is the base for red-packet
	 * deductions.
	 */
	private double orderPrice;

	/**
	 * Amount still owed: set in bindOrderInfo, lowered by red packets in onActivityResult, and
	 * compared with 0 to skip the payment app.
	 */
	public double payAmount;

	private RelativeLayout redPacketLayout;

	private RelativeLayout addressLayout;

	private RelativeLayout noteLayout;

	private int redPacketNum;

	private double redPacketPrice;

	/**
	 * -1 means no red packet is chosen; submitPayOrder sends red_list only when this is positive
	 * and redCode is non-empty.
	 */
	int redPacketId = -1;
	
	private String redCode;
	
	/**
	 * Set true when the order status is 3.
	 */
	boolean secondPayPending;

	MyAppointEntity.MyAppointment appointment;

	MyAppointDetailEntity detailEntity;

	/**
	 * Passed to AlipayThread by launchAlipayPay.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AppointHandler(this);


	/**
	 * Posts a pay request. payType 1, 2 and 3 select weixin, alipay or free, along with the
	 * request code that onSuccess and onError branch on. Any other payType sends no third_party
	 * and uses request code -1, which neither callback handles.
	 */
	void submitPayOrder(int payType, boolean isFirst) {
		EventStats.recordEvent(this, "add_querenzhifu");
		showLoadingDialog();
		int requestCode = -1;
		Map<String, String> formData = new HashMap<String, String>();
		if (payType == 1) {
			formData.put("third_party", "weixin");
			requestCode = 170009;
		} else if (payType == 2) {
			formData.put("third_party", "alipay");
			requestCode = 170010;
		} else if (payType == 3) {
			formData.put("third_party", "free");
			requestCode = 170018;
		}
		// The first payment is made against the child order id, and later ones against the main
		// order id.
		if (isFirst) {
			formData.put("order_id", appointment.orderInfo.childOrderId);
		} else {
			formData.put("order_id", appointment.orderId);
		}
		// With redCode R and redPacketId 7 this builds R_7; if either value is missing, red_list
		// is left out.
		String redValue = "";
		if (!TextUtils.isEmpty(redCode) && redPacketId > 0) {
			redValue = redCode + "_" + redPacketId;
		}
		if (!TextUtils.isEmpty(redValue)) {
			formData.put("red_list", redValue);
		}
		BaseRequest.create(this).setMethod("post")
				.setUrl("https://secure.nailshop.example/api/pay_order").putParams(formData).setRequestCode(requestCode).setListener(this)
				.execute();
	}

	/**
	 * Returns without touching the view when the id is empty, blank or 0; a non-positive width or
	 * height falls back to 300 x 300.
	 */
	private void loadOrderImage(ImageView imageView, String imageId, int width, int height,
			int resId, int placeHolder) {
		String imageUrl = TextHelper.nullToEmpty(imageId).trim();
		if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(imageUrl.trim())
				|| imageUrl.equals("0")) {
			return;
		}
		if (width <= 0 || height <= 0) {
			width = 300;
			height = 300;
		}
		String thumbUrl = imageLoader.buildUrl(imageUrl, width, height);
		// Shows resId, or R.drawable.error when resId is 0, until the loader fills the view.
		if (resId == 0) {
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.error));
		} else {
			imageView.setImageDrawable(getResources().getDrawable(resId));
		}
		// Tags the view with the requested thumbnail URL before the display call.
		imageView.setTag(thumbUrl);
		imageLoader.display(imageView, thumbUrl, width, height, new RepundImageLoadCallback(this, imageView),
				placeHolder);		
	}

	/**
	 * Asks for confirmation before cancelling; CancelDialogListener gets both the activity and the
	 * dialog.
	 */
	final void showCancelDialog() {
		ConfirmDialog cancelDialog = new ConfirmDialog(this);
		cancelDialog.setListener(new CancelDialogListener(this, cancelDialog));
		cancelDialog.show();
		cancelDialog.setContent(getString(R.string.cancel_appointment_tip));
	}

	/**
	 * Any nonzero result only shows a failure toast and keeps this screen open. On 0 it copies the
	 * detail entity into a StoreInfo and a ShopGoods, adds order, user, time and price extras, and
	 * opens ShopAppoitmentResultActivity with request code 402. isFromRequest becomes the payed
	 * extra.
	 */
	final void navigateToResult(int result, boolean isFromRequest) {
		if (result != 0) {
			NavUtils.showToast(this, "sorry,支付失败,请重试~");
		} else {
			Bundle bundle = new Bundle();
			// 构建门店信息对象
			StoreInfo storeInfo = new StoreInfo();
			// Fields keep their defaults when detailEntity is null or a value is empty.
			if (detailEntity != null) {
				if (!TextUtils.isEmpty(detailEntity.storeId)) {
					storeInfo.id = Long.parseLong(detailEntity.storeId);
				}
				if (!TextUtils.isEmpty(detailEntity.storeName)) {
					storeInfo.storeName = detailEntity.storeName;
				}
				if (!TextUtils.isEmpty(detailEntity.storeAddress)) {
					storeInfo.storeAddress = detailEntity.storeAddress;
				}
				if (!TextUtils.isEmpty(detailEntity.storePhoneFirst)) {
					storeInfo.storePhoneFirst = detailEntity.storePhoneFirst;
				}
				if (!TextUtils.isEmpty(detailEntity.storePhoneSecond)) {
					storeInfo.storePhoneSecond = detailEntity.storePhoneSecond;
				}
				storeInfo.storeLatitude = detailEntity.storeLatitude;
				storeInfo.storeLongitude = detailEntity.storeLongitude;
			}
			// 构建美甲信息对象
			ShopGoodsEntity.ShopGoods shopGoods = new ShopGoodsEntity.ShopGoods(new ShopGoodsEntity());
			if (detailEntity != null) {
				if (!TextUtils.isEmpty(detailEntity.goodsId)) {
					shopGoods.id = Long.parseLong(detailEntity.goodsId);
				}
				if (!TextUtils.isEmpty(detailEntity.goodsDescription)) {
					// The goods get one 300 x 300 image built from the order image id, and only
					// when a goods description exists.
					shopGoods.goodsInfo = new ShopGoodsEntity.GoodsInfo(new ShopGoodsEntity());
					shopGoods.goodsInfo.description = detailEntity.goodsDescription;
					shopGoods.goodsInfo.imageList = new ArrayList<ImageInfo>();
					ImageInfo imageInfo = new ImageInfo();
					if (!TextUtils.isEmpty(appointment.orderInfo.orderImage)) {
						imageInfo.imageId = appointment.orderInfo.orderImage;
					}
					imageInfo.width = 300;
					imageInfo.height = 300;
					shopGoods.goodsInfo.imageList.add(imageInfo);
				}
				if (!TextUtils.isEmpty(detailEntity.goodsOriginalPrice)) {
					shopGoods.originalPrice = detailEntity.goodsOriginalPrice;
				}
				if (!TextUtils.isEmpty(detailEntity.goodsPrice)) {
					shopGoods.discountPrice = detailEntity.goodsPrice;
				}
				if (!TextUtils.isEmpty(detailEntity.goodsTitle)) {
					shopGoods.title = detailEntity.goodsTitle;
				}
			}
			// 打包数据
			bundle.putSerializable("store_info", storeInfo);
			bundle.putSerializable("store_goods", shopGoods);
			if (result == 0) {
				bundle.putBoolean("pay_result", true);
			} else {
				bundle.putBoolean("pay_result", false);
			}
			// Mode 0 or 1 gives appointment_type 2; any other mode gives 1.
			int appointmentType = 0;
			if (appointment.mode == 0 || appointment.mode == 1) {
				appointmentType = 2;
			} else {
				appointmentType = 1;
			}
			bundle.putString("subscribe_id", String.valueOf(appointment.id));
			bundle.putInt("appointment_type", appointmentType);
			bundle.putBoolean("payed", isFromRequest);
			bundle.putString("order_id", appointment.orderId);
			bundle.putString("bundle_order_create_time",
					DateUtils.formatDate(
							DateUtils.parseDate(appointment.orderInfo.createTime),
							"yyyy-MM-dd HH:mm"));
			if (detailEntity.extInfo != null) {
				bundle.putString("appointment_user_name", detailEntity.extInfo.username);
				bundle.putString("appointment_user_tel", detailEntity.extInfo.mobilePhone);
			}
			bundle.putString("appointment_time_display",
					DateUtils.formatDate(
							DateUtils.parseDate(detailEntity.subscribeTime),
							"MM月dd E HH点mm分"));
			bundle.putString("consume_secret", detailEntity.consumeSecret);
			// The customer address is passed only for mode 2.
			if (appointment.mode == 2 && detailEntity.extInfo != null) {
				bundle.putString("appointment_user_address", detailEntity.extInfo.subscribeAddress);
			}
			if (detailEntity.extInfo != null) {
				bundle.putString("appointment_user_note", detailEntity.extInfo.userDescription);
			}
			bundle.putDouble("red_price", redPacketPrice);
			bundle.putDouble("save_pay", appointment.orderInfo.savePay);
			// payed_price defaults to payAmount; the two-pay branch below can overwrite it.
			bundle.putDouble("payed_price", payAmount);
			if (!TextUtils.isEmpty(detailEntity.manicuristGuestName) && !TextUtils.isEmpty(detailEntity.manicuristGuestMobilePhone)) {
				bundle.putBoolean("bundle_should_distribute_other_info", true);
				bundle.putString("bundle_other_one_name", detailEntity.manicuristGuestName);
				bundle.putString("bundle_other_one_phone_num", detailEntity.manicuristGuestMobilePhone);
			}
			// For a two-pay order marked payedTwice, payed_price becomes the earlier payment and
			// payed_price_second the amount just paid; every other case marks is_second_pay false.
			if (paymentState == PAYMENT_TWO) {
				// 二付预定
				if (appointment.orderInfo.payedTwice) {
					bundle.putBoolean("is_second_pay", true);
					bundle.putDouble("payed_price", appointment.orderInfo.payedPrice);
					bundle.putDouble("payed_price_second", payAmount);
				} else {
					bundle.putBoolean("is_second_pay", false);
				}
			} else {
				bundle.putBoolean("is_second_pay", false);
			}
			Intent intent = new Intent(this,
					ShopAppoitmentResultActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 402);
			// Broadcasts index 24 through EventHub, then returns RESULT_OK to the caller and
			// closes.
			EventHub.getInstance().notifyIndexChanged(24);
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Fills the summary from the intent's appointment alone, so it can run before the detail
	 * arrives. It sets orderPrice, payAmount and paymentState, which the later steps rely on.
	 */
	private void bindOrderInfo() {
		// 预约摘要
		orderPrice = 0;
		if (!TextUtils.isEmpty(appointment.orderInfo.orderPrice)) {
			orderPrice = Double.parseDouble(appointment.orderInfo.orderPrice);
		}
		if (!TextUtils.isEmpty(appointment.orderId)) {
			orderIdView.setText(appointment.orderId);
		}
		// The red-packet row is hidden for status 0 and 3.
		if (appointment.orderInfo.status == 0
				|| appointment.orderInfo.status == 3) {
			redPacketLayout.setVisibility(View.GONE);
		}
		// Example: with payedTwice, payingPrice 0 and orderPrice 88, payAmount is 88. Without
		// payedTwice, payAmount is payingPrice even when that is 0.
		if (appointment.orderInfo.payedTwice) {
			if (appointment.orderInfo.payingPrice > 0) {
				payAmount = appointment.orderInfo.payingPrice;
			} else {
				payAmount = orderPrice;
			}
		} else {
			payAmount = appointment.orderInfo.payingPrice;
		}
		// 订单状态
		switch (appointment.orderInfo.status) {
			// Status 0 to 2 means unpaid. Status 3 means the first part is paid and adds a cancel
			// item to the title bar. Status 4 is waiting for pick-up.
			case 0:
			case 1:
			case 2:
				statusView.setText(getString(R.string.not_payed));
				paymentState = PAYMENT_ONE;
				break;
			case 3:
				paymentState = PAYMENT_TWO;
				statusView.setText(getString(R.string.payed_one));
				titleView.getRightItemView().setVisibility(View.VISIBLE);
				titleView.getRightItemView().setText(getString(R.string.cancel_text));
				secondPayPending = true;
				break;
			// In mode 2 this gives PAYMENT_ONE_DOOR unless payedTwice is set; a mode outside 0 to
			// 2 leaves paymentState unchanged.
			case 4:
				if (appointment.mode == 0
						|| appointment.mode == 1) {
					paymentState = PAYMENT_DOOR;
				} else if (appointment.mode == 2) {
					if (appointment.orderInfo.payedTwice) {
						paymentState = PAYMENT_DOOR;
					} else {
						paymentState = PAYMENT_ONE_DOOR;
					}
				}
				statusView.setText(getString(R.string.waiting_for_pick));
				break;
		}
        
		if (!TextUtils.isEmpty(appointment.orderInfo.createTime)) {
			createTimeView
					.setText(DateUtils.formatDate(
							DateUtils.parseDate(appointment.orderInfo.createTime),
							"yyyy-MM-dd E HH:mm"));
		}
		if (!TextUtils.isEmpty(appointment.subscribeTime)) {
			subscribeTimeView.setText(DateUtils.formatDate(
							DateUtils.parseDate(appointment.subscribeTime),
							"yyyy-MM-dd E HH:mm"));
		}
		// The default icon is set first, so it stays when there is no image id.
		orderImageView.setImageDrawable(getResources().getDrawable(R.drawable.order_icon));
		if (!TextUtils.isEmpty(appointment.orderInfo.orderImage)) {
			loadOrderImage(orderImageView, appointment.orderInfo.orderImage, 300, 300, R.drawable.order_icon, 0);
		}
		if (!TextUtils.isEmpty(appointment.orderInfo.orderTitle)) {
			orderTitleView.setVisibility(View.VISIBLE);
			orderTitleView.setText(appointment.orderInfo.orderTitle);
		} else {
			// INVISIBLE keeps the title's space in the layout.
			orderTitleView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Request code 180003 sends the reply through onSuccess to bindDetail.
	 */
	private void requestDetail(String subscribeId) {
		Map<String, String> formData = new HashMap<String, String>();
		formData.put("subscribe_id", subscribeId);
		BaseRequest.create(this)
				.setUrl("https://mapp.nailshop.example/mapi/get_subscribe_order_info").putParams(formData)
				.setMethod("post").setRequestCode(180003).setListener(this).execute();
	}

	/**
	 * Parses the reply into detailEntity, which navigateToResult and the payment views read later.
	 */
	private void bindDetail(String rawContent) {
		detailEntity = new MyAppointDetailEntity(rawContent);
		// Nothing is bound and no payment view is added unless ErrorHandler accepts the
		// response code.
		if (ErrorHandler.handleErrorCode(this, detailEntity.code, detailEntity.message)) {
			// The guest manicurist rows appear only when both the name and the phone are present.
			if (!TextUtils.isEmpty(detailEntity.manicuristGuestName) && !TextUtils.isEmpty(detailEntity.manicuristGuestMobilePhone)) {
				findViewById(R.id.out_manicurist_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.out_manicurist_name_tel).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_out_manicurist_name)).setText(detailEntity.manicuristGuestName);
				((TextView)findViewById(R.id.tv_manicurist_tel)).setText(detailEntity.manicuristGuestMobilePhone);
			}
			if (!TextUtils.isEmpty(detailEntity.consumeSecret)) {
				consumeSecretView.setText(detailEntity.consumeSecret);
			}
			// The note row is hidden when there is no ext info or its description is empty.
			if (detailEntity.extInfo != null) {
				if (!TextUtils.isEmpty(detailEntity.extInfo.username)) {
					usernameView.setText(detailEntity.extInfo.username);
				}
				if (!TextUtils.isEmpty(detailEntity.extInfo.mobilePhone)) {
					mobilePhoneView.setText(detailEntity.extInfo.mobilePhone);
				}
				if (!TextUtils.isEmpty(detailEntity.extInfo.userDescription)) {
					userDescriptionView
							.setText(detailEntity.extInfo.userDescription);
				} else {
					noteLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(detailEntity.extInfo.manicuristName)) {
					manicuristNameView
							.setText(detailEntity.extInfo.manicuristName);
				}
			} else {
				noteLayout.setVisibility(View.GONE);
			}
			if (appointment.mode != 2) {
				addressLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(detailEntity.storeName)) {
				storeNameView.setText(detailEntity.storeName);
			}
			// The phones are joined by two spaces, so 123 and 456 give "123  456". With only the
			// second phone set, the text starts with two spaces.
			StringBuilder phoneBuilder = new StringBuilder();
			if (!TextUtils.isEmpty(detailEntity.storePhoneFirst)) {
				phoneBuilder.append(detailEntity.storePhoneFirst);
			}
			if (!TextUtils.isEmpty(detailEntity.storePhoneSecond)) {
				phoneBuilder.append("  ").append(detailEntity.storePhoneSecond);
			}
			if (!TextUtils.isEmpty(phoneBuilder.toString())) {
				storePhoneView.setText(phoneBuilder.toString());
			}
			// For store type 1, while the second payment is due and payedTwice is not set, the
			// store section and its divider are hidden.
			if (detailEntity.storeType == 1 && paymentState == PAYMENT_TWO && !appointment.orderInfo.payedTwice) {
				storeSectionView.setVisibility(View.GONE);
				phoneDividerView.setVisibility(View.GONE);
			}
			// Mode 2 shows the customer's address; other modes show the store address.
			if (appointment.mode == 2) {
				if (detailEntity.extInfo != null && !TextUtils.isEmpty(detailEntity.extInfo.subscribeAddress)) {
					addressView.setText(detailEntity.extInfo.subscribeAddress);
				}
			} else {
				if (!TextUtils.isEmpty(detailEntity.storeAddress)) {
					addressView.setText(detailEntity.storeAddress);
				}
			}
			if (!TextUtils.isEmpty(detailEntity.goodsPrice)) {
				goodsPriceView.setText(new StringBuilder(String.valueOf(getString(R.string.money_prefix))).append(
						detailEntity.goodsPrice).toString());
			}
			if (!TextUtils.isEmpty(detailEntity.goodsOriginalPrice)) {
				goodsOriginalPriceView.setText(new StringBuilder(String.valueOf(getString(R.string.money_prefix))).append(
						detailEntity.goodsOriginalPrice).toString());
			}
			// Runs last, after detailEntity is set, because the payment views receive it.
			addPaymentView();
		}
	}

	/**
	 * Adds one view to the bottom container according to paymentState, and nothing for
	 * PAYMENT_NONE. Each call appends another view.
	 */
	private void addPaymentView() {
		if (paymentState == PAYMENT_ONE) {
			actionContainer.addView(paymentViewHelper.createOnePayView(appointment,
					detailEntity));
		} else if (paymentState == PAYMENT_TWO) {
			// With payedTwice, the title's cancel item is hidden and the second-pay view replaces
			// the two-pay view.
			if (appointment.orderInfo.payedTwice) {
				titleView.setRightItemVisible(false);
				actionContainer.addView(paymentViewHelper.createSecondPayView(this,
						appointment, new WeixinPayListener(this), new AlipayPayListener(this)));
			} else {
				actionContainer.addView(paymentViewHelper.createTwoPayView(this,
						appointment, detailEntity, new WeixinPayListener(this), new AlipayPayListener(this)));
			}
		} else if (paymentState == PAYMENT_DOOR) {
			actionContainer.addView(paymentViewHelper.createPayedView(appointment));
		} else if (paymentState == PAYMENT_ONE_DOOR) {
			actionContainer.addView(paymentViewHelper.createOnePayDoorView(appointment, detailEntity));
		}
	}

	/**
	 * Returns early once the inherited finished flag is set. Otherwise it fills a PayReq from the
	 * weixinPayEntity of request 170009 and sends it through Weixin; invoke handles a PayResp that
	 * arrives through CallbackHub.
	 */
	private void launchWeixinPay() {
		if (finished) {
			return;
		}
		PayReq req = new PayReq();
		req.appId = "YOUR_WEIXIN_APP_ID";
		req.partnerId = "YOUR_WEIXIN_PARTNER_ID";
		req.prepayId = weixinPayEntity.prepayId;
		req.nonceStr = weixinPayEntity.nonceStr;
		req.timeStamp = weixinPayEntity.nonceStr;
		req.packageValue = "Sign=WXPay";
		req.sign = weixinPayEntity.sign;
		Weixin.sendRequest(req);
	}

	private void launchAlipayPay() {
		if (finished) {
			return;
		}
		// Does nothing if the sign type, the sign or the order info is empty.
		if (TextUtils.isEmpty(alipayPayEntity.signType) || TextUtils.isEmpty(alipayPayEntity.sign) || TextUtils.isEmpty(alipayPayEntity.orderInfo)) {
			return;
		}
		// Example: order info a=1, sign S and type RSA give a=1&sign="S"&sign_type="RSA".
		String orderInfo = alipayPayEntity.orderInfo + "&sign=" + "\"" + alipayPayEntity.sign
				+ "\"" + "&" + "sign_type=" + "\"" + alipayPayEntity.signType + "\"";
		// The pay call runs on AlipayThread with this activity's handler.
		new AlipayThread(this, handler, orderInfo).start();
	}

	/**
	 * Needs setContentView to have run. It ends with bindOrderInfo, which writes to the views
	 * looked up here.
	 */
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
		titleView.setTitle(R.string.appointment_detail_title);
		titleView.setOnTitleClickListener(new AppointTitleClickListener(this));
		orderIdView = (TextView) findViewById(R.id.tv_order_id);
		statusView = (TextView) findViewById(R.id.tv_appointment_state);
		createTimeView = (TextView) findViewById(R.id.tv_create_time);
		consumeSecretView = (TextView) findViewById(R.id.tv_consume_sercet);
		usernameView = (TextView) findViewById(R.id.tv_username);
		mobilePhoneView = (TextView) findViewById(R.id.tv_mobile_phone);
		subscribeTimeView = (TextView) findViewById(R.id.tv_appointment_time);
		userDescriptionView = (TextView) findViewById(R.id.tv_user_description);
		storeNameView = (TextView) findViewById(R.id.tv_store_name);
		storePhoneView = (TextView) findViewById(R.id.tv_store_phone_num);
		phoneDividerView = findViewById(R.id.divider_view);
		storeSectionView = findViewById(R.id.store_section_layout);
		addressView = (TextView) findViewById(R.id.tv_store_address);
		manicuristNameView = (TextView) findViewById(R.id.tv_manicurist_name);
		orderImageView = (ImageView)findViewById(R.id.iv_order_image);
		orderTitleView = (TextView)findViewById(R.id.tv_order_title);
		goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
		goodsOriginalPriceView = (TextView) findViewById(R.id.tv_goods_original_price);
		actionContainer = (LinearLayout) findViewById(R.id.bottom_action_container);
		redPacketLayout = (RelativeLayout) findViewById(R.id.rl_red_packet);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
		noteLayout = (RelativeLayout) findViewById(R.id.rl_note);
		redPacketLayout.setOnClickListener(new AppointRedPacketClickListener(this));
		bindOrderInfo();
	}

	/**
	 * Request 180010 shows a network toast. A failed weixin or alipay order request (170009,
	 * 170010) calls navigateToResult with -1, which shows the failure toast. Other codes only
	 * dismiss the loading dialog.
	 */
	@Override
	public void onError(int errCode, int requestCode, String rawContent) {
		Logger.debug(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:" + rawContent);
		dismissLoadingDialog();
		if (requestCode == 180010) {
			NavUtils.showToast(this, getString(R.string.network_unavaliable));
		} else if (requestCode == 170009
				|| requestCode == 170010) {
			navigateToResult(-1, true);
		}
	}

	/**
	 * Branches on the request code: 180003 binds the detail, and 180010 toasts, finishes and
	 * broadcasts index 22 when ErrorHandler accepts the reply. 170009 and 170010 store the pay
	 * entity, and 170018 opens the result screen directly.
	 */
	@Override
	public void onSuccess(int errCode, int requestCode,
			String rawContent, String hint, Object obj) {
		Logger.debug(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:" + rawContent);
		dismissLoadingDialog();
		if (requestCode == 180003) {
			bindDetail(rawContent);
		} else if (requestCode == 180010) {
			BaseEntity baseEntity = new BaseEntity(rawContent);
			if (ErrorHandler.handleErrorCode(this, baseEntity.code, null)) {
				NavUtils.showResourceToast(this, R.string.cancel_success);
				finish();
				// Index 22 is broadcast after finish() is requested.
				EventHub.getInstance().notifyIndexChanged(22);
			}
		} else if (requestCode == 170009) {
			dismissLoadingDialog();
			weixinPayEntity = new OrderPayWeixinEntity(
					rawContent);
			// When ErrorHandler accepts the code and nothing is owed, the result screen opens
			// without starting the payment app.
			if (ErrorHandler.handleErrorCode(this, weixinPayEntity.code,
					weixinPayEntity.message)) {
				// 微信支付
				if (payAmount == 0) {
					navigateToResult(0, true);
				} else {
					launchWeixinPay();
				}
			}
		} else if (requestCode == 170010) {
			dismissLoadingDialog();
			alipayPayEntity = new OrderPayAlipayEntity(
					rawContent);
			if (ErrorHandler.handleErrorCode(this, alipayPayEntity.code,
					alipayPayEntity.message)) {
				// 支付宝支付
				if (payAmount == 0) {
					navigateToResult(0, true);
				} else {
					launchAlipayPay();
				}
			}
		} else if (requestCode == 170018) {
			navigateToResult(0, true);
		}
	}

	/**
	 * Ignores empty payloads and anything that is not a PayResp. errCode 0 opens the result
	 * screen; any other value shows the failure toast.
	 */
	@Override
	public void invoke(Object... payloads) {
		if (payloads == null || payloads.length <= 0) {
			return;
		}
		Object obj = payloads[0];
		if (obj instanceof PayResp) {
			PayResp resp = (PayResp) obj;
			Logger.debug(TAG, "pay weixin:"
					+ resp.errCode
					+ ", msg:" + resp.errStr);
			if (resp.errCode == 0) {
				// 微信支付成功
				navigateToResult(resp.errCode, true);
			} else {
				// 微信支付失败
				navigateToResult(resp.errCode, true);
			}
		}
	}

	/**
	 * Index 21 closes this screen; index 23 hides the pay detail view.
	 */
	@Override
	public void onIndexChanged(int actionCode) {
		if (actionCode == 21) {
			finish();
		} else if (actionCode == 23) {
			paymentViewHelper.getPayDetailView().setVisibility(View.GONE);
		}
	}

	@Override
	public String getPageName() {
		return MyAppointDetailActivity.class.getSimpleName();
	}

	/**
	 * Request 308 returns from red-packet selection. With packets, payAmount is the base minus
	 * redPacketPrice, rounded to two decimals and floored at 0: base 88 and packet 10.5 give 77.5,
	 * while packet 100 gives 0 and turns on zero pay. The base is payingPrice for a payedTwice
	 * order in two-pay state, and orderPrice otherwise.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 308: {
				if (resultCode == RESULT_OK) {
					// 选择红包界面返回了
					redPacketNum = data.getIntExtra("red_packet_num", 0);
					// Locale.US keeps a dot as the decimal separator, so parseDouble can read the
					// formatted text.
					DecimalFormat decimalFormat = new DecimalFormat(
							"######0.00", DecimalFormatSymbols.getInstance(Locale.US));
					if (redPacketNum > 0) {
						// 有红包
						redPacketPrice = data.getDoubleExtra("red_packet_price", 0);
						redPacketId = data.getIntExtra("red_packet_ids", 0);
						paymentViewHelper
								.getRedPacketTextView()
								.setText(
										"使用" + redPacketNum + "个 " + redPacketPrice
												+ "元");
						if (paymentState == PAYMENT_TWO) {
							// 二付
							if (appointment.orderInfo.payedTwice) {
								payAmount = Math.max(
										Double.parseDouble(decimalFormat.format(appointment.orderInfo.payingPrice -
												redPacketPrice)), 0);
							} else {
								payAmount = Math.max(
										Double.parseDouble(decimalFormat.format(orderPrice -
												redPacketPrice)), 0);
							}
						} else {
							// 一付
							payAmount = Math.max(
									Double.parseDouble(decimalFormat
											.format(orderPrice
													- redPacketPrice)), 0);
						}
						paymentViewHelper.getPayPriceTextView().setText(String.valueOf(payAmount));
						redCode = data.getStringExtra("red_code"); // 获取红包标识
					} else {
						// No packet chosen: the red-packet fields go back to their none values.
						// The amount returns to a positive payingPrice for a payedTwice order, or
						// to orderPrice otherwise.
						redPacketPrice = 0;
						redPacketId = -1;
						redCode = null;
						// 无红包
						paymentViewHelper.getRedPacketTextView().setText(
								R.string.unuse_red_packet);
						if (appointment.orderInfo.payedTwice && appointment.orderInfo.payingPrice > 0) {
							payAmount = appointment.orderInfo.payingPrice;
							paymentViewHelper.getPayPriceTextView().setText(String.valueOf(appointment.orderInfo.payingPrice));
						} else {
							payAmount = orderPrice;
							paymentViewHelper.getPayPriceTextView().setText(String.valueOf(orderPrice));
						}
							
					}
					// Zero pay is set from the final amount in both branches.
					if (payAmount == 0) {
						paymentViewHelper.setZeroPay(true);
					} else {
						paymentViewHelper.setZeroPay(false);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_appointment_detail);
		appointment = (MyAppointEntity.MyAppointment) getIntent()
				.getExtras().getSerializable("bundle_my_appointment");
		// Finishes at once when the appointment or its orderInfo is missing, before anything is
		// registered.
		if (appointment == null || appointment.orderInfo == null) {
			finish();
			return;
		}
		// Registers for index events and pay callbacks; onDestroy undoes both.
		EventHub.getInstance().addIndexListener(this);
		CallbackHub.getInstance().setCallback(this);
		// paymentViewHelper is created before initViews; the detail request is sent last, with the
		// appointment id.
		paymentViewHelper = new PaymentViewHelper(this);
		initViews();
		showLoadingDialog();
		requestDetail(String.valueOf(appointment.id));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
		CallbackHub.getInstance().setCallback(null);
	}
}
