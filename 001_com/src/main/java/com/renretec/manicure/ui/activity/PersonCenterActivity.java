/*
 * Shows the logged-in user's profile page and routes its entries to the user's other screens.
 * onResume first paints the profile cached by UserInfoManager. Then, when logged in, it posts the
 * host id to the home endpoint. A reply with code 1 is cached and repainted through the same
 * showUser path, which also keeps userInfo for later clicks. A broadcast receiver is registered
 * for two actions in onCreate and unregistered in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.init.UserInfo;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.LayoutDialog;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PushManager;
import com.renretec.manicure.util.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的: the logged-in user's header (avatar over its blurred copy, nick, id, counters) and the
 * entries to the user's own screens; the service button opens the help-desk sheet.
 */
public class PersonCenterActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	private static final String TAG = PersonCenterActivity.class.getSimpleName();

	Dialog bottomDialog;
	ImageView userBgView;
	View secondMenuView;

	private ImageView avatarView;
	private TextView nickView;
	private TextView userIdView;
	private TextView likeCountView;
	private TextView fansCountView;
	private TextView followCountView;
	private TextView showCountView;
	private TextView albumCountView;
	private UserInfoEntity userInfo;
	private PersonCenterReceiver receiver;

	/**
	 * Each id here gets this activity as its click listener in initViews, and onClick has a case
	 * for each one. A new entry needs both, and its view must exist in the layout, or findViewById
	 * returns null and setOnClickListener throws.
	 */
	private static final int[] ENTRIES = {R.id.iv_kefu_button, R.id.iv_edit, R.id.relative_personal_like,
			R.id.relative_personal_fans, R.id.relative_personal_follow, R.id.relative_my_show, R.id.relative_my_album,
			R.id.tv_collect, R.id.relative_my_msg, R.id.relative_my_appointment, R.id.relative_my_voucher,
			R.id.relative_my_red_package, R.id.ll_my_current_meney, R.id.ll_share_red_packet, R.id.ll_setting};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_home_page);
		initViews();
		// The receiver is registered once per onCreate and must stay registered until onDestroy
		// unregisters it.
		receiver = new PersonCenterReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lehuo.action.receive.xiumeijiaxiaoer.show");
		filter.addAction("com.lehuo.action.receive.xiumeijiaxiaoer.hide");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void initViews() {
		userBgView = (ImageView) findViewById(R.id.img_banner);
		avatarView = (ImageView) findViewById(R.id.img_personal_head);
		nickView = (TextView) findViewById(R.id.txt_user_nick);
		userIdView = (TextView) findViewById(R.id.txt_user_id);
		likeCountView = (TextView) findViewById(R.id.txt_personal_like_count);
		fansCountView = (TextView) findViewById(R.id.txt_personal_fans_count);
		followCountView = (TextView) findViewById(R.id.txt_personal_follow_count);
		showCountView = (TextView) findViewById(R.id.txt_my_show_count);
		albumCountView = (TextView) findViewById(R.id.txt_my_album_count);
		secondMenuView = findViewById(R.id.iv_has_kefu_msg);
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The saved profile shows at once; /mapi/home then brings the current counters.
		showUser(UserInfoManager.getInstance().getUserInfo());
		// Without a login nothing is requested, so the screen keeps whatever the cached profile
		// showed.
		if (AccountManager.getInstance(this).isLoggedIn()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("host_id", AccountManager.getInstance(this).getUserId());
			// Request code 30003 tags the reply. onSuccess does not check it, because this is the
			// only request the activity sends.
			BaseRequest.create(this).setUrl("http://mapp.nail-app.example/mapi/home").putParams(params)
					.setMethod("post").setRequestCode(30003).setListener(this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the single registration in onCreate; unregistering a
		// receiver that is not registered throws.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void showUser(UserInfoEntity user) {
		// A null profile leaves the views and userInfo as they were, so an earlier profile stays
		// shown.
		if (user == null) {
			return;
		}
		userInfo = user;
		nickView.setText(user.userNick);
		userIdView.setText(getString(R.string.person_center_user_id, user.userId));
		// An empty or null like count shows as 0. The numeric counters go through String.valueOf,
		// and the following count is set as given.
		likeCountView.setText(TextUtils.isEmpty(user.likeNum) ? "0" : user.likeNum);
		fansCountView.setText(String.valueOf(user.fansNum));
		followCountView.setText(user.followingNum);
		showCountView.setText(String.valueOf(user.postNum));
		albumCountView.setText(String.valueOf(user.collectNum));
		// Without an image the avatar view is left unchanged. The URL for a 200 by 200 image is
		// stored as the view's tag before the asynchronous load starts.
		if (!TextUtils.isEmpty(user.userImage)) {
			String url = imageLoader.buildUrl(user.userImage, 200, 200);
			avatarView.setTag(url);
			imageLoader.displayAsync(avatarView, url, 200, 200, new PersonCenterImageCallback(this), 0);
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String extra, Object tag) {
		UserInfoEntity user = new UserInfoEntity(result);
		// Replies whose code is not 1 are dropped and leave the cached profile shown. Only a code
		// 1 reply overwrites the cache with the raw response text.
		if (user.code == 1) {
			UserInfoManager.getInstance().setUserInfoUrl(this, result);
			showUser(user);
		}
	}

	@Override
	public void onError(int status, int requestCode, String result) {
	}

	/**
	 * The help desk knows the user by e-mail; one without an address gets one made from the user id.
	 */
	final UserInfo buildSupportUserInfo() {
		UserInfo info = new UserInfo();
		AccountManager account = AccountManager.getInstance(this);
		info.setAppId("nailapp-helpdesk");
		info.setHelpAddress("help.nailapp.example");
		info.setSdkName(getString(R.string.app_name));
		info.setDeviceToken(PushManager.getInstance(this).getDeviceToken());
		// Name and e-mail come from the last shown profile; with none, the name falls back to the
		// account's user name.
		info.setName(userInfo != null ? userInfo.userNick : account.getUserName());
		String email = userInfo != null ? userInfo.userEmail : null;
		// A missing or empty e-mail becomes the account's user id joined to the help-desk domain,
		// so the help desk always gets an address.
		info.setEmail(TextUtils.isEmpty(email) ? account.getUserId() + "@help.nailapp.example" : email);
		return info;
	}

	private void showServiceSheet() {
		// A new sheet is built on every tap and stored in bottomDialog; its window is pinned to
		// the bottom of the screen before it shows.
		bottomDialog = new LayoutDialog(this, R.layout.dialog_person_center_service, R.style.CustomDialogTheme);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.findViewById(R.id.ll_kefu).setOnClickListener(new PersonCenterServiceClickListener(this));
		bottomDialog.findViewById(R.id.ll_service_phone).setOnClickListener(new PersonCenterHotlineClickListener(this));
		bottomDialog.findViewById(R.id.ll_feedback).setOnClickListener(new PersonCenterFeedbackClickListener(this));
		bottomDialog.findViewById(R.id.ll_feedback_list).setOnClickListener(new PersonCenterFeedbackListClickListener(this));
		bottomDialog.findViewById(R.id.cancel).setOnClickListener(new PersonCenterDismissClickListener(this));
		bottomDialog.show();
	}

	private void openUserList(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		// The list screens get the logged-in account's id, not the id of the profile shown.
		intent.putExtra("user_id", AccountManager.getInstance(this).getUserId());
		NavUtils.startActivityGuarded(this, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_kefu_button:
			showServiceSheet();
			break;
		case R.id.iv_edit:
			Intent edit = new Intent(this, UserInfoModifyActivity.class);
			// The sex extra is added only once a profile is known; otherwise the edit screen
			// starts without it.
			if (userInfo != null) {
				edit.putExtra("bundle_user_sex", userInfo.sex);
			}
			NavUtils.startActivityGuarded(this, edit);
			break;
		case R.id.relative_personal_like:
			openUserList(PersonLikeActivity.class);
			break;
		case R.id.relative_personal_fans:
			openUserList(PersonFansActivity.class);
			break;
		case R.id.relative_personal_follow:
			openUserList(PersonFollowsActivity.class);
			break;
		case R.id.relative_my_show:
			NavUtils.startActivityGuarded(this, MyShowActivity.class);
			break;
		case R.id.relative_my_album:
			Intent albums = new Intent(this, MyAlbumActivity.class);
			// userInfo may still be null if no profile has been shown yet; it is passed as it is.
			albums.putExtra("user", userInfo);
			NavUtils.startActivityGuarded(this, albums);
			break;
		case R.id.tv_collect:
			NavUtils.startActivityGuarded(this, MyCollectionActivity.class);
			break;
		case R.id.relative_my_msg:
			NavUtils.startActivityGuarded(this, MyMessagePageActivity.class);
			break;
		case R.id.relative_my_appointment:
			NavUtils.startActivityGuarded(this, MyAppointListActivity.class);
			break;
		case R.id.relative_my_voucher:
			NavUtils.startActivityGuarded(this, MyCounponListActivity.class);
			break;
		case R.id.relative_my_red_package:
			NavUtils.startActivityGuarded(this, MyRedEnvelopesListActivity.class);
			break;
		case R.id.ll_my_current_meney:
			NavUtils.startActivityGuarded(this, YeMyActivity.class);
			break;
		case R.id.ll_share_red_packet:
			Intent share = new Intent(this, MyShareRedPacketHomeActivity.class);
			// The share screen gets the profile's canShare value, or 0 when no profile is known.
			share.putExtra("is_activity_user", userInfo != null ? userInfo.canShare : 0);
			NavUtils.startActivityGuarded(this, share);
			break;
		case R.id.ll_setting:
			NavUtils.startActivityGuarded(this, SettingActivity.class);
			break;
		}
	}

	@Override
	public String getPageName() {
		// The page name is the simple class name kept in TAG.
		return TAG;
	}
}
