/*
 * Opens the image viewer when an image attachment in a comment's grid is tapped; taps on other
 * file types do nothing.
 */
package com.cyvelix.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvavia.cyvelix.ImageActivity;
import com.cyvelix.model.Attachment;
import com.cyvelix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class FeedBackDetailItemCilckListener implements AdapterView.OnItemClickListener {
	final FeedBackDetailAdapter adapter;
	private List<Attachment> list;// 全部的文件list

	public FeedBackDetailItemCilckListener(FeedBackDetailAdapter adapter,
			List list) {
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String type = Utils.getFileType(this.list.get(position).getName());
		if (Utils.isImage(type)) {
			// Collects only image URLs, in attachment order. For attachments [a.png, b.pdf,
			// c.jpg], a tap on position 2 yields two URLs and index 1; indexOf returns the first
			// match, so a repeated URL opens at its first copy.
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < this.list.size(); i++) {
				Attachment att = this.list.get(i);
				if (Utils.isImage(Utils.getFileType(att.getName()))) {
					list.add(att.getContent_url());
				}
			}
			Intent intent = new Intent(this.adapter.context, ImageActivity.class);
			intent.putExtra("image_index", list.indexOf(this.list.get(position).getContent_url()));
			intent.putStringArrayListExtra("image_urls", (ArrayList<String>) list);
			this.adapter.context.startActivity(intent);
		}
	}

}
