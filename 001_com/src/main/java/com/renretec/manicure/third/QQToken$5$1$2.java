package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Failure on the UI thread: shows the share-failed toast only.
 */
class QQToken$5$1$2 implements Runnable {
		final QQToken$5$1 listener;

		QQToken$5$1$2(QQToken$5$1 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.shareTask.activity, R.string.share_fail);
		}
	}
