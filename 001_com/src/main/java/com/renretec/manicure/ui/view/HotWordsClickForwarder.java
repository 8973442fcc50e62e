/*
 * Relays each click to the CustomHotWordsView's current onItemClickListener. The listener is read
 * at click time, and the click is dropped while that listener is null.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

/**
 * a simple forwarder
 */
class HotWordsClickForwarder implements android.view.View.OnClickListener {

	final CustomHotWordsView clazz;
	
	HotWordsClickForwarder(CustomHotWordsView clazz) {
		this.clazz = clazz;
	}
	
	@Override
	public void onClick(View v) {
		if (clazz.onItemClickListener != null) {
			clazz.onItemClickListener.onClick(v);
		}
	}

}
