/*
 * Forwards a click on a tag's remove image to the adapter's listener, passing the position
 * captured at bind time.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener{
	final int position;
	final RemovableTagAdapter adapter;
	
	RemoveClickListener(RemovableTagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Throws NullPointerException if no remove listener has been set.
		adapter.listener.onRemove(position);
	}
}
