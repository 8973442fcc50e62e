/*
 * Shows one web page, passed in by intent extras, inside a configured WebView, with a share sheet
 * for posting it to Weixin and an optional loan button. onCreate registers a broadcast receiver,
 * then runs loadIntentExtras before initViews, because initViews reads the title, URL and type
 * that loadIntentExtras stores in fields. initViews decides once, by matching the starting URL
 * against a fixed list, whether the title bar offers a share button. The back key steps through
 * the WebView's history before closing the activity. Results for request codes 701–703 drive a
 * login/bind flow that either opens the recharge list or reloads the page with a fresh session
 * cookie.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

/***
 * Web content from the inside of the station, with sharing to Weixin
 */
public class ShowNailWebViewActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Page loaded on start; it is also the link shared when weixinShareInfo is null, and the value
	 * checked against the no-share list.
	 */
	String webUrl;
	/**
	 * Loaded only after a 703 result returns OK, and only if non-empty.
	 */
	String pendingUrl;
	private String webTitle;
	private String webType;
	private String loanToken;
	WebView webView;
	DefaultTitleView titleView;
	/**
	 * When null, sharing falls back to webTitle and webUrl; when set, its title, description, link
	 * and image are used instead.
	 */
	ShareParams weixinShareInfo;
	/**
	 * Built on the first showShareDialog call and reused for every later one.
	 */
	AlertDialog shareDialog;
	private ShowNailWebViewUrlReceiver actionReceiver;

	/**
	 * Pages that get no share button; filled in initViews, and inWhiteList records the result of
	 * that check.
	 */
	private ArrayList<String> whiteListUrls = new ArrayList<String>();
	boolean inWhiteList;

	@SuppressLint("DefaultLocale")
	private void loadIntentExtras() {
		// Each extra may be absent, leaving its field null; an empty URL only shows a toast, the
		// activity stays open and initViews then skips loadUrl.
		Bundle extras = getIntent().getExtras();
		webTitle = extras.getString("web_title");
		webUrl = extras.getString("web_url");
		webType = extras.getString("web_type");
		loanToken = extras.getString("loan_token");

		if (TextUtils.isEmpty(webUrl)) {
			NavUtils.showResourceToast(this, R.string.web_url_invalidate);
		}
	}

	final void goBackOrFinish() {
		// Back-key handler: it walks back through the WebView history first and finishes only when
		// no history is left, so a page with two earlier entries needs three presses to close.
		if (webView == null) {
			throw new IllegalArgumentException("webView is null");
		}

		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// Stops any load still in flight before the activity closes.
			webView.stopLoading();
			finish();
		}
	}

	final void showShareDialog() {

		// show() runs before the window is changed so the dialog's own layout is installed first
		// and then replaced by the share layout; the window is stretched to full width and pinned
		// to the bottom.
		if (shareDialog == null) {

			shareDialog = new AlertDialog.Builder(this).create();
			shareDialog.show();

			Window window = shareDialog.getWindow();

			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;

			window.setAttributes(params);
			window.setContentView(R.layout.alert_dialog_share);
			window.setWindowAnimations(R.style.share_animation);
			shareDialog.setCanceledOnTouchOutside(true);

			window.findViewById(R.id.view_weixin).setOnClickListener(
					new ShowNailWebViewWeixinShareListener(this));
			window.findViewById(R.id.view_weixin_moments).setOnClickListener(
					new ShowNailWebViewMomentsShareListener(this));
			window.findViewById(R.id.view_cancel).setOnClickListener(
					new ShowNailWebViewCancelListener(this));
		} else {
			shareDialog.show();
		}
	}

	void shareToWeixin(String friendStyle) {
		// friendStyle is passed through unchanged; without share info the title serves as both
		// title and description, webUrl is the link and the image is empty.
		if (weixinShareInfo == null) {

			Weixin.shareWebpageWithTitleAndFinish(this, webTitle, webTitle, webUrl, "",
					friendStyle, false);
		} else {

			Weixin.shareWebpageAsync(this, weixinShareInfo.title,
					weixinShareInfo.descContent, weixinShareInfo.url,
					weixinShareInfo.imgUrl, friendStyle, false);
		}
	}

	@Override
	protected void initViews() {

		// Every WebView setting and client must be in place before the loadUrl at the end of this
		// method, so the first page already gets them.
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// LOAD_NO_CACHE makes every load go to the network rather than the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Only this webType gets a prefix on the device user agent; every other type, including
		// null, uses the plain one.
		if ("youzan".equals(webType)) {

			webView.getSettings().setUserAgentString(
					"kdtUnion_" + DeviceUtils.getUserAgent(this));
		} else {

			webView.getSettings().setUserAgentString(
					DeviceUtils.getUserAgent(this));
		}

		webView.setWebViewClient(new ShowNailWebViewClient(this));
		webView.setWebChromeClient(new ShowNailWebChromeClient(this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Page scripts reach JsInteractor through the global name "JSWebView".
		webView.addJavascriptInterface(new JsInteractor(this), "JSWebView");

		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		// With no title extra the layout's default title is left unchanged.
		if (webTitle != null && !TextUtils.isEmpty(webTitle)) {
			titleView.setTitle(webTitle);
		}

		// pages in this list get no share button
		whiteListUrls.add("http://www.nailshow.example/agreement.html");
		whiteListUrls.add("http://www.nailshow.example/explain/explain.html");
		whiteListUrls.add("http://www.nailshow.example/explain/insurance.html");
		whiteListUrls.add(UrlBuilder.homeUrl);
		whiteListUrls.add("http://m.nailshow.example/_template/order/my_order.html");
		// For loan pages the starting URL itself joins the list, so they never show a share
		// button.
		if (TextUtils.equals(webType, "loan")) {
			whiteListUrls.add(webUrl);
		}

		// An exact string match: a listed page opened with an extra query string is not matched
		// and still gets the share button.
		if (!whiteListUrls.contains(webUrl)) {
			inWhiteList = false;
			titleView.setRightItemViewBg(R.drawable.ic_share);
		} else {
			inWhiteList = true;
			titleView.setRightItemVisible(false);
		}

		if (TextUtils.equals(webType, "loan")) {
			findViewById(R.id.loan_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.loan_btn).setOnClickListener(this);
		} else {
			findViewById(R.id.loan_btn).setVisibility(View.GONE);
		}

		titleView.setOnTitleClickListener(new ShowNailWebViewCallback(this));

		// The session cookie is set before loadUrl so the first request already carries it; with
		// no session no cookie is written.
		if (!TextUtils.isEmpty(AccountManager.getInstance(this).getSessionId())) {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(".nailshow.example",
					"sessionid="
							+ AccountManager.getInstance(this).getSessionId());
			CookieSyncManager.getInstance().startSync();
		}

		if (!TextUtils.isEmpty(webUrl)) {
			webView.loadUrl(webUrl);
		}
	}

	@Override
	public String getPageName() {

		return ShowNailWebViewActivity.class.getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == 701) && (RESULT_OK == resultCode)) {

			if (TextUtils.isEmpty(AccountManager.getInstance(this)
					.getMobilePhone())) {

				Bundle bundle = new Bundle();
				bundle.putString("type", "bind");
				NavUtils.startActivityForResultWithBundle(this,
						ActiveActivity.class, 702, bundle);
			} else {

				startActivity(new Intent(this, YeRechargeListActivity.class));
			}
		} else if ((requestCode == 702) && (RESULT_OK == resultCode)) {

			startActivity(new Intent(this, YeRechargeListActivity.class));
		} else if ((requestCode == 703) && (RESULT_OK == resultCode)) {

			if (!TextUtils.isEmpty(AccountManager.getInstance(this)
					.getSessionId())) {
				CookieSyncManager.createInstance(this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(".nailshow.example",
						"sessionid="
								+ AccountManager.getInstance(this)
										.getSessionId());
				CookieSyncManager.getInstance().startSync();
			}
			if (!TextUtils.isEmpty(pendingUrl)) {

				webView.loadUrl(pendingUrl);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.loan_btn:
			// With no token only a toast appears; otherwise the token is handed to the loan page
			// and this activity closes.
			if (TextUtils.isEmpty(loanToken)) {

				NavUtils.showToast(this, "token is null");
				return;
			} else {

				Bundle bundle = new Bundle();
				bundle.putString("loan_token", loanToken);
				NavUtils.startActivityWithBundle(this,
						LoanWebViewActivity.class, bundle);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_nail_web_view);

		// Removes the window background.
		getWindow().setBackgroundDrawable(null);

		// The receiver is registered here and unregistered in onDestroy, so it lives for the
		// activity's whole lifetime.
		actionReceiver = new ShowNailWebViewUrlReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renretec.action.geo.location.callback");
		filter.addAction("com.renretec.action.goto.postdetail");
		filter.addAction("com.renretec.action.goto.goodsdetail");
		filter.addAction("com.renretec.action.goto.shopmain");
		filter.addAction("com.renretec.action.goto.style_snapshot");
		filter.addAction("com.renretec.action.send.msg.to.seller");
		filter.addAction("com.renretec.action.goto_recharge");
		filter.addAction("com.renretec.action.ec.login");
		filter.addAction("com.renretec.action.ec.goods.share");
		registerReceiver(actionReceiver, filter);

		loadIntentExtras();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (actionReceiver != null) {

			unregisterReceiver(actionReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed, whether it navigates back or finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
