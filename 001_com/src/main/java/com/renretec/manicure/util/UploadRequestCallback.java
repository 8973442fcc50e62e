/*
 * Turns upload status into screen updates for one upload started by ImageUploader. Any status code
 * hides the spinner and reports an error. Status 3 also shows the timeout toast. Status 2 clears
 * the login, shows a not-logged-in toast and opens the login screen with request code 101. A
 * result hides the spinner, shows the retry view wired to ResetImageCallback, and passes the id to
 * the listener.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.view.UploadLoading;

class UploadRequestCallback implements StatusCallback {

	/**
	 * Package-visible so that ResetImageCallback can reach the loading view and the listener.
	 */
	final UploadLoading loading;
	final UploadCallback listener;
	final ImageUploader owner;
	
	UploadRequestCallback(ImageUploader imageUploader, final UploadLoading loading, final UploadCallback listener) {
		this.owner = imageUploader;
		this.loading = loading;
		this.listener = listener;
	}

	@Override
	public void onCode(int status) {
		loading.hideLoading();
		listener.onError();
		if (status == 3) {
			NavUtils.showResourceToast(owner.activity, R.string.upload_timeout_hint);
		} else if (status == 2) {
			AccountManager.getInstance(owner.activity).clearLogin();
			NavUtils.showResourceToast(owner.activity, R.string.not_login);
			NavUtils.startActivityForResultGuarded(owner.activity,
					XiumjLoginActivity.class, 101);
		}

	}

	@Override
	public void onResult(String response, String id) {
		loading.hideLoading();
		// The retry view stays up after success; closing it resets the image and triggers
		// onComplete.
		loading.showRetry(new ResetImageCallback(this));
		listener.onSuccess(id);
	}

}
