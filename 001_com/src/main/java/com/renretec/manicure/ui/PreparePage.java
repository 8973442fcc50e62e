/*
 * Startup activity that either jumps straight to one post's detail screen, when launched with "id"
 * and "type" extras, or runs the splash-and-guide flow. It also asks AMap for a single location
 * fix and saves it to LocationPrefs. checkFirstLaunch picks the branch from a per-channel boolean
 * held under versionKey. A returning user gets the saved-login request and a timed jump to
 * MainActivity. A first run, or a visit from About Us, goes through CountdownThread into
 * showGuide; the start button on the last guide page stores the flag and opens MainActivity. Login
 * replies for both account and third-party requests come back through onSuccess with request code
 * 10001.
 */
package com.renretec.manicure.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.res.ResourceIds;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PreferenceStore;
import com.renretec.manicure.util.PushManager;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.service.CacheService;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.adapter.GuidePagerAdapter;
import com.renretec.manicure.ui.view.viewpager.LazyViewPager;
import com.renretec.manicure.ui.view.viewpager.PageChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the AMap location listener, as the result listener of the login requests and as
 * the guide pager's page-change listener.
 */
public class PreparePage extends BaseActivity implements
		AMapLocationListener, ResultListener, PageChangeListener {
	private SharedPreferences preferences;
	private GuidePagerAdapter guideAdapter;
	private LazyViewPager guideViewPager;
	/**
	 * Holds the five indicator ImageViews built in initViews; onPageSelected highlights the one
	 * whose index matches the selected page.
	 */
	private List pageDots;

	ImageView splashImage;
	ImageView startButtonImage;
	LinearLayout dotsContainer;
	View animatedView;

	List guidePages;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	/**
	 * Set when the last guide page starts fading animatedView in, so that leaving that page fades
	 * it out exactly once.
	 */
	private boolean fadingOut = false;
	private List pageListeners;
	private LocationPrefs locationStore;
	private LocationManagerProxy locationManager;
	/**
	 * Set only in the first-run branch of checkFirstLaunch, before checkSavedLogin runs, so that
	 * the splash animation and timed jump to MainActivity are skipped and the guide is shown
	 * instead.
	 */
	private boolean launchedFromSplash = false;
	/**
	 * Only a prefix: initViews appends the channel, so a channel of "abc" gives the key
	 * "version_abc".
	 */
	private String versionKey = "version_";
	/**
	 * Starts at -1 so the first onPageSelected(0) counts as a change and refreshes the dots and
	 * page 0's animation.
	 */
	private int lastSelectedPage = -1;
	int currentPage;
	boolean fromAboutUs;
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		pageListeners = new ArrayList();
		startTime = System.currentTimeMillis();
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		// A launch with both a post id and a type skips the whole startup flow. A one-item list is
		// put into PostCache, and PostDetailActivity is opened at position 0.
		if (getIntent() != null && getIntent().getExtras() != null) {
			String postId = getIntent().getStringExtra("id");
			String type = getIntent().getStringExtra("type");
			fromAboutUs = getIntent().getBooleanExtra("bundle_from_about_us", false);
			if ((!TextUtils.isEmpty(postId)) && (!TextUtils.isEmpty(type))) {
				PostEntity.Post post = new PostEntity.Post(new PostEntity());
				post.postId = postId;
				post.postType = type;
				List list = new ArrayList();
				list.add(post);
				PostCache.replacePosts(list);
				Bundle bundle = new Bundle();
				bundle.putInt("post_position", 0);
				NavUtils.startActivityWithBundle(this, PostDetailActivity.class,
						bundle);
				// Returning here means no location request, push init or view setup happens for
				// this finished activity.
				finish();
				return;
			}
		}
		locationStore = LocationPrefs.getInstance(this);
		locationManager = LocationManagerProxy.getInstance(this);

		// Asks for updates every 2000 ms or 10 m through the "lbs" provider; onLocationChanged
		// stops them after the first callback.
		locationManager.requestLocationData("lbs", 2000L, 10.0F, this);

		PushManager.getInstance(this).init();
		initViews();
	}

	/**
	 * Posts the stored credentials; it shares request code 10001 with loginWithThird, so onSuccess
	 * handles both replies the same way.
	 */
	private void loginWithAccount(String username, String password) {
		HashMap params = new HashMap();
		params.put("username", username);
		params.put("password", password);
		BaseRequest.create(this).setUrl("https://mapp.nailapp.example/mapi/login").putParams(params)
				.setMethod("post").setRequestCode(10001).setResponseClass(LoginEntity.class)
				.setListener(this).execute();
	}

	private void loginWithThird(String thirdKey, String thirdType) {
		HashMap params = new HashMap();
		params.put("third_key", thirdKey);
		params.put("third_type", thirdType);
		// The union id is optional: third_unionid is sent only when one is stored.
		String uinonId = LoginPrefs.getInstance(this).getUnionId();
		if (!TextUtils.isEmpty(uinonId))
			params.put("third_unionid", uinonId);
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/third_user_login").putParams(params)
				.setMethod("post").setRequestCode(10001).setResponseClass(LoginEntity.class)
				.setListener(this).execute();
	}

	/**
	 * Receives guidePages from FirstRunCallback. The last adapter view is cast to
	 * GuidePageBaseView, so it must be one, and it gets the start-button handler. The end of the
	 * bottom_in animation on startButtonImage hides the splash and schedules the dots and the last
	 * page's animation.
	 */
	private void showGuide(List pages) {
		guideAdapter = new GuidePagerAdapter(pages);
		guideViewPager.setAdapter(guideAdapter);
		guideViewPager.setOnPageChangeListener(this);
		startButtonImage.setVisibility(View.VISIBLE);
		guideViewPager.setVisibility(View.VISIBLE);
		dotsContainer.setVisibility(View.VISIBLE);
		((GuidePageBaseView) guideAdapter.getViews().get(
				guideAdapter.getCount() - 1))
				.setOnStartClickListener(new StartButtonListener());
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.bottom_in);
		animation
				.setAnimationListener(new GuideAnimationListener(pages));
		startButtonImage.startAnimation(animation);
	}

	/**
	 * Both fades last 1500 ms. setFillAfter keeps the final alpha, so animatedView stays shown or
	 * hidden after each animation ends.
	 */
	private void initAnimations() {
		fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		fadeInAnimation.setDuration(1500L);
		fadeInAnimation.setFillAfter(true);
		fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		fadeOutAnimation.setDuration(1500L);
		fadeOutAnimation.setFillAfter(true);
	}

	protected void initViews() {
		animatedView = findViewById(R.id.bottom);
		// Must run before createShortcut and checkFirstLaunch, which read the completed key.
		versionKey = versionKey + DeviceUtils.getUmengChannel(this);
		splashImage = (ImageView) findViewById(R.id.iv_splash);
		startButtonImage = (ImageView) findViewById(R.id.start_buttom);
		dotsContainer = (LinearLayout) findViewById(R.id.page_icon);
		guideViewPager = (LazyViewPager) findViewById(R.id.guide_viewpagers);
		pageDots = new ArrayList();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = DensityUtils.dpToPx(this, 10.0F);
		// The dot count is fixed at five and does not follow the adapter's page count; dot 0
		// starts highlighted.
		for (int i = 0; i < 5; ++i) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setImageResource(R.drawable.pointer_white);
			} else {
				imageView.setImageResource(R.drawable.pointer);
			}
			imageView.setLayoutParams(params);
			pageDots.add(imageView);
			dotsContainer.addView(imageView);
		}
		initAnimations();

		Weixin.init(this);
		// Skipped when versionKey is already set in PreferenceStore.
		createShortcut();
		checkFirstLaunch();
	}

	/**
	 * Called both after the first location callback and from onDestroy; removing updates twice is
	 * guarded only by the null check.
	 */
	private synchronized void stopLocation() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}

	@Override
	public void onBackPressed() {
		// super already finishes the activity; when NavUtils.isAvailable is true and the launch
		// was not from About Us, the whole process is killed as well.
		super.onBackPressed();
		if ((NavUtils.isAvailable(this)) && (!fromAboutUs))
			Process.killProcess(Process.myPid());
		else
			finish();
	}

	private void openMainActivity() {
		NavUtils.startActivityWithTransition(this, MainActivity.class,
				R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	/**
	 * Stored account credentials take precedence over a stored third-party key; with neither, no
	 * request is sent. The login runs asynchronously, so MainActivity can open before the reply
	 * arrives.
	 */
	private void checkSavedLogin() {
		String phone = LoginPrefs.getInstance(this).getUsername();
		String password = LoginPrefs.getInstance(this).getPassword();
		String thridKey = LoginPrefs.getInstance(this).getThirdKey();
		String thirdType = LoginPrefs.getInstance(this).getThirdType();
		if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(password))) {
			loginWithAccount(phone, password);
		} else if ((!TextUtils.isEmpty(thridKey))
				&& (!TextUtils.isEmpty(thirdType))) {
			loginWithThird(thridKey, thirdType);
		}
		// On first launch the guide is shown instead of the splash transition
		if (!launchedFromSplash) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
			splashImage.startAnimation(animation);
			animation.setAnimationListener(new SplashAnimationListener());
            handler.postDelayed(new OpenMainRunnable(), 1500L);
		}
	}

	@SuppressLint("InflateParams")
	private void startCountdown() {
		// FirstRunCallback holds only a weak reference, so the thread does not keep a destroyed
		// activity alive; the callback then shows the guide.
		new CountdownThread(this, new FirstRunCallback(this)).start();
	}

	/**
	 * Stores versionKey as true so the next launch takes the returning-user branch. commit writes
	 * synchronously before goMain finishes this activity.
	 */
	final void markFirstRunDone() {
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putBoolean(versionKey, true);
		editor.commit();
		goMain();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			Double geoLat = aMapLocation.getLatitude();
			Double geoLng = aMapLocation.getLongitude();
			// Coordinates are stored as strings together with the time of the fix.
			locationStore.setTimestamp(System.currentTimeMillis());
			locationStore.setLongitude(String.valueOf(geoLng));
			locationStore.setLatitude(String.valueOf(geoLat));
			StringBuffer buffer = new StringBuffer();
			buffer.append("geoLat:" + geoLat + ",geoLng:" + geoLng
					+ ",location method:" + aMapLocation.getProvider());
			// Province, city and district are written only when non-empty, so previously stored
			// values survive a fix that lacks them.
			if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
				String province = aMapLocation.getProvince();
				locationStore.setProvince(province);
				buffer.append(",province:" + province);
			}
			if (!TextUtils.isEmpty(aMapLocation.getCity())) {
				String city = aMapLocation.getCity();
				locationStore.setCity(city);
				buffer.append(",city:" + city);
			}
			if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
				String district = aMapLocation.getDistrict();
				locationStore.setDistrict(district);
				buffer.append(",district:" + district);
			}
			if (!TextUtils.isEmpty(buffer.toString())) {
				Logger.info("PreparePage", buffer.toString());
			}
		}
		stopLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventStats.recordEvent(this, "enter_preparepage");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocation();
	}

	/**
	 * The plain platform LocationListener callbacks are no-ops; only the AMapLocation overload
	 * does work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/** Told of each guide page change: the guide views play their animations from it. */
	public interface PageListener {
		void onSlideStart(float slideOffset, int startIndex, int endIndex);

		void onSlideIndexChanged(float slideOffset, int startIndex, int endIndex);

		void onSlideEnd(float slideOffset, int startIndex, int endIndex);

		void onSlideChange(float slideOffset, int startIndex, int endIndex);

		void onSlideReset(float slideOffset, int startIndex, int endIndex);
	}

	/**
	 * Listeners are notified in the order added, on every onPageSelected call, even when the same
	 * page is reselected.
	 */
	public void addPageListener(PageListener listener) {
		pageListeners.add(listener);
	}

	public void goMain() {
		openMainActivity();
	}

	public void createShortcut() {
		if (PreferenceStore.getBooleanPref(this, versionKey, false))
			return;
		// The launcher broadcast asks for no duplicate shortcut; the shortcut reopens this
		// activity with the app name and logo.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.logo);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		Intent shortcutIntent = new Intent(getApplicationContext(), PreparePage.class);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		sendBroadcast(intent);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if ((state != ViewPager.SCROLL_STATE_IDLE) || (lastSelectedPage != currentPage))
			return;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Example with five guide pages: selecting page 4 fades animatedView in, sets fadingOut and
	 * hides the dots. Moving back to page 3 hides the btn_start child of the last page, fades out,
	 * clears fadingOut and shows the dots again.
	 */
	@Override
	public void onPageSelected(int index) {
		currentPage = index;
		if ((guidePages != null) && (guidePages.size() > 0)) {
			// Every page but the last gets its ImageView children made visible again on selection.
			if (currentPage != guidePages.size() - 1) {
				RelativeLayout pageView = (RelativeLayout)guidePages.get(currentPage);
				for (int j = 0; j < pageView.getChildCount(); ++j) {
					if (pageView.getChildAt(j) instanceof ImageView) {
						pageView.getChildAt(j).setVisibility(View.VISIBLE);
					}
				}
			}
			if (currentPage == guidePages.size() - 1) {
				animatedView.startAnimation(fadeInAnimation);
				fadingOut = true;
			} else if (fadingOut) {
				int childCount = ((RelativeLayout)guidePages.get(guidePages.size() - 1)).getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    if (((RelativeLayout)guidePages.get(guidePages.size() - 1)).getChildAt(i).getId() == R.id.btn_start) {
                        ((RelativeLayout)guidePages.get(guidePages.size() - 1)).getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
                animatedView.startAnimation(fadeOutAnimation);
				fadingOut = false;
			}
		}

		// The slide offset is always 0 here; startIndex is the previous page, -1 on the first
		// selection.
		for (int i = 0; i < pageListeners.size(); ++i) {
			((PageListener) pageListeners.get(i)).onSlideIndexChanged(0, lastSelectedPage, currentPage);
		}
		if (lastSelectedPage != currentPage) {
			lastSelectedPage = currentPage;
			for (int i = 0; i < pageDots.size(); ++i) {
				if (index == i) {
					((ImageView)pageDots.get(i)).setImageResource(R.drawable.pointer_white);
				} else {
					((ImageView)pageDots.get(i)).setImageResource(R.drawable.pointer);
				}
				// Hides the dots when the fifth dot's page is selected; it is set on each loop
				// pass, but the result is the same.
				if (index == pageDots.size() - 1) {
					dotsContainer.setVisibility(View.INVISIBLE);
				} else {
					dotsContainer.setVisibility(View.VISIBLE);
				}
			}
			// show() runs at once and runAnimation 300 ms later, only for views that are
			// GuidePageBaseView.
			View view = guideAdapter.getView(currentPage);
			if ((view != null) && ((view instanceof GuidePageBaseView))) {
				((GuidePageBaseView) view).show();
				handler.postDelayed(new PageShowRunnable(view), 300L);
			}

		}
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.debug("PreparePage", "status:" + status + ", requestCode:"
				+ requestCode);
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String errorInfo, Object extra) {
		Logger.debug("PreparePage", "status:" + status + ", requestCode:"
				+ requestCode);
		// Only login replies are handled. A code of 1 saves the account; any other code shows the
		// failed-login toast.
		if (requestCode == 10001) {
			// The cast matches the LoginEntity response class set on both login requests.
			LoginEntity loginEntity = (LoginEntity) extra;
			if (loginEntity.code != 1) {
				NavUtils.showToast(this, getResources().getString(R.string.toast_login_failed));
			} else {
				AccountManager.getInstance(this).saveLogin(loginEntity);
				// A reply without a token makes TokenManager load one itself; otherwise the
				// returned token is used directly.
				if (TextUtils.isEmpty(loginEntity.token)) {
					TokenManager.getInstance().loadToken(this);
				} else {
					TokenManager.getInstance()
							.setToken(loginEntity.token);
				}
			}
		}
	}

	//监听mainpage开始按钮
	class StartButtonListener implements GuidePageBaseView.OnStartButtonClickListener {
		/**
		 * Completes the first run: stores the flag and opens MainActivity.
		 */
		@Override
		public void onStartButtonClick() {
			markFirstRunDone();
		}
	}

	class GuideAnimationListener implements Animation.AnimationListener {
		List temp;

		public GuideAnimationListener(List temp) {
			this.temp = temp;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
            // The splash is hidden only after the start button's entry animation. The dots appear
            // 400 ms later and the last page animates at 800 ms.
            splashImage.setVisibility(View.GONE);
            handler.postDelayed(new GuideDotsRunnable(), 400L);
			handler.postDelayed(new GuideStartButtonRunnable(), 800L);
		}
	}

	class PageShowRunnable implements Runnable {
		View view;

		public PageShowRunnable(View view) {
			this.view = view;
		}

		@Override
		public void run() {
			((GuidePageBaseView) view).runAnimation();
		}
	}

	/**
	 * Posted by checkSavedLogin for returning users; it finishes this activity through
	 * openMainActivity.
	 */
	class OpenMainRunnable implements Runnable {
		@Override
		public void run() {
			goMain();
		}
	}

	/**
	 * All callbacks are empty; leaving the splash depends on OpenMainRunnable's delay, not on this
	 * animation's end.
	 */
	class SplashAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	class GuideDotsRunnable implements Runnable {
		@Override
		public void run() {
			dotsContainer.setVisibility(View.VISIBLE);
		}
	}

	class GuideStartButtonRunnable implements Runnable {
		@Override
		public void run() {
			((GuidePageBaseView) guideAdapter.getViews().get(guideAdapter.getCount() - 1))
					.runAnimation();
		}
	}

	class FirstRunCallback implements CountdownThread.Callback {
		WeakReference<PreparePage> pageRef;

		FirstRunCallback(PreparePage param) {
			pageRef = new WeakReference<>(param);
		}

		@Override
		public void onCountdownComplete() {
			PreparePage page = pageRef.get();
			if (page == null) {
				return;
			}
			page.showGuide(page.guidePages);
		}
	}

	@Override
	public String getPageName() {
		return PreparePage.class.getSimpleName();
	}

	/**
	 * A visit from About Us always replays the guide without checking the flag or logging in.
	 * Otherwise the versionKey flag picks between returning-user start-up and the first-run guide.
	 */
	public void checkFirstLaunch() {
		if (fromAboutUs) {
			startCountdown();
			return;
		}
		preferences = getPreferences(MODE_PRIVATE);
		if (preferences.getBoolean(versionKey, false)) {
			// Returning users send cache action 2, then log in and get the splash jump to
			// MainActivity.
			CacheService.sendCacheAction(PreparePage.this, 2);
			checkSavedLogin();
		} else {
			// First run clears cached image files in the background and sets ResourceIds.enabled.
			// Cache action 1 is sent only when the separate "version_1.3.1" flag is unset.
			ImageFileManager.getInstance(getApplicationContext()).startBackgroundClear();
			ResourceIds.enabled = true;
            if (!preferences.getBoolean("version_1.3.1", false)) {
                CacheService.sendCacheAction(PreparePage.this, 1);
            }
            launchedFromSplash = true;
			checkSavedLogin();
			startCountdown();
		}
	}
}
