/*
 * Runnable that asks LoanWebViewActivity to show its photo dialog when run.
 */
package com.renretec.manicure.ui.activity;

class LoanReloadRunnable implements Runnable {
    final LoanWebViewActivity activity;

    LoanReloadRunnable(LoanWebViewActivity one) {
        activity = one;
    }

    @Override
    public void run() {
        activity.showPhotoDialog();
    }
}
