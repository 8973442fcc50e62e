package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.ListenerManager;
import com.renretec.manicure.util.NavUtils;

/**
 * Success: shows a toast and finishes only if autoExit is set. Listeners are notified in every
 * case.
 */
class QQToken$8$2 implements Runnable {
		final QQToken$8 listener;

		QQToken$8$2(QQToken$8 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_success);
			if (this.listener.autoExit)
        this.listener.activity.finish();
			ListenerManager.getInstance().notifyListeners();
		}
	}
