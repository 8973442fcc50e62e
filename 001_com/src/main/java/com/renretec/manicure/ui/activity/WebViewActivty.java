/*
 * Shows a web page whose start URL and page type are read from intent extras, and sends both the
 * back key and closePage through one exit routine. A pending exit request on a type 1 page opens
 * the main activity and finishes. If the current URL is the initial one or either URL is empty,
 * the page finishes, opening the main activity first when the type is 0. Otherwise a type 0 page
 * also returns to the main activity, while other types step back through the web history and
 * finish only when there is none.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.MainActivity;
import com.renretec.manicure.util.NavUtils;

public class WebViewActivty extends BaseWebActivity {
	/**
	 * Set by requestExit; only acted on when pageType is 1.
	 */
	public boolean exitRequested = false;

	private void exitOrGoBack() {
		if (exitRequested && pageType == 1) {
			NavUtils.startMainActivity(this);
			finish();
		} else if (pageUrl.equals(initialUrl) || TextUtils.isEmpty(pageUrl)
				|| TextUtils.isEmpty(initialUrl)) {
			if (pageType == 0) {
				NavUtils.startActivityWithTransition(this, MainActivity.class,
						R.anim.left_in, R.anim.right_out);
			}

			finish();
		} else {
			// A type 0 page never walks web history; it always returns to the main activity with
			// the left-in/right-out transition.
			if (pageType == 0) {
				NavUtils.startActivityWithTransition(this, MainActivity.class,
						R.anim.left_in, R.anim.right_out);
				finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	public void requestExit() {
		exitRequested = true;
	}

	@Override
	public String getPageName() {
		return WebViewActivty.class.getSimpleName();
	}

	@Override
	protected void closePage() {
		exitOrGoBack();
	}

	@Override
	public void onBackPressed() {
		exitOrGoBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		getWindow().setBackgroundDrawable(null);

		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		startUrl = getIntent().getExtras().getString(
				"bundle_url_key");

		// Missing type defaults to 0, the "return to main activity" behaviour.
		pageType = getIntent().getExtras().getInt(
				"bundle_type_key", 0);

		// startUrl and pageType are assigned before the view and title bar setup runs.
		initViews();
		initTitleBar();
	}
}
