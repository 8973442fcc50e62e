/*
 * Receives a topic cell click with the clicked view and the topic's index.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

public interface TopicClickCallback {
	public void onTopicClick(View v, int pos);
}
