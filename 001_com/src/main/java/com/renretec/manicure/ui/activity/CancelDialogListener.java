/*
 * Listener for the cancel-order confirm dialog of the appointment detail; both buttons dismiss the
 * dialog first.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirm cancels the appointment's order (request 180010); cancel only closes the dialog.
 */
class CancelDialogListener implements ConfirmDialogListener {

	final MyAppointDetailActivity activity;
	final ConfirmDialog dialog;

	CancelDialogListener(MyAppointDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		// The loading dialog goes up before the post is sent.
		activity.showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", activity.appointment.orderId);
		// The activity is the listener, so the response reaches it tagged with request code
		// 180010.
		BaseRequest.create(activity).setUrl("https://secure.nailshop.example/api/cancel_order").putParams(params)
				.setMethod("post").setRequestCode(180010).setListener(activity).execute();
	}

	@Override
	public void onCancel() {
		// Nothing is sent and the appointment is left as it was.
		dialog.dismiss();
	}
}
