/*
 * Shows a web page in a WebView with JavaScript, DOM storage and zoom enabled and caching
 * disabled, loading the URL given through setUrl. While its view exists, it listens for the
 * goto.ec.goodsdetail broadcast through an EcGoodsDetailReceiver registered on the activity. When
 * the user has a session id, it is set as a sessionid cookie for .nailapp.example before the page
 * loads, so the page shares the app's login session.
 */
package com.renretec.manicure.ui.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.util.DeviceUtils;

public class MyEcCollectionFragment extends BaseFragment {

	private View rootView;
	Activity activity;
	private WebView webView;
	private EcGoodsDetailReceiver urlReceiver;

	private String url;

	/**
	 * The URL is loaded only in onCreateView, so it has to be set before the view is created; a
	 * null or empty URL leaves the WebView blank.
	 */
	public void setUrl(String url){
		this.url = url;
	}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_ec_collection, container, false);
		// A receiver left over from an earlier view is unregistered through the activity reference
		// held from that time, before the field is updated below.
		if (null != urlReceiver) {
			activity.unregisterReceiver(urlReceiver);
			urlReceiver = null;
		}
		activity = getActivity();
		if (null != activity) {
			urlReceiver = new EcGoodsDetailReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.renretec.action.goto.ec.goodsdetail");
			activity.registerReceiver(urlReceiver, filter);
			webView = (WebView) rootView.findViewById(R.id.ec_collection_webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);

			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			// LOAD_NO_CACHE makes every load come from the network rather than the WebView cache.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setUserAgentString(DeviceUtils.getUserAgent(activity));

			webView.setWebViewClient(new EcWebViewClient(this));
			webView.setWebChromeClient(new EcWebChromeClient(this));

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			// Exposes a JsInteractor to page scripts under the name JSWebView.
			webView.addJavascriptInterface(new JsInteractor(activity),
					"JSWebView");
			// pass the login session to the web page
			if (!TextUtils.isEmpty(AccountManager.getInstance(activity).getSessionId())) {
				CookieSyncManager.createInstance(activity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(".nailapp.example", "sessionid=" + AccountManager.getInstance(activity).getSessionId());
				CookieSyncManager.getInstance().startSync();
			}
			if (!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreateView; a fragment that never got an
		// activity has no receiver to remove.
		if (null != urlReceiver)
			activity.unregisterReceiver(urlReceiver);
	}

}
