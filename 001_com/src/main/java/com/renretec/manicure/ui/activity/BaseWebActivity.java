/*
 * Hosts a pull-to-refresh WebView for web screens. onCreate registers a broadcast receiver for a
 * fixed set of actions, and onDestroy unregisters it. initViews configures the WebView, sets the
 * session id as a cookie when one exists, attaches the chrome and view clients, loads startUrl and
 * exposes a JsInteractor to page scripts. The chrome client writes received titles back into
 * firstTitle, pageTitle and lastTitle, and calls refresh when a load completes. Pull-to-refresh
 * stays off until setUrl supplies currentUrl, which onRefresh needs.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.OnRefreshListener;
import com.renretec.manicure.ui.view.PullToRefreshWebView;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.JsCallbackBuilder;
import com.renretec.manicure.util.NavUtils;

public abstract class BaseWebActivity extends BaseActivity implements OnRefreshListener {

	protected String pageUrl;

	protected String pageTitle;

	protected String initialUrl;

	protected int pageType;

	protected WebView webView;

	private ShowNailWebViewUrlReceiver actionReceiver;

	protected PullToRefreshWebView refreshWebView;

	protected boolean loadingEnabled = true;

	/**
	 * Called by the chrome client when a load reaches 100 percent, so a pull still showing on the
	 * container is cancelled.
	 */
	protected void refresh() {
		refreshWebView.cancelPull();
	}

	@Override
	public void onRefresh() {
		// A pull does not reload the page; it loads the string JsCallbackBuilder builds from
		// currentUrl and the argument 1, so currentUrl must already have been set through setUrl.
		String url = JsCallbackBuilder.buildCodeCallScript(currentUrl, 1, null);

		webView.loadUrl(url);
	}

	/**
	 * Stores the URL that onRefresh passes to the callback builder and only then turns pulling on,
	 * so a pull can never fire with currentUrl unset.
	 */
	public void setUrl(String url) {
		this.currentUrl = url;
		refreshWebView.setPullToRefreshEnabled(true);
	}

	protected String currentUrl;

	/**
	 * Loaded by initViews, so a subclass must assign it before initViews runs.
	 */
	public String startUrl;

	@Override
	protected void initViews() {

		refreshWebView = (PullToRefreshWebView) findViewById(R.id.web_show_nail);
		// Kept off here and enabled by setUrl.
		refreshWebView.setPullToRefreshEnabled(false);
		refreshWebView.setOnRefreshListener(this);
		webView = (WebView) refreshWebView.getRefreshableView();
		WebSettings webSettings = webView.getSettings();
		titleView = (DefaultTitleView) findViewById(R.id.show_web_title);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUserAgentString(DeviceUtils.getUserAgent(this));

		// The cookie is set only when a session id exists; with an empty id the WebView loads
		// without it.
		if (!TextUtils.isEmpty(AccountManager.getInstance(this).getSessionId())) {
			// CookieSyncManager.createInstance must run before CookieSyncManager.getInstance is
			// used below.
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			String cookiename = "sessionid=" + AccountManager.getInstance(this).getSessionId();
			cookieManager.setCookie(".nailstyle.example", cookiename);

			CookieSyncManager.getInstance().startSync();
		}
		webView.setWebChromeClient(new BaseWebChromeClient(this));
		webView.setWebViewClient(new BaseWebViewClient(this));
		webView.loadUrl(startUrl);
		// Page scripts reach the JsInteractor under the name JSWebView.
		webView.addJavascriptInterface(new JsInteractor(this), "JSWebView");

	}

	@Override
	public String getPageName() {
		// Uses the concrete subclass name, so each web screen reports its own page name.
		return this.getClass().getSimpleName();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // An OK result for request 701 opens the recharge list if the account has a mobile number;
	    // otherwise the bind screen is started for result 702 with type "bind".
	    if(requestCode == 701 && Activity.RESULT_OK == resultCode){
	        if(!TextUtils.isEmpty(AccountManager.getInstance(BaseWebActivity.this).getMobilePhone())){
	            startActivity(new Intent(BaseWebActivity.this, YeRechargeListActivity.class));
	        }else{
	            Bundle bAciove=new Bundle();
	            bAciove.putString("type", "bind");
				NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 702, bAciove);
	        }
	    }else if(requestCode == 702&&Activity.RESULT_OK == resultCode){
	        // An OK 702 result comes from the bind screen started above, so the recharge list can
	        // now open.
	        startActivity(new Intent(BaseWebActivity.this, YeRechargeListActivity.class));
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver lives from here until onDestroy, and each action added below reaches it
		// while the activity exists.
		actionReceiver = new ShowNailWebViewUrlReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renretec.action.geo.location.callback");
		filter.addAction("com.renretec.action.goto.postdetail");
		filter.addAction("com.renretec.action.goto.goodsdetail");
		filter.addAction("com.renretec.action.goto.shopmain");
		filter.addAction("com.renretec.action.goto.style_snapshot");
		filter.addAction("com.renretec.action.send.msg.to.seller");
		filter.addAction("com.renretec.action.goto_recharge");
		registerReceiver(actionReceiver, filter);

	}

	/**
	 * True until the chrome client gets the first title, which it also keeps as pageTitle.
	 */
	boolean firstTitle = true;

	/**
	 * The most recent title the chrome client received.
	 */
	protected String lastTitle;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null only if onCreate never created the receiver.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
	}

}
