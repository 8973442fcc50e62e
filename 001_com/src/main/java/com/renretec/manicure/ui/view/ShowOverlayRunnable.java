/*
 * Delayed step of showOverlay. It stretches the footer content from the overlay panel's screen
 * position to the screen's bottom-right edge, then shows the panel with only its message.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.util.AppUtils;

class ShowOverlayRunnable implements Runnable {
	final LoadMoreFooterView owner;
	final String message;

	ShowOverlayRunnable(LoadMoreFooterView owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		this.owner.overlayPanel.getLocationOnScreen(location);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.owner.contentContainer
				.getLayoutParams();
		// Example: a 1080 by 1920 screen with the panel at (0, 1500) gives a size of 1080 wide by
		// 420 high.
		params.width = AppUtils.getScreenWidth(this.owner.getContext())
				- location[0];
		params.height = AppUtils.getScreenHeight(this.owner.getContext())
				- location[1];
		params.bottomMargin = -1;
		this.owner.contentContainer.setLayoutParams(params);
		// An empty message keeps the text already in the view.
		if (!TextUtils.isEmpty(this.message)) {
			this.owner.overlayMessage.setText(this.message);
		}

		this.owner.overlayMessage.setVisibility(View.VISIBLE);
		// The icon and title stay INVISIBLE and keep their space.
		this.owner.overlayIcon.setVisibility(View.INVISIBLE);
		this.owner.overlayTitle.setVisibility(View.INVISIBLE);
		this.owner.overlayPanel.setVisibility(View.VISIBLE);
		this.owner.statusText.setVisibility(View.GONE);
	}
}
