/*
 * Offers to download a grid attachment on a long press. When FileUtiles already reports a file
 * with that name, a short notice is shown instead. Otherwise a confirm dialog appears. Confirming
 * dismisses it, shows a downloading notice and hands the URL and name to NetCloud together with
 * the detail adapter's loadListener, which reports success.
 */
package com.cyvelix.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyvelix.internet.NetCloud;
import com.cyvelix.model.Attachment;
import com.cyvelix.utils.FileUtiles;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.view.ChatDialog;

import java.util.List;

class FeedBackDetailItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final FeedBackDetailAdapter adapter;
	private List<Attachment> attachments;

	public FeedBackDetailItemLongClickListener(FeedBackDetailAdapter adapter,
			List attachments) {
		this.adapter = adapter;
		this.attachments = attachments;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		
			
			final Attachment attachment = this.attachments.get(position);
			
			boolean isFileExist = FileUtiles.isFileExist(this.attachments.get(position).getName());
			if(isFileExist)
			{
				Toast.makeText(this.adapter.context, 
						ResourceIDFinder.getResStringID("downed"),
						Toast.LENGTH_SHORT).show();
			}else {
				String message = this.adapter.context.getResources().getString(
								ResourceIDFinder.getResStringID("down_attach"), attachment.getName());
				ChatDialog dialog = new ChatDialog(this.adapter.context);
				// The left button gets no listener; only the right button starts the download.
				dialog.setTitle("温馨提示")
				.setMessage("是否下载当前文件？")
				.setLeftButton("取消", null)
				.setRightButton("确定", new ChatDialog.onClickListener() {
					
					@Override
					public void onClick(ChatDialog dialog) {
						//确定
						dialog.dismiss();
						Toast.makeText(adapter.context,
								adapter.context.getResources().getString(
										ResourceIDFinder.getResStringID("downing")),
										Toast.LENGTH_SHORT).show();
						NetCloud.sendGetFileRequest(adapter.context,
								attachment.getContent_url(), attachment.getName(), adapter.loadListener);
					}
				})
				.show();
			}
		// Returning true consumes the long press, so the grid does not also deliver a normal
		// click, which would open the image viewer.
		return true;
	}

}
