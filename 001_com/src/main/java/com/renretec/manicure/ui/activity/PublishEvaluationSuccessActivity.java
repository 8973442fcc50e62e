/*
 * Shows the screen reached after an evaluation is posted. It loads activity banners for the
 * evaluation channel and offers five share buttons; each first records a shared order on the
 * server, then shares a link to the post with a randomly chosen title and text. A red packet is
 * requested after a share succeeds: via a zero Weibo response code in the launch intent, via
 * onFinished, or via a WeChat BaseResp with ERR_OK. The Sina token is registered in onCreate and
 * receives onNewIntent and onActivityResult so its authorization and share callbacks reach it. The
 * screen closes at once unless the image id, image path and post id extras are all present.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.listener.OnFinishedListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.third.BaseToken;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.ThirdAuthEnvent;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.BannerView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.EventDispatcher2;
import com.renretec.manicure.util.EventListener2;
import com.renretec.manicure.util.ListenerManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Registers itself with ListenerManager, ThirdAuthEnvent and EventDispatcher2 in onCreate, and
 * with SinaToken for its callbacks.
 */
public class PublishEvaluationSuccessActivity extends BaseActivity implements View.OnClickListener, OnFinishedListener, ResultListener, EventListener2, ThirdAuthEnvent.ThirdAuthListener {
	
	private final static String TAG = PublishEvaluationSuccessActivity.class.getSimpleName();

	private String imageId;
	private String imagePath;
	private String postId;
	private DefaultTitleView titleView;
	private BannerView bannerView;
	/**
	 * Server image URL at 600 by 600, built from imageId; the QQ shares use it, while the Sina and
	 * WeChat shares use the local imagePath.
	 */
	private String uploadedImageUrl;
	private String[] shareTitles;
	private String[] shareTexts;
	
	@Override
	public void onResult(int event) {
		// Only event value 1 starts the Sina share; other values are ignored.
		if (event == 1) {
			shareToSina();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_evaluation_success);
		Logger.info("dbg", "====onCreate====" + savedInstanceState);
		SinaToken.getInstance(this).register(this, savedInstanceState);
		ThirdAuthEnvent.getInstance().addListener(this);
		// The default of -1 means no Weibo response. A value of 0 requests the red packet before
		// the extras are checked, so the request goes out even if the screen then closes.
		int errCode = getIntent().getIntExtra("_weibo_resp_errcode", -1);
		if (errCode == 0) {
			requestShareRedPacket();
		}
		imageId = getIntent().getStringExtra("image_id");
		imagePath = getIntent().getStringExtra("image_path");
		postId = getIntent().getStringExtra("post_id");
		// All three values are needed for share links and images, so any empty one closes the
		// screen.
		if (TextUtils.isEmpty(imageId) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(postId)) {
			finish();
		} else {
			shareTitles = getResources().getStringArray(R.array.share_title);
			shareTexts = getResources().getStringArray(R.array.share_content);
			ListenerManager.getInstance().addListener(this);
			EventDispatcher2.getInstance().setListener(this);
			initViews();
			loadBanners();
		}
	}
	
	
	private void showBanners(BannerEntity bannerEntity) {
		if (bannerEntity.bannerList != null && bannerEntity.bannerList.size() > 0) {
			bannerView.setVisibility(View.VISIBLE);
			bannerView.setDataList(bannerEntity.bannerList);
		}
	}
	// 获取评价渠道的活动 banner
	private void loadBanners() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", "channel_evaluation");
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_activity_banners").putParams(params).setMethod("post").setRequestCode(90004).setListener(this).setResponseClass(BannerEntity.class).execute();
	}
	// 分享后 服务器获取 红包请求
	private void requestShareRedPacket() {
		Map<String, String> params = new HashMap<String, String>();
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/generate_post_reward_red_packet").putParams(params).setMethod("post").setRequestCode(160008).setResponseClass(BannerEntity.class).setListener(this).execute();
	}
	
	private String shareText(int mark) {
		// An out-of-range index returns an empty string instead of throwing; with a three-item
		// array, a random index of 3 gives empty text.
		if (mark >= 0 && mark < shareTexts.length) {
			return shareTexts[mark];
		} else {
			return "";
		}
	}
	
	private String shareTitle(int mark) {
		if (mark >= 0 && mark < shareTitles.length) {
			return shareTitles[mark];
		} else {
			return "";
		}
	}
	// 记录分享订单
	private void recordSharedOrder() {
		Map<String, String> params = new HashMap<String, String>();
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/set_shared_order_record").putParams(params).setMethod("post").setRequestCode(160009).setListener(this).execute();
	}
	// 分享到sina
	private void shareToSina() {
		String text;
		// An empty path shows a toast and closes the screen. Without a usable token this pass only
		// starts authorization and shares nothing.
		if (TextUtils.isEmpty(imagePath)) {
			NavUtils.showResourceToast(this, R.string.share_error_null_image);
			finish();
		} else if (!SinaToken.getInstance(this).isUsable(this)) {
			SinaToken.getInstance(this).authorize(this, false);
		} else {
			int randomIndex = new Random().nextInt(4);
			// Texts over 100 characters are cut to their first 99 before the link is appended: a
			// 150-character text keeps 99, and one of exactly 100 is sent whole.
			if (shareText(randomIndex).length() > 100) {
				text = shareText(randomIndex).substring(0, 99) + "http://m.nailapp.example/detail.html?from_share=1&id=" + postId;
			} else {
				text = shareText(randomIndex) + "http://m.nailapp.example/detail.html?from_share=1&id=" + postId;
			}
			SinaToken.getInstance(this).share(this, text, imagePath);
			finish();
		}
	}
		
	// 分享到微信
	private void shareToWeixin() {
		int randomIndex = new Random().nextInt(4);
		Weixin.shareWebpageWithTitleAndFinish(this, shareTitle(randomIndex), shareText(randomIndex), "http://m.nailapp.example/detail.html?from_share=1&id=" + postId, imagePath, "weixin", false);
	}
	// 分享到朋友圈
	private void shareToFriendsCircle() {
		int randomIndex = new Random().nextInt(4);
		Weixin.shareWebpageWithTitleAndFinish(this, shareTitle(randomIndex), shareText(randomIndex), "http://m.nailapp.example/detail.html?from_share=1&id=" + postId, imagePath, "pengyouquan", false);
	}
	// 分享到QQ
	private void shareToQQ() {
		int randomIndex = new Random().nextInt(4);
		// The token is loaded before isUsable is checked; without a usable token, login2 runs and
		// nothing is shared on that pass.
		QQToken qqToken = QQToken.getInstance(this);
		qqToken.load(this);
		if (qqToken.isUsable(this)) {
			qqToken.shareToQQWithAutoExit(this, shareTitle(randomIndex), shareText(randomIndex), "http://m.nailapp.example/detail.html?from_share=1&id=" + postId, uploadedImageUrl, false);
		} else {
			qqToken.login2(this, false);
		}
	}
	// 分享到空间。
	private void shareToQZone() {
		int randomIndex = new Random().nextInt(4);
		QQToken qqToken = QQToken.getInstance(this);
		qqToken.load(this);
		if (qqToken.isUsable(this)) {
			qqToken.shareToQzoneWithImageAndExit(this, shareTitle(randomIndex), shareText(randomIndex), "http://m.nailapp.example/detail.html?from_share=1&id=" + postId, uploadedImageUrl, false);
		} else {
			qqToken.login2(this, false);
		}
	}
	  
	@Override
	public void onError(int statusCode, int requestCode, String result) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
	}

	@Override
	public void onSuccess(int statusCode, int requestCode, String result, String headers, Object data) {
		Logger.info(TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
		// Only the banner (90004) and red packet (160008) responses are handled; the shared-order
		// record response is only logged.
		switch (requestCode) {
		case 90004:
			BannerEntity bannerEntity = (BannerEntity) data;
			// Code 1 marks a usable response; banners show only when the list is non-empty, and
			// otherwise the view keeps its layout visibility.
			if (bannerEntity.code == 1) {
				showBanners(bannerEntity);
			}
			break;
		case 160008:
			BannerEntity shareEntity = (BannerEntity) data;
			if (shareEntity.code == 1)
				NavUtils.showToast(this, "获得分享红包!");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("dbg", "==onDestroy==");
		ListenerManager.getInstance().removeListener(this);
		ThirdAuthEnvent.getInstance().removeListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info("dbg", "===onNewIntent===");
		super.onNewIntent(intent);
		SinaToken.getInstance(this).handleIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result reaches the Sina SSO handler only when one exists.
		if (SinaToken.getInstance(this).getSsoHandler() != null) {
			SinaToken.getInstance(this).getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}


	@Override
	public void onFinished() {
		Logger.info("dbg", "share == success");
		requestShareRedPacket();
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view_publish_evaluation);
		titleView.setTitle(R.string.title_publish_evaluation_success);
		titleView.setOnTitleClickListener(new PublishSuccessDialogListener(this));
		bannerView = (BannerView) findViewById(R.id.banner_view_publish_evaluation_success);
		findViewById(R.id.platform_btn_publish_evaluation_success_sina).setOnClickListener(this);
		findViewById(R.id.platform_btn_publish_evaluation_success_weixin).setOnClickListener(this);
		findViewById(R.id.platform_btn_publish_evaluation_success_friends_circle).setOnClickListener(this);
		findViewById(R.id.platform_btn_publish_evaluation_success_qq).setOnClickListener(this);
		findViewById(R.id.platform_btn_publish_evaluation_success_qzone).setOnClickListener(this);
		// Built here because initViews runs only after onCreate has read and checked imageId.
		uploadedImageUrl = ImageLoader.getInstance(this).buildUrl(imageId, 600, 600);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onAuthSuccess(BaseToken baseToken) {
	}


	@Override
	public void onClick(View v) {
		// Each share button records a shared order before sharing, even when the share then stops
		// for authorization.
		switch (v.getId()) {
		case R.id.platform_btn_publish_evaluation_success_sina:
			recordSharedOrder();
			shareToSina();
			break;
		case R.id.platform_btn_publish_evaluation_success_weixin:
			recordSharedOrder();
			shareToWeixin();
			break;
		case R.id.platform_btn_publish_evaluation_success_friends_circle:
			recordSharedOrder();
			shareToFriendsCircle();
			break;
		case R.id.platform_btn_publish_evaluation_success_qq:
			recordSharedOrder();
			shareToQQ();
			break;
		case R.id.platform_btn_publish_evaluation_success_qzone:
			recordSharedOrder();
			shareToQZone();
			break;
		}
	}

	@Override
	public void onEvent(Object... args) {
		// Only a WeChat BaseResp as the first argument counts; ERR_OK requests the red packet and
		// other codes do nothing.
		if (args != null) {
			if (args.length != 0) {
				Object obj = args[0];
				if (obj instanceof BaseResp) {
					BaseResp resp = (BaseResp) obj;
					switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						requestShareRedPacket();
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}
}
