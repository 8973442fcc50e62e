/*
 * Each create method picks the state text and whether the pay row shows, then calls build. build
 * inflates a new panel and points the cached views at it, so the getters and setZeroPay act on the
 * panel built last. setZeroPay uses the cached buttons, so a build must come before it. Amounts
 * come from the activity's payAmount or the order's payedPrice, turned into text with
 * String.valueOf.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyAppointDetailEntity;
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.ui.activity.AlipayPayListener;
import com.renretec.manicure.ui.activity.AppointRefundClickListener;
import com.renretec.manicure.ui.activity.MyAppointDetailActivity;
import com.renretec.manicure.ui.activity.WeixinPayListener;

/**
 * Builds the pay panel at the bottom of MyAppointDetailActivity for the appointment's pay state.
 * The pay buttons show only while something is due (the amount is the activity's payAmount); a paid
 * appointment's panel offers a refund.
 */
public class PaymentViewHelper {

	private final MyAppointDetailActivity activity;
	private View payDetailView;
	private TextView redPacketTextView;
	private TextView payPriceTextView;
	private Button weixinButton;
	private Button alipayButton;
	private boolean zeroPay;

	public PaymentViewHelper(MyAppointDetailActivity activity) {
		this.activity = activity;
	}

	public View createOnePayView(MyAppointEntity.MyAppointment appointment, MyAppointDetailEntity detail) {
		// The text shows the amount due, and the pay row is always shown, with new listeners bound
		// to this activity.
		return build(activity.getString(R.string.appoint_need_pay, String.valueOf(activity.payAmount)), true,
				new WeixinPayListener(activity), new AlipayPayListener(activity));
	}

	public View createTwoPayView(Activity context, MyAppointEntity.MyAppointment appointment, MyAppointDetailEntity detail,
			View.OnClickListener weixinListener, View.OnClickListener alipayListener) {
		// Shows what was paid; the pay row appears only while payAmount is above 0, so 0 hides it.
		return build(context.getString(R.string.appoint_payed, String.valueOf(appointment.orderInfo.payedPrice)),
				activity.payAmount > 0, weixinListener, alipayListener);
	}

	public View createSecondPayView(Activity context, MyAppointEntity.MyAppointment appointment,
			View.OnClickListener weixinListener, View.OnClickListener alipayListener) {
		return build(context.getString(R.string.appoint_second_pay, String.valueOf(appointment.orderInfo.payedPrice)),
				true, weixinListener, alipayListener);
	}

	public View createPayedView(MyAppointEntity.MyAppointment appointment) {
		// The pay row is hidden here, and refund is the action this panel offers.
		View view = build(activity.getString(R.string.appoint_payed, String.valueOf(appointment.orderInfo.payedPrice)),
				false, null, null);
		View refund = view.findViewById(R.id.btn_refund);
		refund.setVisibility(View.VISIBLE);
		refund.setOnClickListener(new AppointRefundClickListener(activity));
		return view;
	}

	public View createOnePayDoorView(MyAppointEntity.MyAppointment appointment, MyAppointDetailEntity detail) {
		// Payment at the door: text only, with no pay row and no listeners.
		return build(activity.getString(R.string.appoint_pay_at_door, String.valueOf(appointment.orderInfo.payedPrice)),
				false, null, null);
	}

	private View build(String stateText, boolean payable, View.OnClickListener weixinListener,
			View.OnClickListener alipayListener) {
		// Inflated with no parent, so the root's layout_ attributes are ignored until it is added
		// somewhere.
		View view = LayoutInflater.from(activity).inflate(R.layout.view_appoint_detail_pay, null);
		((TextView) view.findViewById(R.id.txt_pay_method)).setText(stateText);
		payDetailView = view.findViewById(R.id.ll_pay_method);
		payDetailView.setVisibility(payable ? View.VISIBLE : View.GONE);
		// The red packet row of the activity writes here only while a payment can be made.
		redPacketTextView = payable ? (TextView) view.findViewById(R.id.tv_red_price) : null;
		payPriceTextView = (TextView) view.findViewById(R.id.tv_pay_money);
		// The price shows payAmount even when the pay row is hidden.
		payPriceTextView.setText(String.valueOf(activity.payAmount));
		weixinButton = (Button) view.findViewById(R.id.btn_pay_weixin);
		alipayButton = (Button) view.findViewById(R.id.btn_pay_alipay);
		// Null listeners, as for the paid and door panels, clear click handling.
		weixinButton.setOnClickListener(weixinListener);
		alipayButton.setOnClickListener(alipayListener);
		// Set from payAmount at build time; setZeroPay can change it later.
		setZeroPay(activity.payAmount == 0);
		return view;
	}

	public View getPayDetailView() {
		return payDetailView;
	}

	public TextView getRedPacketTextView() {
		// Null when the last panel built could not take a payment, so callers must check for null.
		return redPacketTextView;
	}

	public TextView getPayPriceTextView() {
		return payPriceTextView;
	}

	public boolean isZeroPay() {
		return zeroPay;
	}

	/**
	 * Nothing due: one button confirms a free payment instead of the two online ones.
	 */
	public void setZeroPay(boolean zeroPay) {
		this.zeroPay = zeroPay;
		// Throws NullPointerException if called before any build, because the buttons are not yet
		// found.
		weixinButton.setText(zeroPay ? R.string.appoint_pay_free : R.string.appoint_pay_weixin);
		alipayButton.setVisibility(zeroPay ? View.GONE : View.VISIBLE);
	}
}
