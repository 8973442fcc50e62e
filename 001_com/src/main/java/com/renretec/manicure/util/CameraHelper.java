/*
 * Starts the camera app so that it writes a photo into a new JPEG file in ImageFileManager's temp
 * directory. The helper remembers that file so getPhotoFile can return it once the activity result
 * arrives. Only one file is held, and each takePhoto or createPhotoFile call replaces it.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.renretec.manicure.net.ImageFileManager;

import java.io.File;

public class CameraHelper {

	private static CameraHelper instance = new CameraHelper();

	private File photoFile;

	private static Intent createCaptureIntent(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT tells the camera app to write the full image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	public static CameraHelper getInstance() {
		return instance;
	}

	public File createPhotoFile(Context context) {
		// Files are named by the current time in milliseconds, so two calls in the same
		// millisecond share a name.
		String fileName = ImageFileManager.getInstance(context).getTempDir().getAbsolutePath()
				+ "/" + System.currentTimeMillis() + ".jpg";
		photoFile = new File(fileName);
		return photoFile;
	}

	public void takePhoto(Context context, boolean useQuickshot) {
		// context must be an Activity for startActivityForResult, and the result comes back with
		// request code 208. Only ActivityNotFoundException is caught, and it shows a long toast.
		try {
			photoFile = createPhotoFile(context);
			Intent intent = createCaptureIntent(photoFile);
			((Activity) context).startActivityForResult(intent, 208);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context.getApplicationContext(), "没有找到照相应用",
					Toast.LENGTH_LONG).show();
		}
	}
	
	public File getPhotoFile() {
		return this.photoFile;
	}
}
