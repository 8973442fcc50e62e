package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Failure for shareToQzone2: shows a toast only, and the activity stays open.
 */
class QQToken$6$1 implements Runnable {
		final QQToken$6 listener;

		QQToken$6$1(QQToken$6 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_fail);
		}
	}
