/*
 * Header view for a user's profile page. init inflates the layout, caches the child views and
 * routes their clicks to onClick. setUserInfo then fills the texts, loads the avatar and shop
 * logo, styles the follow button and shows or hides the shop row. The nav-tab, empty-state and
 * click methods use the activity and userInfo that setUserInfo stores, so it must run first.
 * Follow requests go out through toggleFollow, and FollowRequestCallback handles the reply with
 * the loading dialog made lazily in onClick.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.activity.PersonFansActivity;
import com.renretec.manicure.ui.activity.PersonFollowsActivity;
import com.renretec.manicure.ui.activity.PersonLikeActivity;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.UserInfoActivity;
import com.renretec.manicure.ui.activity.VirtualShopMainActivity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class UserProfileView extends RelativeLayout implements
		View.OnClickListener {

	private Activity activity;
	/**
	 * userInfo is package-visible so FollowRequestCallback can read followType when the reply
	 * arrives; it stays null until setUserInfo runs.
	 */
	UserInfoEntity userInfo;

	/**
	 * Created on the first click by ensureLoadingDialog and shared with FollowRequestCallback,
	 * which dismisses it.
	 */
	MessageDialog loadingDialog;
	
	private ImageLoader imageLoader;

	public RefreshListener refreshListener;
	
    private RelativeLayout     bgLayout;
	private RelativeLayout     leftRelative;
	private TextView           userNameText;

	private CircleImageView2   userHeadImage;
	private TextView           userNickText;
	private TextView           userTypeText;
	private RelativeLayout     rightRelative;
	private RelativeLayout     msgRelative;
	private RelativeLayout     followRelative;
	private TextView           followText;

	private RelativeLayout     likeRelative;
	private RelativeLayout     fansRelative;
	private RelativeLayout     followingRelative;
	private TextView           likeNumText;
	private TextView           fansNumText;
	private TextView           followingNumText;

	private LinearLayout       shopLinear;
	private CircleImageView2   shopHeadImage;
	private TextView           shopNameText;
	private TextView           shopAddressText;
	private TextView           verifyText;
    /**
     * Package-visible so AvatarLoadCallback can place the blurred avatar into it.
     */
    ImageView                  storeBgImage;
	/**
	 * Each of these arrays has two slots filled by init: index 0 is the first shop nav tab and
	 * index 1 the second.
	 */
	private RelativeLayout[]   navRelative;
	private TextView[]         navText;
	private View[]             navDivider;
	
	private RelativeLayout     emptyRelative;
	private TextView           emptyText;
	
	public UserProfileView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs from the constructor. Each findViewById cast assumes the user_profile_info layout holds
	 * a view of that type. The wiring at the end sends clicks on ten views to onClick, which has
	 * no case for rightRelative.
	 */
	public void init(Context context) {

		imageLoader = ImageLoader.getInstance(context);
		LayoutInflater.from(context).inflate(R.layout.user_profile_info, this);
		userHeadImage = (CircleImageView2) findViewById(R.id.user_head_image);
		shopHeadImage = (CircleImageView2) findViewById(R.id.shop_head_image);
		
		userHeadImage.setBorderFill(true);
		shopHeadImage.setBorderFill(true);
		storeBgImage = (ImageView) findViewById(R.id.store_bg_image);
		
		leftRelative = (RelativeLayout) findViewById(R.id.left_relative);
		rightRelative = (RelativeLayout) findViewById(R.id.right_relative);
		
		userNickText = (TextView) findViewById(R.id.user_nick_text);
		userTypeText = (TextView) findViewById(R.id.user_type_text);
		
		msgRelative = (RelativeLayout) findViewById(R.id.msg_relative);
		followRelative = (RelativeLayout) findViewById(R.id.follow_relative);
		followText = (TextView) findViewById(R.id.follow_text);
		
		likeRelative = (RelativeLayout) findViewById(R.id.like_relative);
		fansRelative = (RelativeLayout) findViewById(R.id.fans_relative);
		followingRelative = (RelativeLayout) findViewById(R.id.following_relative);
		
		likeNumText = (TextView) findViewById(R.id.like_num_text);
		fansNumText = (TextView) findViewById(R.id.fans_num_text);
		followingNumText = (TextView) findViewById(R.id.following_num_text);
		
		shopLinear = (LinearLayout) findViewById(R.id.shop_linear);
		shopNameText = (TextView) findViewById(R.id.shop_name_text);
		shopAddressText = (TextView) findViewById(R.id.shop_address_text);
		
		verifyText = (TextView) findViewById(R.id.friend_verify_text);
		
		navRelative = new RelativeLayout[2];
		navRelative[0] = (RelativeLayout) findViewById(R.id.shop_nav1_relative);
		navRelative[1] = (RelativeLayout) findViewById(R.id.shop_nav2_relative);
		
		navText = new TextView[2];
		navText[0] = (TextView) findViewById(R.id.shop_tab1_text);
		navText[1] = (TextView) findViewById(R.id.shop_tab2_text);
		
		navDivider = new View[2];
		navDivider[0] = findViewById(R.id.shop_divider1);
		navDivider[1] = findViewById(R.id.shop_divider2);
		
		emptyRelative = (RelativeLayout) findViewById(R.id.user_profile_empty_relative);
		emptyText = (TextView) findViewById(R.id.profile_item_empty_text);
		
		bgLayout = (RelativeLayout) findViewById(R.id.profile_bg_layout);
		// Drawable alpha runs from 0 to 255, so 20 makes the background nearly transparent. The
		// change is made on the drawable returned by getBackground.
		bgLayout.getBackground().setAlpha(20);
		userNameText = (TextView) findViewById(R.id.user_name_text);
		
		userHeadImage.setOnClickListener(this);
		shopHeadImage.setOnClickListener(this);

		leftRelative.setOnClickListener(this);
		rightRelative.setOnClickListener(this);
		msgRelative.setOnClickListener(this);
		followRelative.setOnClickListener(this);
		likeRelative.setOnClickListener(this);
		fansRelative.setOnClickListener(this);
		followingRelative.setOnClickListener(this);
		shopLinear.setOnClickListener(this);
		
	}
	
	public void showFirstNavTab() {
		// The selected tab gets font_gray_3 and a visible divider, the other gets font_dark_gray
		// and no divider. The colors come from activity, so setUserInfo must have run.
		navText[0].setTextColor(activity.getResources().getColor(R.color.font_gray_3));
		navText[1].setTextColor(activity.getResources().getColor(R.color.font_dark_gray));
		navDivider[0].setVisibility(View.VISIBLE);
		navDivider[1].setVisibility(View.GONE);
	}

	public void showSecondNavTab() {
		// This mirrors showFirstNavTab with the roles of index 0 and 1 swapped.
		navText[0].setTextColor(activity.getResources().getColor(R.color.font_dark_gray));
		navText[1].setTextColor(activity.getResources().getColor(R.color.font_gray_3));
		navDivider[0].setVisibility(View.GONE);
		navDivider[1].setVisibility(View.VISIBLE);
	}
	
	/**
	 * All empty states share one view and change only its message.
	 */
	public void showEmptyWithFollowers() {
		emptyRelative.setVisibility(View.VISIBLE);
		emptyText.setText(activity.getString(R.string.user_profile_no_followers));
	}
	
	public void showEmptyWithFollowing() {
		emptyRelative.setVisibility(View.VISIBLE);
		emptyText.setText(activity.getString(R.string.user_profile_no_following));
	}
	
	public void showAlbumEmpty() {
		emptyRelative.setVisibility(View.VISIBLE);
		emptyText.setText(activity.getString(R.string.user_profile_no_albums));
	}
	
	public void showPostEmpty() {
		emptyRelative.setVisibility(View.VISIBLE);
		emptyText.setText(activity.getString(R.string.user_profile_no_posts));
	}
	
	public void hideEmpty() {
		// Only visibility changes; the old message stays until the next show call replaces it.
		emptyRelative.setVisibility(View.GONE);
	}
	
	public void showShop() {
		shopLinear.setVisibility(View.VISIBLE);
	}
	
	/**
	 * These getters return the live child views. Setting a new click listener on one of them
	 * replaces this view, so its clicks no longer reach onClick.
	 */
	public TextView getFansNumText() {
		return fansNumText;
	}

	public RelativeLayout getFansRelative() {
		return fansRelative;
	}

	public RelativeLayout getFollowRelative() {
		return followRelative;
	}

	public TextView getFollowingNumText() {
		return followingNumText;
	}

	public RelativeLayout getFollowingRelative() {
		return followingRelative;
	}

	public RelativeLayout getLeftRelative() {
		return leftRelative;
	}

	public TextView getLikeNumText() {
		return likeNumText;
	}

	public RelativeLayout getLikeRelative() {
		return likeRelative;
	}

	public RelativeLayout getMsgRelative() {
		return msgRelative;
	}

	public View[] getNavDividerView() {
		return navDivider;
	}

	public RelativeLayout[] getNavRelative() {
		return navRelative;
	}

	public TextView[] getNavText() {
		return navText;
	}

	public RelativeLayout getRightRelative() {
		return rightRelative;
	}

	public TextView getShopAddressText() {
		return shopAddressText;
	}

	public CircleImageView2 getShopHeadImage() {
		return shopHeadImage;
	}

	public LinearLayout getShopLinear() {
		return shopLinear;
	}

	public TextView getShopNameText() {
		return shopNameText;
	}

	public CircleImageView2 getUserHeadImage() {
		return userHeadImage;
	}

	public TextView getUserNickText() {
		return userNickText;
	}

	public TextView getUserTypeText() {
		return userTypeText;
	}

	public void hideShop() {
		shopLinear.setVisibility(View.GONE);
	}

	/**
	 * Requests a 300 by 300 variant of url and records that exact URL as the view's tag. The
	 * default profile background is shown as a placeholder until AvatarLoadCallback applies the
	 * result. A null url leaves the view untouched.
	 */
	private void loadImage(ImageView imageView, String url, boolean blur) {
		if (url != null) {
			String targetUrl = imageLoader
					.buildUrl(url, 300, 300);
			imageView.setTag(targetUrl);
			Bitmap usrBackBitmap = BitmapUtils
					.drawableToBitmap(getResources().getDrawable(
							R.drawable.default_user_profile_bg_image));
			imageView.setImageBitmap(usrBackBitmap);
			imageLoader.display(imageView, targetUrl,
					new AvatarLoadCallback(this, blur), 0);
		}
	}
	
	/**
	 * Builds the wait dialog once and reuses it on later calls. It cannot be closed by touching
	 * outside it.
	 */
	private void ensureLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new MessageDialog(getContext());
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(getContext().getString(R.string.please_wait));
		}
	}

	/**
	 * 关注用户
	 */
	private void toggleFollow() {
		// Without profile data there is no target, so nothing is sent and no dialog is shown.
		if (userInfo == null) {
			return;
		}

		String userId = AccountManager.getInstance(getContext()).getUserId();
		// Both a non-empty user id and a logged-in state are required; otherwise the login screen
		// opens and no request is sent.
		if (TextUtils.isEmpty(userId) || !AccountManager.getInstance(activity)
				.isLoggedIn()) {
			NavUtils.startActivityGuarded(activity,
					XiumjLoginActivity.class);
			return;
		}

		// onClick calls ensureLoadingDialog before dispatching here, so the dialog exists on this
		// path.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// followType 0 or 1 sends follow; 2, 3 or any other value sends unfollow.
		// FollowRequestCallback repeats this test to pick its statistics event.
		if (userInfo.followType == 0 || userInfo.followType == 1) {
			params.put("method", "follow");
		} else {
			params.put("method", "unfollow");
		}

		// The target is the profile's user id with a user_ prefix: id 42 gives user_42.
		params.put("target", "user_" + userInfo.userId);
		BaseRequest.create(activity).setMethod("post")
				.setUrl("https://api.service.example/mapi/follow").putParams(params)
				.setListener(new FollowRequestCallback(this)).execute();
	}
	
	protected void updateFollowButton() {
		// Types 0 and 1 share the follow style, while 2 and 3 share the followed style and differ
		// only in label. Any other value leaves the button as it was. Both userInfo and activity
		// must be set.
		switch (this.userInfo.followType) {
		case 0: //没有关注
		case 1: //关注了我的人
			this.followText.setText(this.activity.getString(R.string.user_profile_follow));
			this.followRelative.setBackgroundResource(R.drawable.follow_btn);
			this.followText.setTextColor(this.activity.getResources().getColor(R.color.white));
			break;
		case 2: //已关注
			this.followText.setText("已关注");
			this.followRelative.setBackgroundResource(R.drawable.followed_btn);
			this.followText.setTextColor(this.activity.getResources().getColor(R.color.font_text_3));
			break;
		case 3: //相互关注
			this.followText.setText("相互关注");
			this.followRelative.setBackgroundResource(R.drawable.followed_btn);
			this.followText.setTextColor(this.activity.getResources().getColor(R.color.font_text_3));
			break;
		default:
            

		}
	}


	/**
	 * A field whose value is empty keeps whatever the layout or an earlier call put there, except
	 * fansNum, which is always formatted. The view is not reset, so a second call only overwrites
	 * what the new data fills.
	 */
	public void setUserInfo(Activity activity, UserInfoEntity userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
		if (!TextUtils.isEmpty(userInfo.userNick)) {
			this.userNickText.setText(userInfo.userNick);
		}

		if (!TextUtils.isEmpty(userInfo.userImage)) {
			// The avatar load asks for the blurred background copy; the shop logo load below does
			// not.
			this.loadImage(this.userHeadImage, userInfo.userImage, true);
		}

		if (!TextUtils.isEmpty(userInfo.likeNum)) {
			this.likeNumText.setText(TextHelper.formatCount(activity, userInfo.likeNum));
		}

		// fansNum goes through String.valueOf, so the count is set even when it is zero.
		this.fansNumText.setText(TextHelper.formatCount(activity, String.valueOf(userInfo.fansNum)));

		if (!TextUtils.isEmpty(userInfo.followingNum)) {
			this.followingNumText.setText(TextHelper.formatCount(activity, userInfo.followingNum));
		}

		if (!TextUtils.isEmpty(userInfo.userStoreLogo)) {
			this.loadImage(this.shopHeadImage, userInfo.userStoreLogo, false);
		}

		updateFollowButton();

		// When the nickname equals the xiuj string, the type badge becomes invisible. The switch
		// below can still hide type 0 with GONE but never makes the badge visible again.
		if (!TextUtils.isEmpty(this.userInfo.userNick)
				&& this.userInfo.userNick.equals(activity.getString(R.string.xiuj))) {
			this.userTypeText.setVisibility(View.INVISIBLE);
		}

		// Type 0 gets its text and background but is then hidden. Types 1 and 2 change only text
		// and background, keeping the current visibility. Other values change nothing.
		switch (this.userInfo.userType) {
		case 0:
			this.userTypeText.setText(activity.getString(R.string.head_user_type_custom));
			this.userTypeText.setBackgroundResource(R.drawable.shape_custom_icon);
			this.userTypeText.setVisibility(View.GONE);
			break;
		case 1:
			this.userTypeText.setText(activity.getString(R.string.head_user_type_store));
			this.userTypeText.setBackgroundResource(R.drawable.shape_user_icon);
			break;
		case 2:
			this.userTypeText.setText(activity.getString(R.string.head_user_type_manicurist));
			this.userTypeText.setBackgroundResource(R.drawable.shape_celebrity_icon);
			break;
		default:

		}

		// The verified badge is only turned on here. A later call with an unverified user keeps it
		// as it was.
		if (this.userInfo.extInfo != null
				&& this.userInfo.extInfo.manicuristVerify == 1) {
			this.verifyText.setVisibility(View.VISIBLE);
		}

		// A non-empty store id decides whether the shop row shows. Name and address are filled
		// only when they are present.
		if (!TextUtils.isEmpty(userInfo.userStoreId)) {
			this.showShop();
			if (!TextUtils.isEmpty(userInfo.userStoreName)) {
				this.shopNameText.setText(userInfo.userStoreName);
			}
			if (!TextUtils.isEmpty(userInfo.userStoreAddress)) {
				this.shopAddressText.setText(userInfo.userStoreAddress);
			}
		} else {
			this.hideShop();
		}

		if (!TextUtils.isEmpty(userInfo.userName)) {
			this.userNameText.setText(activity.getString(R.string.user_account_left)
					+ userInfo.userName);
		}
	}

	@Override
	public void onClick(View view) {
		// Every click first makes sure the dialog exists, because toggleFollow shows it and
		// FollowRequestCallback dismisses it.
		ensureLoadingDialog();
		int id = view.getId();
		switch (id) {
		case R.id.user_head_image:
			if (this.userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("reply_type", 0);
				bundle.putString("user_id", this.userInfo.userId);
				// Without extInfo, the bundle_manicuriest_sex key is left out of the bundle.
				if (this.userInfo.extInfo != null) {
					bundle.putInt("bundle_manicuriest_sex",
							this.userInfo.extInfo.manicuristVerify);
				}
				NavUtils.startActivityWithBundle(
						this.activity, UserInfoActivity.class, bundle);
			}

			break;
		case R.id.left_relative:
			this.activity.finish();
			break;
		case R.id.shop_head_image:
		case R.id.shop_linear:
			// Both the logo and the whole shop row lead here, and nothing happens when there is no
			// store id.
			if (this.userInfo == null
					|| TextUtils.isEmpty(this.userInfo.userStoreId)) {
				break;
			}

			// Type 0 parses the store id as a long for StoreInfo, so a non-numeric id throws
			// NumberFormatException. Type 1 passes the id string unchanged. Other types open
			// nothing.
			if (this.userInfo.userStoreType == 0) {
				Bundle bundle = new Bundle();
				StoreInfo shop = new StoreInfo();
				shop.id = Long.parseLong(this.userInfo.userStoreId);
				bundle.putSerializable("store_info", shop);
				NavUtils.startActivityWithBundle(
						this.activity, ShopMainActivity.class, bundle);
			} else if (this.userInfo.userStoreType == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("store_id",
						this.userInfo.userStoreId);
				NavUtils.startActivityWithBundle(this.activity,
						VirtualShopMainActivity.class, bundle);
			}
			break;
		case R.id.msg_relative:
			if (this.userInfo != null) {
				// A user who is not logged in goes to the login screen. Otherwise the chat
				// launcher from TokenManager opens a chat with this profile's user.
				boolean isLoggedIn = AccountManager.getInstance(this.activity)
						.isLoggedIn();
				if (!isLoggedIn) {
					NavUtils.startActivityGuarded(this.activity,
							XiumjLoginActivity.class);
					return;
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("user",
						this.userInfo);
				// 聊天
				bundle.putSerializable("bundle_chat_to_person", true);
				TokenManager.getChatLauncher().openChat(this.activity, userInfo, false);
			}
			break;
		case R.id.follow_relative:
			this.toggleFollow();
			break;
		case R.id.like_relative:
			if (this.userInfo != null) {
				// The liked list receives the user id and nickname; the fans and following pages
				// below receive only the id.
				Bundle bundle = new Bundle();
				bundle.putString("user_id", this.userInfo.userId);
				bundle.putString("user_nick",
						this.userInfo.userNick);
				NavUtils.startActivityWithBundle( this.activity,
						PersonLikeActivity.class, bundle);
			}
			break;
		case R.id.fans_relative:
			if (this.userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id", this.userInfo.userId);
				NavUtils.startActivityWithBundle(this.activity,
						PersonFansActivity.class, bundle);
			}
			break;
		case R.id.following_relative:
			if (this.userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id", this.userInfo.userId);
				NavUtils.startActivityWithBundle(this.activity,
						PersonFollowsActivity.class, bundle);
			}
			break;
			
		}
	}
	
	public void setOnRefreshListener(RefreshListener listener){
		// Replaces any listener set before; passing null clears it.
		refreshListener = listener;
	}
}
