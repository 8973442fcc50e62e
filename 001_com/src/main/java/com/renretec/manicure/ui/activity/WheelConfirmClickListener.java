package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Takes the three wheels' positions as the appointment time ("yyyy-MM-dd HH:mm:00", the day counted
 * from today in GMT+8 as the day wheel's labels are), shows it and closes the picker.
 */
class WheelConfirmClickListener implements View.OnClickListener {

	final ShopAppoitmentActivity activity;
	final AlertDialog dialog;

	WheelConfirmClickListener(ShopAppoitmentActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		day.add(Calendar.DAY_OF_MONTH, activity.dayPosition);
		String hour = activity.hours[activity.hourPosition];
		String minite = activity.minites[activity.miniPosition];
		activity.mTime = String.format(Locale.US, "%d-%02d-%02d %s:%s:00", day.get(Calendar.YEAR),
				day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minite);
		activity.mTimeDisplay = activity.days[activity.dayPosition] + " " + hour + ":" + minite;
		activity.mAppointmentTimeTextView.setText(activity.mTimeDisplay);
		dialog.dismiss();
	}
}
