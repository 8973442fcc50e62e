/*
 * Detach step of ProgressDialogTask. It unregisters the task from its host, then dismisses the
 * dialog only if the dialog still has a window.
 */
package com.renretec.manicure.ui.activity;

class ProgressDismissRunnable implements Runnable {
    final ProgressDialogTask parent;

    ProgressDismissRunnable(ProgressDialogTask bar) {
        parent = bar;
    }

    @Override
    public void run() {
        parent.host.removeObserver(parent);
        if (parent.dialog.getWindow() != null) {
            parent.dialog.dismiss();
        }
    }

}
