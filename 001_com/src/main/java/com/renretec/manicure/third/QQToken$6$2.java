package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Success for shareToQzone2: shows a toast, then always finishes the activity.
 */
class QQToken$6$2 implements Runnable {
		final QQToken$6 listener;

		QQToken$6$2(QQToken$6 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_success);
			this.listener.activity.finish();
		}
	}
