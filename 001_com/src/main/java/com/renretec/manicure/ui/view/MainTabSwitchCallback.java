/*
 * Preload callback that switches the tab mode to 1 and refreshes the container's tab icons.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.util.PreloadDoneListener;

class MainTabSwitchCallback implements PreloadDoneListener {
	final MainTabContainerView container;

	MainTabSwitchCallback(MainTabContainerView container) {
		this.container = container;
	}

	@Override
	public void onPreloadDone() {
		// tabMode is static, so every container sees the change.
		MainTabContainerView.tabMode = 1;
		this.container.updateTabIcons();
	}
}
