/*
 * Click handler that packs the store, red packet, goods and order ids into a Bundle and starts
 * UseRedEnvelopesActivity for a result.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

/**
 * Opens the red packet picker for the appointment's store (request 308) once the pay panel is shown.
 */
class AppointRedPacketClickListener implements View.OnClickListener {

	final MyAppointDetailActivity activity;

	AppointRedPacketClickListener(MyAppointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// detailEntity supplies goods_id below; without it, or without the red packet view, the
		// tap is ignored.
		if (activity.detailEntity == null || activity.paymentViewHelper.getRedPacketTextView() == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("store_id", activity.appointment.storeId);
		// The red packet id currently held by the activity is passed along.
		bundle.putInt("red_id", activity.redPacketId);
		bundle.putString("goods_id", activity.detailEntity.goodsId);
		bundle.putString("order_id", activity.appointment.orderId);
		// 308 is the request code that comes back with the picker's result.
		NavUtils.startActivityForResultWithBundle(activity, UseRedEnvelopesActivity.class, 308, bundle);
	}
}
