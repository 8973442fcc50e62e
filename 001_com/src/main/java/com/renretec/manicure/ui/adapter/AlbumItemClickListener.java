/*
 * Handles a tap on one album card: in selection mode the tap flips the card's checkbox and the
 * item's isEdit flag together, otherwise it opens that position's post detail.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.AlbumContentEntity;

/**
 * 点击作品事件
 * 
 */
class AlbumItemClickListener implements View.OnClickListener
{
	final AlbumContentAdapter adapter;
	final CardViewHolder holder;
	final int position;

	AlbumItemClickListener(AlbumContentAdapter adapter, CardViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		if (adapter.selecting)
		{
			// The old state is read first so that the checkbox and the item flag end with the same
			// new value.
			boolean selected = holder.selectBox.isChecked();
			holder.selectBox.setChecked(!selected);
			adapter.items.get(position).isEdit = !selected;
		}
		else
		{
			adapter.openPostDetail(position);
		}
	}
}
