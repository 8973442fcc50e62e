/*
 * Singleton that drives Weibo login and sharing and keeps the resulting credentials, saved through
 * persist. register must run in an activity to create the share API; until then isAppAvailable is
 * false, so share and authorize take the web routes. Sharing uses the installed client when
 * present, with the answer arriving in onResponse; otherwise it uploads through the open API with
 * ShareRequestListener. Authorization uses SSO or web OAuth with SinaAuthListener, whose profile
 * lookup ends in onAuthDone.
 */
package com.renretec.manicure.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ListenerManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.openapi.LogoutAPI;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class SinaToken extends BaseToken implements IWeiboHandler.Response {

	private static SinaToken instance;
	/**
	 * Bound to the looper of the thread that first calls getInstance; share results and auth
	 * completion are posted through it.
	 */
	Handler handler = new Handler();
	private SsoHandler ssoHandler;
	private IWeiboShareAPI shareApi;
	Context context;
	private WeiboAuth weiboAuth;
	private boolean isLogin;
	Oauth2AccessToken accessToken;

	private SinaToken(Context context) {
		super(context);
		this.context = context;

		tokenKey = "SINA_TOKEN";
		tokenSecretKey = "SINA_TOKEN_SECRET";
		userIdKey = "SINA_USER_ID";
		expireKey = "SINA_EXPTIME";
		issueTimeKey = "SINA_MODIFY_TIME";
		syncKey = "SINA_SYNC_KEY";

	}

	/**
	 * Posts a status through the upload endpoint with the stored token and no client. Without an
	 * image path, the launcher icon is written once as a PNG to the temp dir and reused later. If
	 * writing it fails, the status goes out without a picture.
	 */
	private void shareViaApi(Activity act, String content, String imgPath) {
		WeiboParameters parameters = new WeiboParameters();

		parameters.add("access_token", token);
		parameters.add("status", content);
		parameters.add("visible", 0);

		// 图片
		if (!TextUtils.isEmpty(imgPath)) {
			parameters.add("pic", imgPath);
		} else {
			File file;
			try {
				file = new File(
						ImageFileManager.getInstance(act).getTempDir()
								.getAbsolutePath(), "ic_app.png");
				if (!file.exists()) {
					FileOutputStream os = new FileOutputStream(file);
					try {
						Bitmap b = BitmapFactory.decodeResource(act.getResources(),
								R.drawable.ic_launcher);

						b.compress(Bitmap.CompressFormat.PNG, 100, os);
					} finally {
						os.close();
					}
				}
				parameters.add("pic", file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		AsyncWeiboRunner.request(
				"https://upload.api.weibo.com/2/statuses/upload.json",
				parameters, "POST", new ShareRequestListener(this, act));
	}

	/**
	 * Sends text and a bitmap to the installed client; the reply comes later in onResponse. An
	 * image file is read for bounds first, then decoded with a BitmapUtils sample size based on
	 * screen pixels, for example 1080 by 1920 gives 2073600.
	 */
	private void shareViaSdk(Activity act, String content, String imgPath) {
		WeiboMultiMessage message = new WeiboMultiMessage();

		TextObject textObject = new TextObject();
		textObject.text = content;
		message.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		Bitmap imageBitmap; // 设置 Bitmap 内容

		// 添加图片
		if (!TextUtils.isEmpty(imgPath)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, opts);

			DisplayMetrics metrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			opts.inSampleSize = BitmapUtils.calculateSampleSize(opts, -1,
					metrics.heightPixels * metrics.widthPixels);
			opts.inJustDecodeBounds = false;

			imageBitmap = BitmapFactory.decodeFile(imgPath, opts);

		} else {
			imageBitmap = BitmapFactory.decodeResource(act.getResources(),
					R.drawable.ic_launcher);
		}

		imageObject.setImageObject(imageBitmap);
		message.imageObject = imageObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;

		shareApi.sendRequest(request);
	}

	/**
	 * Ends an authorization after the profile lookup. A login reports success with this token;
	 * otherwise result 1 is posted via AuthDoneRunnable.
	 */
	final void onAuthDone() {
		if (isLogin) {
			ThirdAuthEnvent.getInstance().notifyAuthSuccess(this);
		} else {
			handler.post(new AuthDoneRunnable(this));
		}

	}

	/**
	 * Creates the single instance with the first caller's context; later arguments are ignored.
	 */
	public static SinaToken getInstance(Context c) {
		if (null == instance)
			instance = new SinaToken(c);
		return instance;
	}

	/**
	 * 初始化微博分享接口
	 */
	public void register(Activity act, Bundle savedInstanceState) {
		// 创建微博 SDK 接口实例
		shareApi = WeiboShareSDK.createWeiboAPI(act, "YOUR_SINA_APP_KEY");
		// 注册第三方应用到微博客户端中
		shareApi.registerApp();

		// On recreation, the client's response in the launching intent is handled now so
		// onResponse still fires.
		if (savedInstanceState != null) {
			// 恢复时处理微博客户端的响应
			shareApi.handleWeiboResponse(act.getIntent(), this);
		}

		if (!shareApi.isWeiboAppInstalled()) {
			shareApi.registerWeiboDownloadListener(new ShareDownloadListener(
					this));
		}
	}

	/**
	 * 调用这个方法进行分享
	 */
	public void share(Activity act, String content, String imgPath) {
		this.context = act;
		// Both the client and checkEnvironment(true) must pass; otherwise the open-API upload
		// sends the stored token.
		if (isAppAvailable() && shareApi.checkEnvironment(true)) { // 有客户端，用客户端
			shareViaSdk(act, content, imgPath);
		} else {
			shareViaApi(act, content, imgPath);
		}
	}

	/**
	 * 授权、登陆
	 */
	public void authorize(Activity activity, boolean isLogin) {
		// 创建微博授权接口实例
		weiboAuth = new WeiboAuth(activity, "YOUR_SINA_APP_KEY", "http://mapp.example/adj/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		ssoHandler = new SsoHandler(activity, weiboAuth);

		// Decides in onAuthDone whether success carries this token or only result 1 is posted, and
		// gates logout2.
		this.isLogin = isLogin;
		this.context = activity;

		if (isAppAvailable()) {
			ssoHandler.authorize(new SinaAuthListener(this));
		} else {
			weiboAuth.anthorize(new SinaAuthListener(this));
		}

	}

	/**
	 * Passes a new intent from the client to onResponse; it is ignored until register has created
	 * the share API.
	 */
	public void handleIntent(Intent intent) {
		if (null != shareApi)
			shareApi.handleWeiboResponse(intent, this);
	}

	/**
	 * Toasts the client's share result with the latest context; codes other than 0, 1 and 2 are
	 * ignored, and only success notifies ListenerManager.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		if (null == context)
			return;

		Logger.info("whb", "==onResponse==");
		switch (baseResp.errCode) {
			case 0 : // 成功
				Toast.makeText(context,
						context.getString(R.string.share_succ), Toast.LENGTH_LONG)
						.show();
				ListenerManager.getInstance().notifyListeners();
				break;
			case 1 : // 取消
				Toast.makeText(context,
						context.getString(R.string.share_cancel), Toast.LENGTH_LONG)
						.show();
				break;
			case 2 : // 失败
				Toast.makeText(context,
						context.getString(R.string.share_fail), Toast.LENGTH_LONG)
						.show();
				break;
		}
	}

	public boolean isAppAvailable() {
		return null == shareApi ? false : shareApi.isWeiboAppInstalled();
	}

	public SsoHandler getSsoHandler() {
		return ssoHandler;
	}

	/**
	 * Revokes the session only if the last authorize call was a login; a null callback leaves the
	 * result unobserved.
	 */
	public void logout2() {
		if (isLogin) {
			LogoutAPI logoutAPI = new LogoutAPI(accessToken);
			logoutAPI.logout(null);
		}
	}

}
