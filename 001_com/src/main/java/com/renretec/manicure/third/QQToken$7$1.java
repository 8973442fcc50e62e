package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Failure for shareToQzoneWithImage: shows a toast only.
 */
class QQToken$7$1 implements Runnable {
		final QQToken$7 listener;

		QQToken$7$1(QQToken$7 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_fail);
		}
	}
