/*
 * Shows a payment outcome as a success view or a failure view, chosen by the err_code extra, which
 * defaults to 0 (success). On success it loads the order through get_one_order (170006) and fills
 * in the consumer passwords and the title. On failure, codes -1 to -5 each set a failure text.
 * retryWeixinPay sends a payment request again from the entity passed in and then closes.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyCouponOrderDetailEntitiy;
import com.renretec.manicure.entity.OrderPayWeixinEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.OrderPayFailView;
import com.renretec.manicure.ui.view.OrderPaySucceedView;
import com.renretec.manicure.util.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class OrderPayResultActivity extends BaseActivity implements ResultListener {

	private static final String TAG = OrderPayResultActivity.class.getSimpleName();

	private DefaultTitleView titleView;
	private OrderPaySucceedView succeedView;
	private OrderPayFailView failView;

	/**
	 * Read from the intent in onCreate, before initViews runs.
	 */
	StoreInfo storeInfo;
	private OrderPlaceEntity orderPlace;
	private OrderPayWeixinEntity weixinEntity;
	/**
	 * 0 means success. Any other value selects the failure view.
	 */
	private int errCode;

	/**
	 * Uses the order passed as order_place_entity. The reply is handled under 170006.
	 */
	private void queryOrderDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderPlace.orderId);
		BaseRequest.create(this).setUrl("https://secure.payshop.example/api/get_one_order").putParams(params)
				.setMethod("post").setRequestCode(170006).setListener(this)
				.execute();
		showLoadingDialog();
	}

	/**
	 * Builds the request from the orderPay_entity extra, hands it to the WeChat SDK and closes
	 * this screen.
	 */
	final void retryWeixinPay() {
		PayReq request = new PayReq();
		request.appId = "YOUR_WEIXIN_APP_ID";
		request.partnerId = "YOUR_WEIXIN_PARTNER_ID";
		request.prepayId = weixinEntity.prepayId;
		request.nonceStr = weixinEntity.nonceStr;
		request.timeStamp = weixinEntity.nonceStr;
		request.packageValue = "Sign=WXPay";
		request.sign = weixinEntity.sign;
		Weixin.sendRequest(request);
		finish();
	}

	@Override
	public void onError(int status, int requestCode, String error) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + error);
		dismissLoadingDialog();
	}

	@Override
	public void onSuccess(int status, int requestCode, String response, String extra, Object data) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + response);
		// The loading dialog is dismissed before the request code is checked.
		dismissLoadingDialog();
		switch (requestCode) {
		case 170006:
			MyCouponOrderDetailEntitiy mentitiy = new MyCouponOrderDetailEntitiy(response);
			if (ErrorHandler.handleErrorCode(this, mentitiy.code, mentitiy.message)) {
				succeedView.setConsumerPasswordText(mentitiy.couponItemList);
				succeedView.setTitleText(mentitiy.orderTitle);
			}
			break;

		}
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_order_pay);
		succeedView = (OrderPaySucceedView) findViewById(R.id.succeed_view);
		failView = (OrderPayFailView) findViewById(R.id.fail_view);
		if (errCode == 0) {
			succeedView.show();
			failView.hide();
			queryOrderDetail();
		} else {
			succeedView.hide();
			failView.show();
		}
		titleView.setTitle(R.string.title_view_item_pay_result);
		titleView.setOnTitleClickListener(new PayResultCloseListener(this));
		failView.setOnRepayListener(new PayResultRetryListener(this));
		succeedView.setPaySucceedListener(new PayResultActionListener(this));
		// Codes outside -1 to -5 leave the failure view's default text.
		switch (errCode) {
		case -1: // 未知错误
			failView.setFailText(getString(R.string.wxpay_unknown_error));
			break;
		case -3:
			failView.setFailText("发送失败");
			break;
		case -4:
			failView.setFailText("认证被否决");
			break;
		case -5:
			failView.setFailText("不支持错误");
			break;
		case -2:
			failView.setFailText("用户取消");
			break;
		}
	}

	@Override
	public String getPageName() {
		return OrderPayResultActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_order_pay_result);
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("store_info");
		weixinEntity = (OrderPayWeixinEntity) getIntent().getSerializableExtra("orderPay_entity");
		errCode = getIntent().getIntExtra("err_code", 0);
		orderPlace = (OrderPlaceEntity) getIntent().getSerializableExtra("order_place_entity");

		initViews();

	}

}
