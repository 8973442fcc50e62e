/*
 * Runs the launch screen. On the first start of an installed version it asks for privacy consent
 * and then shows four swipeable guide pages; on later starts it shows a splash that may carry a
 * downloaded start ad. onCreate reads a per-version flag from the activity's preferences, and
 * consent leads to initMain. initMain starts the ad request when online and sends a launch
 * carrying a post id and type straight to PostDetailActivity; otherwise it builds the views, and
 * chooseNextStep picks the path. Finishing the guide writes the flag, and the helper tasks work
 * through this page's package-private fields.
 */
package com.renretec.manicure.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.res.ResourceIds;
import com.renretec.manicure.entity.AdvertisingEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.AdImageCache;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.PreferenceStore;
import com.renretec.manicure.service.CacheService;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.activity.WebViewActivty;
import com.renretec.manicure.ui.adapter.GuidePagerAdapter;
import com.renretec.manicure.ui.dialog.TextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

public class PreparePage3 extends BaseActivity implements OnPageChangeListener, OnClickListener, ResultListener {
	private RelativeLayout splashLayout;
	private ViewPager guidePager;
	private LinearLayout dotsContainer;
	private GuidePagerAdapter guideAdapter;
	/**
	 * One indicator per guide page; onPageSelected fills the one at the current position and
	 * empties the rest.
	 */
	private List<ImageView> dotViews;
	private int currentPage;
	/**
	 * Starts at -1 so that the first onPageSelected call, even for position 0, redraws the dots.
	 */
	private int selectedPage = -1;
	List<View> guidePages;
	/**
	 * Holds only the prefix until initViews appends the version name; onCreate adds the version
	 * name itself when it reads the flag. Each initViews call appends again.
	 */
	private String versionKey = "version_";
	/**
	 * Created in initMain only when the network is available, so it stays null offline; AdShowTask
	 * checks for that.
	 */
	AdImageCache adCache;
	TextView skipAdText;
	ImageView adImage;
	View placeholderView;
	private boolean fromAboutUs;
	private LocationPrefs manager;
	private SharedPreferences prefs;
	/**
	 * Set when the ad image is tapped; AdHideTask reads it and then skips gotoMain.
	 */
	boolean adClicked = false;
	/**
	 * Taken by GuideLoadTask from the last guide page; any page change hides it.
	 */
	View skipView;
	/**
	 * Parsed from the start ad response, so it stays null until that response arrives.
	 */
	AdvertisingEntity adEntity;

	/**
	 * Swaps the splash for the guide: it puts an adapter over the given pages, listens for page
	 * changes, and shows the pager and dots.
	 */
	void showGuidePages(List<View> guidePages2) {
		guideAdapter = new GuidePagerAdapter(guidePages2);
		guidePager.setAdapter(guideAdapter);
		guidePager.setOnPageChangeListener(this);
		guidePager.setVisibility(View.VISIBLE);
		dotsContainer.setVisibility(View.VISIBLE);
		splashLayout.setVisibility(View.GONE);
	}

	/**
	 * Stops when either the image url or the fileId is empty. The fileId serves as the image name.
	 * If it matches the current image the cache switches to its file image, otherwise to the
	 * in-memory image, and the download starts in both cases.
	 */
	private void handleAdResponse(String response) {
		Logger.log("----:" + response);
		adEntity = new AdvertisingEntity(response);
		String imageUrl = adEntity.url;
		String adName = adEntity.fileId;

		if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(adName))
			return;

		if (adCache.isCurrentImage(adName)) {
			adCache.enableFileImage();
			adCache.downloadImage(adName, imageUrl);
		} else {
			adCache.enableMemoryImage();
			adCache.downloadImage(adName, imageUrl);
		}
	}

	/**
	 * Also reached from PrivacyDialogListener.onConfirm. When both the id and type extras are
	 * non-empty, they become a one-post list in PostCache. PostDetailActivity then opens at
	 * position 0 and this page finishes before any view setup or location start.
	 */
	final void initMain() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			adCache = new AdImageCache(this);
			fetchStartAd();
		}
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		
		
		if (getIntent() != null && getIntent().getExtras() != null) {
			String id = getIntent().getStringExtra("id");
			String type = getIntent().getStringExtra("type");
			fromAboutUs = getIntent().getBooleanExtra("bundle_from_about_us", false);
			if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
				PostEntity entity = new PostEntity();
				Post post = new PostEntity.Post(entity);
				post.postId = id;
				post.postType = type;
				List<Post> posts = new ArrayList<Post>();
				posts.add(post);
				PostCache.replacePosts(posts);
				Bundle bundle = new Bundle();
				bundle.putInt("post_position", 0);
				NavUtils.startActivityWithBundle(this,
						PostDetailActivity.class, bundle);
				finish();
				return;
			}
		}
		manager = LocationPrefs.getInstance(getApplicationContext());
		initViews();
		LocationHelper.getInstance(this).startLocation();
	}

	/**
	 * The dialog's buttons go to PrivacyDialogListener. Only the closing sentence is a link: the
	 * span runs from message.length() minus the 11 characters of spaceText to the end, so the
	 * message must end with exactly that text.
	 */
	private void showPrivacyDialog() {
		TextDialog textDialog = new TextDialog(this);
		textDialog.setListener(new PrivacyDialogListener(this, textDialog));
		textDialog.show();
		textDialog.setTitle("温馨提示");
		final String message = "欢迎来到示例应用！\n1、为了更好的提高浏览推荐、发布信息、交流沟通、注册认证等相关服务，我们会根据您使用的具体功能需要，手机必要的用户信息（可能涉及账户、交易、设备等相关信息）；\n2、未经您同意，我们不会从第三方获取、共享或对外提供您的信息；\n3、您可以访问、更正、删除您的个人信息，我们也将提供注销、投诉方式。\n您可阅读完整版隐私协议";
		String spaceText = "您可阅读完整版隐私协议";
		SpannableString spanString = new SpannableString(message);
		ClickableSpan clickSpan = new PrivacyLinkSpan(this);
		spanString.setSpan(clickSpan, message.length() - spaceText.length(),
				message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textDialog.getContentView().setText(spanString,
				TextView.BufferType.SPANNABLE);
		textDialog.getContentView().setMovementMethod(
				LinkMovementMethod.getInstance());
		textDialog.setConfirmText("同意");
		textDialog.setCancelText("不同意");
	}

	/**
	 * Keeps the splash visible; after two seconds AdShowTask shows a cached ad image or moves on
	 * to the main screen.
	 */
	private void showSplashDelayed() {
		splashLayout.setVisibility(View.VISIBLE);
		handler.postDelayed(new AdShowTask(this), 2000);
	}

	/**
	 * Keeps the splash visible while a PreparePageThread runs GuideLoadTask to inflate the guide
	 * pages.
	 */
	@SuppressLint("InflateParams")
	private void loadGuidePages() {
		splashLayout.setVisibility(View.VISIBLE);
		PreparePageThread thread = new PreparePageThread(new GuideLoadTask(this));
		thread.start();
	}

	/**
	 * From the about-us entry the page just closes and the version flag is left unchanged.
	 * Otherwise the flag is committed before gotoMain, so the next launch takes the splash path.
	 */
	private void finishSplash() {
		if (fromAboutUs) {
			finish();
		} else {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(versionKey, true);
			editor.commit();
			gotoMain();
		}
	}

	/**
	 * Reached from the guide, the skip-ad text and the ad tasks. When MainActivity.isRunning is
	 * true nothing happens and this page stays open; otherwise the main screen opens with a left
	 * slide and this page finishes.
	 */
	public void gotoMain() {
		if (!MainActivity.isRunning) {
			NavUtils.startActivityWithTransition(this, MainActivity.class,
					R.anim.activity_left_in, R.anim.activity_left_out);
			finish();
		}
	}

	/**
	 * Only the start ad response is handled; any other request's result is logged and dropped.
	 */
	@Override
	public void onSuccess(int requestId, int dataId, String jsonResponse,
			String responseHeader, Object userData) {
		Logger.info("PreparePage", jsonResponse);
		// 200001 is the request code of the start ad request
		if (dataId == 200001) {
			handleAdResponse(jsonResponse);
		}
	}

	/**
	 * A failed ad request is only logged, so the launch goes on without ad data.
	 */
	@Override
	public void onError(int requestId, int errorCode, String errorMsg) {
		Logger.log("fail:" + errorMsg);
	}

	/**
	 * Sends the launcher's install-shortcut broadcast when PreferenceStore holds no true value
	 * under versionKey. The shortcut carries the app name and launcher icon, opens this page, and
	 * asks for no duplicate.
	 */
	public void createShortcut() {
		if (PreferenceStore.getBooleanPref(this, versionKey, false) == false) {
			// 创建快捷图标
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(getApplicationContext(),
							R.drawable.ic_launcher));
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
					getApplicationContext(), PreparePage3.class));
			sendBroadcast(shortcut);
		}
	}

	/**
	 * Picks one of three paths. From about-us, the guide replays. A first launch of this version
	 * starts the image file manager's background clear and enables ResourceIds. It then sends
	 * cache action 1 unless the 1.3.1 flag is set, downloads the ad image if its data has already
	 * arrived, and shows the guide. Any other launch sends cache action 2 and shows the splash.
	 */
	public void chooseNextStep() {
		if (fromAboutUs) {
			loadGuidePages();
		} else if (prefs.getBoolean(versionKey, false) == false) {
			ImageFileManager.getInstance(getApplicationContext())
					.startBackgroundClear();
			ResourceIds.enabled = true;
			if (!prefs.getBoolean("version_1.3.1", false)) {
				CacheService.sendCacheAction(this, 1);
			}
			if (adEntity != null) {
				adCache.downloadImage(adEntity.fileId, adEntity.url);
			}
			loadGuidePages();
		} else {
			CacheService.sendCacheAction(this, 2);
			showSplashDelayed();
		}
	}
	
	/**
	 * The result returns to onSuccess or onError under request code 200001.
	 */
	public void fetchStartAd(){
		BaseRequest.create((Context) this).setUrl("https://mapp.nailapp.example/mapi/get_start_ad_img")
        .setMethod("get")
        .setRequestCode(200001)
        .setListener(this)
        .execute();
	}

	@Override
	protected void initViews() {
		// Called from initMain. The version name is appended before createShortcut and
		// chooseNextStep run, so both read the full key.
		skipAdText = (TextView) findViewById(R.id.tv_skip_ad);
		skipAdText.setOnClickListener(this);
		placeholderView = findViewById(R.id.iv_splash_placeholder);
		adImage = (ImageView) findViewById(R.id.iv_advert);
		adImage.setOnClickListener(this);
		versionKey += ((LehoApplication) getApplication()).getVersionName();
		splashLayout = (RelativeLayout) findViewById(R.id.layout_splash);
		dotsContainer = (LinearLayout) findViewById(R.id.layout_dots_container);
		guidePager = (ViewPager) findViewById(R.id.pager_guide);
		dotViews = new ArrayList<ImageView>();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = AppUtils.dpToPx(this, 10.0F);

		// Four dots to match the four pages GuideLoadTask adds, with the first one filled.
		int count = 4;

		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setImageResource(R.drawable.icon_dot_pure);
			} else {
				imageView.setImageResource(R.drawable.icon_dot_empty);
			}
			imageView.setLayoutParams(lp);
			dotViews.add(imageView);
			dotsContainer.addView(imageView);
		}
		createShortcut();
		chooseNextStep();
	}

	@Override
	public String getPageName() {
		return PreparePage3.class.getSimpleName();
	}

	/**
	 * The default back handling runs first. Then the whole process is killed, unless the page came
	 * from about-us or NavUtils.isAvailable returns false, in which case finish is called.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (NavUtils.isAvailable((Context) this) && !fromAboutUs) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			finish();
		}
	}

	/**
	 * The guide's go button and its skip view both end the guide through finishSplash. A tap on
	 * the ad does nothing without a click URL from adCache. With one, it marks adClicked, opens
	 * the URL in WebViewActivty, records the click and closes this page. The skip-ad text goes
	 * straight to gotoMain.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_go_prepare) {
			finishSplash();
		} else if (v.equals(skipView)) {
			finishSplash();
		} else if (v.equals(adImage)) {
			String clickUrl = adCache.getH5Url();
			if (TextUtils.isEmpty(clickUrl))
				return;
			adClicked = true;
			Bundle bundle = new Bundle();
			bundle.putInt("bundle_type_key", 0);
			bundle.putString("bundle_url_key", clickUrl);
			NavUtils.startActivityWithBundle(this, WebViewActivty.class, bundle);
			if (adEntity != null)	{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("start_ad_name", adEntity.adName);
				EventStats.recordEventWithParams(this, "start_ad_click", map);
			}
			finish();
		} else if (v.equals(skipAdText)) {
			gotoMain();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepage3);
		prefs = getPreferences(MODE_PRIVATE);
		// With no flag for this version, privacy consent comes first; declining finishes the page,
		// so initMain never runs.
		if (prefs.getBoolean(versionKey + ((LehoApplication) getApplication()).getVersionName(), false) == false) {
			showPrivacyDialog();
		} else {
			initMain();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (selectedPage == currentPage) {
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Any page change hides the guide's skip view. The dots redraw only when the position differs
	 * from the last one handled. On the last page, position 3 of 4, dot 3 is filled and the whole
	 * dots row becomes invisible; going back to an earlier page shows it again.
	 */
	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		skipView.setVisibility(View.GONE);
		if (selectedPage != currentPage) {
			selectedPage = currentPage;
			for (int i = 0; i < dotViews.size(); i++) {
				if (position == i) {
					dotViews.get(i).setImageResource(R.drawable.icon_dot_pure);
				} else {
					dotViews.get(i)
							.setImageResource(R.drawable.icon_dot_empty);
				}
				if (position == dotViews.size() - 1) {
					dotsContainer.setVisibility(View.INVISIBLE);
				} else {
					dotsContainer.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Records an analytics event each time the page comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EventStats.recordEvent(this, "enter_preparepage");
	}

}
