/*
 * Runs the home screen: a header with a rotating banner, an icon grid, Q&A topics and up to three
 * activity-banner blocks sits above a paged waterfall list of posts, and taps open other screens.
 * initViews settles a city name, then loadAllSections fires five requests whose replies come back
 * to onSuccess or onError by request code, or to onResult for cached banners. pageIndex links
 * requestHotPosts and parsePostList: it is reset to 0 on refresh and advanced only after a
 * non-empty page. Store opening and home ordering run through startActivityForResult and resume in
 * onActivityResult, where isOrderBinding separates two flows that share request code 100.
 */
package com.renretec.manicure.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.HomeIconEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.QATopicEntity;
import com.renretec.manicure.entity.ShopCouponLoginEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.HomeClassifyView;
import com.renretec.manicure.ui.view.HomeHuodongOneView;
import com.renretec.manicure.ui.view.HomeHuodongThreeView;
import com.renretec.manicure.ui.view.HomeHuodongTwoView;
import com.renretec.manicure.ui.view.HomeTopicView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;
import com.renretec.manicure.ui.view.viewpager.CirculationViewPager;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.GsonHelper;
import com.renretec.manicure.util.ImageFileUtil;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.StatsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Acts as listener for clicks, network replies, cached-object replies and waterfall pull events,
 * so every callback below lands on this one instance.
 */
public class HomeActivity2 extends BaseActivity implements View.OnClickListener, ResultCallback, ResultListener, WaterfallListener {
	private static final String TAG = HomeActivity2.class.getSimpleName();

	/**
	 * Holds the last non-empty mall_url from a banner or post reply; while it is empty, a tap on
	 * bottom_url_layout does nothing.
	 */
	private String mallUrl;

	private HomeClassifyView mClassifyView;
	private HomeTopicView mTopicView;
	private HomeHuodongOneView mHuodongOneView;
	private HomeHuodongTwoView mHuodongTwoView;
	private HomeHuodongThreeView mHuodongThreeView;

	PostAdapter2 mAdapter2;
	private LinearLayout mSearchLayout;

	// 城市layout
	private View mCityLayout;

	// 当前城市
	TextView mCity;

	private RefreshWaterfallListViewContainer mRefreshContainer;
	private WaterfallListView mListView;
	private RefreshProgressView mRefreshProgressView;
	private View mHeader;

	private CityChangedReceiver mCityChangedReceiver;
	private LocationPrefs mCityPreferences;

	// banner 轮播
	private Timer mBannerTimer;
	CirculationViewPager mBannerPager;
	private CirclePageIndicator mBannerIndicator;
	BannerPagerAdapter2 mAdapter;
	int mBannerIndex;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity.
	 */
	Handler mHandler = new Handler();

	// 取列表数据的页号
	private int pageIndex = 0;

	String mCityName;
	/**
	 * Set when requestCommonGoods starts and cleared once its 170031 reply is handled.
	 */
	boolean isHomeOrdering;
	/**
	 * While true, a 170031 reply is only logged: the dialog stays up and no screen is opened.
	 */
	boolean isCommonListBusy;
	ConfirmDialog loadingDialog4;
	private String bannerUrl;
	private boolean isLogin;
	private boolean isOtherNumberBinded;
	private boolean isSameBind;
	private String mobilePhone;
	/**
	 * Decides which branch handles a request-code-100 result: true means ActiveActivity was opened
	 * for home-order binding, false means login was opened for store opening.
	 */
	private boolean isOrderBinding;

	/**
	 * Installed on the loading dialog only during the common-goods request, and removed again when
	 * its reply is handled.
	 */
	private DialogInterface.OnDismissListener dismissListener = new HomeDismissListener(this);

	/**
	 * The flag is set before launching so that onActivityResult sends the result down the order
	 * branch, which then continues to WriteHomeOrderActivity.
	 */
	private void startActiveBind() {
		isOrderBinding = true;
		Bundle bundle = new Bundle();
		bundle.putString("type", "bind");
		NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 100, bundle);
	}
	
	/**
	 * @description 自建店铺的绑定验证
	 */
	private void startActiveBindFromShop() {
		// Uses request code 226 so the result goes to the store-creation branch, and leaves
		// isOrderBinding untouched.
		Bundle bundle = new Bundle();
		bundle.putString("type", "bind");
		NavUtils.startActivityForResultWithBundle(this, ActiveActivity.class, 226, bundle);
	}
	
	private void startLoginActivity() {
		// Clearing the flag makes the 100 result go to the branch that reads isCanTurnDirect and
		// may open CreateStoreActivity.
		isOrderBinding = false;
		Intent intent = new Intent(HomeActivity2.this, XiumjLoginActivity.class);
		intent.putExtra("login_from_type", 1);
		startActivityForResult(intent, 100);
	}

	/**
	 * With exactly one banner the indicator is hidden and no timer runs; any other count, zero
	 * included, shows the indicator and schedules HomeBannerTask after 3 s and then every 5 s.
	 */
	private void startBannerTimer() {
		if (mAdapter.getCount() == 1) {
			mBannerIndicator.setVisibility(View.GONE);
		} else {
			mBannerIndicator.setVisibility(View.VISIBLE);
			mBannerIndicator.requestLayout();
			// The null check keeps a second timer from starting; the banner reply handler cancels
			// and nulls the old timer first, so each reply gets a fresh schedule.
			if (mBannerTimer == null) {
				mBannerTimer = new Timer();
				mBannerTimer.schedule(new HomeBannerTask(this), 3000L, 5000L);
			}
		}
	}

	// 进入开店页面
	private void openCreateStore() {
		Intent storeIntent = new Intent(this, CreateStoreActivity.class);
		startActivity(storeIntent);
	}

	/**
	 * Builds a new ConfirmDialog only when none is showing, so repeated calls don't stack dialogs;
	 * HomeCityPickerListener receives its buttons.
	 */
	final void showLoadingDialog3() {
		if (loadingDialog4 == null || !loadingDialog4.isShowing()) {
			loadingDialog4 = new ConfirmDialog(HomeActivity2.this);
			loadingDialog4.setListener(new HomeCityPickerListener(this));
			loadingDialog4.show();
			loadingDialog4.setTitle(getString(R.string.prompt_switch_city));
		}
	}

	/**
	 * Shows the loading dialog with dismissListener attached and posts for the first 20 common
	 * goods of the current city; the reply arrives as 170031.
	 */
	private void requestCommonGoods() {
		isHomeOrdering = true;
		showLoadingDialog();
		setLoadingDismissListener(dismissListener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page_index", "0");
		params.put("page_size", "20");
		// The city name is turned into a geo key by CountryManager, so the request depends on
		// mCityName having been set earlier.
		params.put("geoID", CountryManager.getInstance().getCityKeyCode(mCityName));
		Logger.logMap(params);
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/tapi/get_common_goods_list")
				.putParams(params).setMethod("post")
				.setRequestCode(170031)
				.setListener(this).execute();
	}

	private void openStyleList(int entry) {
		Bundle bundle = new Bundle();
		bundle.putInt("order_type", entry);
		NavUtils.startActivityWithBundle(this, StyleListActivity.class, bundle);
	}

	/**
	 * All three blocks are hidden first so sections from an earlier reply vanish. The first block
	 * takes the whole list; entries from index 3 onward fill one other block. For example, 9
	 * banners give the second block indices 3 to 6; 6 banners give the third block indices 3 to 5;
	 * 4 or 5 banners give the second block the 1 or 2 entries after index 2; 1 to 3 banners show
	 * only the first block.
	 */
	private void showBannerSections(BannerEntity banners) {
		int size;
		mHuodongOneView.setVisibility(View.GONE);
		mHuodongTwoView.setVisibility(View.GONE);
		mHuodongThreeView.setVisibility(View.GONE);
		if (banners.bannerList != null) {
			if (banners.bannerList.size() > 0) {
				mHuodongOneView.setVisibility(View.VISIBLE);
				mHuodongOneView.setBanners(banners.bannerList);
			}
			if (banners.bannerList.size() >= 7) {
				mHuodongTwoView.setVisibility(View.VISIBLE);
				ArrayList mBanners = new ArrayList();
				size = 3;
				while (size < banners.bannerList.size()) {
					mBanners.add(banners.bannerList.get(size));
					if (mBanners.size() == 4) {
						break;
					}
					size++;
				}
				mHuodongTwoView.setBanners(mBanners);
			} else if (banners.bannerList.size() >= 6) {
				mHuodongThreeView.setVisibility(View.VISIBLE);
				ArrayList mBanners = new ArrayList();
				size = 3;
				while (size < banners.bannerList.size()) {
					mBanners.add(banners.bannerList.get(size));
					if (mBanners.size() == 3) {
						break;
					}
					size++;
				}
				mHuodongThreeView.setBanners(mBanners);
			} else if (banners.bannerList.size() > 3 && banners.bannerList.size() < 6) {
				mHuodongTwoView.setVisibility(View.VISIBLE);
				ArrayList mBanners = new ArrayList();
				size = 3;
				while (size < banners.bannerList.size()) {
					mBanners.add(banners.bannerList.get(size));
					size++;
				}
				mHuodongTwoView.setBanners(mBanners);
			}
		}
	}

	// 处理手机绑定步骤的状态，跳转到相应的界面
	private void handleLoginStatus(Object result) {
		// Flags arrive as ints where 1 means true. Not logged in opens login (code 100); logged in
		// with a phone number opens store creation; logged in without one opens binding (code
		// 226).
		ShopCouponLoginEntity shopLogin = (ShopCouponLoginEntity) result;
		isLogin = (shopLogin.isLogin == 1);
		isOtherNumberBinded = (shopLogin.isOtherNumberBinded == 1);
		isSameBind = (shopLogin.isSameBind == 1);
		mobilePhone = shopLogin.mobilePhone;
		if (!isLogin) {
			startLoginActivity();
		} else if (!TextUtils.isEmpty(mobilePhone)) {
			openCreateStore();
		} else {
			startActiveBindFromShop();
		}
	}

	/**
	 * Parses the raw JSON itself; a false from handleErrorCode ends processing before the view is
	 * touched.
	 */
	private void parseHomeIcons(String result) {
		HomeIconEntity iconEntity = new GsonHelper().fromJson(result, HomeIconEntity.class);
		if (!ErrorHandler.handleErrorCode(this, iconEntity.code, iconEntity.message)) {
			return;
		}
		if (mClassifyView != null) {
			mClassifyView.setClassifyViewIcon(iconEntity);
		}
	}

	/**
	 * Same shape as parseHomeIcons: parse, stop on a failing code, then fill the topic view if it
	 * exists.
	 */
	private void parseQaTopics(String result) {
		QATopicEntity qatopEntity = new GsonHelper().fromJson(result, QATopicEntity.class);
		if (!ErrorHandler.handleErrorCode(this, qatopEntity.code, qatopEntity.message)) {
			return;
		}
		if (mTopicView != null) {
			mTopicView.setQATopic(qatopEntity);
		}
	}

	private void parsePostList(String result) {
		PostEntity postEntity = new PostEntity(result);
		// mall_url is taken before the error check, so even a failing reply can update it.
		if (!TextUtils.isEmpty(postEntity.mall_url)) {
			mallUrl = postEntity.mall_url;
		}
		if (!ErrorHandler.handleErrorCode(this, postEntity.code, postEntity.message)) {
			// On error, a first page shows the empty view; a later page only stops the load-more
			// spinner.
			if (pageIndex == 0) {
				mRefreshContainer.showEmptyView();
			} else {
				mListView.stopLoadMore();
			}
			return;
		}
		// An empty first page re-attaches the adapter and shows the empty icon only if no older
		// items remain, so a refresh that returns nothing keeps existing posts visible; an empty
		// later page turns load-more off.
		if (postEntity.postList == null || postEntity.postList.size() == 0) {
			if (pageIndex == 0) {
				mListView.setAdapter(mAdapter2);
				if (mAdapter2.getItems().size() == 0) {
					mRefreshContainer.showMessageWithIcon("", R.drawable.ic_cat_empty);
				}
			} else {
				mListView.setPullLoadEnable(false);
			}
		} else {
			// A page shorter than the page size of 20 is treated as the last, e.g. 13 items switch
			// load-more off and 20 switch it on.
			if (postEntity.postList.size() < 20) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			// Page 0 records the refresh time under TAG for the pull header and replaces the
			// items; later pages append.
			if (pageIndex == 0) {
				mRefreshProgressView.hideView();
				RefreshTimePrefs.markRefreshed(this, TAG);
				mAdapter2.setItems(postEntity.postList);
				mListView.setAdapter(mAdapter2);
			} else {
				mAdapter2.appendItems(postEntity.postList);
			}
			// Advanced only after a non-empty page, so a failed or empty page is asked for again
			// with the same index.
			pageIndex++;
		}
	}

	/**
	 * The five requests are independent and their replies may arrive in any order; the hot-posts
	 * request uses the current pageIndex, so callers wanting page 0 reset it first.
	 */
	private void loadAllSections() {
		requestBanners();
		requestHomeIcons();
		requestQaTopPosts();
		requestActivityBanners();
		requestHotPosts();
	}

	private void requestHomeIcons() {
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_home_icon_list")
				.setMethod("post").setRequestCode(90008)
				.setListener(this)
				.execute();
	}

	// 发布图片的功能，在这里启动
	private void openPublishPicker() {
		// Publishing needs a mounted SD card; otherwise a toast is shown and nothing is launched.
		if (!ImageFileUtil.isSdCardMounted()) {
			NavUtils.showResourceToast(this, R.string.sdcard_not_exist);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("send_post", true);
			bundle.putBoolean("bundle_camera", true);
			bundle.putBoolean("from_main", true);
			bundle.putBoolean("show_order_visible", true);
			NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class, bundle, 1, R.anim.fade_in,
					R.anim.fade_out);
		}
	}

	/**
	 * 开美甲店入口
	 */
	private void checkShopStatus() {
		// The bind-status reply (10001) carries the flow on to handleLoginStatus.
		requestBindStatus();
	}

	private void requestBindStatus() {
		// 正在请求接口，稍等~~~~~
		showLoadingDialog();
		// setResponseClass makes onSuccess receive a ShopCouponLoginEntity as its object; the
		// loading dialog shown above is dismissed in onSuccess or onError.
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/mobile_bind_status")
				.putParams(null).setMethod("post")
				.setRequestCode(10001).setResponseClass(ShopCouponLoginEntity.class).setListener(this)
				.execute();
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 216: 选择城市, 226: 开店绑定, 100: 登录/绑定, 101: 上门美甲登录
		if (requestCode == 216) {
			if (resultCode == RESULT_OK) {
				mCityName = data.getStringExtra("city");
				mCity.setText(mCityName);
				if (!TextUtils.isEmpty(mCityName)) {
					LocationPrefs.getInstance(HomeActivity2.this).setSelectCity(mCityName);
				}
				reloadFromStart();
			} else {
				if (TextUtils.isEmpty(mCityName)) {
					mCityName = LocationPrefs.getInstance(HomeActivity2.this).getCity();
					if (!TextUtils.isEmpty(mCityName)) {
						mCity.setText(mCityName);
						if (!TextUtils.isEmpty(mCityName)) {
							LocationPrefs.getInstance(HomeActivity2.this).setSelectCity(mCityName);
						}
						reloadFromStart();
					} else {
						startActivityForResult(new Intent(this, CityListActivity2.class), 216);
					}
				}
			}
		} else if (requestCode == 226) {
			if (resultCode == RESULT_OK) {
				openCreateStore();
			}
		} else if (requestCode == 100 && !isOrderBinding) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					boolean isCanTurnDirect = data.getBooleanExtra("isCanTurnDirect", false);
					if (isCanTurnDirect) {
						openCreateStore();
					}
				}
			}
		} else if (requestCode == 100) {
			// After login or binding succeeds, an account with a phone number goes straight to
			// ordering; one without is sent to binding, which sets the flag again.
			isOrderBinding = false;
			if (resultCode == RESULT_OK) {
				if (hasMobilePhone()) {
					NavUtils.startActivityGuarded(this, WriteHomeOrderActivity.class);
				} else {
					startActiveBind();
				}
			}
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				NavUtils.startActivityGuarded(this, WriteHomeOrderActivity.class);
			}
		}
	}

	private boolean isUserLoggedIn() {
		return AccountManager.getInstance(this).isLoggedIn();
	}

	private boolean hasMobilePhone() {
		return !TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone());
	}

	@Override
	public void onClick(View v) {
		// Most cases also record stats events; store opening records them even when offline and
		// only shows a toast.
		switch (v.getId()) {
		case R.id.hot_commond_help_layout:
			requestCommonGoods();

			EventStats.recordEvent(HomeActivity2.this, "add_zuomeijia");
			EventStats.recordEventWithParams(HomeActivity2.this, "v2_inHome_button_click", StatsParams.buildStatsParams(HomeActivity2.this));
			break;

		case R.id.bottom_store_layout:
			openStyleList(1);
			EventStats.recordEvent(HomeActivity2.this, "add_zuomeijia");
			EventStats.recordEventWithParams(HomeActivity2.this, "v2_inStore_button_click", StatsParams.buildStatsParams(HomeActivity2.this));
			break;

		case R.id.bottom_shop_layout:
			NavUtils.startActivityGuarded(HomeActivity2.this, ShopActivity.class);
			break;
		
		case R.id.bottom_url_layout:
			if (!TextUtils.isEmpty(mallUrl)) {
				// The mall URL is written to the static UrlBuilder.homeUrl before being passed to
				// the web view.
				UrlBuilder.homeUrl = mallUrl;
				Intent intent = new Intent(HomeActivity2.this, ShowNailWebViewActivity.class);
				intent.putExtra("web_url", UrlBuilder.homeUrl);
				intent.putExtra("web_title",  getResources().getString(R.string.ec_title));
				intent.putExtra("web_type","youzan");
				NavUtils.startActivityGuarded(HomeActivity2.this, intent);
				EventStats.recordEvent(HomeActivity2.this, "add_ec_home");
				EventStats.recordEventWithParams(HomeActivity2.this, "v2_ec_home_button_click", StatsParams.buildStatsParams(HomeActivity2.this));
			} 
			break;
		
		case R.id.bottom_new_shop_layout:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NavUtils.showResourceToast(HomeActivity2.this, R.string.net_not_userful);
			} else {
				checkShopStatus();
			}
			EventStats.recordEvent(HomeActivity2.this, "add_kaiweidian");
			EventStats.recordEventWithParams(HomeActivity2.this, "v2_kaidian_button_click", StatsParams.buildStatsParams(HomeActivity2.this));
			break;
		
		case R.id.search_layout:
			NavUtils.startActivityGuarded(HomeActivity2.this, SearchActivity3.class);
			break;
		case R.id.post_publish:
			openPublishPicker();
			 break;

		case R.id.city_for_scroll:
			NavUtils.startActivityForResultGuarded(HomeActivity2.this, CityListActivity2.class, 216);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home2);

		// Dropping the window background leaves only the layout to paint the screen.
		getWindow().setBackgroundDrawable(null);

		mCityPreferences = LocationPrefs.getInstance(this);

		// Registered here for three actions and unregistered in onDestroy; the two calls must stay
		// paired.
		mCityChangedReceiver = new CityChangedReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lehuo.action.citychanged");
		intentFilter.addAction("com.lehuo.action.receive.xiumeijiaxiaoer.show");
		intentFilter.addAction("com.lehuo.action.receive.xiumeijiaxiaoer.hide");
		registerReceiver(mCityChangedReceiver, intentFilter);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling stops HomeBannerTask from firing after the activity is gone.
		if (mBannerTimer != null) {
			mBannerTimer.cancel();
		}

		if (mCityChangedReceiver != null) {
			unregisterReceiver(mCityChangedReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews() {

		mSearchLayout = (LinearLayout) findViewById(R.id.search_layout);
		LinearLayout.LayoutParams paramsSearch = (LinearLayout.LayoutParams) mSearchLayout.getLayoutParams();	
		// Search bar width is three fifths of the screen, e.g. 1080 px gives 648 px.
		paramsSearch.width = ScreenUtils.getDisplayMetrics(HomeActivity2.this).widthPixels * 3 / 5;// 设置当前控件布局的宽度
		mSearchLayout.setOnClickListener(this);
		
		// 城市展示
		mCityLayout = findViewById(R.id.city_for_scroll);
		mCityLayout.setOnClickListener(this);
		mCity = (TextView) findViewById(R.id.city_txt);
		findViewById(R.id.post_publish).setOnClickListener(this);

		mRefreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.refresh_listview_container);
		mListView = mRefreshContainer.getListView();
		mRefreshProgressView = mRefreshContainer.getRefreshProgressView();
		mRefreshContainer.setMargins(0, -1, 0, -1);

		mHeader = LayoutInflater.from(this).inflate(R.layout.header_square, null);
		mClassifyView = (HomeClassifyView) mHeader.findViewById(R.id.classify_home_layout);
		mTopicView = (HomeTopicView) mHeader.findViewById(R.id.topic_layout);
		mHuodongOneView = (HomeHuodongOneView) mHeader.findViewById(R.id.home_huodong_one_layout);
		mHuodongTwoView = (HomeHuodongTwoView) mHeader.findViewById(R.id.home_huodong_two_layout);
		mHuodongThreeView = (HomeHuodongThreeView) mHeader.findViewById(R.id.home_huodong_three_layout);

		mBannerPager = (CirculationViewPager) mHeader.findViewById(R.id.home_banner);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBannerPager.getLayoutParams();
		params.width = AppUtils.getScreenWidth(this);	
		// Keeps a 1080:446 aspect ratio; a 720 px wide screen gives 720 * 446 / 1080 = 297 px
		// after integer division.
		params.height = AppUtils.getScreenWidth(this) * 446 / 1080;// 设置当前控件布局的高度
		mBannerPager.setLayoutParams(params);
		mAdapter = new BannerPagerAdapter2(HomeActivity2.this, HomeActivity2.this);
		mBannerPager.setAdapter(mAdapter);

		mBannerIndicator = (CirclePageIndicator) mHeader.findViewById(R.id.home_ind);
		mBannerIndicator.setViewPager(mBannerPager);
		mBannerIndicator.setFillColor(getResources().getColor(R.color.home_banner_indicator_fill));
		mBannerIndicator.setStrokeColor(getResources().getColor(R.color.home_banner_indicator_stroke));
		mBannerIndicator.setRadius(DensityUtils.dpToPx(this, 1.0F));

		mListView.addHeaderView(mHeader, null, false);
		mListView.setSelector(R.drawable.transparent);

		mAdapter2 = new PostAdapter2(this, true);
		mListView.setAdapter(mAdapter2);

		// Load-more stays off until parsePostList sees a full page of 20.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);

		mListView.setWaterfallListViewListener(this);

		// City is resolved from the saved selected city, then the located city; if both are empty
		// the picker opens and sections load only after its result.
		if (TextUtils.isEmpty(mCityName)) {
			mCityName = LocationPrefs.getInstance(HomeActivity2.this).getSelectCity();
		}

		if (TextUtils.isEmpty(mCityName)) {
			mCityName = LocationPrefs.getInstance(HomeActivity2.this).getCity();
		}

		if (!TextUtils.isEmpty(mCityName)) {
			mCity.setText(mCityName);
			loadAllSections();
		} else {
			Intent intent = new Intent(this, CityListActivity2.class);
			startActivityForResult(intent, 216);
		}
	}

	@Override
	public void onRefresh() {
		reloadFromStart();
	}

	/**
	 * Zeroing pageIndex makes the hot-posts request fetch page 0 and parsePostList replace the
	 * list; used by pull-to-refresh and city changes.
	 */
	final void reloadFromStart() {
		pageIndex = 0;
		loadAllSections();
	}

	private void requestBanners() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("banner_type", "banner");
		params.put("channel", "index");
		params.put("page_size", "5");
		// 先读取缓存的 banner 数据
		if (TextUtils.isEmpty(bannerUrl)) {
			bannerUrl = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/get_banners", params);
			ImageHelper.loadObject(this, bannerUrl, 90001, BannerEntity.class, this);
		}
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_banners")
				.putParams(params).setMethod("post")
				.setRequestCode(90001).setListener(this)
				.setResponseClass(BannerEntity.class).execute();
	}

	private void requestQaTopPosts() {
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_qa_topic_top_posts").setMethod("post").setRequestCode(90007)
				.setListener(this).execute();
	}

	private void requestActivityBanners() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", "channel_activity");
		params.put("page_index", "0");
		// Seven is the smallest count that fills the four-entry layout in showBannerSections.
		params.put("page_size", "7");
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_activity_banners").putParams(params).setMethod("post").setRequestCode(90004)
				.setListener(this).setResponseClass(BannerEntity.class).execute();
	}

	private void requestHotPosts() {
		Map<String, String> params = new HashMap<String, String>();
		// After a full page 0, pageIndex is 1, so the next onLoadMore asks for page 1.
		params.put("page_index", "" + pageIndex);
		params.put("page_size", "20");
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_hot_post_list").putParams(params).setMethod("post").setRequestCode(20001)
				.setResponseClass(PostEntity.class).setListener(this).execute();
	}

	@Override
	public void onLoadMore() {
		requestHotPosts();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

		mRefreshProgressView.hideView();
		dismissLoadingDialog();
		switch (requestCode) {
		case 20001:
		case 10001:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				NavUtils.showResourceToast(this, R.string.net_not_userful);
			} else {
				NavUtils.showResourceToast(this, R.string.server_busy);
			}
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String message, Object object) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

		mRefreshProgressView.hideView();
		switch (requestCode) {
		// 热门帖子
		case 20001:
			// Ends the pull-to-refresh state before the list is updated.
			mListView.finishRefresh();
			mRefreshProgressView.hideView();
			parsePostList(result);
			break;
		
		// 绑定状态
		case 10001:
			dismissLoadingDialog();
			// The cast depends on setResponseClass in requestBindStatus.
			ShopCouponLoginEntity loginEntity = (ShopCouponLoginEntity) object;
			if (!ErrorHandler.handleErrorCode(this, loginEntity.code, loginEntity.message)) {
				return;
			}
			handleLoginStatus(object);
			break;
			
		// 首页图标
		case 90008:
			parseHomeIcons(result);
			break;
		
		// 首页 banner
		case 90001:
			BannerEntity banners = (BannerEntity) object;
			if (!TextUtils.isEmpty(banners.mall_url)) {
				mallUrl = banners.mall_url;
			}
			// A code other than 1 keeps the current banners, though mall_url above is still taken.
			if (banners.code != 1) {
				return;
			}
			// The old timer is dropped so startBannerTimer schedules a new one for the new banner
			// count.
			if (mBannerTimer != null) {
				mBannerTimer.cancel();
				mBannerTimer = null;
			}
			mAdapter.setBanners(banners.bannerList);
			startBannerTimer();
			break;
		// 活动 banner
		case 90004:
			BannerEntity activityEntity = (BannerEntity) object;
			if (!TextUtils.isEmpty(activityEntity.mall_url)) {
				mallUrl = activityEntity.mall_url;
			}
			if (activityEntity.code != 1) {
				return;
			}
			showBannerSections(activityEntity);
			break;
			
		// 问答话题
		case 90007:
			parseQaTopics(result);
			break;
			
		// 上门美甲常用款式
		case 170031:
			
			DoManicureListEntity entity = new DoManicureListEntity(result);
			if (entity.code == 1) {
				Logger.log("CommonList:" + entity.code);
				if (entity.infoList != null) {
					Logger.log("CommonList:size " + entity.infoList.size());
				} else {
					Logger.log("CommonList:null");
				}
			} else {
				Logger.log("CommonList:" + entity.code);
			}
			Logger.log("mIsHomeOrdering: " + isHomeOrdering);

			// The dialog is closed and its listener removed so later dismissals don't run it. A
			// non-empty list opens the common-style list; an empty one starts ordering: logged in
			// with a phone goes to WriteHomeOrderActivity, logged in without one goes to binding,
			// and not logged in opens login with code 101. A code other than 1 only closes the
			// dialog.
			if (!isCommonListBusy) {
				dismissLoadingDialog();
				setLoadingDismissListener(null);

				if (entity.code == 1) {
					if (entity.infoList != null && entity.infoList.size() > 0) {
						NavUtils.startActivityGuarded(this, HomeCommonStyleListActivity.class);
					} else {
						if (isUserLoggedIn()) {
							if(hasMobilePhone()){
								NavUtils.startActivityGuarded(this, WriteHomeOrderActivity.class);
							}else{
								startActiveBind();
							}
						} else {
							NavUtils.startActivityForResultGuarded(this, XiumjLoginActivity.class, 101);
						}
					}
				}
				isCommonListBusy = false;
				isHomeOrdering = false;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object object) {
		// Handles the cached banners from requestBanners; it neither checks a code nor starts the
		// timer, which waits for the network reply.
		mRefreshProgressView.hideView();
		switch (requestCode) {
		case 90001:
			BannerEntity entity = (BannerEntity) object;
			mAdapter.setBanners(entity.bannerList);
			break;
		}
	}

	@Override
	public void onPullStart() {
		// The header shows the last refresh time that parsePostList stored under TAG.
		mListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
	}

	@Override
	public void onScrollBack() {
	}

}
