/*
 * Shows one topic's posts as a pull-to-refresh list, with an auto-scrolling banner header above it
 * when banners exist. onCreate needs a DiscoverTopicInfo in the intent, builds the views, and then
 * requests banners and the first post page. Replies return through onSuccess or onError keyed by
 * request code, and the first post request also loads a stored reply through onResult. pageIndex
 * counts the pages received: a pull-down resets it to 0 and replaces rows, a pull-up fetches its
 * current value and appends, and each non-empty page advances it. The screen registers with
 * EventHub for index changes, and onDestroy unregisters it and cancels the banner timer.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.DiscoverTopicInfo;
import com.renretec.manicure.entity.TopicPostEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostUserAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.ui.view.viewpager.CirclePageIndicator;
import com.renretec.manicure.ui.view.viewpager.CirculationViewPager;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class TopicPostListActivity extends BaseActivity implements View.OnClickListener, ResultCallback, ResultListener, IndexListener,
		RefreshStateListener {

	private final static String tag = TopicPostListActivity.class.getSimpleName();
	DiscoverTopicInfo topicInfo;
	private DefaultTitleView titleView;
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	private Drawable divider;
	private View bannerHeader;
	CirculationViewPager bannerPager;
	TopicPostListBannerAdapter bannerAdapter;
	private CirclePageIndicator pageIndicator;
	private TextView textView2;
	private TextView textView1;
	private TextView timeTextView;
	private PostUserAdapter postAdapter;
	/**
	 * Created at most once, by startBannerTimer, then cancelled and cleared in onDestroy so the
	 * scrolling task stops along with the screen.
	 */
	private Timer bannerTimer;
	private BannerEntity bannerEntity;
	private TopicPostEntity postEntity;
	int pageIndex;
	int pageCount;
	/**
	 * Stays empty until the first requestPosts call fills it; that emptiness is what limits the
	 * stored-reply load to the first call.
	 */
	private String cachedUrl;
	/**
	 * Created while the activity is built on the main thread, so the delayed reloads posted to it
	 * run there too.
	 */
	Handler handler = new Handler();

	private void requestBanners() {
		String topicChannelId = "";
		// The channel falls back to empty when the topic has no extra info or no channel id.
		if (topicInfo.extInfo != null && !TextUtils.isEmpty(topicInfo.extInfo.topicChannelId)) {
			topicChannelId = topicInfo.extInfo.topicChannelId;
		}
		Map<String, String> params = new HashMap<>();
		params.put("banner_type", "banner");
		params.put("channel", topicChannelId);
		// maximum number to 5
		params.put("page_size", "5");

		BaseRequest.create(this).setUrl("http://mapp.app.example/mapi/get_banners").putParams(params).setMethod("post")
				.setRequestCode(190001).setListener(this).execute();
	}

	/**
	 * The parameter hides the pageIndex field; callers pass the field itself.
	 */
	final void requestPosts(int pageIndex) {
		Map<String, String> params = new HashMap<>();
		params.put("topic_id", topicInfo.topicId);
		params.put("page_index", "" + pageIndex);
		// minApiLevel is sent as the page size here, and onSuccess also uses it as the full-page
		// threshold.
		params.put("page_size", "" + minApiLevel);

		// first request also shows the cached result
		if (TextUtils.isEmpty(cachedUrl)) {
			cachedUrl = UrlBuilder.buildUrl("http://mapp.app.example/mapi/get_topic_post", params);
			// The stored reply comes back through onResult under the same request code, 190000,
			// that the network reply uses in onSuccess.
			ImageHelper.loadObject(this, cachedUrl, 190000, TopicPostEntity.class, this);
		}

		BaseRequest.create(this).setUrl("http://mapp.app.example/mapi/get_topic_post").putParams(params).setMethod("post")
				.setRequestCode(190000).setListener(this).execute();
	}

	private void startBannerTimer() {
		// With exactly one banner, neither the indicator nor the auto-scroll is started.
		if (bannerAdapter.getCount() != 1) {
			pageIndicator.setVisibility(View.VISIBLE);
			if (bannerTimer == null) {
				bannerTimer = new Timer();
				// The first scroll comes after 3000 ms and then one every 5000 ms; the null check
				// keeps a second banner reply from scheduling a second task.
				bannerTimer.schedule(new TopicPostListAutoScrollTask(this), 3000, 5000);
			}
		}
	}

	@Override
	public void onPullStart() {
		pageIndex = 0;
		// Resetting before the call makes the reply replace rows instead of appending them;
		// banners are not requested again.
		requestPosts(pageIndex);
	}

	@Override
	public void onPullEnd() {
		requestPosts(pageIndex);
	}

	@Override
	public void onRefreshFinished() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, tag), true);
	}

	@Override
	public void onError(int status, int requestCode, String msg) {
		Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + msg);
		listView.finishRefresh();
		// A failure re-enables load-more so the user can pull again.
		listView.enableLoadMore();
		progressView.hideView();

		switch (requestCode) {
		case 190000:
			// On the first page the empty tips appear only if no rows at all, stored ones
			// included, are on screen; a failed later page just resets the load-more footer.
			if (pageIndex == 0) {
				if (postAdapter.getCount() == 0) {
					listContainer.showEmptyTips();
				}
			} else {
				listView.resetLoadMore();
			}
			break;

		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String url, Object data) {
		Logger.info(tag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// These run for both request codes, so a banner reply also ends a pending refresh.
		listView.finishRefresh();
		progressView.hideView();
		switch (requestCode) {
		case 190000:
			postEntity = new TopicPostEntity(result);
			if (!ErrorHandler.handleErrorCode(this, postEntity.code, postEntity.message)) {
				break;
			}

			// A missing or empty list ends paging; on the first page it also clears old rows and
			// shows the no-more-data footer.
			if (postEntity.postList == null || postEntity.postList.size() == 0) {
				// disable view more
				listView.disableLoadMore();
				// show page tips when no data has loaded
				if (pageIndex == 0) {
					if (postAdapter.getCount() != 0) {
						postAdapter.clearItems();
					}
					listContainer.showFooterTips(getString(R.string.no_more_data), R.drawable.blank_no_feed);
				}
				return;
			}
			listView.setPullLoadEnable(true);
			if (pageIndex == 0) {
				// A first page with fewer than minApiLevel rows cannot be followed by another, so
				// pull-to-load goes back off.
				if (postEntity.postList.size() < minApiLevel) {
					listView.setPullLoadEnable(false);
				}

				RefreshTimePrefs.markRefreshed(this, tag);
				postAdapter.setItems(postEntity.postList);
			} else {
				postAdapter.appendItems(postEntity.postList);
			}
			// Advanced only for non-empty pages, so after a first-page reply pageIndex moves from
			// 0 to 1 and onPullEnd then asks for page 1.
			pageIndex++;

			// The raw reply is saved under the URL of the request that produced it.
			ImageHelper.save(this, url, result);
			break;

		case 190001:
			bannerEntity = new BannerEntity(result);
			if (!ErrorHandler.handleErrorCode(this, bannerEntity.code, bannerEntity.message)) {
				break;
			}
			if (bannerEntity.bannerList == null || bannerEntity.bannerList.size() == 0) {
				break;
			}
			// The banner header enters the list only when at least one banner came back, so a
			// topic with no banners shows no header.
			listView.addHeaderView(bannerHeader, null, false);
			bannerAdapter.setBanners(bannerEntity.bannerList);
			startBannerTimer();
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Object data) {
		switch (requestCode) {
		case 190000:
			progressView.hideView();
			postEntity = (TopicPostEntity) data;
			// A stored reply is shown only when its code is 1 and it carries rows. pageIndex is
			// left alone, so the network reply for the same page still goes through the first-page
			// branch and replaces these rows.
			if (postEntity.code != 1 || postEntity.postList == null || postEntity.postList.size() == 0) {
				break;
			}
			postAdapter.setItems(postEntity.postList);
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onIndexChanged(int index) {
		// Only indices 1, 2 and 3 schedule a reload, which runs 1500 ms later on handler; any
		// other index is ignored.
		if (index != 1 && index != 2 && index != 3) {
			return;
		}
		handler.postDelayed(new TopicPostListReloadRunnable(this), 1500);
	}

	@Override
	public String getPageName() {
		return tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_post_list);
		getWindow().setBackgroundDrawable(null);
		topicInfo = (DiscoverTopicInfo) getIntent().getSerializableExtra("topic_info");
		// Without topic info there is nothing to request, so the screen closes before it registers
		// with EventHub or builds any views.
		if (topicInfo == null) {
			finish();
			return;
		}

		// Balanced by removeIndexListener in onDestroy.
		EventHub.getInstance().addIndexListener(this);

		initViews();
		requestBanners();
		requestPosts(pageIndex);
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_bar);
		if (!TextUtils.isEmpty(topicInfo.topicName)) {
			titleView.setTitle(topicInfo.topicName);
		}

		titleView.getRightItemView().setVisibility(View.VISIBLE);
		titleView.getRightItemView().setTextColor(getResources().getColor(R.color.text_red));
		titleView.getRightItemView().setText(R.string.complete_selection);
		titleView.getRightItemView().setGravity(Gravity.CENTER);
		titleView.setOnTitleClickListener(new TopicPostListCallback(this));

		listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
		listView = listContainer.getListView();
		progressView = listContainer.getRefreshProgressView();

		divider = getResources().getDrawable(R.drawable.view_line_wrap);
		listView.setDivider(divider);
		listContainer.setListMargins(0, -1, 0, -1);
		/*
		 * Disable loading more and enable pull-to-refresh
		 */
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListener(this);

		// Inflated here but added to the list only in onSuccess, once banners arrive.
		bannerHeader = LayoutInflater.from(this).inflate(R.layout.view_header_topic_post, null);
		bannerPager = (CirculationViewPager) bannerHeader.findViewById(R.id.pagerView);
		textView1 = (TextView) bannerHeader.findViewById(R.id.textView1);
		textView2 = (TextView) bannerHeader.findViewById(R.id.textView2);
		timeTextView = (TextView) bannerHeader.findViewById(R.id.textView3);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
		params.width = AppUtils.getScreenWidth(this);
		// Keeps a 1080:446 ratio to the screen width, multiplying before dividing to keep
		// precision: a 720 px wide screen gives 720*446/1080 = 297 px after integer division.
		params.height = AppUtils.getScreenWidth(this) * 446 / 1080;
		bannerPager.setLayoutParams(params);

		bannerAdapter = new TopicPostListBannerAdapter(this, this);
		bannerPager.setAdapter(bannerAdapter);

		pageIndicator = (CirclePageIndicator) bannerHeader.findViewById(R.id.titleIndicator);
		pageIndicator.setViewPager(bannerPager);
		pageIndicator.setFillColor(getResources().getColor(R.color.indicator_fill));
		pageIndicator.setStrokeColor(getResources().getColor(R.color.listview_blue));
		// The 3 dp indicator radius is converted to pixels for the current screen density.
		pageIndicator.setRadius(DensityUtils.dpToPx(this, 3.0F));

		textView1.setText("" + DateUtils.getDayOfMonth());
		timeTextView.setText(DateUtils.getChineseWeekday());
		textView2.setText(DateUtils.getMonthName(this));

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		postAdapter = new PostUserAdapter(this);
		listView.setAdapter(postAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
		if (bannerTimer != null) {
			// A Timer thread keeps running until it is cancelled, so the timer is stopped here
			// along with the screen.
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}
}
