/*
 * Builds the full-screen dialog for editing an album's collect title and detail, and sends the
 * update and delete requests behind it. Save runs from SaveCollectClick to submitCollect. Delete
 * runs from DeleteCollectClick to showDeleteConfirm, then from DeleteConfirmListener to
 * deleteCollect. Each request first shows a progress message and hands it, with the given dialog,
 * to a DialogRequestCallback. The Album object is shared, and the save click writes the typed
 * texts into it before submitCollect reads them.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class AlbumDialogs {
	/**
	 * Limits the title to 8 characters and the detail to 30; each watcher removes the extra
	 * character and shows a hint toast.
	 */
	public static void addLengthWatchers(Activity activity, EditText titleInput, EditText detailInput) {
		titleInput.addTextChangedListener(new NameLengthWatcher(titleInput,
				activity));
		detailInput.addTextChangedListener(new DescLengthWatcher(detailInput,
				activity));
	}

	public static void showEditCollectDialog(final Activity activity,
			final Album album) {
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.edit_collect, null);
		final EditText titleInput = (EditText) layout
				.findViewById(R.id.edt_title);
		final EditText detailInput = (EditText) layout
				.findViewById(R.id.edt_detail);

		// Only non-empty values are copied in, so an empty or null field leaves the input as it
		// was inflated.
		if (!TextUtils.isEmpty(album.collectTitle)) {
			titleInput.setText(album.collectTitle);
		}

		if (!TextUtils.isEmpty(album.collectDetail)) {
			detailInput.setText(album.collectDetail);
		}
		addLengthWatchers(activity, titleInput, detailInput);

		final Dialog dialog = new Dialog(activity, R.style.categoryDialog);
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		// Alpha 1.0 keeps the window fully opaque, and setLayout below stretches it to the
		// screen's pixel width and height.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		window.setWindowAnimations(R.style.DialogWindowAnimation);
		window.setAttributes(lp);
		window.setLayout(AppUtils.getScreenWidth(activity),
				AppUtils.getScreenHeight(activity));

		layout.findViewById(R.id.btn_save).setOnClickListener(
				new SaveCollectClick(dialog, album, titleInput, detailInput,
						activity));
		layout.findViewById(R.id.btn_delete).setOnClickListener(
				new DeleteCollectClick(dialog, activity, album));

		dialog.show();
	}

	public static void submitCollect(Dialog dialog, Activity activity, Album album) {
		// Outside touches do not cancel the progress message, so it stays up while the update is
		// sent.
		MessageDialog saving = new MessageDialog(activity);
		saving.setCanceledOnTouchOutside(false);
		saving.setMessage(activity.getString(R.string.editting_collect));
		saving.show();

		// Locks on the activity's class object, so callers passing activities of the same class
		// build and start these requests one at a time.
		synchronized (activity.getClass()) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("collect_id", String.valueOf(album.id));
			// Title and detail come from the album as SaveCollectClick has just set them.
			paramMap.put("title", album.collectTitle);
			paramMap.put("detail", album.collectDetail);
			paramMap.put("publish", "publish");

			// Request code 40003 tags the update response, and deleteCollect uses 40004 for the
			// delete.
			BaseRequest.create(activity)
					.setUrl("http://mapp.service.example/mapi/update_collect")
					.putParams(paramMap).setMethod("post")
					.setRequestCode(40003)
					.setListener(new DialogRequestCallback(activity, dialog, saving))
					.execute();
		}
	}

	public static void showDeleteConfirm(Activity activity, Album album) {
		ConfirmDialog alert = new ConfirmDialog(activity);

		alert.setListener(new DeleteConfirmListener(alert, activity, album));

		alert.show();
		alert.setTitle(activity.getResources().getString(
				R.string.delete_confirm_title));
	}

	public static void deleteCollect(Dialog dialog, Activity activity, Album album) {
		MessageDialog deleting = new MessageDialog(activity);
		deleting.setCanceledOnTouchOutside(false);
		deleting.setMessage(activity.getString(R.string.deleting_collect));
		deleting.show();

		synchronized (activity.getClass()) {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("collect_id", String.valueOf(album.id));

			BaseRequest.create(activity)
					.setUrl("http://mapp.service.example/mapi/delete_collect")
					.putParams(paramMap).setMethod("post")
					.setRequestCode(40004)
					.setListener(new DialogRequestCallback(activity, dialog, deleting))
					.execute();
		}
	}
}
