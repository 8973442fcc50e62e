package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

/**
 * Opens the refund form for the shown appointment; a done refund (action 21) closes the detail.
 */
public class AppointRefundClickListener implements View.OnClickListener {

	final MyAppointDetailActivity activity;

	public AppointRefundClickListener(MyAppointDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_my_appointment", activity.appointment);
		bundle.putSerializable("bundle_my_appointment_entity", activity.detailEntity);
		NavUtils.startActivityWithBundle(activity, AppointRepundActivity.class, bundle);
	}
}
