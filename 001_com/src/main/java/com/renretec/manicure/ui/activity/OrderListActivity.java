/*
 * Hosts a web page listing orders, chosen by the "bundle_type_key" extra, and relays native
 * results back into it as JavaScript callbacks. Page code calls startPayment or
 * startPublishEvaluation, which store the callback name (and order id) in fields before opening
 * another activity. A payment result comes back through onActivityResult with request code 0, and
 * a "sun_order" result comes through onResult from the shared listener registry. Each builds a
 * script with JsCallbackBuilder and loads it into the WebView, passing 1 for success and 0
 * otherwise. Back presses and page-close requests step back through WebView history before
 * finishing.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.renretec.manicure.R;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.util.JsCallbackBuilder;
import com.renretec.manicure.util.KeyValue;
import com.renretec.manicure.util.ResultListenerRegistry;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单明细Activity
 * 
 */
public class OrderListActivity extends BaseWebActivity implements ResultListener{

	@Override
	public String getPageName() {
		return OrderListActivity.class.getSimpleName();
	}

	@Override
	protected void onDataLoaded() {
		// Goes back in the WebView history while it has any, and finishes only when none is left;
		// closePage and onBackPressed follow the same rule.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void closePage() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(requestCode+"resultCode------"+resultCode);
		// Only request code 0, used by startPayment, is acted on; the request code 10 used by
		// startPublishEvaluation falls through without action here.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 0:
				if(data!=null){
					Bundle bundle = data.getExtras();
					if(bundle!=null){
						boolean isSuccess = bundle.getBoolean("bundle_pay_result");
						String orderId = bundle.getString("order_id");
						Map<String, String> params = new HashMap<String, String>();
						params.put("order_id", orderId);
						
						// Uses the callbackName stored by the last startPayment call, so a
						// successful payment for order "42" produces a call with code 1 and
						// order_id "42".
						String callUrl = JsCallbackBuilder.buildCodeCallScript(
								callbackName, isSuccess ? 1 : 0, params);
						webView.loadUrl(callUrl);
						Logger.log("REQUEST_CODE_PAY: " + callUrl);
					}
				}
				break;
			}
			
		}
	}

	void shareOrder(String stylistName,String orderId,String imageUrl,String priceLevel){
		
		// The price level and image URL fill the placeholders of the share text resource, in that
		// order; the order id is added to the style detail link, so id "42" gives
		// "...styledetail.html?id=42".
		String url = String.format(getString(R.string.weixin_share_i_order), priceLevel, imageUrl);
		Weixin.shareWebpageWithTitleAndFinish(this, url, 
				getString(R.string.weixin_share_order_title),"http://m.nailstyle.example/style/styledetail.html?id="+orderId, 
				null, stylistName, false);
	}
	
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
	/**
	 * Set by startPayment or startPublishEvaluation and read when a result returns, so a later
	 * call replaces the target of any result still pending.
	 */
	public String callbackName;

	public String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		getWindow().setBackgroundDrawable(null);
		
		// Registered here and removed in onDestroy, so onResult is only delivered while this
		// activity exists.
		ResultListenerRegistry.getInstance().addListener(this);
		
		Bundle bundle = getIntent().getExtras();
		pageType = bundle.getInt("bundle_type_key");
		
		// Type 0 opens the reservation order page and type 1 the completed orders page; any other
		// value assigns no startUrl here.
		if(pageType == 0){
			startUrl = "http://m.nailstyle.example/i-reservation/order.html";
		}else if(pageType == 1){
			startUrl = "http://m.nailstyle.example/complete/index.html";
		}
		
		initViews();
		setTitleText(R.string.title_order_list);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResultListenerRegistry.getInstance().removeListener(this);
	}
	@Override
	public void onResult(KeyValue keyValue) {
		if("sun_order".equals(keyValue.getKey())){
			Logger.log("ShowManicureMessage");
			// The value is cast to Boolean, so a "sun_order" entry must carry a Boolean.
			boolean isSuccess = (Boolean) keyValue.getValue();
			Map<String, String> params = new HashMap<String, String>();
			params.put("order_Id", orderId);

			String callUrl = JsCallbackBuilder.buildCodeCallScript(
					callbackName, isSuccess ? 1 : 0, params);

			webView.loadUrl(callUrl);
		}
	}
	
	public void startPayment(String id,String orderId,float ye,boolean fromAddImg) {
		// The second argument is stored as callbackName, which onActivityResult later uses as the
		// JavaScript function to call.
		this.callbackName = orderId;
		Bundle bundle = new Bundle();
		bundle.putString("subscribe_id",id);
		bundle.putBoolean("is_FromH5", true);
		bundle.putFloat("my_ye", ye);
		bundle.putBoolean("is_pay_for_addorder", fromAddImg);
		
		NavUtils.startActivityForResultWithBundle(this, PayStyleSelectActivity.class, 0, bundle);
	}
	

	//弹出发表评价界面
	public void startPublishEvaluation(String orderId,String callbackName,int payType) {
		Logger.log("start------");
		this.orderId = orderId;
		this.callbackName = callbackName;
		Bundle bundle = new Bundle();
		bundle.putString("order_id", orderId);
		bundle.putBoolean("is_FromH5", true);
		// Any nonzero payType is passed on as 1.
		bundle.putInt("sunorder_key", payType == 0 ? 0 : 1);
		
		Intent intent = new Intent();
		intent.setClass(this, PublishEvaluationActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 10);
	}
	
	/**
	 * 弹出分享面板
	 */
	AlertDialog dialog;
	public void showDialog(String stylistName, String orderId, String imgUrl) {
		// The window layout, animation and cancel button are set up only on the first call; later
		// calls reuse that dialog and rebind only the two share buttons, so they share the new
		// order's details.
		if(dialog==null){
			dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
			params.gravity = Gravity.BOTTOM;// 设置靠底部对齐
			window.setAttributes(params);
			window.setContentView(R.layout.share_dialog);
			window.setWindowAnimations(R.style.anim_dialog_enter_exit);
			dialog.setCanceledOnTouchOutside(true);
			window.findViewById(R.id.share_item_weixin).setOnClickListener(new WeixinShareClickListener(this, stylistName, orderId, imgUrl));
			window.findViewById(R.id.share_item_moments).setOnClickListener(new MomentsShareClickListener(this, stylistName, orderId, imgUrl));
			window.findViewById(R.id.share_cancel_btn).setOnClickListener(new OrderListShareDismissListener(this));
		}else{
			dialog.show();
			Window window = dialog.getWindow();
			window.findViewById(R.id.share_item_weixin).setOnClickListener(new WeixinShareClickListener(this, stylistName, orderId, imgUrl));
			window.findViewById(R.id.share_item_moments).setOnClickListener(new MomentsShareClickListener(this, stylistName, orderId, imgUrl));
		}
	}
    
}
