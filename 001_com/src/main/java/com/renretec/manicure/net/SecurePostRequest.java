package com.renretec.manicure.net;

import android.text.TextUtils;

import com.renretec.manicure.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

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
				// Same flow as BaseRequest.startPost, but with tasks that send params unsigned.
				executor.execute(new SecurePostTask(this, data));
			}
		} else {
			if (executor.isShutdown()) {
				executor = Executors.newFixedThreadPool(3);
			}
			executor.execute(new FireSecurePostTask(this));
		}
	}

	/**
	 * Sets params as the post's form body. signRequest is not used: it needs a context, which this
	 * request never has.
	 */
	void fillForm(HttpPost post) throws UnsupportedEncodingException {
		List<NameValuePair> ps = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			ps.add(new BasicNameValuePair(key, params.get(key)));
		}
		post.setEntity(new UrlEncodedFormEntity(ps, "UTF-8"));
	}
}
