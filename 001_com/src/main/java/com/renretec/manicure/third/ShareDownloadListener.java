/*
 * Download listener that SinaToken.register installs when the Weibo client is missing; its cancel
 * callback is ignored.
 */
package com.renretec.manicure.third;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * 新浪分享使用此类
 */
class ShareDownloadListener implements IWeiboDownloadListener {

	final SinaToken owner;

	ShareDownloadListener(SinaToken o) {
		owner = o;
	}

	@Override
	public void onCancel() {
	}
}
