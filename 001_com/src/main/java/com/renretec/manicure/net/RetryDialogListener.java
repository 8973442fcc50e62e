/*
 * Handles the choice made in the retry dialog that ImageUploader shows after its retry limit, and
 * changes the uploader's fields directly.
 */
package com.renretec.manicure.net;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class RetryDialogListener implements ConfirmDialogListener {

	final ImageUploader uploader;
	final ConfirmDialog dialog;
	final boolean retry;

	RetryDialogListener(ImageUploader imageUploader, ConfirmDialog dialog, boolean finishAllAfterSuccess) {
		this.uploader = imageUploader;
		this.dialog = dialog;
		this.retry = finishAllAfterSuccess;
	}

	@Override
	public void onConfirm() {
		this.dialog.dismiss();
		// 提供重置次数,可继续上传
		uploader.failCount = 0;
		uploader.retryCount = 0;
		// With retryCount back at 0, the limit check in uploadAll passes, so another round starts
		// for the files still held in responses.
		uploader.uploadAll(retry);
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
		// 取消则重置图片
		uploader.failCount = 0;
		uploader.retryCount = 0;
		uploader.successCount = 0;
		uploader.uploading = false;
		if (uploader.responses != null) {
			uploader.responses.clear();
		}
		uploader.threads.clear();
	}
}
