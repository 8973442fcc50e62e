/*
 * Posted by UmengRegisterCallback; it calls saveDeviceToken, then logStatus, then
 * registerPushIfEnabled on MainActivity, in that order.
 */
package com.renretec.manicure.ui;

class RefreshTabsRunnable implements Runnable {
    final UmengRegisterCallback callback;

    RefreshTabsRunnable(UmengRegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.pushManager.saveDeviceToken();
        callback.activity.pushManager.logStatus();
        callback.activity.registerPushIfEnabled();
    }
}
