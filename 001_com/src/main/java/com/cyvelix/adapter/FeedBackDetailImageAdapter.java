/*
 * Feeds one comment's attachments into its grid as square thumbnails, using the parent adapter's
 * image loader. Image files load from a web address, or otherwise as a local file path. Other file
 * types show a fixed document icon.
 */
package com.cyvelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvelix.model.Attachment;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.Utils;

import java.util.List;

class FeedBackDetailImageAdapter extends BaseAdapter {
	final FeedBackDetailAdapter adapter;
	private List<Attachment> attachments;
	private Context context;

	/**
	 * The raw list is assigned unchecked to the typed field; callers pass the comment's attachment
	 * list.
	 */
	public FeedBackDetailImageAdapter(FeedBackDetailAdapter adapter,
			List attachments, Context context) {
		this.adapter = adapter;
		this.attachments = attachments;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.attachments.size();
	}

	@Override
	public Attachment getItem(int position) {
		return this.attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedBackDetailImageAdapterViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new FeedBackDetailImageAdapterViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					ResourceIDFinder.getResLayoutID("grid_view_item"), null, false);
			viewHolder.imageView = (ImageView)convertView.findViewById(
					ResourceIDFinder.getResIdID("image_view"));
			ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
			// Fits three square cells across the screen after 48 pixels of spacing: on a
			// 1080-pixel-wide display each side is (1080 - 48) / 3 = 344. The size is set only at
			// inflation, so recycled cells keep it.
			params.width = (Utils.getDisplayWidth(context) - 48)/3;
			params.height = (Utils.getDisplayWidth(context) - 48)/3;
			viewHolder.imageView.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (FeedBackDetailImageAdapterViewHolder) convertView.getTag();
		Attachment atta = this.attachments.get(position);
		// The text after the last dot is the type, or the whole name if it has no dot:
		// "photo.png" gives "png".
		String type = Utils.getFileType(atta.getName());
		if(Utils.isImage(type))
		{
			if (atta.getContent_url().startsWith("http")) {
				this.adapter.imageLoader.displayImage(atta.getContent_url(), viewHolder.imageView);
			} else {
				this.adapter.imageLoader.displayImage("file://" + atta.getContent_url(), viewHolder.imageView);
			}
		}else {
			this.adapter.imageLoader.displayImage("drawable://"
					+ ResourceIDFinder.getResDrawableID("document_img"), viewHolder.imageView);
		}
		return convertView;
	}

}
