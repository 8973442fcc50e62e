/*
 * Binds post comments into rows with author, relative time, floor number, text, attached images
 * and nested replies. Rows are recycled, so each bind first hides the optional parts and empties
 * the two containers that get views added dynamically. A comment with a nonzero commentStatus
 * shows only rootLayout and drops the row's click listener. Otherwise the text, images and child
 * comments are filled in, and per-row listeners are attached to the avatar, the text and the whole
 * row. The CommentActionListener passed in goes to every child comment view.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.CommentActionListener;
import com.renretec.manicure.util.CommentViewHelper;
import com.renretec.manicure.util.DateUtils;

public class PostCommentAdapter extends ImageListAdapter<PostCommentEntity.PostComment> {

	CommentActionListener callback;
	public PostCommentAdapter(Context context,CommentActionListener callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder2 holder = null;
		if (convertView == null) {
			holder = new CommentViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_post_comment_item, null);
			holder.avatar = (CircleImageView2)convertView.findViewById(R.id.img_logo2);
			holder.nameText = (TextView)convertView.findViewById(R.id.txt_nick_name);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_replay_comment);
			holder.timeText = (TextView)convertView.findViewById(R.id.txt_date);
			holder.replyText = (TextView)convertView.findViewById(R.id.txt_reply);
			holder.likeText = (TextView)convertView.findViewById(R.id.txt_info);
			holder.likeLayout = (LinearLayout)convertView.findViewById(R.id.f1);
			holder.replyLayout = (LinearLayout)convertView.findViewById(R.id.reply_layout);
			holder.likeIcon = (ImageView)convertView.findViewById(R.id.img_like);
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.comment_root_layout);
			convertView.setTag(holder);
		} else
			holder = (CommentViewHolder2) convertView.getTag();
		
		holder.likeIcon.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
		holder.rootLayout.setVisibility(View.GONE);
		// Images and child comments are added as views on each bind, so without emptying these
		// containers a recycled row would keep the previous comment's extras.
		if (holder.likeLayout.getChildCount() != 0) {
			holder.likeLayout.removeAllViews();
		}
		if (holder.replyLayout.getChildCount() != 0)
			holder.replyLayout.removeAllViews();
		
		PostCommentEntity.PostComment item = items.get(position);

		holder.nameText.setText("");
		if (item.userInfo != null) {
			// The literal string "null" counts as no nick, and the name is left empty.
			if (!TextUtils.isEmpty(item.userInfo.userNick) && !item.userInfo.userNick.equals("null"))
				holder.nameText.setText(item.userInfo.userNick == null ? "" : item.userInfo.userNick);
			loadImage(holder.avatar, item.userInfo.userImage,0);
		}
			
		
		holder.timeText.setText("");
		// Milliseconds from parseDate become seconds for formatRelativeTime; with no updateTime
		// the field stays empty.
		if (!TextUtils.isEmpty(item.updateTime)) {
			long createTimestamp = DateUtils.parseDate(item.updateTime)
					.getTime() / 1000;
			holder.timeText.setText(DateUtils.formatRelativeTime(context,
					createTimestamp));
		} 
		// 评论是第几楼
		holder.likeText.setText(item.position + "楼");
		
		if(item.commentStatus != 0){
			holder.rootLayout.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(null);
		}else{
			holder.contentText.setVisibility(View.VISIBLE);
			holder.replyText.setText(item.content == null ? "" : item.content);
			if(item.imageList != null && item.imageList.size() != 0){
				try {
					// A failure while adding images is printed and swallowed, so the rest of the
					// row still binds.
					CommentViewHelper.addImages(context, holder.likeLayout, item.imageList, item.userInfo,true,65);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (item.childCommentList != null && item.childCommentList.size() != 0) {
				holder.likeIcon.setVisibility(View.VISIBLE);
				holder.replyLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < item.childCommentList.size(); i++) {
					PostCommentEntity.ChildComment info = item.childCommentList.get(i);
					// Only the last child comment passes true as the first flag to
					// addChildComment; all earlier ones pass false.
					if (i == item.childCommentList.size() - 1) {
						CommentViewHelper.addChildComment(context,
								holder.replyLayout, info, info.userInfo,
								callback,true,true,65);
					} else {
						CommentViewHelper.addChildComment(context,
								holder.replyLayout, info, info.userInfo,
								callback,false,true,65);
					}

				}
			}
			
			// Each listener captures this row's comment, because recycled rows are rebound to
			// other positions.
			holder.avatar.setOnClickListener(new PostCommentUserClickListener(this,item));
			holder.contentText.setOnClickListener(new CommentLoginClickListener(this, item));
			convertView.setOnClickListener(new CommentItemClickListener(this,item));
		}
		return convertView;
	}
}
