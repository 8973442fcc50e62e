/*
 * Central singleton for photo editing: it rotates images, prepares copies in the temp directory
 * and applies effects. Effects 1 to 8 are named presets rendered by PGImageSDK through
 * EffectRenderer. The two indices after the name list run ImageFilter classes on a single-thread
 * executor through EffectTask. initSdk and initEffects must run first, since they create the SDK,
 * the executor, the filter class table and the rotation matrix. Background results return through
 * handler, which is bound to the looper of the thread that first calls getInstance.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.ui.dialog.ConfirmDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.pinguo.androidsdk.PGImageSDK;

/**
 * 照片编辑类，用于图片旋转、滤镜渲染
 */
public class PhotoEditor {

	/**
	 * Index 0 is the untouched image and applyEffect ignores it; indices 1 to 8 go to the SDK as
	 * "Effect=" plus the name.
	 */
	public static final String[] EFFECT_NAMES = { "Normal",// 0 原图
			"C360_Skin_Soft", // 1
			"C360_Skin_DepthClean", // 2
			"C360_Skin_SoftWhitening", // 3
			"C360_LightColor_SweetRed", // 4
			"C360_LightColor_Beauty", // 5
			"C360_LOMO_Recall", // 6
			"C360_Enhance_Auto", // 7
			"C360_Dream_Stand" // 8
	};

	private static PhotoEditor instance;
	private Matrix rotateMatrix;
	private PGImageSDK sdk;
	private ExecutorService executor;

	Handler handler = new Handler();

	private PhotoEditor() {

	}

	public static PhotoEditor getInstance() {
		if (instance == null) {
			instance = new PhotoEditor();
		}
		return instance;
	}

	public String getDisplayPath(FileEntity file) {
		return TextUtils.isEmpty(file.rotateFilePath) ? file.file
				.getAbsolutePath() : file.rotateFilePath;
	}

	/**
	 * Each path becomes both file and filterFilePath, marked as JPEG and as already moved.
	 */
	public ArrayList<FileEntity> toFileEntities(ArrayList<String> files) {
		ArrayList<FileEntity> result = new ArrayList<FileEntity>();
		for (int i = 0; i < files.size(); i++) {
			FileEntity file = new FileEntity();
			file.file = new File(files.get(i));
			file.filterFilePath = files.get(i);
			file.mimeType = "image/jpeg";
			file.moved = true;
			result.add(file);
		}
		return result;
	}

	public void initSdk(Context context) {
		InputStream is = null;
		// The whole asset is read into memory and passed to the PGImageSDK constructor; on
		// IOException sdk stays null, so applyEffect does nothing.
		try {
			String dbPath = "360camera.jpg";
			is = context.getAssets().open(dbPath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = is.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
			}

			sdk = new PGImageSDK(
					context,
					"YOUR_PG_IMAGE_SDK_KEY",
					baos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按rotateDegree旋转图片，并保存到临时目录
	 */
	public void rotateImage(Context context, FileEntity fileData) {
		// Decodes the full image on the caller's thread; the rotated copy goes to the temp
		// directory as rotate_ plus the original name.
		Bitmap bitmap = BitmapFactory.decodeFile(fileData.file
				.getAbsolutePath());
		rotateMatrix.setRotate(fileData.rotateDegree);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
		File tempDir = ImageFileManager.getInstance(context).getTempDir();
		File rotatedFile = new File(tempDir, "rotate_" + fileData.file.getName());
		// The path is recorded before saving, so it is set even when saveBitmap fails.
		fileData.rotateFilePath = rotatedFile.getAbsolutePath();
		ImageFileUtil.saveBitmap(rotatedBitmap, rotatedFile.getAbsolutePath(),
				fileData.mimeType);
		rotatedBitmap.recycle();
		bitmap.recycle();
	}

	/**
	 * 在后台线程中将图片缩小或拷贝到临时目录，完成后在主线程回调
	 */
	public void rotateImageAsync(Context context, FileEntity fileData,
			ImageCallback callback) {
		// MoveFileTask shrinks or copies the file without rotating it; each call starts a new
		// thread.
		new Thread(new MoveFileTask(this, context, fileData, callback)).start();
	}

	public void applyEffect(Bitmap srcBitmap, int effectOption,
			ImageCallback callback) {
		// Nothing happens, and no callback runs, for option 0, a null or recycled bitmap, a null
		// sdk, or an option above EFFECT_NAMES.length + 1.
		if (srcBitmap != null && sdk != null && effectOption != 0
				&& !srcBitmap.isRecycled()
				&& effectOption < EFFECT_NAMES.length + 2) {
			// Option 3 renders "Effect=C360_Skin_SoftWhitening", while option 9 runs
			// effectClasses[9], EffectFilterOne, on the executor.
			if (effectOption < EFFECT_NAMES.length) {
				String effectName = "Effect=" + EFFECT_NAMES[effectOption];
				sdk.renderAction(new EffectRenderer(this, srcBitmap,
						effectName, callback));
			} else {
				executor.execute(new EffectTask(this, srcBitmap, effectOption,
						callback));
			}
		}
	}

	public void showUpdateDialog(Context context) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setListener(new UpdatePromptListener(this, dialog, context));
		dialog.show();
		dialog.setTitle(context.getString(R.string.update360));
	}

	public void rotateBitmap(Bitmap srcBitmap, int direction,
			ImageCallback callback) {
		// Runs synchronously and returns a new bitmap without recycling the source. Direction 0
		// rotates by -90 degrees and 1 by 90; any other value reuses the matrix's last rotation.
		if (srcBitmap != null && !srcBitmap.isRecycled() && callback != null) {
			if (direction == 0) {
				rotateMatrix.setRotate(-90);
			} else if (direction == 1) {
				rotateMatrix.setRotate(90);
			}
			callback.onBitmapReady(Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), rotateMatrix,
					true));
		}
	}

	public void clearCache(Context context) {
		ImageFileManager.getInstance(context).clearInBackground();
	}

	public String getFilteredPath(FileEntity fileEntity) {
		// Falls back from the filtered path to the rotated path, and then to the original file.
		return TextUtils.isEmpty(fileEntity.filterFilePath) ? getDisplayPath(fileEntity)
				: fileEntity.filterFilePath;
	}

	public void initEffects() {
		executor = Executors
				.newSingleThreadExecutor(new EditorThreadFactory(this));
		// Eleven slots: the nine named presets stay null because the SDK renders them, and the
		// last two hold the ImageFilter classes.
		effectClasses = new Class[EFFECT_NAMES.length + 2];
		for (int i = 0; i < EFFECT_NAMES.length; i++) {
			effectClasses[i] = null;
		}
		effectClasses[EFFECT_NAMES.length] = com.renretec.manicure.filterlib.EffectFilterOne.class;
		effectClasses[EFFECT_NAMES.length + 1] = com.renretec.manicure.filterlib.EffectFilterTwo.class;
		rotateMatrix = new Matrix();
		rotateMatrix.setRotate(90);
	}

	private Class[] effectClasses;

	public Class[] getEffectClasses() {
		return effectClasses;
	}

	/**
	 * Queued tasks still finish, but later applyEffect calls for options 9 and 10 are rejected by
	 * the stopped executor.
	 */
	public void shutdown() {
		if (executor != null) {
			executor.shutdown();
		}
	}
}
