package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Success for shareToQzoneWithImage: shows a toast and always finishes, with no listener
 * notification.
 */
class QQToken$7$2 implements Runnable {
		final QQToken$7 listener;

		QQToken$7$2(QQToken$7 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_success);
			this.listener.activity.finish();
		}
	}
