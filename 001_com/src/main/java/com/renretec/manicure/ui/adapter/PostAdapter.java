/*
 * Renders a list of posts, each row showing a title, a cover image and a content text. Rows are
 * inflated once and reused through a PostViewHolder in the view tag. Every field is therefore
 * written on each bind, so a recycled row never keeps a previous post's data.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;

public class PostAdapter extends ImageListAdapter<Post> {
	public PostAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder holder;
		if (convertView == null) {
			holder = new PostViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.post_detail_row, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.post_title);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
			holder.contentText = (TextView) convertView.findViewById(R.id.post_content);
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}
		Post post = getItems().get(position);
		// An empty title or content clears whatever a recycled row already showed.
		if (!TextUtils.isEmpty(post.title)) {
			holder.titleText.setText(post.title);
		} else {
			holder.titleText.setText("");
		}
		// A post with no image info or an empty image id gets the default banner, which also
		// replaces any image left by a recycled row.
		if (post.imageInfo != null && !TextUtils.isEmpty(post.imageInfo.imageId)) {
			// The width is the screen width less 40 pixels, not dp, while the height is 203 dp. On
			// a 1080 pixel wide screen the request is 1040 pixels wide.
			int width = AppUtils.getScreenWidth(context) - 40;
			loadImageWithFade(holder.coverImage, post.imageInfo.imageId, width, AppUtils.dpToPx(context, 203), R.drawable.default_banner, 0);
		} else {
			holder.coverImage.setImageResource(R.drawable.default_banner);
		}
		if (!TextUtils.isEmpty(post.postContent)) {
			holder.contentText.setText(post.postContent);
		} else {
			holder.contentText.setText("");
		}
		return convertView;
	}
}
