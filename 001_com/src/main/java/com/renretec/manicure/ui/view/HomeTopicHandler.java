/*
 * Handler that moves the topic view on to its next title when it gets message 16.
 */
package com.renretec.manicure.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * 轮流切换首页话题标题的Handler
 *
 */
class HomeTopicHandler extends Handler {
    final HomeTopicView view;

    HomeTopicHandler(HomeTopicView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 16 && this.view.titles.length > 0) {
            this.view.scrollText.resetAnimations();
            // The index rises before it is used: with 3 titles, currentIndex 4 becomes 5 and shows
            // titles[2].
            this.view.currentIndex++;
            this.view.scrollText.setText(this.view.titles[this.view.currentIndex % this.view.titles.length]);
        }

    }
}
