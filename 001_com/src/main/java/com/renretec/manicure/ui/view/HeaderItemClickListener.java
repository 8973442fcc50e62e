/*
 * Forwards a header item click with the position fixed when the listener is built. The header's
 * listener is read at click time, so it may be set later.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class HeaderItemClickListener implements View.OnClickListener {
	final DiscoverHeaderView header;
	final int position;

	HeaderItemClickListener(DiscoverHeaderView header, int position) {
		this.header = header;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (header.onItemClickListener != null) {
			header.onItemClickListener.onHeaderItemClick(v, position);
		}
	}
}
