/*
 * Weibo download listener whose cancel callback does nothing at all.
 */
package com.renretec.manicure.third;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class NoopDownloadListener implements IWeiboDownloadListener {

	@Override
	public void onCancel() {
	}

}
