/*
 * Runs a piece of work while a progress dialog follows the host's lifecycle. The constructor
 * registers the task as an observer of the host, and the observer hooks show, hide or tear down
 * the dialog. run executes the work and then posts the detach step to the handler.
 */
package com.renretec.manicure.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;

import com.renretec.manicure.ui.ActivityObserverAdapter;
import com.renretec.manicure.ui.LifecycleActivity;

class ProgressDialogTask extends ActivityObserverAdapter implements Runnable {
    final LifecycleActivity host;
    final ProgressDialog dialog;
    private final Runnable detachTask =
            new ProgressDismissRunnable(this);
    private final Runnable work;
    private final Handler handler;

    public ProgressDialogTask(LifecycleActivity host, Runnable work,
                              ProgressDialog dialog, Handler handler) {
        this.host = host;
        this.dialog = dialog;
        this.work = work;
        this.host.addObserver(this);
        this.handler = handler;
    }

    @Override
    public void onDeleted(LifecycleActivity host) {
        // Detach runs immediately here, and any copy that run has posted is removed so it does not
        // run again.
        detachTask.run();
        handler.removeCallbacks(detachTask);
    }

    @Override
    public void onEdited(LifecycleActivity host) {
        dialog.show();
    }

    @Override
    public void onShared(LifecycleActivity host) {
        dialog.hide();
    }

    @Override
    public void run() {
        try {
            work.run();
        } finally {
            handler.post(detachTask);
        }
    }
}
