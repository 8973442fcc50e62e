/*
 * Pull-to-refresh wrapper around a WebView built by createRefreshableView, with a progress chrome
 * client installed on it in every constructor. A pull start is allowed at scroll top and a pull
 * end once scrolling reaches the bottom of the scaled page. Each touch-down refreshes the header's
 * last-refresh time text.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.renretec.manicure.storage.RefreshTimePrefs;

public class PullToRefreshWebView extends PullToRefreshBase<View> {

	/**
	 * Field initializers run after the super constructor returns and before the rest of each
	 * constructor body, so chromeClient is already set when the constructors install it.
	 */
	private final WebChromeClient chromeClient = new WebProgressChromeClient(this);

	public PullToRefreshWebView(Context context) {
		super(context);
		((WebView) adapterView).setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(Context context, int mode) {
		super(context, mode);
		((WebView) adapterView).setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		((WebView) adapterView).setWebChromeClient(chromeClient);
	}

	@Override
	protected View createRefreshableView(final Context context,
			final AttributeSet attrs) {
		return initView(context, attrs);
	}

	/**
	 * Kept apart from createRefreshableView so a subclass can supply its own WebView.
	 */
	protected WebView initView(final Context context, final AttributeSet attrs) {
		return new WebView(context, attrs);
	}

	@Override
	public void onTouchDown() {
		super.onTouchDown();
		// Reads the stored text under the fixed key "OrderList".
		String refreshTime = RefreshTimePrefs.getRefreshTimeText(getContext(),
				"OrderList");
		headerLayout.setRefreshTime(refreshTime);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((WebView) adapterView).getScrollY() == 0;
	}

	/**
	 * For example, content height 1000 at scale 1.5 is 1500; minus a view height of 800, pull-end
	 * is ready from scrollY 700.
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		// End reached when scrollY is at least scaled content height minus view height.
		return ((WebView) adapterView).getScrollY() >= Math.floor(((WebView) adapterView)
				.getContentHeight() * ((WebView) adapterView).getScale())
				- ((WebView) adapterView).getHeight();

	}
}
