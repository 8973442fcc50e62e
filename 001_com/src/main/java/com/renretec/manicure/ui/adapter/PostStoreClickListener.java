/*
 * Opens the shop page for the store attached to a post detail, choosing the screen by the store's
 * type.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.util.NavUtils;

/**
 * 点击店铺事件
 * 
 */
class PostStoreClickListener implements View.OnClickListener
{
	final PostDetailAdapter adapter;
	final PostDetailEntity entity;

	PostStoreClickListener(PostDetailAdapter adapter, PostDetailEntity entity)
	{
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v)
	{
		StoreInfo entity = new StoreInfo();
		// Any exception while converting the store id, such as an unparsable string, falls back to
		// id 0 and does not stop the tap.
		try 
		{
			entity.id = Long.valueOf(this.entity.store.id).longValue();
		}
		catch (Exception e) 
		{
			entity.id = 0L;
		}
		// storeType 0 sends the serialized StoreInfo to ShopMainActivity, 1 sends the id as a
		// string to VirtualShopMainActivity, and any other type does nothing. Example: id "42"
		// with type 1 puts store_id "42".
		if (this.entity.store.storeType == 0)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("store_info", entity);
			NavUtils.startActivityWithBundle((Activity) adapter.context, ShopMainActivity.class, bundle);
		}
		else if (this.entity.store.storeType == 1)
		{
			Bundle bundle = new Bundle();
			bundle.putString("store_id", String.valueOf(entity.id));
			NavUtils.startActivityWithBundle((Activity) adapter.context, VirtualShopMainActivity.class, bundle);
		}
	}
}
