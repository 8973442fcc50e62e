/*
 * Builds the same kind of topic post screen, but from plain intent extras. newIntent packs the
 * topic id, name and channel id, and readIntentExtras reads them back in onCreate before the views
 * and requests use them. Banners and the first post page are requested on create, and replies come
 * through onSuccess or onError keyed by request code. The lastAction counter serves as the page
 * index: a pull-down resets it to 0 and replaces rows, a pull-up fetches its current value and
 * appends, and each non-empty page advances it. There is no stored-reply load, and the screen
 * stays open even when extras are missing.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.renretec.manicure.entity.TopicPostEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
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

public class TopicPostListActivity2 extends BaseActivity implements View.OnClickListener, ResultListener, IndexListener, RefreshStateListener {

	private final static String tag = TopicPostListActivity2.class.getSimpleName();
	private String topicId;
	String topicName;
	private DefaultTitleView titleView;
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	private Drawable divider;
	private View bannerHeader;
	CirculationViewPager bannerPager;
	TopicPostList2BannerAdapter bannerAdapter;
	private CirclePageIndicator pageIndicator;
	private TextView textView2;
	private TextView textView1;
	private TextView textView3;
	private PostUserAdapter postAdapter;
	private Timer bannerTimer;
	private BannerEntity bannerEntity;
	private TopicPostEntity postEntity;
	int pageNumber;
	private String channelId;
	Handler handler = new Handler();

	/**
	 * The three keys must match the ones readIntentExtras reads; an extra that was never put reads
	 * back as null.
	 */
	public static Intent newIntent(Context context, String topicId, String topicName, String topicChannelId) {
		Intent intent = new Intent(context, TopicPostListActivity2.class);
		intent.putExtra("topic_id", topicId);
		intent.putExtra("topic_name", topicName);
		intent.putExtra("topic_channel_id", topicChannelId);
		return intent;
	}

	/**
	 * Must run before initViews and the two requests, which read topicName, topicId and channelId.
	 */
	private void readIntentExtras() {
		if (getIntent() != null) {
			topicId = getIntent().getStringExtra("topic_id");
			topicName = getIntent().getStringExtra("topic_name");
			channelId = getIntent().getStringExtra("topic_channel_id");
		}
	}

	private void requestBanners() {
		Map<String, String> params = new HashMap<>();
		params.put("banner_type", "banner");
		// channelId goes out as read from the intent, with no fallback when it is absent.
		params.put("channel", channelId);
		// maximum number to 5
		params.put("page_size", "5");

		BaseRequest.create(this).setUrl("http://mapp.app.example/mapi/get_banners").putParams(params).setMethod("post")
				.setRequestCode(190001).setListener(this).execute();
	}

	final void requestPosts() {
		Map<String, String> params = new HashMap<>();
		// The topic name and channel id are sent along with the id.
		params.put("topic_id", topicId);
		params.put("topic_name", topicName);
		params.put("topic_channel_id", channelId);
		// lastAction is used as the page index and minApiLevel as the page size.
		params.put("page_index", "" + lastAction);
		params.put("page_size", "" + minApiLevel);

		BaseRequest.create(this).setUrl("http://mapp.app.example/mapi/get_topic_post").putParams(params).setMethod("post")
				.setRequestCode(190000).setListener(this).execute();
	}

	private void startBannerTimer() {
		// A single banner gets neither indicator nor auto-scroll; otherwise one task is scheduled,
		// first after 3000 ms and then every 5000 ms.
		if (bannerAdapter.getCount() != 1) {
			pageIndicator.setVisibility(View.VISIBLE);
			if (bannerTimer == null) {
				bannerTimer = new Timer();
				bannerTimer.schedule(new TopicPostList2AutoScrollTask(this), 3000, 5000);
			}
		}
	}

	@Override
	public void onPullStart() {
		// Resetting before the call makes the reply replace rows instead of appending them;
		// banners are not requested again.
		lastAction = 0;
		requestPosts();
	}

	@Override
	public void onPullEnd() {
		requestPosts();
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
			// On the first page the empty tips show only if no rows are on screen; a failed later
			// page just resets the load-more footer.
			if (lastAction == 0) {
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
				if (lastAction == 0) {
					if (postAdapter.getCount() != 0) {
						postAdapter.clearItems();
					}
					listContainer.showFooterTips(getString(R.string.no_more_data), R.drawable.blank_no_feed);
				}
				return;
			}
			listView.setPullLoadEnable(true);
			if (lastAction == 0) {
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
			// Advanced only for non-empty pages: after a first-page reply lastAction moves from 0
			// to 1, so onPullEnd then asks for page 1 and appends it.
			lastAction++;

			break;

		case 190001:
			bannerEntity = new BannerEntity(result);
			if (!ErrorHandler.handleErrorCode(this, bannerEntity.code, bannerEntity.message)) {
				break;
			}
			if (bannerEntity.bannerList == null || bannerEntity.bannerList.size() == 0) {
				break;
			}
			// The banner header is added only when at least one banner came back.
			listView.addHeaderView(bannerHeader, null, false);
			bannerAdapter.setBanners(bannerEntity.bannerList);
			startBannerTimer();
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
		handler.postDelayed(new TopicPostList2ReloadRunnable(this), 1500);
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

		// Registered before the extras are read; onDestroy removes it again.
		EventHub.getInstance().addIndexListener(this);

		// Must come before initViews, which titles the screen from topicName.
		readIntentExtras();

		initViews();
		requestBanners();
		requestPosts();
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_bar);
		if (!TextUtils.isEmpty(topicName)) {
			titleView.setTitle(topicName);
		}

		titleView.getRightItemView().setVisibility(View.VISIBLE);
		titleView.getRightItemView().setTextColor(getResources().getColor(R.color.text_red));
		titleView.getRightItemView().setText(R.string.complete_selection);
		titleView.getRightItemView().setGravity(Gravity.CENTER);
		titleView.setOnTitleClickListener(new TopicPostList2Callback(this));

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

		bannerHeader = LayoutInflater.from(this).inflate(R.layout.view_header_topic_post, null);
		bannerPager = (CirculationViewPager) bannerHeader.findViewById(R.id.pagerView);
		textView1 = (TextView) bannerHeader.findViewById(R.id.textView1);
		textView2 = (TextView) bannerHeader.findViewById(R.id.textView2);
		textView3 = (TextView) bannerHeader.findViewById(R.id.textView3);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
		params.width = AppUtils.getScreenWidth(this);
		// Keeps a 1080:446 ratio to the screen width: a 1440 px wide screen gives 1440*446/1080 =
		// 594 px after integer division.
		params.height = AppUtils.getScreenWidth(this) * 446 / 1080;
		bannerPager.setLayoutParams(params);

		bannerAdapter = new TopicPostList2BannerAdapter(this, this);
		bannerPager.setAdapter(bannerAdapter);

		pageIndicator = (CirclePageIndicator) bannerHeader.findViewById(R.id.titleIndicator);
		pageIndicator.setViewPager(bannerPager);
		pageIndicator.setFillColor(getResources().getColor(R.color.indicator_fill));
		pageIndicator.setStrokeColor(getResources().getColor(R.color.listview_blue));
		pageIndicator.setRadius(DensityUtils.dpToPx(this, 3.0F));

		textView1.setText("" + DateUtils.getDayOfMonth());
		textView3.setText(DateUtils.getChineseWeekday());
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
			// The timer is cancelled so its scrolling task stops along with the screen.
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}
}
