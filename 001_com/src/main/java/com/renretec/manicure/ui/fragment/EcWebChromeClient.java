package com.renretec.manicure.ui.fragment;

import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the owner's web view; alerts and progress use the default WebChromeClient
 * handling.
 */
class EcWebChromeClient extends WebChromeClient {
	
	final MyEcCollectionFragment owner;
	
	EcWebChromeClient(MyEcCollectionFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
	
}
