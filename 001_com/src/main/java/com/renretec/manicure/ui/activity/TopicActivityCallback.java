/*
 * Panel toggle listener for the topic screen: starting a toggle does nothing, and stopping one
 * finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class TopicActivityCallback implements PanelToggleListener {
    final TopicActivity activity;



    TopicActivityCallback(TopicActivity topicActivity) {
        this.activity = topicActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
