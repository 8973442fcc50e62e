/*
 * Shows what an appointment order costs and sends the chosen payment request to the server. Prices
 * arrive in the launch intent through readIntent, and the red-packet picker can change them
 * through onActivityResult. payPrice is the shared value that the click, request and reply code
 * all check, and a value of 0 switches to the free path. requestPay posts the order, and onSuccess
 * sorts the replies by request code, handing signed data to Weixin or to an Alipay thread. A
 * Weixin outcome comes back through invoke, which waits 4 seconds before a delayed task runs. A
 * confirmed or free payment ends in startResultActivity, while a result query that fails or does
 * not report done sends the user to the appointment list.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.OrderPayAlipayEntity;
import com.renretec.manicure.entity.OrderPayWeixinEntity;
import com.renretec.manicure.entity.ShopGoodsEntity.ShopGoods;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ListenerRegistry;
import com.renretec.manicure.util.CallbackHub;
import com.renretec.manicure.util.IntCallback;
import com.renretec.manicure.util.HubCallback;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener, as the network result listener for all three requests, and as the
 * target of the onIndexChosen and invoke callbacks.
 */
public class AppointmentPayOnlineActivity extends BaseActivity implements View.OnClickListener, ResultListener, IntCallback, HubCallback {
	private static final String TAG = AppointmentPayOnlineActivity.class.getSimpleName();
	private DefaultTitleView titleView;
	private TextView totalPriceView,
					 savePayView,
					 payPriceView,
					 redPriceView;
	private RelativeLayout redLayout;
	private View weixinButton,
				 alipayButton,
				 payArea,
				 freeButton;
	private String orderId,
				   redCode,
				   consumeSecret,
				   appointmentUserName,
				   appointmentUserTel,
				   appointmentTime,
				   appointmentTimeDisplay,
				   appointmentUserAddress,
				   appointmentUserNote,
				   orderCreateTime;
	/**
	 * -1 means no red packet is chosen. requestPay sends red_list only when this id is above 0.
	 */
	private int redPacketId = -1,
				redPacketNum,
				appointmentType; //预约类型 0 到店 1 上门  
	/**
	 * totalPrice is the order price before any discount, redPrice is the red-packet discount,
	 * payPrice is what the user will actually pay, and savePay is the saving passed in by the
	 * launching screen.
	 */
	private double totalPrice,
				   payPrice,
				   redPrice,
				   savePay;
	private StoreInfo storeInfo;
	private ShopGoods goods;
	private OrderPayWeixinEntity weixinEntity;
	private OrderPayAlipayEntity alipayEntity;
	
	/**
	 * These request codes let onSuccess and onError tell the three server calls apart.
	 */
	private static final int GET_PAYMENT_RESULT = 170017;
	private static final int REQUEST_ALIPAY = 170010;
	private static final int REQUEST_WEIXIN = 170009;
	/**
	 * Handed to the Alipay thread and used by invoke to post the delayed result task.
	 */
	@SuppressLint("HandlerLeak")
	Handler paymentHandler = new PaymentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_pay_online);
		readIntent();
		initViews();
		// The ListenerRegistry registration is undone in onDestroy.
		ListenerRegistry.getInstance().addListener(this);
		CallbackHub.getInstance().setCallback(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// 308 is the red-packet picker opened from onClick.
		case 308:
			if (RESULT_OK == resultCode) {
				// A missing is_red_changed extra counts as changed.
				boolean changed = data.getBooleanExtra("is_red_changed", true);
				if (changed) {
					redPacketNum = data.getIntExtra("red_packet_num", 0);
					if (redPacketNum > 0) {
						redPrice = data.getDoubleExtra("red_packet_price", 0.00d);
						redPacketId = data.getIntExtra("red_packet_ids", 0);  
						// For example, a total of 50 with a red packet of 10 and a home-visit
						// charge of 8 gives 48. A red packet of 60 on an in-store visit gives -10,
						// which the max below raises to 0.
						payPrice = totalPrice - redPrice;
						//上门服务且选红包 加上服务费用
						if (appointmentType == 1) {
							payPrice += storeInfo.serviceCharge;
						}
						payPrice = Math.max(payPrice, 0.00d);
						redPriceView.setText("使用" + redPacketNum + "个 " + redPrice + "元");
						savePayView.setText(String.valueOf(redPrice));
						payPriceView.setText((float) payPrice + "");
						redCode = data.getStringExtra("red_code");
						// Only an exact 0 hides the pay area. Any other amount shows it again.
						if (payPrice == 0) {
							payArea.setVisibility(View.GONE);
							freeButton.setVisibility(View.VISIBLE);
						} else {
							payArea.setVisibility(View.VISIBLE);
							freeButton.setVisibility(View.GONE);
						}
					} else {
						// No packet left, so the screen resets to no discount. A redPacketId of -1
						// and a null redCode keep red_list out of the next requestPay.
						redPrice = 0.00d;
						redPacketId = -1;
						redCode = null;
						payPrice = totalPrice;
						//上门服务 加上服务费用
						if (appointmentType == 1) {
							payPrice += storeInfo.serviceCharge;
						}		
						redPriceView.setText(R.string.label_no_red_available);
						savePayView.setText(String.valueOf(0));
						payPriceView.setText(String.valueOf((float) payPrice));
						payArea.setVisibility(View.VISIBLE);
						freeButton.setVisibility(View.GONE);
					}
				} else {
					// The picker reports no change, so the price is recomputed from the kept
					// redPrice and the service charge is still added for home visits.
					payPrice = totalPrice - redPrice;
					//上门服务且选红包 加上服务费用
					if (appointmentType == 1) {
						payPrice += storeInfo.serviceCharge;
					}
					payPrice = Math.max(payPrice, 0.00d);
					redPriceView.setText("使用" + redPacketNum + "个 " + redPrice + "元");
					savePayView.setText(String.valueOf(redPrice));
					payPriceView.setText((float) payPrice + "");	
					if (payPrice == 0) {
						payArea.setVisibility(View.GONE);
						freeButton.setVisibility(View.VISIBLE);
					} else {
						payArea.setVisibility(View.VISIBLE);
						freeButton.setVisibility(View.GONE);
					}
				}
				
			}
			break;
		// 402 is the result screen from startResultActivity. RESULT_OK there closes this screen
		// too and passes OK back.
		case 402:
			if (RESULT_OK == resultCode) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	/**
	 * Copies the order fields from the launch intent. payPrice starts as totalPrice minus redPrice
	 * with a floor of 0 (30 minus 40 gives 0), and no service charge is added at this point.
	 */
	private void readIntent() {
		orderId = getIntent().getStringExtra("order_id");
		if (TextUtils.isEmpty(orderId)) {
			finish();
		} else {
			orderCreateTime = getIntent().getStringExtra("bundle_order_create_time");
			totalPrice = getIntent().getDoubleExtra("total_price", 0.00d);
			redPrice = getIntent().getDoubleExtra("red_price", 0.00d);
			savePay = getIntent().getDoubleExtra("save_pay", 0.00d);
			payPrice = totalPrice - redPrice;
			if (payPrice < 0.00d) {
				payPrice = 0.00d;
			}
			appointmentType = getIntent().getIntExtra("appointment_type", 0);
			appointmentUserName = getIntent().getStringExtra("appointment_user_name");
			appointmentUserTel = getIntent().getStringExtra("appointment_user_tel");
			appointmentTime = getIntent().getStringExtra("appointment_time");
			appointmentTimeDisplay = getIntent().getStringExtra("appointment_time_display");
			appointmentUserAddress = getIntent().getStringExtra("appointment_user_address");
			appointmentUserNote = getIntent().getStringExtra("appointment_user_note");
			storeInfo = (StoreInfo)getIntent().getSerializableExtra("store_info");
			goods = (ShopGoods) getIntent().getSerializableExtra("store_goods");
			consumeSecret = getIntent().getStringExtra("consume_secret");
		}
	}
	
	/**
	 * Shows the starting prices as float text. When payPrice is exactly 0, the pay buttons give
	 * way to the free button.
	 */
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.titlebar);
		titleView.setTitle(R.string.store_name_someone_appointment);
		titleView.setOnTitleClickListener(new TitleClickListener(this));
		
		totalPriceView = (TextView) findViewById(R.id.text_total_price);
		savePayView = (TextView) findViewById(R.id.text_save_pay);
		payPriceView = (TextView) findViewById(R.id.text_pay_price);
		redPriceView = (TextView) findViewById(R.id.text_red_price);
		redLayout = (RelativeLayout) findViewById(R.id.rl_red_help);
		weixinButton = findViewById(R.id.btn_pay_weixin);
		alipayButton = findViewById(R.id.btn_pay_alipay);
		payArea = findViewById(R.id.pay_area);
		freeButton = findViewById(R.id.btn_pay_free);
		
		totalPriceView.setText(String.valueOf((float)totalPrice));
		savePayView.setText(String.valueOf((float)savePay));
		payPriceView.setText(String.valueOf((float)payPrice));
		redLayout.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		alipayButton.setOnClickListener(this);
		freeButton.setOnClickListener(this);
		if (payPrice == 0) {
			payArea.setVisibility(View.GONE);
			freeButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		// Opens the red-packet picker with request code 308, passing the current redPacketId.
		// is_support_store_id is true only when goodsRedStatus is 1.
		case R.id.rl_red_help:
			Bundle bundle = new Bundle();
			String ids = String.valueOf(storeInfo.id);
			bundle.putString("store_id", TextUtils.isEmpty(ids) ? "," : ids);
			bundle.putInt("red_id", redPacketId);
			bundle.putString("goods_id", String.valueOf(goods.id));
			bundle.putBoolean("is_support_store_id", (goods.goodsRedStatus == 1));
			NavUtils.startActivityForResultWithBundle(this, UseRedEnvelopesActivity.class, 308, bundle);
			break;
		case R.id.btn_pay_weixin:
			// A free order skips the Weixin readiness check because no Weixin payment starts.
			// Otherwise nothing is sent while Weixin is not ready, though the event is still
			// recorded.
			if (payPrice == 0) {
				requestPay(1);
			}else {
				if (Weixin.isWeixinReady(this)) {
					requestPay(1);
				}
			}
			EventStats.recordEvent(this, "add_querenzhifu");
			break;
		case R.id.btn_pay_alipay:
		// The free button takes the Alipay request path. requestPay then replaces third_party with
		// free, since payPrice is 0 whenever this button is shown.
		case R.id.btn_pay_free:	
				requestPay(2);
			EventStats.recordEvent(this, "add_querenzhifu");
			break;
		}
	}
	
	/**
	 * Asks the server for the payment state of orderId. The reply arrives in onSuccess or onError
	 * under GET_PAYMENT_RESULT.
	 */
	final void queryPaymentResult() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", orderId);
		BaseRequest.create(this).setMethod("post").setUrl("https://secure.payshop.example/api/get_payment_result").putParams(map).setRequestCode(GET_PAYMENT_RESULT).setResponseClass(BaseEntity.class).setListener(this).execute();
	}
	
	/**
	 * type 1 selects Weixin and 2 selects Alipay. The type also fixes the request code and the
	 * response class that BaseRequest uses to parse the reply.
	 */
	private void requestPay(int type) {
		showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		int requestCode = 0;
		Class<?> cls = Object.class;
		switch(type) {
		case 1:
			map.put("third_party", "weixin");
			requestCode = REQUEST_WEIXIN;
			cls = OrderPayWeixinEntity.class;
			break;
		
		case 2:
			map.put("third_party", "alipay");
			requestCode = REQUEST_ALIPAY;
			cls = OrderPayAlipayEntity.class;
			break;

		default:
			return;
		}
		//不需要支付
		if (payPrice == 0) {
			// third_party becomes free, but the request code keeps the button's value, so the
			// reply still reaches that button's branch in onSuccess.
			map.put("third_party", "free");
		}
		map.put("order_id", orderId);
		String redPacket = "";
		// red_list is the code and id joined by an underscore, so code AB with id 12 gives AB_12.
		// It is built only with a non-empty code and a positive id.
		if (!TextUtils.isEmpty(redCode) && redPacketId > 0) {
			redPacket = redCode + "_" + redPacketId;
		}
		//上门服务 服务费用
		if (appointmentType == 1) {
			map.put("service_charge", String.valueOf(storeInfo.serviceCharge));
		}
		if (!TextUtils.isEmpty(redPacket)) {
			map.put("red_list", redPacket);
		}
		BaseRequest.create(this).setMethod("post").setUrl("https://secure.payshop.example/api/pay_order").putParams(map).setRequestCode(requestCode).setResponseClass(cls).setListener(this).execute();
	}
	
	/**
	 * Fills a PayReq from the server's prepay reply in weixinEntity and hands it to Weixin. The
	 * outcome comes back later as a PayResp passed to invoke.
	 */
	private void startWeixinPay() {
		// Does nothing once finished is set.
		if (finished) {
			return;
		}
		PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WEIXIN_APP_ID";
        payReq.partnerId = "YOUR_WEIXIN_PARTNER_ID";
        payReq.prepayId = weixinEntity.prepayId;
        payReq.nonceStr = weixinEntity.nonceStr;
        payReq.timeStamp = weixinEntity.nonceStr;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = weixinEntity.sign;
        Weixin.sendRequest(payReq);
	}
	
	private void startAlipayPay() {
		if (finished)
			return;
		// Any empty signing field stops the payment here with no message. The loading dialog was
		// already dismissed in onSuccess.
		if (TextUtils.isEmpty(alipayEntity.signType)
				|| TextUtils.isEmpty(alipayEntity.sign)
				|| TextUtils.isEmpty(alipayEntity.orderInfo)) {
			
			return;
		}
		// With orderInfo a=1, sign S and signType T, this builds a=1&sign="S"&sign_type="T".
		String orderInfo = alipayEntity.orderInfo + "&sign=\"" + alipayEntity.sign + "\"&sign_type=\"" + alipayEntity.signType + "\"";
		// The Alipay call runs on its own thread, and its outcome goes to paymentHandler.
		new AlipayThread(this, paymentHandler, orderInfo).start();
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String extra, Object data) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		switch(requestCode) {
		case REQUEST_WEIXIN:
			dismissLoadingDialog();
			// data is the reply that BaseRequest has already parsed into OrderPayWeixinEntity,
			// following the response class set in requestPay.
			weixinEntity = (OrderPayWeixinEntity) data;
			// ErrorHandler handles a failing code and message. Only a passing response goes on.
			if (ErrorHandler.handleErrorCode(this, weixinEntity.code, weixinEntity.message)) {
				// A free order is complete once the server accepts it, so the result screen opens
				// directly.
				if (payPrice == 0) {
					startResultActivity(0, true);
				} else {
					startWeixinPay();
				}
			}
			break;
		case REQUEST_ALIPAY:
			dismissLoadingDialog();
			// The Alipay reply is parsed here from the raw result string rather than taken from
			// data.
			alipayEntity = new OrderPayAlipayEntity(result);
			if (ErrorHandler.handleErrorCode(this, alipayEntity.code, alipayEntity.message)) {
				if (payPrice == 0) {
					startResultActivity(0, true);
				} else {
					startAlipayPay();
				}

			}
			break;
		case GET_PAYMENT_RESULT:
			// Cancel is enabled again here, after invoke made the dialog non-cancelable while
			// waiting.
			loadingDialog.setCancelable(true);
			dismissLoadingDialog();
			BaseEntity entity = new BaseEntity(result);
			// Only code 1 with content done counts as paid. Anything else shows the server message
			// and returns to the appointment list, clearing the screens above it.
			if(entity.code == 1 && "done".equals(entity.jsonContent)) {
				startResultActivity(0, true);
			} else {
				NavUtils.showToast(this, entity.message);
				Intent intent = new Intent(this, MyAppointListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
			dismissLoadingDialog();
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NavUtils.showResourceToast(this, R.string.noNetwork);
			} else {
				NavUtils.showResourceToast(this, R.string.net_work_uncertainty);
			}
		switch(requestCode) {
		case GET_PAYMENT_RESULT:
			loadingDialog.setCancelable(true);
			dismissLoadingDialog();
			Intent intent = new Intent(this, MyAppointListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	@Override
	public void onIndexChosen(int type) {
		if (type == 1) {
			finish();
		}
		
	}

	@Override
	public void invoke(Object... data) {
		if (data != null && data.length > 0) {
			if (data[0] instanceof PayResp) {
				PayResp resp = (PayResp)data[0];
				Logger.debug(TAG, "pay weixin:" + resp.errCode + ", msg:" + resp.errStr);
				switch(resp.errCode) {
				case 0:
					loadingDialog.setCancelable(false);
					showLoadingDialog();
					paymentHandler.postDelayed(new ResultDelayTask(this), 4000L);
					break;

				default:
					NavUtils.showToast(this, getResources().getString(R.string.pay_fail));
					break;
				}
			}
		}
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerRegistry.getInstance().removeListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always reports RESULT_OK to the caller and closes the screen, even when nothing was
		// paid.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
            return true;  
        }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Passes the order, store, goods, contact and price details to the result screen. pay_result
	 * is true only for errorCode 0, and the address goes only for home visits. The other person's
	 * name and phone are forwarded only when the launch intent set
	 * bundle_should_distribute_other_info.
	 */
	void startResultActivity(int errorCode, boolean payed) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("store_info", storeInfo);
		bundle.putSerializable("store_goods", goods);
		
		if (errorCode == 0) {
			bundle.putBoolean("pay_result", true);
		} else {
			bundle.putBoolean("pay_result", false);
		}
		bundle.putInt("appointment_type", appointmentType);
		bundle.putBoolean("payed", payed);
		bundle.putString("order_id", orderId);
		bundle.putString("bundle_order_create_time", orderCreateTime);
		bundle.putString("appointment_user_name", appointmentUserName);
		bundle.putString("appointment_user_tel", appointmentUserTel);
		bundle.putString("appointment_time_display", appointmentTimeDisplay);
		if (appointmentType == 1) {
			bundle.putString("appointment_user_address", appointmentUserAddress);
		}
		bundle.putString("appointment_user_note", appointmentUserNote);
		bundle.putDouble("red_price", redPrice);
		bundle.putDouble("save_pay", savePay);
		bundle.putDouble("payed_price", payPrice);
		bundle.putString("consume_secret", consumeSecret);
		if (getIntent().getBooleanExtra("bundle_should_distribute_other_info", false)) {
			bundle.putBoolean("bundle_should_distribute_other_info", true);
			bundle.putString("bundle_other_one_name", 
					getIntent().getStringExtra("bundle_other_one_name"));
			bundle.putString("bundle_other_one_phone_num", 
					getIntent().getStringExtra("bundle_other_one_phone_num"));
		}
		Intent intent = new Intent(this, ShopAppoitmentResultActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 402);
		// With errorCode 0, this screen closes right after the launch and reports OK. Other codes
		// keep it open, so the 402 result can be handled in onActivityResult.
		if (errorCode == 0) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
}
