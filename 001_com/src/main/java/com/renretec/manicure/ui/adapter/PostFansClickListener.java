/*
 * Opens the fans screen for a post, but only when the fans entity given at construction holds at
 * least one fan; otherwise the tap does nothing.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.ui.activity.PostFansActivity;
import com.renretec.manicure.util.NavUtils;

class PostFansClickListener implements View.OnClickListener
{
	final PostDetailAdapter adapter;
    final PostFansEntity fansEntity;
    final PostEntity.Post post;

	PostFansClickListener(PostDetailAdapter adapter, PostFansEntity fansEntity, PostEntity.Post post)
	{
		this.adapter = adapter;
		this.fansEntity = fansEntity;
		this.post = post;
	}
	
	@Override
	public void onClick(View v)
	{
		if( fansEntity != null
			&& fansEntity.postFansList != null
			&& fansEntity.postFansList.size() != 0 )
		{
			Bundle bundle = new Bundle();
			// The whole post is sent as a Serializable under the key post, and the fans list
			// itself is not passed on.
			bundle.putSerializable("post", post);
			NavUtils.startActivityWithBundle((Activity)adapter.context,
			                                 PostFansActivity.class, bundle);
		}
	}
}
