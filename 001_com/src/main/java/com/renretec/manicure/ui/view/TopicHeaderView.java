/*
 * Header that shows a horizontal list of discover topics. The list view, its DiscoverTopicAdapter
 * and the item click listener are all set up in onFinishInflate, so this view must be inflated
 * from XML that contains topic_listview.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DiscoverTopicListEntity;
import com.renretec.manicure.ui.adapter.DiscoverTopicAdapter;

public class TopicHeaderView extends LinearLayout {

	private static final String TAG = TopicHeaderView.class.getSimpleName().toString();

	Context context;
	
	DiscoverTopicAdapter adapter;
	
	private HorizontalListView listView;

	public TopicHeaderView(Context context) {
		super(context);
		this.context = context;
	}

	public TopicHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public TopicHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setTopicList(DiscoverTopicListEntity entity) {
		// Call this only after inflation has finished, because adapter stays null until
		// onFinishInflate runs. A null entity is ignored.
		if (entity != null) {
			adapter.setItems(entity.topicList);
		}
	}
	
	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		listView = (HorizontalListView)findViewById(R.id.topic_listview);
		// The adapter uses the context saved by whichever constructor ran.
		adapter = new DiscoverTopicAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
	}
	
}
