/*
 * Shows the discover screen: a pull-to-refresh list of topics under a header that holds channel
 * images and a follow entry. Requests go out through BaseRequest with numeric request codes, and
 * replies come back to onSuccess, onError or onResult, which switch on those codes to fill the
 * adapters or the header. The inherited lastAction field serves as the page index: loadTopics
 * sends it, each non-empty reply increments it, and a pull-to-refresh resets it to zero. The
 * refreshing flag blocks a new pull until the first topic page has answered. Whether the follow
 * entry shows depends on comparing the latest feed id with ids kept in ConstantPrefs.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.DiscoverTopicInfo;
import com.renretec.manicure.entity.DiscoverTopicListEntity;
import com.renretec.manicure.entity.FeedEntity;
import com.renretec.manicure.entity.InformationChannelEntity;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.ConstantPrefs;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.BannerAdapter;
import com.renretec.manicure.ui.adapter.TopicAdapter;
import com.renretec.manicure.ui.adapter.TopicClickCallback;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.DiscoverHeaderView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, ResultCallback, ResultListener, TopicClickCallback, RefreshStateListener {
	
	/**
	 * Also the key under which RefreshTimePrefs stores and reads the last refresh time.
	 */
	private static final String TAG = DiscoverActivity.class.getSimpleName();

	private DefaultTitleView titleView;
	private RefreshListViewContainer containerView;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	private BannerAdapter bannerAdapter;
	private TopicAdapter topicAdapter;
	private DiscoverHeaderView headerView;
	/**
	 * Channel list from the last successful channel reply; it is null until a reply arrives, or
	 * when the reply had no list.
	 */
	List<InformationChannelEntity.Channel> channels;
	private String feedType;
	private String followId;
	private String followImageUrl;
	
	/**
	 * Cache key for the stored channel reply; once it is non-empty it also marks that the stored
	 * copy was already requested, so that copy is read only once per activity.
	 */
	private String channelImageCache;
	
	private String cacheKey;
	
	/**
	 * Starts true, so pulls are ignored until the first topic reply or its error clears it.
	 */
	private boolean refreshing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xm_activity_discover);
		
		// Clears the window background so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		
		EventStats.recordEvent(this, "add_faxian");
		
		initViews();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 comes back from the login screen and code 500 from FollowActivity; onClick
		// starts both.
		switch (requestCode) {
		case 101 : 
			if (resultCode == RESULT_OK) {
				// A successful login makes the feed request possible, since loadFeed sends nothing
				// while the user is logged out.
				loadFeed();
			}
			break;
		case 500 : 
			// If the flag reads false after returning, the entry is hidden; handleFeed is what
			// sets it to true when a new item appears.
			boolean follow = ConstantPrefs.getBoolean2(this, "follow_update");
			if (!follow) {
				headerView.getFollowView().setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		containerView = (RefreshListViewContainer) findViewById(R.id.container_view);
		listView = containerView.getListView();
		progressView = containerView.getRefreshProgressView(); 
		containerView.setListMargins(0, -1, 0, -1);
		
		headerView = (DiscoverHeaderView) View.inflate(this, R.layout.xm_view_discover_header, null);
		// Stays hidden until handleFeed finds a feed item whose id differs from the stored one.
		headerView.getFollowView().setVisibility(View.INVISIBLE);
		// Added with isSelectable false, so the header does not respond as a list item.
		listView.addHeaderView(headerView, null, false);

		bannerAdapter = new BannerAdapter(this);
		topicAdapter = new TopicAdapter(this);
		listView.setAdapter(topicAdapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setHeaderDividersEnabled(false);

		titleView.setLeftItemVisible(false);
		listView.setRefreshListener(this);
		
		titleView.setTitle(R.string.xm_discover_title);
		listView.setOnItemClickListener(this);
		
		topicAdapter.setListener(this);
		headerView.findViewById(R.id.follow_view).setOnClickListener(this);
		headerView.setOnItemClickListener(new DiscoverChannelClickListener(this));
		
		// Initial load of all three sources; the topic request goes out with lastAction as its
		// page index.
		loadFeed();
		loadChannels();
		loadTopics();
	}
	
	@Override
	public void onTopicClick(View view, int position) {
		// Ignores positions that fall outside the adapter's items.
		if (position >= 0 && position < topicAdapter.getItems().size()) {
			DiscoverTopicInfo topicInfo = topicAdapter.getItems().get(position);
			// A closed topic only shows its alert text and does not open the post list.
			if (topicInfo.isOpen) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("topic_info", topicInfo);
				NavUtils.startActivityWithBundle(DiscoverActivity.this, TopicPostListActivity.class, bundle);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("topic_title", topicInfo.topicName);
				String city = LocationPrefs.getInstance(this).getCity();
				// Falls back to the user-selected city when no located city is stored; the
				// combined value joins city and topic name with an underscore, so city A and topic
				// B give A_B.
				if (TextUtils.isEmpty(city)) {
					city = LocationPrefs.getInstance(this).getSelectCity();
				}
				map.put("city", city);
				map.put("city_topic_title", city + "_" + topicInfo.topicName);
				EventStats.recordEventWithParams(this, "discovery_topics", map);
			} else {
				NavUtils.showToast(this, topicInfo.alert);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.follow_view : 
				// A logged-out user goes to login first with code 101; a successful result reloads
				// the feed in onActivityResult.
				if (!AccountManager.getInstance(this).isLoggedIn()) {
					NavUtils.startActivityForResultGuarded(this, XiumjLoginActivity.class, 101);
					break;
				}
				// Storing the current id as follow_id means the next handleFeed sees the same id
				// and keeps the entry hidden until a newer feed item arrives.
				if (!TextUtils.isEmpty(feedType) && !TextUtils.isEmpty(followId)) {
					ConstantPrefs.putString2(this, "follow_type", feedType);
					ConstantPrefs.putString2(this, "follow_id", followId);
				}
				NavUtils.startActivityForResultGuarded(this, FollowActivity.class, 500);
					break;
			default :
				break;
		}
	}
	
	/**
	 * Fills the header channel images; code 1 marks a successful reply.
	 */
	private void handleChannels(Object data) {
		InformationChannelEntity channelEntity = (InformationChannelEntity) data;
		if (channelEntity.code == 1) {
			channels = channelEntity.channelList;
			if (channels != null) {
				// The header is sized to the channel count before the loop reads its image views.
				headerView.setViewSize(channels.size());
				for (int i = 0; i < headerView.getImageViews().length; i++) {
					InformationChannelEntity.Channel channel = channels.get(i);
					if (channel != null && channel.imageInfo != null) {
						// Only the first channel's image dimensions are passed to setItemSize.
						if (i == 0) {
							headerView.setItemSize(channel.imageInfo.width, channel.imageInfo.height);
						}
						ImageView imageView = headerView.getImageViews()[i];
						// Placeholder shown until the sized image has loaded.
						imageView.setImageResource(R.drawable.xm_default_banner);
						loadImageSized(imageView, channel.imageInfo.imageId, channel.imageInfo.width, channel.imageInfo.height);
					}
				}
			}
		}
	}

	@Override
	public void loadImage(ImageView imageView, String imageId, int defaultResId) {
		// The default drawable is set first, so a null id still leaves a visible placeholder.
		imageView.setImageDrawable(getResources().getDrawable(defaultResId));
		if (imageId == null) {
			return;
		}
		// Every image id becomes a 300 by 300 URL, whatever the size of the view.
		String url = imageLoader.buildUrl(imageId,
				300, 300);


		imageView.setTag(url);
		imageLoader.display(imageView, url, new DiscoverImageLoadCallback(this, imageView), 0, true);
	}

	@Override
	public void onPullStart() {
		// Ignored while a refresh is already running; otherwise every source is reloaded.
		if (!refreshing) {
			refreshing = true;
			loadChannels();
			loadFeed();
			// Reset after loadFeed and before loadTopics, because only the topic request reads
			// lastAction as its page index; the reload therefore fetches page 0 and replaces the
			// list.
			lastAction = 0;
			loadTopics();
		}
	}

	@Override
	public void onPullEnd() {
		// Loading more asks for the page numbered by the current lastAction; after two pages, for
		// example, it requests page 2.
		loadTopics();
	}

	@Override
	public void onRefreshFinished() {
		// Shows the time last stored by RefreshTimePrefs.markRefreshed under TAG.
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// Every failure hides the progress view and shows the same connection error toast before
		// any per-request handling.
		progressView.hideView();
		NavUtils.showResourceToast(this, R.string.xm_common_connection_error);
		switch (requestCode) {
		// When the banner request fails, the list stays open to load more, and resetLoadMore is
		// called only when banners are already shown.
		case 90001 : {
				listView.finishRefresh();
				listView.enableLoadMore();
			if (bannerAdapter.getCount() > 0) {
				listView.resetLoadMore();
			}
			break;
		}
		case 20035 : {
			listView.finishRefresh();
			// A failed first page releases the refreshing flag so the user can pull again; a
			// failure on a later page leaves the flag untouched.
			if (lastAction == 0) {
				refreshing = false;
			}
			break;
		}
		default :
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String cacheKey, Object dataEntity) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		progressView.hideView();
		switch (requestCode) {
		case 90001 : {
			listView.finishRefresh();
			listView.enableLoadMore();
			// Banner reply: a non-empty page replaces the items when it is the first page and is
			// appended otherwise.
			BannerEntity bannerEntity = (BannerEntity) dataEntity;
			if (bannerEntity.code == 1) {
				if (bannerEntity.bannerList != null
						&& bannerEntity.bannerList.size() != 0) {
					listView.setPullLoadEnable(true);
					progressView.hideView();
					if (lastAction == 0) {
						// On the first page, five or fewer banners means there are no more pages,
						// so load more is turned off; 3 banners disable it, 6 keep it on.
						if (bannerEntity.bannerList.size() <= 5) {
							listView.setPullLoadEnable(false);
						}
						bannerAdapter.setItems(bannerEntity.bannerList);
						RefreshTimePrefs.markRefreshed(DiscoverActivity.this, TAG);
					} else {
						bannerAdapter.appendItems(bannerEntity.bannerList);
					}
					lastAction++;
					// Stores the raw reply under the cacheKey argument, not under the field of the
					// same name.
					ImageHelper.save(this, cacheKey, result);
				} else {
					// An empty page with nothing shown hides the footer tips; if items are already
					// shown, it only stops further loading.
					if (bannerAdapter.getCount() == 0) {
						containerView.hideFooterTips();
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			}
			break;
		}
		case 20035 : {
			listView.finishRefresh();
			
			// 初始化数据
			DiscoverTopicListEntity topicListEntity = new DiscoverTopicListEntity(result);
			if (topicListEntity.code == 1) {
				if (topicListEntity.topicList != null
						&& topicListEntity.topicList.size() != 0) {
					// A page shorter than the requested 20 is taken as the last one; 12 topics
					// disable load more, 20 enable it.
					if (topicListEntity.topicList.size() < 20) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					// A lastAction of 0 means a refresh, so the list is replaced and the refresh
					// time is marked; later pages are appended.
					if (lastAction == 0) {
						progressView.hideView();
						topicAdapter.setItems(topicListEntity.topicList);
						// Releasing the flag here lets the next pull-to-refresh run.
						refreshing = false;
						RefreshTimePrefs.markRefreshed(DiscoverActivity.this, TAG);
					} else {
						topicAdapter.appendItems(topicListEntity.topicList);
					}
					// Counts the pages received, so the next loadTopics asks for the following
					// page.
					lastAction++;
				} else {
					if (topicAdapter.getCount() == 0) {
						containerView.hideFooterTips();
					} else {
						listView.setPullLoadEnable(false);
					}
				}

			}
			// lastAction is still 0 here only when the first page brought no topics or its code
			// was not 1; the flag is released in that case too, or pulls would stay blocked.
			if (lastAction == 0) {
				refreshing = false;
			}
			break;
		}
		case 90003 : {
			// Network channel reply; the stored copy arrives through onResult and reaches the same
			// handler.
			handleChannels(dataEntity);
			break;
		}
		case 60005 : {
			handleFeed(dataEntity);
			break;
		}
		default :
			break;
		}
	}

	private void handleFeed(Object dataEntity) {
		// Only the first feed item is used, since loadFeed asks for num 1.
		FeedEntity feedEntity = (FeedEntity) dataEntity;
		if (feedEntity.code == 1) {
			
			if (feedEntity.feedList == null || feedEntity.feedList.size() == 0
					|| feedEntity.feedList.get(0) == null) {
				headerView.getFollowView().setVisibility(View.INVISIBLE);
			} else {
				headerView.getFollowView().setVisibility(View.VISIBLE);
				FeedEntity.Feed feed = feedEntity.feedList.get(0);
				// A feed item without a type hides the follow entry.
				if (TextUtils.isEmpty(feed.feedType)) {
					headerView.getFollowView().setVisibility(View.INVISIBLE);
				} else {
					FeedEntity.GoodsFendInfo goodsFend = feed.goodsFendInfo;
					FeedEntity.CouponsInfo coupons = feed.couponsInfo;
					PostEntity.Post post = feed.postInfo;
					PostDetailEntity plot = feed.plotInfo;
					feedType = feed.feedType;
					// The id and image come from the first source present, in this order: post,
					// plot, goods, coupons. If none is present, followId keeps its previous value.
					if (post != null) {
						followId = post.postId;
						if (post.userInfo != null) {
							followImageUrl = post.userInfo.userImage;
						}
					} else if (plot != null) {
						followId = plot.postId;
						if (plot.userInfo != null) {
							followImageUrl = plot.userInfo.userImage;
						}
					} else if (goodsFend != null) {
						followId = goodsFend.id;
						if (feed.goodsSourceInfo != null && feed.goodsSourceInfo.extinfo != null) {
							// Goods use the shop logo from the source info instead of a user
							// image.
							followImageUrl = feed.goodsSourceInfo.extinfo.logo;
						}
					} else if (coupons != null) {
						followId = coupons.id;
						followImageUrl = coupons.couponsCover;
					}

					String followIdCache = ConstantPrefs.getString2(this, "follow_id");
					// An id equal to the stored follow_id was already seen through onClick, so the
					// entry stays hidden; a new id sets follow_update and shows the entry.
					if (followId == null || followId.equals(followIdCache)) {
						headerView.getFollowView().setVisibility(View.INVISIBLE);
					} else {
						ConstantPrefs.putBoolean2(this, "follow_update", true);
						headerView.getFollowView().setVisibility(View.VISIBLE);
						// Goods and coupons show the shop logo view; other types show the user
						// header image.
						if ("goods".equals(feedType) || "coupons".equals(feedType)) {
							headerView.getShopLogoImage().setVisibility(View.VISIBLE);
							headerView.getUserHeaderImage().setVisibility(View.GONE);
							loadImage(headerView.getShopLogoImage(), followImageUrl, R.drawable.xm_default_banner);
						} else {
							headerView.getShopLogoImage().setVisibility(View.GONE);
							headerView.getUserHeaderImage().setVisibility(View.VISIBLE);
							loadImage(headerView.getUserHeaderImage(), followImageUrl, R.drawable.xm_default_banner);
						}						
					}
				}
			}
		} else {
			// A reply whose code is not 1 hides the follow entry.
			headerView.getFollowView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResult(int requestCode, Object dataEntity) {
		progressView.hideView();
		switch (requestCode) {
		case 90001 : {
			BannerEntity bannerEntity = (BannerEntity) dataEntity;
			if (bannerEntity.code == 1) {
				bannerAdapter.setItems(bannerEntity.bannerList);
			}
			break;
		}
		case 90003 : {
			handleChannels(dataEntity);
			break;
		}
		default :
			break;
		}
				
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}
	
	private void loadChannels() {
		// The stored copy is requested only on the first call, while the network request below
		// goes out on every call.
		if (TextUtils.isEmpty(channelImageCache)) {
			channelImageCache = UrlBuilder.buildUrl("http://service.example/mapi/get_channels_image", null);
			ImageHelper.loadObject(this, channelImageCache, 90003, InformationChannelEntity.class, this);
		}
		// The channel request is sent without parameters.
		Map<String, String> params = null;
		BaseRequest.create(this).setMethod("post").setUrl("http://service.example/mapi/get_channels_image")
		.putParams(params).setRequestCode(90003).setResponseClass(InformationChannelEntity.class)
				.setListener(this).execute();
	}
	
	private void loadFeed() {
		// A logged-out user sends no feed request, so the follow entry stays hidden.
		if (AccountManager.getInstance(this).isLoggedIn()) {
			Map<String, String> params = new HashMap<String, String>();
			// Asks for one feed item starting from time stamp 0.
			params.put("time_stamp", "0");
			params.put("num", "1");
			params.put("need_news", "1");
			BaseRequest.create(this).setUrl("http://service.example/mapi/get_feeds").putParams(params).setMethod("post")
					.setRequestCode(60005).setResponseClass(FeedEntity.class)
					.setListener(this).execute();
		}
	}
	
	private void loadTopics() {
		Map<String, String> params = new HashMap<String, String>();
		// The page index follows lastAction, and the size of 20 matches the short-page check in
		// onSuccess.
		params.put("page_index", "" + lastAction);
		params.put("page_size", "" + 20);
		BaseRequest.create(this).setMethod("post").setUrl("http://service.example/mapi/get_topic_list")
		.putParams(params).setRequestCode(20035)
				.setListener(this).execute();
	}

}
