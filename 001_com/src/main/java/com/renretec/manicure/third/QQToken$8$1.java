package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Failure for shareToQzoneWithImageAndExit: shows a toast only, and the activity stays.
 */
class QQToken$8$1 implements Runnable {
		final QQToken$8 listener;

		QQToken$8$1(QQToken$8 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_fail);
		}
	}
