/*
 * Runs a task while a progress dialog is shown and ties the dialog to the host activity's
 * lifecycle events. The constructor registers this object as an observer. When the task finishes
 * or throws, the dismiss task is posted to the handler; it unregisters the observer and dismisses
 * the dialog. In between, the edit and share callbacks show and hide the dialog.
 */
package com.renretec.manicure.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;

import com.renretec.manicure.ui.ActivityObserverAdapter;
import com.renretec.manicure.ui.LifecycleActivity;

class DialogProgressTask extends ActivityObserverAdapter implements
		Runnable {

	final LifecycleActivity taskHost;
	final ProgressDialog progressDialog;
	private final Runnable task;
	private final Runnable timeoutTask = new DialogProgressDismissTask(this);
	private final Handler handler;

	public DialogProgressTask(LifecycleActivity taskHost, Runnable task,
                              ProgressDialog progressDialog, Handler handler) {
		this.taskHost = taskHost;
		this.progressDialog = progressDialog;
		this.task = task;
		this.taskHost.addObserver(this);
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			task.run();
			return;
		} finally {
			// Posting from finally means the dialog is closed even if the task throws.
			handler.post(timeoutTask);
		}
	}

	@Override
	public void onDeleted(LifecycleActivity activity) {
		// When the host is destroyed the dialog is dismissed at once and any pending dismissal is dropped.
		timeoutTask.run();
		handler.removeCallbacks(timeoutTask);
	}

	@Override
	public void onEdited(LifecycleActivity activity) {
		progressDialog.show();
	}

	@Override
	public void onShared(
			com.renretec.manicure.ui.LifecycleActivity activity) {
		progressDialog.hide();
	}
}
