/*
 * Panel toggle listener for the topic post list: starting opens the publish screen for this topic,
 * and stopping finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class TopicPostListCallback implements PanelToggleListener {
    final TopicPostListActivity activity;



    TopicPostListCallback(TopicPostListActivity topicPostListActivity) {
        this.activity = topicPostListActivity;
    }

    @Override
    public void onStart() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", this.activity.topicInfo.topicName);
        // The topic's name is passed as the publish tag, with publish type 1.
        bundle.putInt("publish_type", 1);
        NavUtils.startActivityWithBundle(this.activity, PublishActivity.class, bundle);
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
