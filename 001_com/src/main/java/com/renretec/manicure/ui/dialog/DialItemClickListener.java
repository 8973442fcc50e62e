/*
 * Handles a tap in the phone chooser list. It dismisses the dialog, reads the "phone" entry from
 * the map at the tapped position and, if that entry is non-empty, opens the system dialer
 * prefilled with the number. The list must hold Map items with a String under "phone", as
 * PhoneCallDialog builds them.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class DialItemClickListener implements AdapterView.OnItemClickListener {
	final Dialog dialog;
	final List phones;
	final Context context;

	DialItemClickListener(Dialog dialog, List listItem, Context context) {
		this.dialog = dialog;
		this.phones = listItem;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		Map<String, Object> map = (Map<String, Object>) phones.get(position);
		String phone = (String) map.get("phone");
		if (!TextUtils.isEmpty(phone)) {
			Intent dialIntent = new Intent();
			dialIntent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only shows the number in the dialer; the user still has to place the
			// call, so no call permission is needed.
			dialIntent.setData(Uri.parse("tel:" + phone));
			context.startActivity(dialIntent);
		}
	}
}
