/*
 * Opens the personal center for one fan's userInfo when that fan's row is tapped; PostFansAdapter
 * sets it only on rows whose userInfo is not null.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.util.NavUtils;

class PostFanProfileClickListener implements View.OnClickListener
{
	final PostFansAdapter adapter;
	final PostFansEntity.PostFans fans;

	PostFanProfileClickListener(PostFansAdapter adapter, PostFansEntity.PostFans fans)
	{
		this.adapter = adapter;
		this.fans = fans;
	}
	
	@Override
	public void onClick(View v)
	{
		NavUtils.openPersonCenter(adapter.context, fans.userInfo);
	}
}
