/*
 * Lists users with avatar, nickname, account label, post and fan counts, a role badge and a follow
 * badge. Tapping the follow badge sends a follow or unfollow request. toggleFollow first checks
 * login and opens the login screen if needed; otherwise it shows a blocking dialog and posts the
 * request. FollowRequestCallback receives the reply together with this adapter and the user.
 * Avatar taps open the user's person center through UserProfileClickListener.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class UserFollowAdapter extends ImageListAdapter<UserInfoEntity> {
	private LayoutInflater inflater;
	/**
	 * Created once in the constructor and reused for every request. Touching outside the dialog
	 * does not cancel it.
	 */
	MessageDialog followLoadingDialog;
	static final String TAG = UserFollowAdapter.class.getSimpleName();

	public UserFollowAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		followLoadingDialog = new MessageDialog(context);
		followLoadingDialog.setCanceledOnTouchOutside(false);
		followLoadingDialog.setMessage(context.getString(R.string.follow_changing_txt));
	}

	/**
	 * A null user does nothing. With no stored user id, or when not logged in, it opens the login
	 * screen and sends no request.
	 */
	void toggleFollow(final UserInfoEntity user){
		if (user == null) {
			return;
		}
		if (TextUtils.isEmpty(AccountManager.getInstance(context).getUserId())
				|| !AccountManager.getInstance(context).isLoggedIn()) {
			// The adapter's context must be an Activity for this cast to succeed.
			NavUtils.startActivityGuarded((Activity) context, XiumjLoginActivity.class);
			return;
		}
		followLoadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// followType 0 or 1 sends "follow", and any other value sends "unfollow". Example:
		// followType 2 sends "unfollow". getView uses the same grouping to pick the badge image.
		if(user.followType == 0 || user.followType == 1)
			params.put("method", "follow");
		else
			params.put("method", "unfollow");
		// Example: userId 42 gives the target "user_42".
		params.put("target", "user_" + user.userId);

		BaseRequest.create(context).setMethod("post")
				.setUrl("https://mapp.service.example/mapi/follow")
				.putParams(params)
				.setListener(new FollowRequestCallback(UserFollowAdapter.this, user))
				.execute();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		UserViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_info_item, null);
			viewHolder = new UserViewHolder();
			viewHolder.avatar = (CircleImageView2) convertView
					.findViewById(R.id.avatar);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.targetUserTxt);
			viewHolder.roleText = (TextView) convertView
					.findViewById(R.id.view_user_role_txt);
			viewHolder.phoneText = (TextView) convertView
					.findViewById(R.id.phone);
			viewHolder.levelText = (TextView) convertView.findViewById(R.id.view_user_level_txt);
			viewHolder.followText = (TextView) convertView.findViewById(R.id.view_user_follow_txt);
			viewHolder.badgeImage = (ImageView) convertView.findViewById(R.id.user_praise_badge_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();
		}
		UserInfoEntity user = getItems().get(position);
		// Empty fields clear whatever a recycled row showed before.
		if (user.userNick != null && !TextUtils.isEmpty(user.userNick)) {
			viewHolder.nameText.setText(user.userNick);
		} else {
			viewHolder.nameText.setText("");
		}
		if (user.userImage != null && !TextUtils.isEmpty(user.userImage)) {
			loadImage(viewHolder.avatar, user.userImage, 0);
		} else {
			viewHolder.avatar.setImageDrawable(null);
		}
		if (user.userName != null && !TextUtils.isEmpty(user.userName)) {
			viewHolder.roleText.setText(context.getString(R.string.account_id_label) + user.userName);
		} else {
			viewHolder.roleText.setText("");
		}
		viewHolder.levelText.setText("发帖 " + user.postNum);
		viewHolder.followText.setText("粉丝 " + user.fansNum);
		
		// A userType other than 0, 1 or 2 leaves the role text and background from whatever user
		// the recycled row showed before.
		switch(user.userType){
		case 0:
			viewHolder.phoneText.setText(context.getString(R.string.user_role_txt));
			viewHolder.phoneText.setBackgroundResource(R.drawable.user_role_badge_background);
			break;
		case 1:
			viewHolder.phoneText.setText(context.getString(R.string.master_role_txt));
			viewHolder.phoneText.setBackgroundResource(R.drawable.shifu_role_badge_bg);
			break;
		case 2:
			viewHolder.phoneText.setText(context.getString(R.string.studio_role_txt));
			viewHolder.phoneText.setBackgroundResource(R.drawable.studio_role_badge_bg);
			break;
		}
		// Visibility is reset here, before the own-user check below, so a recycled row that once
		// hid its badge shows it again for other users.
		viewHolder.badgeImage.setVisibility(View.VISIBLE);
		// Values other than 0 to 3 keep the previous user's badge image on a recycled row.
		switch (user.followType) {
		case 0:
		case 1:
			viewHolder.badgeImage.setBackgroundResource(R.drawable.master_like_badge_up);
			break;
		case 2:
		case 3:
			viewHolder.badgeImage.setBackgroundResource(R.drawable.master_like_badge_unable);
			break;
		default:
			break;
		}
		
		// Hides the follow badge on the signed-in user's own row.
		if(!TextUtils.isEmpty(AccountManager.getInstance(context).getUserId()) && AccountManager.getInstance(context).getUserId().equals(user.userId)){
			viewHolder.badgeImage.setVisibility(View.GONE);
		}
		// New listeners are bound on every call, so a recycled row acts on its current user.
		viewHolder.avatar.setOnClickListener(new UserProfileClickListener(this, user));
		viewHolder.badgeImage.setOnClickListener(new UserFollowClickListener(this, user));
		return convertView;
	}
}
