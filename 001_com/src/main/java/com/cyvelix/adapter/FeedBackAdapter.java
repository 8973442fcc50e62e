/*
 * Lists feedback requests and marks each row with an unread indicator whose state is kept in a
 * local database through the helper. The constructor opens the database, and getView compares each
 * request's update time with the stored record. A missing record is inserted as unread, and a
 * changed time rewrites the record as unread. An unchanged time shows the indicator only while the
 * record is still unread. The row texts come from the request's creation time, description and
 * status.
 */
package com.cyvelix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.db.KF5SDKtoHelper;
import com.cyvelix.model.Message;
import com.cyvelix.model.Requester;
import com.cyvelix.utils.ResourceIDFinder;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	/**
	 * Backing rows; getItem and getItemId use the position as a direct index into this list.
	 */
	private List<Requester> list;
	private Context context;
	private KF5SDKtoHelper helper;
	
	public FeedBackAdapter(List<Requester> list,Context context,KF5SDKtoHelper helper)
	{
		this.list = list;
		this.context = context;
		this.helper = helper;
		// Opened here so that the queries and writes made in getView find the database ready.
		this.helper.openDatabase();
		ResourceIDFinder.init(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Requester getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackAdapterViewHolder viewHolder;
		// Views are inflated and their children looked up only when no recycled row is offered; a
		// reused row brings its holder back through the tag.
		if (convertView == null) {
			viewHolder = new FeedBackAdapterViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(ResourceIDFinder.getResLayoutID("look_feed_back_listview_item"), null, false);
			
			viewHolder.date = (TextView)convertView.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_date"));
			viewHolder.title = (TextView)convertView.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_title"));
			viewHolder.status = (TextView)convertView.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_statu"));
			viewHolder.statusImageView = (ImageView)convertView.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_update"));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedBackAdapterViewHolder) convertView.getTag();
		}
		Requester item = this.getItem(position);
		// Looks up the stored read record for this request's id; null means this request has not
		// been recorded before.
		Message message = this.helper.queryOneData(item.getId());
		if(message != null)
		{
			// TextUtils.equals treats two nulls as equal. A stored time of "t1" against a server
			// time of "t2" takes this branch and resets the row to unread, so the indicator
			// returns after any server-side change.
			if(!TextUtils.equals(message.getUpdateTime(), item.getUpdated_at()))
			{
				Message record = new Message();
				record.setId(item.getId());
				record.setUpdateTime(item.getUpdated_at());
				record.setRead(false);
				this.helper.updateDataByID(record);//读状态
				viewHolder.statusImageView.setVisibility(View.VISIBLE);
			}else
			{
				
				if(message.isRead())//当前记录为已读状态
				{
					viewHolder.statusImageView.setVisibility(View.INVISIBLE);
				}
				else {
					viewHolder.statusImageView.setVisibility(View.VISIBLE);
				}
			}
		}else
		{
			// First sighting: store the request with its current update time and the unread flag,
			// so later binds take the comparison branch above.
			Message record = new Message();
			record.setId(item.getId());
			record.setUpdateTime(item.getUpdated_at());
			record.setRead(false);
			this.helper.insert(record);
			viewHolder.statusImageView.setVisibility(View.VISIBLE);
		}
		viewHolder.date.setText(item.getCreated_at());
		viewHolder.title.setText(item.getDescription());
		viewHolder.status.setText(item.getStatus());
		return convertView;
	}

}
