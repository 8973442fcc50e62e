/*
 * Runs on its own thread to shrink or copy an entity's image into the temp directory, points the
 * entity at the new file and posts it in a one-element list to the editor's handler.
 */
package com.renretec.manicure.util;

import android.content.Context;

import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.net.ImageFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 将图片缩小或拷贝到临时目录的任务
 * 
 */
class MoveFileTask implements Runnable {

	final PhotoEditor editor;
	final Context context;
	final FileEntity entity;
	final ImageCallback callback;

	MoveFileTask(PhotoEditor editor, Context context, FileEntity entity,
			ImageCallback callback) {
		this.editor = editor;
		this.context = context;
		this.entity = entity;
		this.callback = callback;
	}

	@Override
	public void run() {
		List<FileEntity> files = new ArrayList<FileEntity>();
		String tmpDirPath = ImageFileManager.getInstance(context).getTempDir()
				.getAbsolutePath();
		if (!tmpDirPath.endsWith("/")) {
			tmpDirPath += "/";
		}
		long currentTimeMillions = System.currentTimeMillis();
		// Prefixing the current time gives names like <millis>_a.jpg, so repeated copies of one
		// file get different names.
		String tmpFilename = currentTimeMillions + "_" + entity.file.getName();
		String tmpFilePath = tmpDirPath + tmpFilename;
		File movedFile = ImageFileUtil.downscaleAndSave(entity.file,
				tmpFilePath);
		// downscaleAndSave returns null on failure; that null is stored here while moved is still
		// set.
		entity.file = movedFile;
		entity.moved = true;
		files.add(entity);
		editor.handler.post(new MoveResultDelivery(this, files));
	}

}
