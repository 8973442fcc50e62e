/*
 * Keeps a drop-down filter's set of shop filter types in step with two check boxes. Row 0 adds or
 * removes the in-store appointment filter, and row 1 the in-home one. Each box's state is also
 * mirrored into the adapter's flags, so getView can redraw recycled rows with the right check
 * state.
 */
package com.renretec.manicure.ui.view;

import android.widget.CompoundButton;

import com.renretec.manicure.ui.activity.ShopFilterType;

class DropDownCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final DropDownFilterAdapter adapter;
	final int position;

	DropDownCheckListener(DropDownFilterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (position) {
			case 0:
				// The contains check stops the filter type from being added twice when the box is
				// checked again.
				if (!adapter.owner.filterType
						.contains(ShopFilterType.FILTER_IN_STORE_APPOINTMENT)) {
					adapter.owner.filterType
							.add(ShopFilterType.FILTER_IN_STORE_APPOINTMENT);
				}
				adapter.storeAppointmentChecked = true;
				break;
			case 1:
				if (!adapter.owner.filterType
						.contains(ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
					adapter.owner.filterType
							.add(ShopFilterType.FILTER_IN_HOME_APPOINTMENT);
				}
				adapter.homeAppointmentChecked = true;
				break;
			// Rows other than 0 and 1 change neither the filter types nor the flags.
			default:
				break;
			}
		} else {
			switch (position) {
			case 0:
				if (adapter.owner.filterType
						.contains(ShopFilterType.FILTER_IN_STORE_APPOINTMENT)) {
					adapter.owner.filterType
							.remove(ShopFilterType.FILTER_IN_STORE_APPOINTMENT);
				}
				adapter.storeAppointmentChecked = false;
				break;
			case 1:
				if (adapter.owner.filterType
						.contains(ShopFilterType.FILTER_IN_HOME_APPOINTMENT)) {
					adapter.owner.filterType
							.remove(ShopFilterType.FILTER_IN_HOME_APPOINTMENT);
				}
				adapter.homeAppointmentChecked = false;
				break;
			default:
				break;
			}
		}
	}

}
