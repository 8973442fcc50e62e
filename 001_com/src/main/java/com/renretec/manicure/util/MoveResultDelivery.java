/*
 * Runnable posted to the editor's handler that passes a MoveFileTask's file list to its callback,
 * skipping delivery when the callback is null.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.FileEntity;

import java.util.List;

/**
 * 文件处理结果传递
 * 
 */
class MoveResultDelivery implements Runnable {

	final MoveFileTask task;
	final List<FileEntity> files;

	MoveResultDelivery(MoveFileTask task, List<FileEntity> files) {
		this.task = task;
		this.files = files;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onFilesReady(files);
		}
	}

}
