package com.renretec.manicure.ui.view;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.renretec.manicure.util.ObserverRegistry;

/**
 * Removes a tag by collapsing its width frame by frame. When the truncated width reaches 0, it
 * removes the view from the tab container, refreshes the tab names, and passes the tag text and
 * the scroll view's count to the observer registry, the item click listener and the count
 * listener.
 */
class TagRemoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final SearchHorizontalScrollView scrollView;
	final TextView tagView;
	final String tagText;
	/**
	 * Values below 1 also truncate to 0, so several frames can hit zero. The flag keeps removal
	 * and notification to one time.
	 */
	private boolean removed;
	
	TagRemoveUpdateListener(SearchHorizontalScrollView scrollView, TextView tagView, String tagText) {
		this.scrollView = scrollView;
		this.tagView = tagView;
		this.tagText = tagText;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float w = (Float) animation.getAnimatedValue();
		scrollView.setViewWidth(tagView, (int) w);
		if ((int) w == 0 && !removed) {
			removed = true;
			scrollView.tabContainer.removeView(tagView);
			scrollView.updateTabNames();
			// Notifications come after removeView and updateTabNames, so the count is taken after
			// this tag is gone.
			ObserverRegistry.getInstance().notifyObservers(tagText,
					scrollView.getCount());
			if (scrollView.itemClickListener != null) {
				scrollView.itemClickListener.onClick(tagText,
						scrollView.getCount());
			}

			if (scrollView.contentChangedListener != null) {
				scrollView.contentChangedListener.onCountChanged(scrollView
						.getCount());
			}
		}
	}

}
