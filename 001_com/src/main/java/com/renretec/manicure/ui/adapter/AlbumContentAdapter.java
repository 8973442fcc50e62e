/*
 * Binds album entries, each wrapping a post, into card rows whose image height follows the post
 * image's aspect ratio. Each setItems or appendItems call first lets the superclass store the
 * list, then starts an AlbumPostCopyTask on a new thread. The selecting flag switches rows between
 * showing a checkbox that mirrors each entry's isEdit and hiding it. Card taps go to
 * AlbumItemClickListener and author-area taps go to AlbumContentUserClickListener, both built per
 * row with this adapter. openPostDetail loads selectedPosts into PostCache before opening the
 * detail screen at a given index.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.AlbumContentEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AlbumContentAdapter extends ImageListAdapter<AlbumContentEntity.AlbumContent> {

	/**
	 * When true, getView shows each row's checkbox; change it through setSelecting so that the
	 * list is redrawn.
	 */
	boolean selecting;
	/**
	 * The list that openPostDetail passes to PostCache.replacePosts before it starts the detail
	 * screen.
	 */
	ArrayList<PostEntity.Post> selectedPosts = new ArrayList<PostEntity.Post>();

	public AlbumContentAdapter(Context context) {
		super(context);
	}

	void openPostDetail(int index) {
		PostCache.replacePosts(selectedPosts);
		Bundle data = new Bundle();
		data.putInt("post_position", index);
		// The context is cast to Activity, so this adapter must be built with an Activity; the
		// index travels under the "post_position" key.
		NavUtils.startActivityWithBundle((Activity) context,
				PostDetailActivity.class, data);
	}

	private void startPostCopyTask() {
		// Each call starts its own thread, so two quick list updates can run two copy tasks at the
		// same time.
		new Thread(new AlbumPostCopyTask(this)).start();
	}

	@Override
	public void setItems(List<AlbumContentEntity.AlbumContent> list) {
		super.setItems(list);
		startPostCopyTask();
	}

	@Override
	public void appendItems(List<AlbumContentEntity.AlbumContent> list) {
		super.appendItems(list);
		startPostCopyTask();
	}

	public void setSelecting(boolean selecting) {
		this.selecting = selecting;
		// Rebinding every visible row makes the checkboxes appear or disappear at once.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		CardViewHolder holder;
		if (convertView == null) {
			holder = new CardViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_activity_item, null);
			holder.container = (FrameLayout) convertView
					.findViewById(R.id.postcard_c);
			holder.leftIcon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.img_order);
			holder.avatarView = (CircleImageView2) convertView
					.findViewById(R.id.img_user_head);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_info);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_nick);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.txt_praise);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_post_description);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.txt_time);
			holder.selectBox = (CheckBox) convertView
					.findViewById(R.id.box_select);

			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.leftIcon
				.getLayoutParams();
		// The image width is half the screen width minus paddingPx; e.g. a 1080 px screen with
		// paddingPx 20 gives 520.
		params.width = context
				.getResources().getDisplayMetrics().widthPixels / 2
				- paddingPx;
		AlbumContentEntity.AlbumContent ac = items.get(index);
		PostEntity.Post post = ac.post;
		if(post.imageInfo!= null){
			// Multiplying before dividing keeps integer precision: width 520 with an 800x600 image
			// gives 520*600/800 = 390; with no image info the area is square.
			params.height = params.width* post.imageInfo.height/post.imageInfo.width;
		}else{
			params.height = params.width;
		}
		holder.leftIcon.setLayoutParams(params);

		if (selecting) {
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.selectBox.setChecked(ac.isEdit);
			// The box only mirrors ac.isEdit. Taps are left to the container's listener.
			holder.selectBox.setClickable(false);
			holder.rightIcon.setVisibility(post.isShareOrder ? View.VISIBLE : View.GONE);
		} else {
			// INVISIBLE, not GONE, keeps the checkbox's space, so the card layout does not shift
			// when selection mode toggles.
			holder.selectBox.setVisibility(View.INVISIBLE);
			holder.rightIcon.setVisibility(post.isShareOrder ? View.VISIBLE : View.GONE);
		}
		// A fresh listener per bind captures this row's holder and current index, because recycled
		// views move to other positions.
		holder.container.setOnClickListener(new AlbumItemClickListener(this,holder,index));

		if (post.imageInfo != null && post.imageInfo.imageId != null) {
			loadImageWithFade(holder.leftIcon, post.imageInfo.imageId,
					post.imageInfo.width, post.imageInfo.height, 0, 0);
		}
		if (post.userInfo != null) {
			holder.nameView.setText(TextUtils.isEmpty(post.userInfo.userNick) ? "" : post.userInfo.userNick);
			loadImage(holder.avatarView, post.userInfo.userImage, 0);
		}
		holder.subtitleView.setText(post.likeNum + "");

		if (TextUtils.isEmpty(post.postContent)) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(post.postContent);
		}

		if (!TextUtils.isEmpty(post.createTime)) {
			// parseDate yields milliseconds; dividing by 1000 gives the seconds that
			// formatRelativeTime takes.
			long createTimestamp = DateUtils.parseDate(post.createTime)
					.getTime() / 1000;
			holder.stateView.setText(DateUtils
					.formatRelativeTime(context, createTimestamp));
		}

		// The listener gets this row's post, so an author tap acts on the post shown and not on a
		// recycled row's earlier one.
		holder.infoLayout.setOnClickListener(new AlbumContentUserClickListener(this, post));

		return convertView;
	}
}
