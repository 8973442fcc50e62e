package com.valvavia.cyvelix;

import android.view.View;

import com.cyvelix.view.ChatDialog;

import java.io.File;

/**
 * Tap on an attachment row of the feedback form: after confirming, the file is taken off the
 * list and its row removed.
 */
class OnItemListener implements View.OnClickListener {
	private final FeedBackActivity activity;
	private final File file;
	private final View row;

	OnItemListener(FeedBackActivity activity, File file, View row) {
		this.activity = activity;
		this.file = file;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		new ChatDialog(activity).setTitle("温馨提示").setMessage("是否删除附件" + file.getName() + "？")
				.setLeftButton("取消", null).setRightButton("删除", new ChatDialog.onClickListener() {
					@Override
					public void onClick(ChatDialog dialog) {
						dialog.dismiss();
						activity.files.remove(file);
						activity.imgContainerLayout.removeView(row);
						if (activity.files.isEmpty()) {
							activity.imgContainerLayout.setVisibility(View.GONE);
						}
					}
				}).show();
	}
}
