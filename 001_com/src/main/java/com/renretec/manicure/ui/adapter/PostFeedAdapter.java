/*
 * Builds each row of the post feed: a thumbnail sized to the screen width at the image's aspect
 * ratio, content text, like and comment counts, a relative post time and a video marker. Views are
 * reused through PostFeedViewHolder, and each row gets a PostFeedClickListener carrying its
 * position, which opens the detail screen over the adapter's current list.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.Logger;

/**
 * 作品广场帖子列表
 *
 */
public class PostFeedAdapter extends ImageListAdapter<PostEntity.Post> {

    public PostFeedAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostFeedViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.post_working_gallery_list_item, null);
            holder = new PostFeedViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.post_thumbnail_image);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.post_video_icon);
            holder.contentText = (TextView) convertView.findViewById(R.id.post_content_text);
            holder.likeCountText = (TextView) convertView.findViewById(R.id.like_tip_text);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.comment_tip_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.post_date);
            convertView.setTag(holder);
        } else {
            holder = (PostFeedViewHolder) convertView.getTag();
        }

        PostEntity.Post post = getItems().get(position);
        // Recycled rows are overwritten on every call, with null content shown as an empty string.
        holder.contentText.setText(post.postContent == null ? "" : post.postContent);
        holder.likeCountText.setText("" + post.likeNum);
        holder.commentCountText.setText("" + post.commentNum);
     
        if (!TextUtils.isEmpty(post.createTime)) {
            // The parsed time in milliseconds is divided by 1000, so formatRelativeTime receives
            // seconds.
            long time = DateUtils.parseDate(post.createTime).getTime()/1000;
            holder.timeText.setText(DateUtils.formatRelativeTime(context, time));
        } else {
            holder.timeText.setText("");
        }

        // Reset to the placeholder first so a recycled row shows no stale image, even when this
        // post has no usable image info.
        holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.default_small));
        // A positive original width is required because it is the divisor in the height
        // calculation below.
        if (post.imageInfo != null && post.imageInfo.originalWidth > 0) {
            // The thumbnail spans the screen minus 7 dp on each side.
            int width = AppUtils.getScreenWidth(context) - 2 * AppUtils.dpToPx(context, 7.0f);
            // Integer math keeps the aspect ratio; e.g. width 1052 with an 800 by 600 original
            // gives 1052 * 600 / 800 = 789.
            int height = width * post.imageInfo.originalHeight / post.imageInfo.originalWidth;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            lp.width = width;
            lp.height = height;
            holder.thumbnail.setLayoutParams(lp);
            
            loadImageSized(holder.thumbnail, post.imageInfo.imageId, width, height, R.drawable.default_small);
        }

        // The icon shows only when postType equals "video" exactly.
        holder.videoIcon.setVisibility("video".equals(post.postType) ? View.VISIBLE : View.GONE);
        Logger.log(post.postContent == null ? "" : post.postContent + " " + post.postType + "  " + "video".equals(post.postType));

        // 添加点击事件
        ((View) holder.contentText.getParent()).setOnClickListener(new PostFeedClickListener(this, position));

        return convertView;
    }
}
