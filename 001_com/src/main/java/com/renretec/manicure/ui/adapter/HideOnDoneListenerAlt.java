package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.util.VoidListener;

/**
 * Hides target with GONE when triggered; owner is held but not read.
 */
class HideOnDoneListenerAlt implements VoidListener {
	
	final ImageAdapter owner;
	final View target;
	
	HideOnDoneListenerAlt(ImageAdapter owner, View target) {
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public void onTriggered() {
		target.setVisibility(View.GONE);
	}
	
}
