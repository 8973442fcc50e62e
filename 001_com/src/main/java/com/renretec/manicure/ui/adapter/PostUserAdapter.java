/*
 * Builds each row of a user's post list: avatar, nickname, relative time, shortened content,
 * comment count, an image strip and a click target for the row. Each bind first resets every part
 * to its empty state, then fills only what the post carries, so recycled rows never keep values
 * from earlier posts. Tapping the avatar opens the author's profile through
 * PostUserAvatarClickListener, and tapping the row opens post details through
 * PostItemClickListener.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.CommentViewHelper;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.TextHelper;

/**
 * 用户中心的作品列表
 *
 */
public class PostUserAdapter extends ImageListAdapter<PostEntity.Post> {

    public PostUserAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostUserViewHolder holder;
        if (convertView == null) {
        	holder = new PostUserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.user_post_item, null);
            holder.avatar = (CircleImageView2) convertView.findViewById(R.id.avatar_image);
            holder.nickNameText = (TextView) convertView.findViewById(R.id.nickname_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.comment_num_text);
            convertView.setTag(holder);
        } else {
        	holder = (PostUserViewHolder) convertView.getTag();
        }
        PostEntity.Post post = getItems().get(position);
        
        // These resets come first because a recycled view still holds the previous post's images,
        // avatar, listener and text.
        holder.imageContainer.setVisibility(View.GONE);
        holder.videoIcon.setVisibility(View.GONE);
        holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_avatar03));
        holder.avatar.setOnClickListener(null);
        holder.nickNameText.setText("");
        holder.timeText.setText("");
        
        if (post.userInfo != null) {
        	if(!TextUtils.isEmpty(post.userInfo.userImage)){
        		loadImage(holder.avatar, post.userInfo.userImage, 0);
        	}
        	if(!TextUtils.isEmpty(post.userInfo.userNick)){
        		holder.nickNameText.setText(post.userInfo.userNick);
        	}
        	// The avatar listener is only attached when user info exists; otherwise the null set
        	// above keeps the avatar inert.
        	holder.avatar.setOnClickListener(new PostUserAvatarClickListener(this, post));
        }
        
        // The date is parsed once to check for null and again to read its time; the value in
        // seconds goes to formatRelativeTime.
        if(!TextUtils.isEmpty(post.createTime) && DateUtils.parseDate(post.createTime)!=null){
        	long time = DateUtils.parseDate(post.createTime).getTime()/1000;
        	holder.timeText.setText(DateUtils.formatRelativeTime(context, time));
        }
        
        if(TextUtils.isEmpty(post.postContent)){
        	holder.contentText.setVisibility(View.GONE);
        }else{
        	holder.contentText.setVisibility(View.VISIBLE);
        	String content = post.postContent;
        	// Content over 80 characters keeps its first 79 and gains "..."; e.g. 100 characters
        	// become 82, while exactly 80 stays untouched.
        	if(content.length() > 80){
        		content = content.substring(0, 79) + "...";
        	}
        	holder.contentText.setText(content);
        }

        // The count is passed to TextHelper.formatCount as a string.
        holder.commentCountText.setText(TextHelper.formatCount(context, "" + post.commentNum));
        
        if(post.imageInfoList != null && post.imageInfoList.size() > 0){
        	holder.imageContainer.setVisibility(View.VISIBLE);
        	// Any exception from building the image strip is printed and swallowed, leaving the
        	// row bound without it.
        	try {
				CommentViewHelper.addImages(context, holder.imageContainer, post.imageInfoList, post.userInfo, false, 60);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        convertView.setOnClickListener(new PostItemClickListener(this, position));

        return convertView;
    }
}
