/*
 * Implements VoidListener by making the stored view GONE on each trigger; calls after the first
 * change nothing further.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.util.VoidListener;

/**
 * Hides target with GONE when triggered.
 */
class HideOnDoneListenerAlt implements VoidListener {
	
	final View target;
	
	HideOnDoneListenerAlt(View target) {
		this.target = target;
	}
	
	@Override
	public void onTriggered() {
		target.setVisibility(View.GONE);
	}
	
}
