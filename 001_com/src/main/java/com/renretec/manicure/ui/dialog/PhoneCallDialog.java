/*
 * Static helpers that let the user pick one of up to two phone numbers and open the dialer with
 * it. Both numbers are trimmed; if both are empty, a retry toast is shown and no dialog opens.
 * Otherwise a ListView is built in code with one row per non-empty number, bound through a
 * SimpleAdapter, and a DialItemClickListener handles the tap.
 */
package com.renretec.manicure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneCallDialog {

	/**
	 * storeInfo must not be null, since its fields are read directly.
	 */
	public static void callStore(Context context, StoreInfo storeInfo) {
		showPhoneChooser(context, storeInfo.storePhoneFirst, storeInfo.storePhoneSecond);
	}

	public static void showPhoneChooser(Context context, String phone1, String phone2) {
		if (!TextUtils.isEmpty(phone1)) {
			phone1 = phone1.trim();
		}
		if (!TextUtils.isEmpty(phone2)) {
			phone2 = phone2.trim();
		}

		// A number of only spaces trims to empty and counts as missing: phone1 "  " with phone2
		// null gives the toast, while phone1 "123 " alone gives a one-row list holding "123".
		if (TextUtils.isEmpty(phone1) && TextUtils.isEmpty(phone2)) {
			NavUtils.showToast(context, context.getString(R.string.error_and_retry));
			return;
		}

		Dialog dialog = new Dialog(context, R.style.dialog_model);
		ListView phoneListView = new ListView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		phoneListView.setLayoutParams(params);
		phoneListView.setBackgroundResource(R.drawable.rounded_white_bg);
		phoneListView.setDivider(context.getResources().getDrawable(R.drawable.list_line));// 分隔条
		dialog.setContentView(phoneListView);

		// Each row is a map with the single key "phone", which SimpleAdapter binds to item_phone
		// and DialItemClickListener reads back; phone1 comes first, so list positions match the
		// rows shown.
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		if (!TextUtils.isEmpty(phone1)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", phone1);
			listItem.add(map);
		}

		if (!TextUtils.isEmpty(phone2)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", phone2);
			listItem.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(context, listItem, R.layout.item_phone, new String[] { "phone" }, new int[] { R.id.item_phone });
		phoneListView.setAdapter(adapter);
		phoneListView.setOnItemClickListener(new DialItemClickListener(dialog, listItem, context));

		dialog.show();
	}
}
