/*
 * Runs when the retry dialog is cancelled rather than answered and, like the dialog's cancel
 * button, clears every counter, the failed-file map and the thread list.
 */
package com.renretec.manicure.net;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {

	final ImageUploader uploader;
	
	UploadCancelListener(ImageUploader uploader){
		this.uploader = uploader;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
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
