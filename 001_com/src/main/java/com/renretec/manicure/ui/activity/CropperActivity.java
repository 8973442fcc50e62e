/*
 * Crops an image whose path comes from the intent and returns the cropped file path. onCreate
 * decodes the image scaled to the screen and rotates it when EXIF marks it as turned 90 degrees.
 * The aspect ratio comes from the head, cover and shop flags. Layout preparation runs on a worker
 * thread behind a modal progress dialog. The crop button draws the crop rectangle into a new
 * bitmap, scales it to width 1000 and saves it as a JPEG in the temp directory, returning the path
 * as "image_path" or RESULT_CANCELED if saving fails. Both bitmaps are recycled in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.ui.LifecycleActivity;
import com.renretec.manicure.ui.view.cropper.CropArea;
import com.renretec.manicure.ui.view.cropper.CropImageView;
import com.renretec.manicure.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropperActivity extends LifecycleActivity implements
		OnClickListener {
	Bitmap sourceBitmap;
	private String sourcePath;
	private Button cropButton, rotateButton, cancelButton;
	boolean cropHead;
	CropArea cropAreaBackup;
	/**
	 * cropAndReturn does nothing while cropArea is null.
	 */
	CropArea cropArea;
	private boolean cropCover;
	boolean cropShopGetback;
	CropImageView cropImageView;
	/**
	 * Set in onCreate; each later flag overrides an earlier one, so head gives 1:1, cover 3:1, and
	 * the shop flag 3:2 even when head or cover is also set. With no flag both stay 0.
	 */
	int aspectX, aspectY;
	/**
	 * Created with the activity on the UI thread and passed to the worker task along with the
	 * progress dialog.
	 */
	final Handler handler = new Handler();
	boolean busy = false;
	/**
	 * Passed unchanged to each rotation call, whether from EXIF or from the rotate button.
	 */
	private int rotation = 1;
	Runnable saveTask = new CropperMatrixTask(this);
	private void initViews() {

		cropImageView = (CropImageView) findViewById(R.id.cropimageview);
		// The view keeps a back reference to this activity.
		cropImageView.activity = this;
		cropButton = (Button) findViewById(R.id.btn_do_crop);
		rotateButton = (Button) findViewById(R.id.btn_rotate);
		cancelButton = (Button) findViewById(R.id.btn_cancel_crop);

		cropButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cropImageView.setBitmap(sourceBitmap, true);

	}

	/**
	 * The dialog is indeterminate and cannot be cancelled; the runnable runs on a new thread
	 * wrapped in a DialogProgressTask that holds the dialog and the handler.
	 */
	private static void showProgressThenRun(LifecycleActivity activity,
			String title, String message, Runnable runnable, final Handler handler) {
		boolean indeterminate = true;
		boolean cancelable = false;
		ProgressDialog dialog = ProgressDialog.show(activity, title, message,
				indeterminate, cancelable);
		new Thread(new DialogProgressTask(activity, runnable, dialog, handler))
				.start();
	}

	/**
	 * Used both at start, with the EXIF flag, and by the rotate button, always with true; the
	 * image is set on the view again either way, then the crop layout is rebuilt in the
	 * background.
	 */
	private void rotateAndSave(boolean exifRotate) {
		if (isFinishing()) {
			return;
		}

		if (exifRotate) {
			sourceBitmap = BitmapUtils.rotateNinetyDegrees(sourceBitmap, rotation);
		}
		
		cropImageView.setBitmap(sourceBitmap, true);
		// Prepare the crop on a worker thread while a progress dialog is shown
		showProgressThenRun(this, null,
				getResources().getString(R.string.b_croppping), new CropperLayoutTask(this), handler);
	}

	
	private Bitmap resultBitmap;
	private String outputPath;
	private void cropAndReturn() {
		// Setting enabled on the first call makes repeated taps return early.
		if(cropArea == null || enabled)
		{
			return;
		}
		enabled = true;

		final Rect recCrop = cropArea.getCropRect();

		int dw = recCrop.width();
		int dh = recCrop.height();

		// The output matches the crop rectangle in size, for example a 600 by 200 rectangle gives
		// a 600 by 200 RGB_565 bitmap.
		resultBitmap = Bitmap.createBitmap(
				dw,
				dh, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(resultBitmap);

		Rect dstRect = new Rect(0, 0,dw,dh);
		canvas.drawBitmap(sourceBitmap, recCrop, dstRect, null);
		cropImageView.clear();
		// The source is recycled only after it has been drawn into the result, and the view then
		// shows the result with no crop areas.
		sourceBitmap.recycle();
		sourceBitmap = null;
		cropImageView.setBitmap(resultBitmap, true);
		cropImageView.center(true, true);
		cropImageView.cropAreas.clear();
		
		// The file name is the current time in milliseconds, so every crop writes a new file.
		outputPath = ImageFileManager.getInstance(this).getTempDir() + "/" + System.currentTimeMillis() +".jpg";
		File outFile = new File(outputPath);
		FileOutputStream fos = null;
		boolean saved = false;
		try {
			fos = new FileOutputStream(outFile);
			resultBitmap = BitmapUtils.scaleToWidth(resultBitmap, 1000);
			// The bitmap is compressed at quality 100 after scaling to width 1000.
			saved = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			// Any exception while writing, or a failed close, marks the save as failed.
			saved = false;
			e.printStackTrace();
		}
		finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					saved = false;
					e.printStackTrace();
				}
			}
		}
		if (!saved) {
			// A failed save returns RESULT_CANCELED with no path.
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent intent = new Intent();		
		intent.putExtra("image_path", outputPath);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_do_crop:
			cropAndReturn();
			break;
		case R.id.btn_rotate:
			rotateAndSave(true);
			break;
		case R.id.btn_cancel_crop:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays false unless the file is read here and its EXIF marks a 90-degree turn.
		boolean exifRotated = false;
		setContentView(R.layout.cropper);
		sourcePath = getIntent().getStringExtra("image_path");

		cropHead = getIntent().getBooleanExtra("crop_head", false);
		cropCover = getIntent().getBooleanExtra("crop_cover", false);

		cropShopGetback = getIntent().getBooleanExtra("crop_shop_getback", false);
		if (cropHead == true) {
			aspectX = 1;
			aspectY = 1;
		}

		if (cropCover == true) {

			aspectX = 3;
			aspectY = 1;

		}
		if (cropShopGetback) {
			aspectX = 3;
			aspectY = 2;
		}

		if (sourceBitmap == null) {
			// The return value is not kept.
			BitmapUtils.readImageBounds(sourcePath);
			
			exifRotated = BitmapUtils
					.isExifRotated90(sourcePath);
			
			sourceBitmap = BitmapUtils.decodeFileScaledToScreen(this,
					sourcePath);
		}
		
		// If decoding fails the activity closes without setting a result.
		if (sourceBitmap == null) {
			finish();
		} else {
			// Otherwise, load everything and get started cropping user input
			initViews();
			rotateAndSave(exifRotated);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled only if it still exists and has not been recycled already.
		if (resultBitmap != null && !resultBitmap.isRecycled()) {
			resultBitmap.recycle();
			resultBitmap = null;
		}
		
		if(sourceBitmap != null && !sourceBitmap.isRecycled())
		{
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}
}
