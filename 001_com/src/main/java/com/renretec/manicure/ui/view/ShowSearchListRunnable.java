/*
 * Shows the history title and fills the history words view with the list carried by the enclosing
 * PostSearchListTask, using the view's activity.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class ShowSearchListRunnable implements Runnable {
	final PostSearchListTask parent;

	ShowSearchListRunnable(PostSearchListTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.view.historyTitleView.setVisibility(View.VISIBLE);
		parent.parent.view.historyWordsView.setWords(parent.parent.view.activity,
				parent.list);
	}
}
