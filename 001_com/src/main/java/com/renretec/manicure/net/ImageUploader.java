/*
 * Uploads a list of image files with one thread per file and retries the failures in rounds. start
 * resets the counters and calls uploadAll, which either starts a round through retryFailed or,
 * after five rounds with failures left, tells the listener and shows a confirm dialog. Each file's
 * UploadResponseCallback updates successCount, failCount and the responses map of failed indexes
 * to paths, then calls onItemFinished, which starts the next round once every file has answered.
 * RetryDialogListener, UploadCancelListener and the callback read and reset these package-private
 * fields directly.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.util.SparseArray;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.util.UploadUtils;

import java.util.ArrayList;

public class ImageUploader {
	private ArrayList<String> paths;
	Context context;
	UploadListener listener;
	/**
	 * Maps the index of each failed file to its path; when it is empty, retryFailed uploads the
	 * whole list.
	 */
	SparseArray<String> responses = new SparseArray<String>();
	int retryCount, successCount, failCount, totalCount;
	boolean uploading;

	ArrayList<String> metaIds = new ArrayList<String>();
	/**
	 * 已弹出只能继续上传dialog
	 */
	boolean promptShown;
	ArrayList<UploadThread> threads = new ArrayList<UploadThread>();

	public ImageUploader(Context context) {
		this.context = context;
	}

	private Thread uploadOne(String path, int index,
			boolean finishAllAfterSuccess) {
		return UploadUtils.uploadFile(context, "http://mapp.nailapp.example/mapi/postimage",
				path, new UploadResponseCallback(this, finishAllAfterSuccess,
						index, path));
	}

	final void onItemFinished(int totalCount, boolean finishAllAfterSuccess) {
		// Example: with 3 files, 2 successes and 1 failure add up to 3 and start the next round.
		if (this.successCount + this.failCount == totalCount) {
			// 上传完毕
			uploadAll(finishAllAfterSuccess);
		}
	}

	final void uploadAll(boolean finishAllAfterSuccess) {
		// Skipped while a round is marked in progress; uploading is cleared only when all files
		// succeed, on a login error or on cancel.
		if (!uploading) {
			// 检查上次是否超限次数
			if (retryCount >= 5 && failCount > 0) {
				if (listener != null) {
					listener.onRetryLimitReached();
				}

				// 是否弹出提示,可继续进行
				promptShown = false;
				showRetryDialog(finishAllAfterSuccess);
			} else {
				retryFailed(finishAllAfterSuccess);
			}
		}
	}

	private void retryFailed(boolean finishAllAfterSuccess) {
		// 已失败次数
		++retryCount;
		if (responses.size() == 0) {
			this.uploading = true;
			// 首次上传
			// 开始对每一张图片分开上传
			for (int i = 0; i < paths.size(); i++) {
				Thread t = uploadOne(paths.get(i), i, finishAllAfterSuccess);
				threads.add((UploadThread) t);
			}
		} else {
			// 将残余的由responses中的内容控制的图片进行上传
			failCount = 0;
			this.uploading = true;
			// 开始对每一张图片分开上传
			for (int i = 0; i < responses.size(); i++) {
				int key = responses.keyAt(i);
				uploadOne(responses.get(key), key, finishAllAfterSuccess);
			}
		}
	}

	private void showRetryDialog(final boolean finishAllAfterSuccess) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setListener(new RetryDialogListener(this, dialog,
				finishAllAfterSuccess));
		dialog.show();
		dialog.setTitle(failCount + context.getString(R.string.xmj_post_failed));
		dialog.setConfirmTextIfSet(context.getString(R.string.upload));
		dialog.setCancelTextIfSet(context.getString(R.string.cancel));
		dialog.setOnCancelListener(new UploadCancelListener(this));
	}

	public ImageUploader setListener(UploadListener imageUploadListener) {
		this.listener = imageUploadListener;
		return this;
	}

	public ImageUploader setPaths(ArrayList<String> paths) {
		this.paths = paths;
		this.totalCount = paths.size();
		this.successCount = 0;
		this.metaIds = new ArrayList<String>();
		return this;
	}

	public void start(boolean finishAllAfterSuccess) {
		if (listener != null) {
			listener.onStart();
		}
		retryCount = 0;
		failCount = 0;
		promptShown = false;
		// A repeat start after every file has already succeeded only reports the stored metaIds
		// and does not upload again.
		if (successCount != 0 && successCount == totalCount) {
			if (listener != null) {
				listener.onAllUploaded(metaIds);
			}
		} else {
			successCount = 0;
			uploadAll(finishAllAfterSuccess);
		}
	}
}
