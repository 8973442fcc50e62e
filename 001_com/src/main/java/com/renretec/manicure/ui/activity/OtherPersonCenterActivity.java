/*
 * Shows another user's profile page as a pull-to-refresh waterfall list whose header holds the
 * profile and two tabs, with posts as the default tab. initViews reads the user from the launching
 * intent, wires the list, header and callbacks, then requests the profile and the first page of
 * posts. Each request names this activity as its listener and carries a request code. onSuccess
 * and onError stop the refresh and load-more indicators, then use that code to update the header
 * or pass the result to the post or album callback. pageMode decides which list onRefresh and
 * onLoadMore reload.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.AlbumEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.ui.adapter.AlbumListAdapter;
import com.renretec.manicure.ui.adapter.PostAdapter2;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.UserProfileView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class OtherPersonCenterActivity extends BaseActivity implements ResultListener, WaterfallListener, IndexListener {
    static final String TAG = OtherPersonCenterActivity.class.getSimpleName();

    PostAdapter2 postAdapter;

    String hostId;

    String hostNick;

    /**
     * Page that the next loadPostList call asks for; onRefresh resets it to 0 in posts mode.
     */
    int pageIndex;

    private UserInfoEntity userInfo;

    Animation showAnimation;

    Animation hideAnimation;

    WaterfallListView waterfallListView;

    private RefreshWaterfallListViewContainer refreshContainer;

    private RefreshProgressView progressView;

    UserProfileView headerView;

    private ResultCallback postCallback;

    private ResultCallback albumCallback;

    RelativeLayout contentLayout;

    private TextView nickView;

    /**
     * Latest parsed home response; userInfo stays the entity from the intent and supplies the user
     * id for every request.
     */
    private UserInfoEntity loadedUserInfo;

    PostEntity selectedPost;

    AlbumEntity selectedAlbum;

    AlbumListAdapter profileInfoAdapter;

    // 0: collects, 1: posts
    int pageMode = 1;

    /**
     * A null or empty id returns without sending anything; code 30002 routes the response to the
     * profile branch of onSuccess and onError.
     */
    private void loadUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("host_id", userId);

        BaseRequest
            .create(this)
            .setUrl("http://api.nail-app.example/mapi/home")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(30002)
            .setListener(this)
            .execute();
    }

    /**
     * Needs userInfo already set by initViews; the page number goes out as a decimal string, so
     * page 0 is sent as "0", and code 50001 routes the reply to postCallback.
     */
    final void loadPostList(int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userInfo.userId);
        params.put("page_index", "" + pageIndex);
        params.put("page_size", "" + minApiLevel);
        BaseRequest
            .create(this)
            .setUrl("http://api.nail-app.example/mapi/get_post_list_by_user_id")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(50001)
            .setListener(this)
            .execute();

    }

    private void bindNavClicks() {
        headerView.getNavRelative()[0].setOnClickListener(new ShowListTabClickListener(
            this));
        headerView.getNavRelative()[1]
            .setOnClickListener(new ShowOtherListTabClickListener(this));

    }

    /**
     * Sends no page parameter, so collects are not paged here; code 40001 routes the reply to
     * albumCallback.
     */
    final void loadCollects() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("host_id", userInfo.userId);

        BaseRequest
            .create(this)
            .setUrl("http://api.nail-app.example/mapi/show_collects")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(40001)
            .setListener(this)
            .execute();
    }

    /**
     * A pull-down reloads the profile and the list of the current tab, and in posts mode restarts
     * paging from page 0.
     */
    @Override
    public void onRefresh() {
        loadUserInfo(userInfo.userId);
        switch (pageMode) {
            case 0:
                loadCollects();
                break;
            case 1:
                pageIndex = 0;
                loadPostList(pageIndex);
                break;

        }
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(
            TAG,
            "status:" + status + ", requestCode:" + requestCode + ", result:"
                + result);
        // Both indicators are stopped before routing, so a failed request of any kind does not
        // leave a spinner running.
        waterfallListView.finishRefresh();
        waterfallListView.stopLoadMore();

        switch (requestCode) {
            case 40001:// 收藏

                if (albumCallback instanceof ResultCallback) {
                    albumCallback.onStart();
                }
                break;
            case 30002:// 首页
                NavUtils.showResourceToast(this, R.string.parse_error);
                break;
            case 50001:// 帖子列表
                if (postCallback instanceof ResultCallback) {
                    postCallback.onStart();
                }
                break;
        }

    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String rawContent,
        Object tag) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:"
            + result);

        waterfallListView.finishRefresh();
        waterfallListView.stopLoadMore();

        switch (requestCode) {
            case 40001:// 收藏

                if (albumCallback instanceof ResultCallback) {
                    albumCallback.onResult(result, rawContent);
                }
                break;
            case 30002:// 首页
                loadedUserInfo = new UserInfoEntity(result);
                // The header, title and adapter are updated only when handleErrorCode returns true
                // for the response's code and message.
                if (ErrorHandler.handleErrorCode(this, loadedUserInfo.code,
                    loadedUserInfo.message)) {
                    // An empty nickname leaves the title text as it was.
                    if (!TextUtils.isEmpty(loadedUserInfo.userNick)) {
                        nickView.setText(loadedUserInfo.userNick);
                    }
                    headerView.setUserInfo(this, loadedUserInfo);
                    profileInfoAdapter.setUserInfo(loadedUserInfo);

                    ImageHelper.save(this, rawContent, result);
                }
                break;
            case 50001:// 帖子列表
                if (postCallback instanceof ResultCallback) {
                    postCallback.onResult(result, rawContent);
                }
                break;
        }
    }

    @Override
    public void onIndexChanged(int oldIndex) {
        // Only a reported index of 19 triggers a profile reload, and only when a user id is known.
        if (oldIndex == 19) {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
                loadUserInfo(userInfo.userId);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Only posts mode pages; in collects mode a pull-up sends nothing.
        switch (pageMode) {
            case 1:
                loadPostList(pageIndex);
                break;
        }
    }

    @Override
    public void onPullStart() {
        // The header text comes from the refresh time stored under this activity's TAG key.
        waterfallListView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG),
            true);
    }

    @Override
    public void onScrollBack() {

    }

    @Override
    protected void initViews() {
        // The intent must carry a serialized UserInfoEntity under "user"; the lines below read
        // userInfo.userId without a null check, so a missing extra throws a NullPointerException.
        userInfo = (UserInfoEntity) getIntent().getSerializableExtra("user");
        postCallback = new OtherPersonPostCallback(this);
        albumCallback = new OtherPersonAlbumCallback(this);
        postAdapter = new PostAdapter2(this, true);

        profileInfoAdapter = new AlbumListAdapter(this);
        profileInfoAdapter.setTitle(userInfo.userId);

        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.pull_to_refresh);
        refreshContainer.setMargins(0, -1, 0, -1);
        waterfallListView = refreshContainer.getListView();

        progressView = refreshContainer.getRefreshProgressView();

        progressView.hideView();
        headerView = new UserProfileView(this);
        // When the logged-in user is the one shown, the message and follow controls are hidden;
        // INVISIBLE keeps their layout space.
        if (AccountManager.getInstance(this).isLoggedIn()
            && !TextUtils.isEmpty(AccountManager.getInstance(this).getUserId())
            && AccountManager.getInstance(this).getUserId().equals(userInfo.userId)) {

            headerView.getMsgRelative().setVisibility(View.INVISIBLE);
            headerView.getFollowRelative().setVisibility(View.INVISIBLE);
        }
        waterfallListView.setWaterfallListViewListener(this);
        // Pull-up loading starts off while pull-down refresh is on.
        waterfallListView.setPullLoadEnable(false);
        waterfallListView.setPullRefreshEnable(true);
        contentLayout = (RelativeLayout) findViewById(R.id.header2);

        findViewById(R.id.back_button).setOnClickListener(new CloseClickListener(this));

        nickView = (TextView) findViewById(R.id.title);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide);
        // 300 ms overrides whatever duration the animation resources declare.
        showAnimation.setDuration(300);
        hideAnimation.setDuration(300);
        waterfallListView.setOnScrollListener(new OtherCenterScrollListener(this));
        waterfallListView.addHeaderView(headerView, null, false);
        headerView.setOnRefreshListener(new com.renretec.manicure.ui.activity.WaterfallListener(this));
        // The header shows the intent's data until the home response replaces it in onSuccess.
        headerView.setUserInfo(this, userInfo);
        waterfallListView.setAdapter(postAdapter);
        headerView.showFirstNavTab();
        bindNavClicks();

        // Both first requests go out together, and pageIndex is 0 here as the field's default.
        loadUserInfo(userInfo.userId);
        loadPostList(pageIndex);

    }

    @Override
    public String getPageName() {
        return OtherPersonCenterActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which finds its views by id.
        setContentView(R.layout.other_center_activity);
        // Registered here and removed in onDestroy so EventHub stops calling this activity once it
        // is destroyed.
        EventHub.getInstance().addIndexListener(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }

}
