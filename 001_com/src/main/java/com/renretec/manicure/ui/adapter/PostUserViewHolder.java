/*
 * Caches the views of one user-post row, including the container that holds the post's image
 * strip.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class PostUserViewHolder {
	// 头像
	public CircleImageView2 avatar;
	// 昵称
	public TextView nickNameText;
	// 最后更新
	public TextView timeText;
	// 帖子内容
	public TextView contentText;
	// 图片列表，如果有图片
	public LinearLayout imageContainer;
	// 视频
	public ImageView videoIcon;
	// 评论数量
	public TextView commentCountText;
}
