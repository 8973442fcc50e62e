/*
 * Per-file result handler for ImageUploader: a response entity counts as a success and records its
 * metaId, while a logic code counts as a failure or, for code 2, resets the upload and sends the
 * user to log in. Either path may call onItemFinished.
 */
package com.renretec.manicure.net;

import android.app.Activity;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.util.ImageResponseAdapter;
import com.renretec.manicure.util.NavUtils;

class UploadResponseCallback extends ImageResponseAdapter {

	final ImageUploader uploader;
	final boolean retry;
	final int index;
	final String path;

	UploadResponseCallback(ImageUploader imageUploader, boolean finishAllAfterSuccess, int index,
			String path) {
		this.uploader = imageUploader;
		this.retry = finishAllAfterSuccess;
		this.index = index;
		this.path = path;
	}

	@Override
	public void onImageResponse(ImgResponseEntity entity) {
		// When retry is true, both callbacks return at once and the counters never change.
		if (retry) {
			return;
		}
		uploader.successCount++;
		uploader.metaIds.add(entity.metaId);
		if (uploader.responses.get(index) != null) {
			uploader.responses.remove(index);
		}
		// Reaching totalCount ends the upload and passes the listener the collected metaIds plus
		// entity.originJson.
		if (uploader.successCount == uploader.totalCount) {
			uploader.uploading = false;
			if (uploader.listener != null) {
				uploader.listener.onAllUploaded(uploader.metaIds, entity.originJson);
			}
		}
		// 若有失败,且所有图片已经上传完毕
		if (uploader.failCount != 0) {
			uploader.onItemFinished(uploader.totalCount, retry);
		}
	}

	@Override
	public void onCode(int code) {
		if (retry) {
			return;
		}
		// 逻辑码
		if (code == 2) {
			// 未登录只能重置
			uploader.uploading = false;
			uploader.successCount = 0;
			uploader.failCount = 0;
			uploader.retryCount = 0;

			// 只弹一次对话框
			if (!uploader.promptShown) {
				// promptShown is reset only by start and the retry-limit path, so further code-2
				// replies skip the login prompt; the context must be an Activity for the cast
				// below.
				uploader.promptShown = true;

				// 清空登录信息
				AccountManager.getInstance(uploader.context).clearLogin();
				NavUtils.showResourceToast(uploader.context,
						R.string.login_invalid);
				// 重新登录
				NavUtils.startActivityForResultGuarded((Activity) uploader.context,
						XiumjLoginActivity.class, 101);
			}

		} else {
			// 此图片在本次上传中失败,保存并继续等待
			if (uploader.responses.get(index) != null) {
				uploader.responses.remove(index);
			}
			uploader.failCount++;
			// The failed path is stored under its index, so the next round uploads only that file
			// again.
			uploader.responses.put(index, path);
			uploader.onItemFinished(uploader.totalCount, retry);
		}
	}
}
