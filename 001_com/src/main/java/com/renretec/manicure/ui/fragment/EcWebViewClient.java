package com.renretec.manicure.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the collected goods pages inside the owner's web view.
 */
class EcWebViewClient extends WebViewClient {

	final MyEcCollectionFragment owner;

	EcWebViewClient(MyEcCollectionFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
