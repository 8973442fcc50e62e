/*
 * Passes a topic cell click to the owning adapter's current callback, if one is set, with the
 * topic index fixed at creation.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
	final TopicAdapter owner;
	final int position;

	TopicClickListener(TopicAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onTopicClick(v, position);
		}
	}
}
