/*
 * Starts a promoted app's APK download, mirrors its progress in a status-bar notification, then
 * installs the file and logs an analytics event. downloadApkAndNotice posts the notification,
 * starts an ApkDownload and records the package in a static map; the inner listener updates the
 * notification and clears that entry on finish or error. The ApkDownload is created inside
 * downloadApkAndNotice, so its callbacks run on the calling thread's Looper.
 */
package com.belvilor.android.framework.player.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvilor.android.framework.player.Application;
import com.belvilor.android.framework.player.analytics.Analytics;
import com.belvilor.android.framework.player.utils.CommonUtil;
import com.belvilor.android.framework.player.utils.FileHelper;
import com.belvilor.android.framework.player.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ApkDownloadNotice {

	private Notification mNotification;
	private NotificationManager mNoticeManager;

	private Context mContext;
	private ApkDownload mApkDownload;
	private MDownloadListener mDownloadListener;

	private int mNoticeId;// 配置通知ID
	private Ad mAd;

	public ApkDownloadNotice(Context context, Ad ad) {
		this.mContext = context;
		this.mAd = ad;
		if (mAd != null) {
			// Ads for the same package get the same id and so share one notification and one map
			// entry; with a null ad the id stays 0 and no download starts.
			mNoticeId = Math.abs(mAd.app.hashCode());
		}
	}
	
	public void downloadApkAndNotice() {
		// Skips a package already downloading, even one started by another instance, because the
		// map is static.
		if (!mDownloadingMap.containsKey(mNoticeId) && mAd != null) {
			mApkDownload = new ApkDownload();
			mDownloadListener = new MDownloadListener();

			mNoticeManager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification(Application.getInstance().getApplicationInfo().icon,
					mAd.appName, System.currentTimeMillis());
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知PendingIntent
			mNotification.contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(),
					PendingIntent.FLAG_CANCEL_CURRENT);
			// 设置通知内容
			mNotification.setLatestEventInfo(mContext, mAd.appName, "下载中...",
					mNotification.contentIntent);
			mNoticeManager.notify(mNoticeId, mNotification);

			// Saved as the package name plus "_prom.apk" in the app directory.
			String saveName = mAd.app + "_prom.apk";
			mApkDownload.download(mAd.apkUrl, FileHelper.getAppDir(), saveName, mDownloadListener);
			mDownloadingMap.put(mNoticeId, mAd.app);
			CommonUtil.showToast(mContext, new StringBuilder().append(mAd.appName).append("已开始下载").toString(), Toast.LENGTH_SHORT);
		}
	}

	private class MDownloadListener implements ApkDownload.DownloadListener {
		@Override
		public void start(String downloadUrl, String saveLocalName, int downloadTotalSize) {
			mNotification.setLatestEventInfo(mContext, mAd.appName, "100%",
					mNotification.contentIntent);
		}

		@Override
		public void update(int downloadTotalSize, int downloadSize) {
			// Guards the division; the long product stops sizes above about 21 MB from
			// overflowing, e.g. 512000 of 1024000 bytes gives 50.
			if (downloadTotalSize == 0) {
				downloadTotalSize = 1;
			}
			int p = (int) ((downloadSize * 100L) / downloadTotalSize);
			mNotification.setLatestEventInfo(mContext, mAd.appName, p + "%",
					mNotification.contentIntent);
			mNoticeManager.notify(mNoticeId, mNotification);
		}

		@Override
		public void finish(String saveLocalName) {
			mNotification.setLatestEventInfo(mContext, mAd.appName, "100%",
					mNotification.contentIntent);
			mNoticeManager.notify(mNoticeId, mNotification);
			SystemUtil.installApk(Application.getInstance(), saveLocalName);
			mNoticeManager.cancel(mNoticeId);
			// Removing the entry lets the same package be downloaded again later.
			mDownloadingMap.remove(mNoticeId);
			if (!TextUtils.isEmpty(mAd.adid)) {
				Analytics.getInstance().event("addls", "adid:" + mAd.adid, "pkg:" + mAd.app,
						"seq:" + mAd.seq);
			}
		}

		@Override
		public void error() {
			mNoticeManager.cancel(mNoticeId);
			mDownloadingMap.remove(mNoticeId);
		}

	}

	private static Map<Integer, String> mDownloadingMap = new HashMap<Integer, String>();
}
