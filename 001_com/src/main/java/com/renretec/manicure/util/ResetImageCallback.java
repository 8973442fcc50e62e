/*
 * When the retry view is closed, puts the add-image placeholder back in the upload's image view,
 * hides the retry view and reports completion to the upload listener.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.OnCloseListener;

class ResetImageCallback implements OnCloseListener {

	final UploadRequestCallback request;

	ResetImageCallback(UploadRequestCallback request) {
		this.request = request;
	}

	@Override
	public void onClose() {
		request.loading.getIcCardImage().setImageResource(R.drawable.image_add);
		request.loading.hideRetry();
		request.listener.onComplete();
	}

}
