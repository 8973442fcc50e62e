/*
 * Shows a refreshable, paged list of banners for one channel, passed in the "channel_entity"
 * extra. loadBanners sends a POST for the page in lastAction, with minApiLevel as the page size,
 * and on the first call also starts an ImageHelper.loadObject request whose result arrives in
 * onResult. POST responses come back through onSuccess or onError under request code 90001. A
 * non-empty page either replaces the adapter items (page 0) or appends to them, and then advances
 * lastAction and starts BannerPostLoader on a new thread. Pull-to-refresh resets to page 0 and
 * load-more asks for the next page; item taps open a post detail screen or a web page, depending
 * on the banner type.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.InformationChannelEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.BannerAdapter2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InformationListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResultCallback,
        ResultListener, EventListener, RefreshStateListener {

    private static final String TAG = InformationListActivity.class.getSimpleName();

    private DefaultTitleView titleView17;
    private RefreshListViewContainer listContainer;
    private RefreshListView listView;
    private RefreshProgressView progressView;

    BannerAdapter2 adapter;
    private InformationChannelEntity.Channel channel;

    /**
     * Empty until the first loadBanners call, so the loadObject request is made only once per
     * activity.
     */
    private String bannerUrl;

    /**
     * Filled by BannerPostLoader; the PostDetailActivity hand-off and the click bounds check in
     * onItemClick both use it.
     */
    ArrayList<PostEntity.Post> posts;

    /**
     * Parameters are built fresh on each call, so page_index always reflects the current
     * lastAction. Example: after page 0 succeeds, lastAction is 1 and the next load-more sends
     * "1".
     */
    private void loadBanners() {
        Map params = new HashMap<>();

        params.put("banner_type", "slide");
        params.put("channel", channel.channel);
        params.put("page_index", lastAction + "");
        params.put("page_size", minApiLevel + "");

        if (TextUtils.isEmpty(bannerUrl)) {
            bannerUrl = UrlBuilder.buildUrl("http://mapp.service.example/mapi/get_banners", null);
            ImageHelper.loadObject(this, bannerUrl, 90001, BannerEntity.class, this);
        }

        // Sent on every call, including the first, so a first load can deliver both onResult and
        // onSuccess.
        BaseRequest.create(this).setMethod("post").setUrl("http://mapp.service.example/mapi/get_banners")
                .putParams(params).setRequestCode(90001).setResponseClass(BannerEntity.class)
                .setListener((ResultListener) this).execute();
    }

    private void preloadPosts() {
        new Thread(new BannerPostLoader(this)).start();
    }

    @Override
    public void onPullStart() {
        // A pull resets paging, so the following success replaces the list instead of appending.
        lastAction = 0;
        loadBanners();
    }

    @Override
    public void onError(int status, int action, String msg) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + action + ", result:" + msg);
        progressView.hideView();
        switch (action) {
        case 90001:
            // On failure, load-more stays available; an empty adapter shows the empty tips,
            // otherwise the footer is reset so the user can retry.
            listView.finishRefresh();
            listView.enableLoadMore();
            if (adapter.getCount() == 0) {
                listContainer.showEmptyTips();
            } else {
                listView.resetLoadMore();
            }
            break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String msg, String uri, Object result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + msg);
        progressView.hideView();
        switch (requestCode) {
        case 90001:
            listView.finishRefresh();
            BannerEntity bannerEntity = (BannerEntity) result;
            // Only code 1 is handled; any other code just ends the refresh and leaves the list
            // unchanged.
            if (bannerEntity.code == 1) {

                if (bannerEntity.bannerList == null || bannerEntity.bannerList.size() == 0) {
                    // An empty page with an empty adapter hides the footer tips; with items
                    // already shown it just turns off load-more.
                    if (adapter.getCount() == 0) {
                        listContainer.hideFooterTips();
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    listView.setPullLoadEnable(true);
                    progressView.hideView();
                    if (lastAction == 0) {
                        // A first page of five or fewer banners turns load-more off again, and the
                        // refresh time is stored under TAG only for first pages.
                        if (bannerEntity.bannerList.size() <= 5) {
                            listView.setPullLoadEnable(false);
                        }
                        adapter.setItems(bannerEntity.bannerList);
                        RefreshTimePrefs.markRefreshed(this, TAG);
                    } else {
                        adapter.appendItems(bannerEntity.bannerList);
                    }
                    // Advanced only after a non-empty success, so a failed or empty page is asked
                    // for again on the next load.
                    lastAction++;
                    preloadPosts();

                    // Stores the raw response text under the request uri through ImageHelper.save.
                    ImageHelper.save(this, uri, msg);
                }
            }

            break;
        }
    }

    @Override
    public void onResult(int requestCode, Object result) {
        progressView.hideView();
        switch (requestCode) {
        case 90001:
            BannerEntity bannerEntity = (BannerEntity) result;
            if (bannerEntity.code == 1) {
                // Replaces the items without touching paging state or lastAction.
                adapter.setItems(bannerEntity.bannerList);
            }
            break;
        }
    }

    @Override
    public void onEvent(Object... data) {
        // Events from EventHub are passed on to the adapter.
        EventHub.getInstance().dispatchEvent(adapter, data);
    }

    @Override
    public void onPullEnd() {
        loadBanners();
    }

    @Override
    public void onRefreshFinished() {
        // The header shows the refresh time stored under TAG by the last successful first page.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
    }

    @Override
    protected void initViews() {
        titleView17 = (DefaultTitleView) findViewById(R.id.title_view_17);
        listContainer = (RefreshListViewContainer) findViewById(R.id.list_view_container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();

        // Passes -1 for top and bottom, as given, to the list container's setListMargins.
        listContainer.setListMargins(0, -1, 0, -1);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a non-empty page arrives in onSuccess.
        listView.setPullLoadEnable(false);

        titleView17.setTitle("" + channel.channelTitle);
        titleView17.setOnTitleClickListener(new InformationListCloseListener(this));

        adapter = new BannerAdapter2(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setRefreshListener(this);
        posts = new ArrayList<>();
        loadBanners();
    }

    @Override
    public String getPageName() {
        return InformationListActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list);
        getWindow().setBackgroundDrawable(null);
        channel = (InformationChannelEntity.Channel) this.getIntent().getSerializableExtra("channel_entity");
        // Without a channel the activity finishes before registering with EventHub or building
        // views.
        if (channel == null) {
            this.finish();
        } else {
            EventHub.getInstance().addEventListener(this);
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeEventListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and items are read at position - 1, so the list has one leading
        // row; the upper bound is the size of posts, not of the adapter. Example: position 3 opens
        // banner 2.
        if (position > 0 && position <= posts.size()) {
            Bundle bundle = new Bundle();
            BannerEntity.Banner banner = adapter.getItems().get(position - 1);
            // A type containing "slide" hands the whole posts list to PostCache and opens the
            // detail at the same index; only the exact type "link_1" opens the web view with the
            // banner's title and detail.
            if (banner.bannerType.contains("slide")) {
                PostCache.replacePosts(posts);
                bundle.putInt("post_position", position - 1);
                NavUtils.startActivityWithBundle(this, PostDetailActivity.class, bundle);

            } else if ("link_1".equals(banner.bannerType)) {
                // 连接到网页
                bundle.putString("web_title", banner.title);
                bundle.putString("web_url", banner.detail);
                NavUtils.startActivityWithBundle(this, ShowNailWebViewActivity.class, bundle);
            }

        }

    }
}
