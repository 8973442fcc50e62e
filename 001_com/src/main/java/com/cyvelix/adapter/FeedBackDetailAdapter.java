/*
 * Renders the comments of one feedback thread, each with author, date, content, an optional grid
 * of attachments and a send-status marker. For a comment with attachments it builds a fresh image
 * adapter, click listener and long-click listener for the grid on every bind. Those helpers reach
 * back into this adapter's context, image loader and download listener, which is why those fields
 * are package-visible. The long-click path starts downloads whose results arrive in loadListener.
 */
package com.cyvelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.api.DataLoadListener;
import com.cyvelix.model.Comment;
import com.cyvelix.model.GlobalVariable;
import com.cyvelix.model.MessageResult;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedBackDetailAdapter extends BaseAdapter {

	private List<Comment> list;
	Context context;
	
	ImageLoader imageLoader;

	/**
	 * Receives the result of an attachment download started from the long-click dialog. It shows
	 * the formatted success message, with GlobalVariable.SAVE filled in, only when the error
	 * status is 0; any other status shows nothing.
	 */
	DataLoadListener loadListener = new DataLoadListener() {
		
		@Override
		public void onLoadData(MessageResult messageResult) {
			if (messageResult.getErrorStatus() == 0) {
				Toast.makeText(
						context,
						context.getResources().getString(
								ResourceIDFinder.getResStringID("downing_ok"), 
								GlobalVariable.SAVE), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	public FeedBackDetailAdapter(Context context,List<Comment> list,ImageLoader imageLoader) {
		this.context = context;

		this.list = list;
		this.imageLoader = imageLoader;
		// Given the context before getView performs its name-based layout and view ID lookups.
		ResourceIDFinder.init(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Comment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackDetailAdapterViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FeedBackDetailAdapterViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					ResourceIDFinder.getResLayoutID("feed_back_detail_item"), null, false);
			viewHolder.tvContent = (TextView)convertView.findViewById(
					ResourceIDFinder.getResIdID("feed_back_detail_content"));
			viewHolder.tvDate = (TextView)convertView.findViewById(
					ResourceIDFinder.getResIdID("feed_back_detail_date"));
			viewHolder.tvName = (TextView)convertView.findViewById(
					ResourceIDFinder.getResIdID("feed_back_detail_name"));
			viewHolder.gridView = (NoScrollGridView)convertView.findViewById(
					ResourceIDFinder.getResIdID("feed_back_detai_grid_view"));
			viewHolder.progressBar = (ProgressBar)convertView.findViewById(ResourceIDFinder.getResIdID("progressBar"));
			viewHolder.failedImageView = (ImageView)convertView.findViewById(ResourceIDFinder.getResIdID("feed_back_detail_failed_image"));
			convertView.setTag(viewHolder);
		} else
			viewHolder = (FeedBackDetailAdapterViewHolder) convertView.getTag();
		Comment item = this.getItem(position);
		viewHolder.tvContent.setText(item.getContent());
		viewHolder.tvDate.setText(item.getCreated_at());
		
		viewHolder.tvName.setText(item.getAuthor_name());
		
		// The grid is hidden for a null or empty attachment list. Because rows are recycled,
		// visibility is set in both branches; otherwise a reused row would keep showing the
		// previous comment's grid.
		if(item.getList() != null && item.getList().size() > 0)
		{
			FeedBackDetailImageAdapter detailImageAdapter =
					new FeedBackDetailImageAdapter(this, item.getList(), this.context);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.gridView.setAdapter(detailImageAdapter);
			viewHolder.gridView.setOnItemClickListener(
					new FeedBackDetailItemCilckListener(this, item.getList()));
			viewHolder.gridView.setOnItemLongClickListener(
					new FeedBackDetailItemLongClickListener(this, item.getList()));
		}else {
			viewHolder.gridView.setVisibility(View.GONE);
		}
		// Exactly one of the spinner and the failure icon shows while sending or after a failure,
		// and both are hidden on success. INVISIBLE keeps their space, so the row layout does not
		// shift as the status changes.
		switch (item.getMessageStatu()) {
		case SUCCESS:
			viewHolder.progressBar.setVisibility(View.INVISIBLE);
			viewHolder.failedImageView.setVisibility(View.INVISIBLE);
			break;

		case SENDING:
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.failedImageView.setVisibility(View.INVISIBLE);
			break;
		case FAILED:
			viewHolder.progressBar.setVisibility(View.INVISIBLE);
			viewHolder.failedImageView.setVisibility(View.VISIBLE);
			break;
		}
		return convertView;
	}
	
}
