/*
 * Shows the fans of one post, loaded page by page into a pull-to-refresh list. onCreate reads the
 * serialized post from the intent and calls initViews, which sets up the list and fires the first
 * loadFans. onSuccess tells responses apart by request code. Code 20019 fills or extends the
 * adapter and advances pageIndex. Code 60001 flips the follow state of the entry at
 * clickedPosition.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostFansAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子粉丝列表界面
 */
public class PostFansActivity extends BaseActivity implements ResultListener {
    /**
     * 日志标签
     */
    final static String TAG = PostFansActivity.class.getSimpleName();

    /**
     * 标题栏
     */
    private DefaultTitleView titleView;

    /**
     * 帖子粉丝列表
     */
    RefreshListView listView;

    /**
     * 帖子粉丝列表adapter
     */
    private PostFansAdapter adapter;

    /**
     * 获取列表分页页码
     */
    int pageIndex;

    /**
     * 关注操作对应的列表位置
     */
    private int clickedPosition;

    /**
     * 每页数据限制条数
     */
    private final int pageSize = 21;

    /**
     * 帖子信息
     */
    private PostEntity.Post post;

    /**
     * 列表刷新回调
     */
    private RefreshStateListener refreshListener = new PostFansPullListener(this);

    /**
     * 获取帖子的粉丝列表
     */
    final void loadFans() {
        // post must be non-null, because its postId is read here; onCreate sets it before
        // initViews calls this method.
        BaseRequest http = BaseRequest.create(this).setMethod("post")
                .setUrl("http://mapp.nailshare.example/mapi/common_like");
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", post.postId);
        params.put("page_index", "" + pageIndex);
        params.put("page_size", "" + pageSize);
        // No response class is set, so onSuccess builds the entity itself from the raw result
        // string.
        http.putParams(params).setRequestCode(20019)
                .setListener(this).execute();
    }

    @Override
    public void onError(int errCode, int requestCode, String result) {
        Logger.info(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            // On error the refresh ends and the load-more footer is reset, so the user can retry
            // the same page.
            case 20019:
                listView.enableLoadMore();
                listView.finishRefresh();
                listView.resetLoadMore();
                break;
            // A failed follow request only closes the loading dialog; the list is left unchanged.
            case 60001:
                super.dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void onSuccess(int errCode, int requestCode, String result, String showErrMsg, Object obj) {
        Logger.info(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 20019:
                listView.enableLoadMore();
                listView.finishRefresh();
                PostFansEntity ret = new PostFansEntity(result);
                if (ret.code == 1) {
                    // An empty page after the first stops load-more. An empty first page clears
                    // the adapter, so a refresh with no fans removes stale rows.
                    if (ret.postFansList == null || ret.postFansList.size() == 0) {
                        if (pageIndex > 0) {
                            listView.disableLoadMore();
                        } else {
                            adapter.clearItems();
                        }
                        return;
                    }
                    // On page 0, fewer than 10 items also ends load-more. For example, 7 fans fill
                    // the list, disable load-more and set pageIndex to 1. The refresh time is
                    // marked only for page 0.
                    if (pageIndex == 0) {
                        if (ret.postFansList.size() < 10) {
                            listView.disableLoadMore();
                        }
                        RefreshTimePrefs.markRefreshed(this, TAG);
                        adapter.setItems(ret.postFansList);
                    } else {
                        adapter.appendItems(ret.postFansList);
                    }
                    pageIndex += 1;
                } else {
                    // A non-1 code keeps pageIndex unchanged, so the next load-more asks for the
                    // same page again.
                    listView.resetLoadMore();
                }
                break;
            case 60001:
                super.dismissLoadingDialog();
                BaseEntity baseEntity = new BaseEntity(result);
                if (baseEntity.code == 1) {
                    // clickedPosition must index an item currently in the adapter, and that item
                    // must be a PostFans.
                    PostFansEntity.PostFans postFans = (PostFansEntity.PostFans) adapter.getItem(clickedPosition);
                    // Following maps 0 to 2 and 1 to 3 and adds one fan; unfollowing maps 2 to 0
                    // and 3 to 1 and removes one. Any other value changes nothing, but the list is
                    // still redrawn.
                    switch (postFans.userInfo.followType) {
                        case 0:
                            postFans.userInfo.followType = 2;
                            postFans.userInfo.fansNum += 1;
                            NavUtils.showResourceToast(this, R.string.account_followed_tip);
                            break;
                        case 1:
                            postFans.userInfo.followType = 3;
                            postFans.userInfo.fansNum += 1;
                            NavUtils.showResourceToast(this, R.string.account_followed_tip);
                            break;
                        case 2:
                            postFans.userInfo.followType = 0;
                            postFans.userInfo.fansNum -= 1;
                            NavUtils.showResourceToast(this, R.string.account_unfollowed_tip);
                            break;
                        case 3:
                            postFans.userInfo.followType = 1;
                            postFans.userInfo.fansNum -= 1;
                            NavUtils.showResourceToast(this, R.string.account_unfollowed_tip);
                            break;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.default_titile_view);
        listView = (RefreshListView) findViewById(R.id.list);
        titleView.setTitle(R.string.fans);
        adapter = new PostFansAdapter(this);
        listView.setAdapter(adapter);
        // Unlike the comment list, load-more is on from the start; onSuccess turns it off when a
        // page comes back short or empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(refreshListener);

        loadFans();
        titleView.setOnTitleClickListener(new PostFansBackListener(this));
    }

    @Override
    public String getPageName() {
        return PostFansActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.post_fans_activity);
        // Must come before initViews, because loadFans reads post.postId right away.
        post = (PostEntity.Post) getIntent().getSerializableExtra("post");
        initViews();
    };
}
