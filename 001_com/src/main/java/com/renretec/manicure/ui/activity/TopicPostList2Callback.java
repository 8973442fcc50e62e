/*
 * Panel toggle listener for the second topic post list: starting opens the publish screen for this
 * topic, and stopping finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class TopicPostList2Callback implements PanelToggleListener {
    final TopicPostListActivity2 activity;



    TopicPostList2Callback(TopicPostListActivity2 topicPostListActivity2) {
        this.activity = topicPostListActivity2;
    }

    @Override
    public void onStart() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", this.activity.topicName);
        // The topic name is passed as the publish tag, with publish type 1.
        bundle.putInt("publish_type", 1);
        NavUtils.startActivityWithBundle(this.activity, PublishActivity.class, bundle);
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
