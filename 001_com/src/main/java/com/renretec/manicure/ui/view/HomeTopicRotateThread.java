package com.renretec.manicure.ui.view;

import android.os.SystemClock;

class HomeTopicRotateThread extends Thread {
    final HomeTopicView view;

    HomeTopicRotateThread(HomeTopicView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while(true) {
            // Every 2 s, asks the handler to show the next title.
            SystemClock.sleep(2000L);
            // HomeTopicView interrupts the thread when it detaches; the interrupt ends it here.
            if (isInterrupted()) {
                return;
            }
            this.view.scrollHandler.sendEmptyMessage(16);
        }
    }
}
