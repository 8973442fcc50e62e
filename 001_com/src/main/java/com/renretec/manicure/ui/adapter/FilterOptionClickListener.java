/*
 * Forwards a tap on a filter option cell to the menu's item listener with the option string at the
 * stored position, looked up when the tap happens; taps are dropped while no listener is set.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

class FilterOptionClickListener implements View.OnClickListener {

	FilterOptionClickListener(FilterOptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.owner.itemClickListener != null)
			adapter.owner.itemClickListener.onItemClick(v,
					adapter.items.get(position));
	}

	final FilterOptionAdapter adapter;
	final int position;
}
