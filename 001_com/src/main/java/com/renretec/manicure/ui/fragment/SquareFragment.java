/*
 * Builds the square home page: a header with a banner carousel, a search bar and four shortcut
 * icons above a waterfall list of hot posts. loadBanners and loadPosts each read a cached copy
 * once, which is delivered to onResult, and then send a POST whose reply reaches onSuccess or
 * onError. Both paths share request code 20001 for posts and 90001 for banners. pageIndex counts
 * the post pages loaded; onRefresh resets it and only onSuccess advances it. The fragment also
 * forwards EventHub events to the post adapter and swaps the header search bar for a fixed title
 * bar while scrolling.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAbsListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallScrollListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.activity.DoManicureListActivity;
import com.renretec.manicure.ui.activity.GroupPurchaseListActivity;
import com.renretec.manicure.ui.activity.ShopEnterFirstActivity;
import com.renretec.manicure.ui.activity.StudyNailCourseActivity;
import com.renretec.manicure.ui.activity.BannerPagerAdapter2;
import com.renretec.manicure.ui.adapter.PostAdapter;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;
import com.renretec.manicure.ui.view.viewpager.CirculationViewPager;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ItemResizer;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.EventStats;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

@SuppressLint("ValidFragment")
public class SquareFragment extends BaseFragment implements OnClickListener, ResultCallback, ResultListener,
		WaterfallListener, WaterfallScrollListener, EventListener {

	private static final String TAG = SquareFragment.class.getSimpleName();

	private RefreshWaterfallListViewContainer refreshContainer;
	private WaterfallListView waterfallListView;
	private RefreshProgressView progressView;

	/**
	 * 视图相关
	 */
	private View headerView;
	/**
	 * A bar outside the list, shown in place of the header's search bar once the header scrolls
	 * under the top bar.
	 */
	private View titleBar;
	CirculationViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;

	/**
	 * 数据相关
	 */
	BannerPagerAdapter2 bannerAdapter;
	private PostAdapter postAdapter;
	/**
	 * Each cache key is built from the request URL on the first load. Once set, later loads skip
	 * the cache read and go only to the network.
	 */
	private String hotPostsCacheKey;
	private String bannersCacheKey;

	int currentBanner;
	/**
	 * Started by updateBannerIndicator and cancelled and cleared in onDestroy.
	 */
	private Timer bannerTimer;
	/**
	 * Next post page to request; 0 means the reply replaces the list.
	 */
	private int pageIndex = 0;
	Handler handler = new Handler();

	public static final SquareFragment newInstance() {
		SquareFragment squareFragment = new SquareFragment();
		return squareFragment;
	}

	private void updateBannerIndicator() {
		// Only a count of exactly 1 hides the indicator, so 0 banners also takes the else branch.
		// The timer starts only while it is null, first firing after 3 s and then every 5 s, so
		// later banner loads do not restart it.
		if (bannerAdapter.getCount() == 1) {
			bannerIndicator.setVisibility(View.GONE);
		} else {
			bannerIndicator.setVisibility(View.VISIBLE);
			if (bannerTimer == null) {
				bannerTimer = new Timer();
				bannerTimer.schedule(new BannerTimerTask(this), 3000, 5000);
			}
		}
	}

	/**
	 * 获取首页滚动图片
	 */
	private void loadBanners() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("banner_type", "banner");
		params.put("channel", "index");
		params.put("page_size", "5");
		
		// The cache read happens only on the first call and is keyed by the URL built from the
		// same params as the request below.
		if (TextUtils.isEmpty(bannersCacheKey)) {
			bannersCacheKey = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/get_banners", params);
			ImageHelper.loadObject(getActivity(), bannersCacheKey, 90001, BannerEntity.class, SquareFragment.this);
		}

		// The network reply is parsed into BannerEntity and goes to onSuccess or onError with code
		// 90001.
		BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/get_banners").putParams(params).setMethod("post").setRequestCode(90001).setResponseClass(BannerEntity.class).setListener(this).execute();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts posts at page 0 and reloads banners as well.
		pageIndex = 0;
		loadPosts();
		loadBanners();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		progressView.hideView();
		// Only post failures change the list; a banner failure just hides the progress view.
		// Pull-to-load is turned off, and if posts are already shown the footer reports the
		// load-more failure.
		switch (requestCode) {
		case 20001:
			waterfallListView.finishRefresh();
			waterfallListView.setPullLoadEnable(false);
			if (postAdapter.getCount() > 0) {
				waterfallListView.onLoadMoreFailed();
			}

			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String requestUrl, Object data) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		progressView.hideView();
		switch (requestCode) {
		case 20001:
			waterfallListView.finishRefresh();
			waterfallListView.stopLoadMore();
			PostEntity entity = (PostEntity) data;

			// A reply code other than 1 counts as failure: an empty list shows the error view,
			// otherwise the load-more footer reports failure, and pageIndex is not advanced.
			if (entity.code != 1) {
				if (postAdapter.getCount() == 0) {
					refreshContainer.showErrorView();
				} else if (postAdapter.getCount() > 0) {
					waterfallListView.onLoadMoreFailed();
				}
				return;
			}
			// An empty page ends paging by turning pull-to-load off.
			if (entity.postList == null || entity.postList.size() == 0) {
				waterfallListView.setPullLoadEnable(false);
				return;
			}
			// The first page asks for 21 posts. If 5 or fewer come back, there is nothing more to
			// load, so pull-to-load is turned off. Otherwise it is turned on.
			if (pageIndex == 0 && entity.postList.size() <= 5) {
				waterfallListView.setPullLoadEnable(false);
			} else if (pageIndex == 0) {
				waterfallListView.setPullLoadEnable(true);
			}

			if (pageIndex == 0) {
				postAdapter.setItems(entity.postList);
				RefreshTimePrefs.markRefreshed(getActivity(), TAG);
			} else {
				postAdapter.appendItems(entity.postList);
			}
			// pageIndex grows only here, so a failed page is requested again; the raw reply is
			// then stored under requestUrl.
			pageIndex++;
			ImageHelper.save(getActivity(), requestUrl, result);
			break;
		case 90001:
			BannerEntity banners = (BannerEntity) data;
			// Banners are replaced only when the code is 1; updateBannerIndicator then sets the
			// indicator's visibility and may start the timer.
			if (banners.code == 1) {
				bannerAdapter.setBanners(banners.bannerList);
				updateBannerIndicator();
			}
			break;
		}
	}

	/**
	 * Receives the cached copies read once by loadPosts and loadBanners. Unlike onSuccess, it
	 * checks no reply code, does not advance pageIndex and does not call updateBannerIndicator.
	 * The network reply for page 0 therefore still replaces the posts and decides paging, the
	 * indicator and the timer.
	 */
	@Override
	public void onResult(int requestCode, Object data) {
		progressView.hideView();
		switch (requestCode) {
		case 20001:
			waterfallListView.finishRefresh();
			waterfallListView.stopLoadMore();
			PostEntity entity = (PostEntity) data;

			postAdapter.setItems(entity.postList);

			break;
		case 90001:
			BannerEntity banners = (BannerEntity) data;
			bannerAdapter.setBanners(banners.bannerList);
			break;
		}
	}

	@Override
	public void onScrollStateChanged(WaterfallAbsListView item, int position) {

	}

	@Override
	public void onScroll(WaterfallAbsListView item, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on every scroll callback and compares the header search bar's on-screen top with
		// the bottom of the top bar. Once the bar reaches or passes that line, the fixed title bar
		// is shown and the header bar becomes INVISIBLE, which keeps its space so the header
		// height does not change.
		int[] location = new int[2];
		headerView.findViewById(R.id.square_searchbar).getLocationOnScreen(location);
		if (location[1] <= ScreenUtils.getTopBarBottom(getActivity())) {
			titleBar.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.square_searchbar).setVisibility(View.INVISIBLE);
		} else {
			headerView.findViewById(R.id.square_searchbar).setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEvent(Object... args) {
		// Events arrive because of the registration in onCreate and are handed on to the post
		// adapter.
		EventHub.getInstance().dispatchEvent(postAdapter, args);
	}

	@Override
	public void onLoadMore() {
		// Asks for page pageIndex, one past the last page added.
		loadPosts();
	}

	@Override
	public void onPullStart() {
		// As a pull starts, the header shows the time that markRefreshed last stored under TAG
		// after a first page.
		waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG), true);
	}

	@Override
	public void onScrollBack() {
	}

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * 获取热帖列表
	 */
	public void loadPosts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page_index", pageIndex + "");
		params.put("page_size", "21");
		// As with banners, the cache is read only once per fragment, keyed by the URL carrying the
		// page_index of that first call.
		if (TextUtils.isEmpty(hotPostsCacheKey)) {
			hotPostsCacheKey = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/get_hot_post_list", params);
			ImageHelper.loadObject(getActivity(), hotPostsCacheKey, 20001, PostEntity.class, SquareFragment.this);
		}
		BaseRequest.create(getActivity()).setUrl("http://mapp.nailapp.example/mapi/get_hot_post_list").putParams(params).setMethod("post").setRequestCode(20001).setResponseClass(PostEntity.class).setListener(this).execute();

	}

	@Override
	public void onClick(View v) {
		// Each shortcut icon opens its screen and records a stats event named after the action.
		switch (v.getId()) {
		case R.id.square_add_icon:
			// 我要做美甲
			NavUtils.startActivityGuarded(getActivity(), DoManicureListActivity.class);
			EventStats.recordEvent(getActivity(), "add_zuomeijia"); // 点击+号中的美甲
			break;
		case R.id.square_add_iconant:
			// 我要开微店
			NavUtils.startActivityGuarded(getActivity(), ShopEnterFirstActivity.class);
			EventStats.recordEvent(getActivity(), "add_kaiweidian");
			break;
		case R.id.square_add_iconqiang:
			// 我要抢团购
			NavUtils.startActivityGuarded(getActivity(), GroupPurchaseListActivity.class);
			EventStats.recordEvent(getActivity(), "add_qiangtuangou");
			break;
		case R.id.square_add_iconstudy:
			// 我要学教程
			NavUtils.startActivityGuarded(getActivity(), StudyNailCourseActivity.class);
			EventStats.recordEvent(getActivity(), "add_xuejiaocheng");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventHub.getInstance().addEventListener(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_square, null);
		refreshContainer = (RefreshWaterfallListViewContainer) view.findViewById(R.id.hotpost_refresh_container);
		waterfallListView = refreshContainer.getListView();
		progressView = refreshContainer.getRefreshProgressView();
		titleBar = view.findViewById(R.id.square_searchbar_below);
		refreshContainer.setMargins(0, -1, 0, -1);

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.inflater_fragment_square, null);
		bannerPager = (CirculationViewPager) headerView.findViewById(R.id.square_banner_viewpager);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();

		params.width = ScreenUtils.getScreenWidth(getActivity());
		// 1080 px * 446 px
		params.height = ScreenUtils.getScreenWidth(getActivity()) * 446 / 1080;
		bannerPager.setLayoutParams(params);

		bannerAdapter = new BannerPagerAdapter2(getActivity(), getActivity());
		bannerPager.setAdapter(bannerAdapter);

		bannerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.square_banner_indicator);
		bannerIndicator.setRadius(DensityUtils.dpToPx(getActivity(), 2.0F));
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setFillColor(getResources().getColor(R.color.banner_selected_indicator_color));
		bannerIndicator.setStrokeColor(getResources().getColor(R.color.square_banner_indicator_color));
		bannerIndicator.setRadius(DensityUtils.dpToPx(getActivity(), 3.0F));

		/**
		 * 瀑布流视图配置
		 */
		waterfallListView.addHeaderView(headerView, null, false);
		postAdapter = new PostAdapter(getActivity());
		waterfallListView.setAdapter(postAdapter);
		waterfallListView.setPullLoadEnable(false);
		waterfallListView.setPullRefreshEnable(true);
		waterfallListView.setWaterfallListViewListener(this);
		waterfallListView.setOnScrollListener(this);

		headerView.findViewById(R.id.square_add_icon).setOnClickListener(this);
		headerView.findViewById(R.id.square_add_iconqiang).setOnClickListener(this);
		headerView.findViewById(R.id.square_add_iconstudy).setOnClickListener(this);
		headerView.findViewById(R.id.square_add_iconant).setOnClickListener(this);

		// resize the header item
		ItemResizer.getInstance().resize(headerView.findViewById(R.id.item_show_normal), 0);

		// Banners and the first post page start loading together as soon as the view exists.
		loadBanners();
		loadPosts();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener added in onCreate and cancels the banner timer, so neither one
		// calls into the fragment after it is destroyed.
		EventHub.getInstance().removeEventListener(this);
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
