/*
 * Runs the app-update flow as a singleton. checkUpdate stores the callback, then checkVersion
 * reuses the cached apkEntity or fetches the version JSON, which parseResponse turns into
 * apkEntity before posting notifyVersionResult. notifyVersionResult compares dotted versions and
 * calls onUpdateAvailable. showUpdateDialog asks the user, and confirming starts ApkDownloader;
 * progress then goes to a notification or, with forceExit set, to a blocking dialog that opens the
 * installer at 100 %. downloadApk drives the in-app dialog instead, which offers an install
 * button. progressDialog and forceExit are shared with the package's listeners and tasks.
 */
package com.renretec.manicure.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.R;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.storage.ConstantPrefs;
import com.renretec.manicure.ui.dialog.LayoutDialog;
import com.renretec.manicure.ui.dialog.TwoButtonDialog;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.NavUtils;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

	/**
	 * A resource int is reused as the notification id, so notify and cancel address the same
	 * entry.
	 */
	private static final int NOTIFICATION_ID = R.string.app_name;
	private static final String KEY_VERSION_VCODE = "ument_vcode";

	private static UpdateChecker instance = null;

	private Context context;

	/**
	 * Bound to the looper of the thread that builds the checker; progress from worker threads is
	 * posted here so views are touched on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Built on the first progress update and then reused; each update only changes its views and
	 * posts it again.
	 */
	private RemoteViews notificationView;

	private Notification notification;

	/**
	 * Last parsed server entry; while it has a version, checkVersion answers from it without a
	 * request.
	 */
	private ApkEntity apkEntity;

	private boolean autoCheck;

	UpdateCallback callback;

	/**
	 * Shared with the click listeners; null means no progress dialog, and the listeners set it
	 * back to null after cancelling.
	 */
	LayoutDialog progressDialog;

	/**
	 * True when the installed version is below miniVersion; it routes progress to the
	 * uncancellable dialog and makes declining the update end the process.
	 */
	boolean forceExit;

	private UpdateChecker(Context context) {
		this.context = context;
		// Removes any APK left by an earlier download from both the internal and the external
		// location.
		ApkDownloader.getInstance(context).deleteApk();
	}

	/**
	 * Lazily made singleton; the context passed on the first call is the one kept.
	 */
	public static UpdateChecker getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateChecker(context);
		}
		return instance;
	}

	/**
	 * Needs apkEntity to be set, so it only works after a check. Example: installed 9.1.5 against
	 * miniVersion 9.2 compares 9 = 9, then 1 < 2, so forceExit becomes true.
	 */
	private void updateForceFlag() {
		LehoApplication app = LehoApplication.getInstance();
		String versionName = app.getVersionName();
		String[] localVersionDots = versionName.split("\\.");
		// Both version strings must be non-empty and contain a dot; otherwise forceExit keeps its
		// previous value.
		if (TextUtils.isEmpty(apkEntity.version) || !apkEntity.version.contains(".")
				|| TextUtils.isEmpty(apkEntity.miniVersion) || !apkEntity.miniVersion.contains(".")) {
			return;
		}
		String minVersion = apkEntity.miniVersion;
		String[] minimumVersionDots = minVersion.split("\\.");
		forceExit = isOlderThan(localVersionDots, minimumVersionDots);
	}

	void startDownload(Context context, ApkEntity entiry, String title) {
		ApkDownloader.getInstance(context).download(entiry.downloadUrl,
				new DownloadProgressListener(this, context, title));
	}

	/**
	 * Builds the dialog only on the first call; later calls rewrite the same views. The listeners
	 * are rebound each time because they capture the current percent.
	 */
	void showProgressDialog(Context context, String title, int percent) {
		if (progressDialog == null) {
			progressDialog = new LayoutDialog(context, R.layout.download_dialog, R.style.Theme_Dialog);
			ImageView gificon = (ImageView) progressDialog.findViewById(R.id.gificon);
			gificon.setBackgroundResource(R.drawable.flashing);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		TextView titleTv = (TextView) progressDialog.findViewById(R.id.downloading_title);
		TextView percentTv = (TextView) progressDialog.findViewById(R.id.downloading_percentage);
		ProgressBar pb = (ProgressBar) progressDialog.findViewById(R.id.downloading_pb);
		TextView btn = (TextView) progressDialog.findViewById(R.id.cancel);
		TextView cancelBtn = (TextView) progressDialog.findViewById(R.id.cancel_progress);
		titleTv.setText(title);
		percentTv.setText(percent + "%");
		pb.setMax(100);
		pb.setProgress(percent);
		// At 100 the main button becomes install, and the extra cancel view and progress_layout
		// appear; below 100 both are hidden.
		btn.setText(percent == 100 ? context.getText(R.string.install) : context.getString(R.string.cancel));
		cancelBtn.setVisibility(percent == 100 ? View.VISIBLE : View.GONE);
		progressDialog.findViewById(R.id.progress_layout).setVisibility(percent != 100 ? View.GONE : View.VISIBLE);

		cancelBtn.setOnClickListener(new CancelClickListener(this, context));
		btn.setOnClickListener(new ProgressDialogClickListener(this, percent, context));
		progressDialog.findViewById(R.id.layout_force_update).setVisibility(View.GONE);
		progressDialog.findViewById(R.id.cancel_update).setVisibility(View.GONE);
	}

	/**
	 * The org.json getters throw JSONException on a missing key, which UpdateRequestCallback
	 * reports as a parse error. Only the first entry of ret is read.
	 */
	void parseResponse(Handler handler, String result, boolean showToast) throws JSONException {
		JSONObject json = new JSONObject(result);
		String err = json.getString("err");
		// Any other err value ends here without a post, so the callback is never told.
		if (err.equals("mcphp.ok")) {
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				JSONArray jsonArray = data.getJSONArray("ret");
				if (jsonArray != null && jsonArray.length() > 0) {
					apkEntity = new ApkEntity();
					apkEntity.entryId = jsonArray.getJSONObject(0).getString("id");
					apkEntity.appId = jsonArray.getJSONObject(0).getString("app_id");
					apkEntity.version = jsonArray.getJSONObject(0).getString("version");
					apkEntity.miniVersion = jsonArray.getJSONObject(0).getString("miniversion");
					apkEntity.releaseNote = jsonArray.getJSONObject(0).getString("release_note");
					apkEntity.downloadUrl = jsonArray.getJSONObject(0).getString("download_url");
					apkEntity.vcode = jsonArray.getJSONObject(0).getString("vcode");
					ConstantPrefs.putString2(context, KEY_VERSION_VCODE, apkEntity.vcode);
					// Posted rather than called directly, so the comparison and the callback run
					// on the thread that started the check.
					handler.post(new ShowCheckResultTask(this, showToast));
				}
			}
		}
	}

	void checkVersion(boolean showToast) {
		if (apkEntity != null && !TextUtils.isEmpty(apkEntity.version)) {
			notifyVersionResult(showToast);
		} else {
			// A no-argument Handler needs a Looper on the calling thread; results are posted back
			// to it.
			Handler handler = new Handler();
			BaseRequest.create(context).setMethod("get")
					.setUrl("https://www.app.example/appstack/android/version.json")
					.setListener(new UpdateRequestCallback(this, handler, showToast)).execute();
		}
	}

	/**
	 * Segments are compared as numbers in the loop, but the final test compares the strings.
	 * Installed 9.02 against remote 9.2 matches in the loop yet fails Arrays.equals, so it counts
	 * as an update. A non-numeric segment makes Integer.valueOf throw NumberFormatException.
	 */
	private boolean needsUpdate(String[] versionDotArgs, String[] reMoteVersionDotArgs) {
		for (int i = 0; i < versionDotArgs.length; i++) {
			// 如果没有遍历完，但是对方版本点分段数已经不够，默认为我方版本是最新的
			// 例如我方9.2.1 对方9.2
			// 如果没有遍历完，但是我方版本号某段已经大于对方版本号，默认我方版本是最新的
			// 例如我方9.3 对方9.2.1
			if (i >= reMoteVersionDotArgs.length
					|| Integer.valueOf(versionDotArgs[i]) > Integer.valueOf(reMoteVersionDotArgs[i])) {
				return false;
			}

			if (Integer.valueOf(versionDotArgs[i]) < Integer.valueOf(reMoteVersionDotArgs[i])) {
				return true;
			}
		}
		// 执行到这里说明我方各段版本号和对方前几段一致。
		// 只要两边点分不完全相同就视为有升级，比如对方9.2.1或9.2.0 我方9.2
		if (!Arrays.equals(versionDotArgs, reMoteVersionDotArgs)) {
			return true;
		}
		return false;
	}

	/**
	 * alwaysShow decides whether an up-to-date toast appears; callback receives the result.
	 */
	public void checkUpdate(boolean alwaysShow, boolean autoCheck, UpdateCallback callback) {
		this.callback = callback;
		this.autoCheck = autoCheck;
		checkVersion(alwaysShow);
	}

	/**
	 * Forced-update variant of the dialog, which ignores back and outside touches. At 100 it opens
	 * the installer at once and also relabels the button.
	 */
	final void updateForcedProgressDialog(Context context, String title, int percent) {
		if (progressDialog == null) {
			progressDialog = new LayoutDialog(context, R.layout.download_dialog, R.style.Theme_Dialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		TextView titleTv = (TextView) progressDialog.findViewById(R.id.downloading_title);
		TextView percentTv = (TextView) progressDialog.findViewById(R.id.downloading_percentage);
		ProgressBar pb = (ProgressBar) progressDialog.findViewById(R.id.downloading_pb);
		TextView btn = (TextView) progressDialog.findViewById(R.id.cancel);
		titleTv.setText(title);
		percentTv.setText(percent + "%");
		pb.setMax(100);
		pb.setProgress(percent);
		btn.setText(percent == 100 ? context.getText(R.string.install) : context.getString(R.string.cancel));
		if (percent == 100) {
			installApk(context, ApkDownloader.getInstance(context).getFilePath());
		}

		btn.setOnClickListener(new ForcedDialogClickListener(this, percent, context));
		// The cancel_update view exits the app, the only way out besides installing.
		progressDialog.findViewById(R.id.cancel_update).setOnClickListener(new ExitClickListener(this));
	}

	/**
	 * Same walk as needsUpdate, against the minimum version. Example: installed 10.0 against 9.9
	 * stops at 10 > 9 and returns false, because segments are compared as numbers, not text.
	 */
	private boolean isOlderThan(String[] versionDotArgs, String[] forceDotArgs) {
		for (int i = 0; i < versionDotArgs.length; i++) {
			// 如果没有遍历完，但是对方强制更新点分段数已经不够，默认为我方版本是最新的。
			// 比如 我方9.2.1 对方9.2
			// 如果没有遍历完，但是我方某一段版本号已经大于对方强制更新的对应段号，默认为我方版本是最新的。
			// 比如 我方9.3 对方9.2.1
			if (i >= forceDotArgs.length || Integer.valueOf(versionDotArgs[i]) > Integer.valueOf(forceDotArgs[i])) {
				return false;
			}

			// 我方版本低于强制更新版本
			if (Integer.valueOf(versionDotArgs[i]) < Integer.valueOf(forceDotArgs[i])) {
				return true;
			}
		}
		// 执行到这里说明我方各段版本号和对方强制更新版本前几段一致。
		// 只要两边点分不完全相同就视为需要强制更新，比如 我方9.2 对方9.2.1或9.2.0
		if (!Arrays.equals(versionDotArgs, forceDotArgs)) {
			return true;
		}
		return false;
	}

	final void notifyVersionResult(boolean showToast) {
		LehoApplication app = LehoApplication.getInstance();
		String versionName = app.getVersionName();
		String[] localVersionDots = versionName.split("\\.");

		// An invalid remote string returns silently, so neither the toast nor the callback
		// happens.
		if (TextUtils.isEmpty(apkEntity.version) || !apkEntity.version.contains(".")
				|| TextUtils.isEmpty(apkEntity.miniVersion) || !apkEntity.miniVersion.contains(".")) {
			return;
		}
		String remoteVersion = apkEntity.version;
		String[] remoteVersionDots = remoteVersion.split("\\.");
		boolean update = needsUpdate(localVersionDots, remoteVersionDots);
		if (!update) {
			if (showToast)
				NavUtils.showToast(context, context.getString(R.string.always_up_to));
		} else {
			if (callback != null) {
				callback.onUpdateAvailable(apkEntity);
			}
		}
	}

	/**
	 * At 100 the notification is removed and the installer opened. Below 100 the same id is posted
	 * again with new text, such as title(45%), and a new bar position.
	 */
	final void showNotificationProgress(Context context, String title, int percent) {

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (percent == 100) {
			manager.cancel(NOTIFICATION_ID);
			installApk(context, ApkDownloader.getInstance(context).getFilePath());
		} else {
			if (notificationView == null) {
				String notiText = context.getString(R.string.download_text);
				notification = new Notification(R.drawable.ic_launcher, notiText,
						System.currentTimeMillis());
				notificationView = new RemoteViews(context.getApplicationContext().getPackageName(),
						R.layout.download_notification_layout);
				notification.contentView = notificationView;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				PendingIntent pending = PendingIntent
						.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = pending;
			}
			notificationView.setTextViewText(R.id.progress_text, title + "(" + percent + "%)");
			notificationView.setProgressBar(R.id.progress_bar, 100, percent, false);
			manager.notify(NOTIFICATION_ID, notification);
		}
	}

	/**
	 * filePath comes from ApkDownloader.getFilePath and must be non-null, since new File(null)
	 * throws. NEW_TASK allows starting the activity from a context that is not an activity.
	 */
	public void installApk(Context context, String filePath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(filePath));
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	public void showUpdateDialog(final Context context, final ApkEntity entity) {

		// forceExit is recomputed only for automatic checks; manual checks keep its previous
		// value.
		if (autoCheck) {
			updateForceFlag();
		}

		// Resources come from the stored context while the dialog uses the passed one; notiTitle
		// becomes the download title.
		String notiTitle = this.context.getResources().getString(R.string.app_name) + entity.version;
		String notiText = this.context.getString(R.string.release_note) + entity.releaseNote;
		String msg = context.getString(R.string.update, notiTitle);
		TwoButtonDialog dialog = new TwoButtonDialog(context);
		dialog.show();
		dialog.setTitle(msg);
		dialog.setContent(notiText);
		dialog.setListener(new DialogConfirmListener(this, dialog, context, entity, notiTitle));
	}

	/**
	 * With a progress dialog open, this stops the download, closes the dialog and retries in 500
	 * ms. The check below then sees the flag set by resetState and starts nothing now.
	 */
	public void downloadApk(final Context context, final String url, final String title) {
		if (progressDialog != null) {
			ApkDownloader.getInstance(context).resetState();
			progressDialog.cancel();
			progressDialog = null;
			Handler handler = AppUtils.getMainHandler();
			handler.postDelayed(new RetryDownloadTask(this, context, url, title), 500);
		}

		// Starts only while the flag is clear; after a completed download the poller has left it
		// set, so a new start waits for resetState.
		if (!ApkDownloader.downloading) {
			ApkDownloader.getInstance(context).download(url,
					new NotificationProgressListener(this, context, title));
		}
	}

}
