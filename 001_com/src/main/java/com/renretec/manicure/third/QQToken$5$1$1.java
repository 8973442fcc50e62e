package com.renretec.manicure.third;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.util.ListenerManager;
import com.renretec.manicure.util.NavUtils;

/**
 * Success on the UI thread: shows a toast, finishes only if autoExit is set, then notifies
 * registered listeners.
 */
class QQToken$5$1$1 implements Runnable {
		final QQToken$5$1 listener;

		QQToken$5$1$1(QQToken$5$1 listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			NavUtils.showResourceToast((Context) this.listener.shareTask.activity, R.string.share_success);
			if (this.listener.shareTask.autoExit)
          this.listener.shareTask.activity.finish();
			ListenerManager.getInstance().notifyListeners();
		}
	}
