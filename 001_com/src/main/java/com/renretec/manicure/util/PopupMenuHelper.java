/*
 * Shows a dropdown popup below an anchor view listing the strings of R.array.mixTypeList_array,
 * and reports the chosen index to a PopupSelectListener. Each call inflates a new layout and
 * creates a new PopupWindow. StringListAdapter fills the list, and clicks go to
 * PopupItemClickListener, which dismisses the window before calling the listener. The singleton
 * itself keeps no state between calls.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;

import java.util.ArrayList;

public class PopupMenuHelper {

	private static PopupMenuHelper instance;

	private PopupMenuHelper() {
	}

	public static synchronized PopupMenuHelper getInstance() {
		if (instance == null) {
			instance = new PopupMenuHelper();
		}
		return instance;
	}

	public void showPopup(Context context, View anchor, PopupSelectListener listener) {
		View popWindowOffline = LayoutInflater.from(context).inflate(R.layout.layout_navi_list, null);
		PopupWindow popup = new PopupWindow(context);
		popup.setWidth(DensityUtils.dpToPx(context, 150.0F));
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches plus focus let a tap outside or Back close the popup; the background
		// drawable set below is also needed on older platform versions.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setContentView(popWindowOffline);
		popup.setAnimationStyle(android.R.style.Animation_Dialog);

		ColorDrawable transparentColor = new ColorDrawable(0x00000000);
		popup.setBackgroundDrawable(transparentColor);

		// Moves the popup left by half the screen width less half the anchor width, e.g.
		// screenWidth 1080 and a 200 px anchor give 440, passed as -440.
		int offsetX = BaseActivity.screenWidth / 2 - anchor.getWidth() / 2;
		// The vertical offset counts from the anchor's bottom edge, so the popup sits its height
		// plus 200 px below it.
		int offsetY = anchor.getHeight() + 200;
		popup.showAsDropDown(anchor, -offsetX, offsetY);

		ListView listView = (ListView) popWindowOffline.findViewById(R.id.listDownloadOffline);
		listView.setDivider(transparentColor);
		listView.setSelector(transparentColor);
		String[] onlineUses = context.getResources().getStringArray(R.array.mixTypeList_array);
		ArrayList<String> mUses = new ArrayList<String>();
		for (String item : onlineUses) {
			mUses.add(item);
		}
		StringListAdapter mOffLineAdapter = new StringListAdapter(this, context);
		mOffLineAdapter.setItems(mUses);
		listView.setAdapter(mOffLineAdapter);
		// Each popup gets its own click listener holding that popup, so a click dismisses the
		// right window.
		listView.setOnItemClickListener(new PopupItemClickListener(this, listener, popup));

	}

}
