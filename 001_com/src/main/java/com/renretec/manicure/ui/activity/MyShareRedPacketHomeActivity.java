/*
 * Runs the share-red-packet home screen: a user whose is_activity_user extra is 1 gets reward
 * stats fetched, and any other user only sees the channel entry and a default tip. Three POST
 * requests (stats 50007, send message 50008, generate share source 50009) all report back through
 * onSuccess and onError, which dispatch by request code to the handle methods. handleStatsResult
 * stores rewardMsg and rewardMoney and reveals the reward and invite entries, and the share title,
 * text and link are built from those values. The invite entry first asks the server to generate a
 * share source, then opens a bottom share dialog whose buttons lead to the shareTo methods.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.InformationChannelEntity;
import com.renretec.manicure.entity.InformationChannelEntity.Channel;
import com.renretec.manicure.entity.SharedRedPacketRewardCommonMsgEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.BaseToken;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.ThirdAuthEnvent;
import com.renretec.manicure.third.ThirdAuthEnvent.ThirdAuthListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class MyShareRedPacketHomeActivity extends BaseActivity implements OnClickListener, ResultListener, ThirdAuthListener {
	
	private static final String logTag = MyShareRedPacketHomeActivity.class.getSimpleName();
	
	private View rewardEntryView;
	
	private View bannerView;
	
	private TextView totalRewardText;
	
	private TextView sharedTipText;
	
	private View channelView;
	
	private View recommendView;
	
	private View inviteView;
	
	/**
	 * Set once the generate-source request succeeds; from then on the invite entry opens the share
	 * dialog directly instead of asking the server again. Nothing in this activity sets it back to
	 * false.
	 */
	private boolean sourceGenerated;
	
	/**
	 * Read from the is_activity_user intent extra, defaulting to 0; only the value 1 triggers the
	 * stats request.
	 */
	private int isActivityUser;
	
	/**
	 * Parsed stats response; it stays null until handleStatsResult runs, which is why onClick and
	 * showRecommendDialog check it.
	 */
	SharedRedPacketRewardCommonMsgEntity rewardMsg;
	
	/**
	 * Reward amount from the stats response, appended to the share link; stays 0.0 until stats
	 * arrive.
	 */
	private double rewardMoney;
	
	EditText mobileInput;
	
	/**
	 * Both dialogs are built on first use and reused afterwards.
	 */
	AlertDialog recommendDialog;
	AlertDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_red_packet_home);
        isActivityUser = getIntent().getIntExtra("is_activity_user", 0);
        // The Sina token is registered with this activity and its saved state; the auth-event
        // listener added next is removed again in onDestroy.
        SinaToken.getInstance(this).register(this, savedInstanceState);
        ThirdAuthEnvent.getInstance().addListener(this);
        initViews();
        // Non-activity users skip the network call and see the channel entry with the first
        // default tip.
        if(isActivityUser == 1){
        	requestStats();
        }else{
        	channelView.setVisibility(View.VISIBLE);
        	sharedTipText.setText(R.string.shared_tip_1);
        }
    }
	
	/**
	 * The first call builds a centered, full-width dialog and wires its dismiss and submit
	 * buttons. Later calls only clear the mobile input and show the same dialog again, so the
	 * recommend tip text is taken once, from whatever rewardMsg held when the dialog was created.
	 */
	private void showRecommendDialog(){
		if (recommendDialog == null) {
			recommendDialog = new AlertDialog.Builder(this).create();
			// The window is configured only after show(), so the custom layout and size set below
			// are applied to a dialog that is already showing.
			recommendDialog.show();
			Window window = recommendDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
			window.setContentView(R.layout.dialog_recommend_share_red_packet);
			recommendDialog.setCanceledOnTouchOutside(true);
			// lets the soft keyboard show for the mobile input inside the dialog
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.findViewById(R.id.dialog_recommend_tip_dismiss).setOnClickListener(new ShareRedPacketDialogDismissClick(this));
			window.findViewById(R.id.dialog_recommend_tip_submit).setOnClickListener(new ShareRedPacketSubmitClick(this));
			mobileInput = (EditText) window.findViewById(R.id.dialog_recommend_tip_mobile_input);
			if(rewardMsg != null && !TextUtils.isEmpty(rewardMsg.recommendTip)){
				TextView recommendTip = (TextView) window.findViewById(R.id.dialog_recommend_tip_text);
				recommendTip.setText(rewardMsg.recommendTip);
			}
		} else {
			if(mobileInput != null){
				mobileInput.setText("");
			}
			recommendDialog.show();
		}
	}
	
	/**
	 * Same create-once-then-reuse pattern as the recommend dialog, but anchored to the bottom with
	 * a slide animation style. Its seven buttons map to the five share targets, copy link and
	 * cancel.
	 */
	private void showShareDialog(){
		if (shareDialog == null) {
			shareDialog = new AlertDialog.Builder(this).create();
			shareDialog.show();
			Window window = shareDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
			window.setContentView(R.layout.dialog_share_red_packet);
			window.setWindowAnimations(R.style.BottomDialogAnimation);
			shareDialog.setCanceledOnTouchOutside(true);
			window.findViewById(R.id.dialog_share_red_packet_1).setOnClickListener(new ShareRedPacketSinaClick(this));
			window.findViewById(R.id.dialog_share_red_packet_2).setOnClickListener(new ShareRedPacketWeixinClick(this));
			window.findViewById(R.id.dialog_share_red_packet_3).setOnClickListener(new ShareRedPacketMomentsClick(this));
			window.findViewById(R.id.dialog_share_red_packet_4).setOnClickListener(new ShareRedPacketQQClick(this));
			window.findViewById(R.id.dialog_share_red_packet_5).setOnClickListener(new ShareRedPacketQZoneClick(this));
			window.findViewById(R.id.dialog_share_red_packet_copy_link).setOnClickListener(new ShareRedPacketCopyLinkClick(this));
			window.findViewById(R.id.dialog_share_red_packet_cancel).setOnClickListener(new ShareRedPacketWindowDismissClick(this));
		} else {
			shareDialog.show();
		}
	}
	
	/**
	 * Fetches reward stats; the reply comes back through onSuccess with code 50007 and goes to
	 * handleStatsResult.
	 */
	private void requestStats(){
		BaseRequest.create(this)
		.setUrl("http://mapp.example/mapi/get_shared_red_packet_stats")
		.setMethod("post")
		.setRequestCode(50007)
		.setListener(this).execute();
	}
	
	/**
	 * Asks the server to create the share source before the first share. Success (code 50009) sets
	 * sourceGenerated and opens the share dialog.
	 */
	private void requestGenerateSource(){
		BaseRequest.create(this)
		.setUrl("http://mapp.example/mapi/generate_share_source_red_packet")
		.setMethod("post")
		.setRequestCode(50009)
		.setListener(this).execute();
	}
	
	/**
	 * The mobiles string is sent unchanged as the single mobilephone parameter. Success shows a
	 * toast, and onError shows a failure toast for this request code only.
	 */
	void sendShareMessage(String mobiles) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobilephone", mobiles);
		BaseRequest.create(this)
		.setUrl("http://mapp.example/mapi/send_share_msg")
		.putParams(params)
		.setMethod("post")
		.setRequestCode(50008)
		.setListener(this).execute();
	}
	
	/**
	 * If the token is not usable, this starts authorization instead of sharing; onResult with
	 * status 1 calls this method again. Text longer than 100 characters is cut: a 150-character
	 * text becomes its first 99 characters plus the link, while a 100-character text is kept whole
	 * before the link. The activity finishes after the share is handed off.
	 */
	final void shareToSina() {
		if(!SinaToken.getInstance(this).isUsable(this)){
			SinaToken.getInstance(this).authorize(this, false);
		}else{
			String shareContent = "";
			if(getShareContent().length() > 100){
				shareContent = getShareContent().substring(0, 99) + buildShareUrl();
			}else{
				shareContent = getShareContent() + buildShareUrl();
			}
			SinaToken.getInstance(this).share(this, shareContent, null);
			finish();
		}
	}
	
	/**
	 * Identical to shareToMoments except for the channel string passed: weixin here and
	 * pengyouquan there.
	 */
	final void shareToWeixin() {
		Weixin.shareWebpageWithTitleAndFinish(this, getShareTitle(), getShareContent(), buildShareUrl(), null, "weixin", false);
	}
	
	final void shareToMoments(){
		Weixin.shareWebpageWithTitleAndFinish(this, getShareTitle(), getShareContent(), buildShareUrl(), null, "pengyouquan", false);
	}
	
	/**
	 * Loads the stored token before checking it. If the token is unusable, it starts a login
	 * rather than sharing.
	 */
	final void shareToQQ() {
		QQToken mQQToken = QQToken.getInstance(this);
		mQQToken.load(this);
		if(mQQToken.isUsable(this)){
			mQQToken.shareToQQWithAutoExit(this, getShareTitle(), getShareContent(), buildShareUrl(), null, false);
		}else{
			mQQToken.login2(this, false);
		}
	}
	
	/**
	 * Same token check as shareToQQ, but calls the zone share variant.
	 */
	final void shareToQZone() {
		QQToken mQQToken = QQToken.getInstance(this);
		mQQToken.load(this);
		if(mQQToken.isUsable(this)){
			mQQToken.shareToQzoneWithImageAndExit(this, getShareTitle(), getShareContent(), buildShareUrl(), null, false);
		}else{
			mQQToken.login2(this, false);
		}
	}
	
	/**
	 * Ties the link to the current user and reward: user id 42 with rewardMoney 5.0 gives the
	 * query src_user_id=42&money=5.0, because the double is printed with its decimal point.
	 */
	final String buildShareUrl(){
		return "http://m.example/red/index.html?src_user_id=" + AccountManager.getInstance(this).getUserId() + "&money=" + rewardMoney;
	}
	
	/**
	 * Reads rewardMsg, which is set by the same stats response that reveals the invite entry
	 * leading to the share dialog. A missing title becomes an empty string.
	 */
	private String getShareTitle(){
		String title = rewardMsg.shareMsgTitle;
		if(title == null){
			title = "";
		}
		return title;
	}
	
	/**
	 * A null share text becomes empty, so the length check and concatenation in shareToSina always
	 * work on a string.
	 */
	private String getShareContent(){
		String content = rewardMsg.shareMsgContent;
		if(content == null){
			content = "";
		}
		return content;
	}
	
	private void handleStatsResult(String result){
		rewardMsg = new SharedRedPacketRewardCommonMsgEntity(result);
		// rewardMsg is kept whatever the outcome, but the UI changes below run only when
		// handleErrorCode accepts the response code.
		if(ErrorHandler.handleErrorCode(this, rewardMsg.code, rewardMsg.message)){
			// The server tip replaces the layout's default text only when it is non-empty.
			if(!TextUtils.isEmpty(rewardMsg.sharedTip)){
				sharedTipText.setText(rewardMsg.sharedTip);
			}
			rewardEntryView.setVisibility(View.VISIBLE);
			totalRewardText.setText(String.valueOf(rewardMsg.total));
			inviteView.setVisibility(View.VISIBLE);
			rewardMoney = rewardMsg.money;
		}
	}
	
	private void handleSendResult(String result){
		BaseEntity entity = new BaseEntity(result);
		if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
			NavUtils.showResourceToast(this, R.string.send_msg_success);
		}
	}
	
	private void handleGenerateResult(String result){
		BaseEntity entity = new BaseEntity(result);
		if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
			sourceGenerated = true;
			showShareDialog();
		}
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle(R.string.share_red_packet);
		titleView.setOnTitleClickListener(new ShareRedPacketHomeCallback(this));
		
		rewardEntryView = findViewById(R.id.reward_entry);
		rewardEntryView.setOnClickListener(this);
		totalRewardText = (TextView) findViewById(R.id.total_reward_text);
		sharedTipText = (TextView) findViewById(R.id.share_tip_text);
		
		bannerView = findViewById(R.id.banner);
		// Banner height follows screen width at a fixed 0.975 ratio; for example, a
		// 1080-pixel-wide screen gives 1053 pixels.
		bannerView.getLayoutParams().height = (int)(0.975F * ScreenUtils.getDisplayMetrics(this).widthPixels);
		
		channelView = findViewById(R.id.channel_entry);
		channelView.setOnClickListener(this);
		
		recommendView = findViewById(R.id.recommend_entry);
		recommendView.setOnClickListener(this);
		
		inviteView = findViewById(R.id.invite_entry);
		inviteView.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThirdAuthEnvent.getInstance().removeListener(this);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the SSO handler so a Sina authorization started in
        // shareToSina can complete; this is skipped when no handler exists.
        if(SinaToken.getInstance(this).getSsoHandler() != null){
        	SinaToken.getInstance(this).getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

	@Override
	public void onResult(int shareStatus) {
		// Status 1 resumes the share that shareToSina put off for authorization; other statuses
		// are ignored.
		if (shareStatus == 1) {
			shareToSina();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reward_entry:
			// The bundle is sent empty when stats have not arrived.
			Bundle rewardDetailBundle = new Bundle();
			if(rewardMsg != null){
				rewardDetailBundle.putInt("total_reward", rewardMsg.total);
				rewardDetailBundle.putString("description", rewardMsg.msg);
			}
			NavUtils.startActivityWithBundle(this, ShareRedPacketRewordListActivity.class, rewardDetailBundle);
			break;
		case R.id.channel_entry:
			// Builds a fixed channel for the information list, then finishes this screen so that
			// going back does not return here.
			InformationChannelEntity channelEntity = new InformationChannelEntity();
			Channel channel = channelEntity.new Channel();
			channel.channelTitle = "精彩活动";
			channel.channel = "channel_5";
			Bundle channelBundle = new Bundle();
			channelBundle.putSerializable("channel_entity", channel);
			NavUtils.startActivityWithBundle(this, InformationListActivity.class, channelBundle);
			finish();
			break;
		case R.id.recommend_entry:
			showRecommendDialog();
			break;
		case R.id.invite_entry:
			// The share source is requested only until the first success; handleGenerateResult
			// opens the dialog after that request.
			if(!sourceGenerated){
				requestGenerateSource();
			}else{
				showShareDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAuthSuccess(BaseToken token) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String oriResult, Object requestTag) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// The loading dialog is hidden for every reply before dispatching by request code.
		dismissLoadingDialog();
		switch (requestCode) {
		case 50007:
			handleStatsResult(result);
			break;
		case 50008:
			handleSendResult(result);
			break;
		case 50009:
			handleGenerateResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int status, int requestCode, String errorMsg) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + errorMsg);
		dismissLoadingDialog();
		// Only the send-message request shows a failure toast; failed stats or generate requests
		// leave the screen unchanged.
		switch (requestCode) {
		case 50008:
			NavUtils.showResourceToast(this, R.string.send_msg_fail);
			break;
		default:
			break;
		}
	}

}
