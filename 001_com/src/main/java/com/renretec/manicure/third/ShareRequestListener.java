/*
 * Turns the reply to the Weibo upload request sent by shareViaApi into a toast. Only a text reply
 * whose JSON has a non-empty "id" counts as success; binary replies, I/O errors and SDK errors all
 * report failure. Each result is posted to the SinaToken handler, so the toast and the activity
 * finish run there.
 */
package com.renretec.manicure.third;

import android.app.Activity;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 新浪的第三方分享需要使用此类
 */
class ShareRequestListener implements RequestListener {
	final SinaToken owner;
	final Activity activity;

	ShareRequestListener(SinaToken o, Activity a) {
		owner = o;
		activity = a;
	}

	private void showResult(int resId) {
		owner.handler.post(new ShowResultRunnable(this, resId));
	}

	@Override
	public void onComplete(String response) {
		try { // 分享成功处理
			JSONObject json = new JSONObject(response);
			// getString throws when "id" is absent, and the catch below then reports failure.
			if (TextUtils.isEmpty(json.getString("id"))) {
				showResult(R.string.share_fail);
			} else {
				showResult(R.string.share_succ);
			}
		} catch (Exception e) {
			showResult(R.string.share_fail);
		}

	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream responseOS) {
		showResult(R.string.share_fail);
	}

	@Override
	public void onIOException(IOException e) {
		showResult(R.string.share_fail);
	}

	@Override
	public void onError(WeiboException e) {
		showResult(R.string.share_fail);
	}
}
