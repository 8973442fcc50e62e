package com.renretec.manicure.net;

import android.text.TextUtils;

import com.renretec.manicure.util.NetworkUtil;

import java.util.concurrent.Executors;

/**
 * Only the inherited no-arg constructor exists, so context stays null. The offline cache check is
 * skipped and results go through the handler.
 */
public class SecurePostRequest extends BaseRequest {

	@Override
	public void startPost() {
		if (listener != null) {
			final String data = UrlBuilder.buildUrl(url, params);
			if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
				String cache = ImageHelper.get(context, data);
				if (TextUtils.isEmpty(cache))
					notifyResult(0, cache, data, null, false);
				else
					notifyResult(200, cache, data, parseResponse(cache), true);
			} else {
				if (executor.isShutdown()) {
					executor = Executors.newFixedThreadPool(3);
				}
				// Same flow as BaseRequest.startPost, but with tasks that do not sign.
				executor.execute(new SecurePostTask(this, data));
			}
		} else {
			if (executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(3);
			}
			executor.execute(new FireSecurePostTask(this));
		}
	}
}
