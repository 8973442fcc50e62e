/*
 * Binds posts to rows holding a single image, with the row view itself supplied by subclasses
 * through createItemView. A post with image info and a positive originalWidth gets a sized image
 * view and a faded image load; any other post leaves the view empty. The size comes from the
 * screen width and a fixed ratio, not from the image's own dimensions.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;

public abstract class PostImageAdapter extends ImageListAdapter<Post> {

	public PostImageAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Must return a view containing fg_store_home_post_item_image as an ImageView whose layout
	 * params are LinearLayout params, since getView casts both.
	 */
	protected abstract View createItemView();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostImageViewHolder postImageViewHolder;

		if (convertView == null) {
			postImageViewHolder = new PostImageViewHolder();
			convertView = createItemView();
			
			postImageViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.fg_store_home_post_item_image);
			convertView.setTag(postImageViewHolder);
		} else {
			postImageViewHolder = (PostImageViewHolder) convertView.getTag();
		}

		Post post = getItems().get(position);

		// compute image view width and height
		if (post.imageInfo != null && post.imageInfo.originalWidth > 0) {
			int screenWidth = AppUtils.getScreenWidth(context);
			int padding = AppUtils.dpToPx(context, 10.0F);
			// Two columns share the screen minus three gaps; if the screen is 1080 px and dpToPx
			// gives 30, the width is (1080 - 90) / 2 = 495 and the height 495 / 2.4 = 206.
			int itemWidth = (screenWidth - 3 * padding) / 2;
			double itemRatio = 2.4;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) postImageViewHolder.imageView
					.getLayoutParams();
			params.width = itemWidth;
			params.height = (int) ((double) itemWidth / itemRatio);
			postImageViewHolder.imageView.setLayoutParams(params);
			
			loadImageWithFade(postImageViewHolder.imageView, post.imageInfo.imageId,
					post.imageInfo.width, post.imageInfo.height,
					R.drawable.post_item_placeholder, 0);
		} else {
			postImageViewHolder.imageView.setImageDrawable(null);
		}
		
		return convertView;
	}

}
