/*
 * Shows the signed-in user's album list in a pull-to-refresh list. It first fills the list from a
 * stored copy of the last reply, then from a POST to the album endpoint. loadAlbums runs from
 * onCreate and on each pull: the stored object comes back through onResult, and the network reply
 * through onSuccess or onError. All three callbacks key on request code 40001 and share the
 * adapter, list view and progress view, so initViews must run before the first load. A successful,
 * non-empty reply replaces the list, stamps the refresh time under TAG and stores the raw reply
 * for the next launch.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.AlbumEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.AlbumAdapter3;
import com.renretec.manicure.ui.view.CreatePostDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.DialogMode;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AlbumListActivity extends BaseActivity implements ResultCallback,ResultListener,IndexListener,RefreshStateListener {

    private static final String TAG = AlbumListActivity.class.getSimpleName();

    RefreshProgressView progressView;

    private DefaultTitleView titleView5;
    
    private RefreshListView listView;
    
    private View footerView;
    
    private AlbumAdapter3 adapter;
    
    private RefreshListViewContainer listContainer;

    private String requestUrl;

    /**
     * Last parsed reply, from either the stored copy or the network; each callback for 40001
     * overwrites it.
     */
    AlbumEntity albumEntity;

    /**
     * Builds a cancelable CreatePostDialog in menu mode and passes it to AlbumDialogShowRunnable
     * through runOnUiThread, so showing it always happens on the UI thread whatever thread calls
     * this.
     */
    final void showLoadingDialog2() {
        CreatePostDialog loading = new CreatePostDialog(this);
        loading.setCancelable(true);
        loading.mode = DialogMode.menu;
        runOnUiThread(new AlbumDialogShowRunnable(this, loading));
    }

    final void loadAlbums() {
        Map<String, String> params = new HashMap<String, String>();
        // The same map feeds both the cache key and the request, so both refer to the current
        // account's user id.
        params.put("host_id", AccountManager.getInstance(this).getUserId());

        // load the cached response first
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = UrlBuilder.buildUrl("http://mapp.app.example/mapi/show_collects", params);
            ImageHelper.loadObject(this, requestUrl, 40001, AlbumEntity.class, this);
        }

        // The network request runs on every call, even when a stored copy was found, so the stored
        // list is replaced once a fresh reply arrives.
        BaseRequest.create(this).setUrl("http://mapp.app.example/mapi/show_collects").putParams(params).setMethod("post")
                .setRequestCode(40001).setResponseClass(AlbumEntity.class).setListener(this)
                .execute();
    }

    @Override
    public void onPullStart() {
        // A pull reloads from the network only, because the first load in onCreate has already set
        // requestUrl.
        loadAlbums();
    }

    @Override
    public void onError(final int statesCode, int requestCode, String error) {
        Logger.info(TAG, "status:" + statesCode + ", requestCode:" + requestCode + ", result:" + error);
        switch (requestCode) {
        case 40001:
            // Refresh ends and load-more stays off on failure just as on success, so the pull
            // header does not stay in its loading state.
            listView.finishRefresh();
            listView.enableLoadMore();
            listView.setPullLoadEnable(false);
            progressView.hideView();

            // Items already put in by the stored copy stay visible; the empty tip appears only
            // when the list has nothing at all.
            if (adapter.getCount() == 0) {
                listContainer.showEmptyTips();
            }
            break;
        }
    }

    @Override
    public void onSuccess(final int statesCode, int requestCode, String result, String requestUrl, final Object data) {
        Logger.info(TAG, "status:" + statesCode + ", requestCode:" + requestCode + ", result:" + result);
        // The refresh UI is reset before the request code is checked, so it happens for every
        // reply, including those whose code is not 1.
        listView.finishRefresh();
        listView.enableLoadMore();
        listView.setPullLoadEnable(false);
        progressView.hideView();

        switch (requestCode) {
        case 40001:
            albumEntity = (AlbumEntity) data;
            // A reply whose code is not 1 leaves both the shown list and the stored copy as they
            // are.
            if (albumEntity.code != 1) {
                break;
            }

            // An empty or missing list from the server clears the shown items and deletes the
            // stored copy. The removal uses this.requestUrl, the field key, because the parameter
            // with the same name shadows it inside this method.
            if (albumEntity.albumList == null || albumEntity.albumList.size() == 0) {
                if (adapter.getCount() != 0) {
                    adapter.clearItems();
                }
                ImageHelper.remove(this, this.requestUrl);
                break;
            }

            progressView.hideView();
            // Stamps the time under TAG, the same key onRefreshFinished reads for the header text.
            RefreshTimePrefs.markRefreshed(this, TAG);
            adapter.setItems(albumEntity.albumList);
            // Here requestUrl is the callback's parameter, not the field built in loadAlbums.
            ImageHelper.save(this, requestUrl, result);
            break;
        }
    }

    @Override
    public void onResult(int requestCode, final Object data) {
        switch (requestCode) {
        case 40001:
            progressView.hideView();
            albumEntity = (AlbumEntity) data;
            if (albumEntity.code != 1) {
                return;
            }

            if (albumEntity.albumList != null && albumEntity.albumList.size() != 0) {
                adapter.setItems(albumEntity.albumList);
            }
            break;
        }
    }

    @Override
    public void onIndexChanged(int position) {
        // Position 17 from EventHub closes this screen; other positions are ignored.
        if (position == 17) {
            finish();
        }
    }

    @Override
    public void onPullEnd() {
    }

    public void backToFront(View view) {
        finish();
    }

    @Override
    public void onRefreshFinished() {
        // Shows the time that markRefreshed stored under the same TAG key in onSuccess.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, TAG), true);
    }
    
    @Override
    protected void initViews() {
        titleView5 = (DefaultTitleView) findViewById(R.id.titleBar_view);
        titleView5.setTitle(R.string.title_latest_album);
        titleView5.setOnTitleClickListener(new AlbumListFinishListener(this));

        listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
        listView = listContainer.getListView();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);

        progressView = listContainer.getRefreshProgressView();
        progressView.setOnRefreshListener(new AlbumListRefreshListener(this));

        Drawable divider = getResources().getDrawable(R.drawable.ic_line);
        listView.setDivider(divider);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AlbumListItemClickListener(this));

        // The footer is inflated without a parent and added after setAdapter; its clicks go to
        // AlbumListClickListener.
        footerView = LayoutInflater.from(this).inflate(R.layout.model_show_template_detail_footer, null);
        footerView.setOnClickListener(new AlbumListClickListener(this));
        adapter = new AlbumAdapter3(this);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
        // Pull events reach onPullStart and onPullEnd through this listener.
        listView.setRefreshListener(this);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_album_list);
        
        // This registration is matched by removeIndexListener in onDestroy.
        EventHub.getInstance().addIndexListener(this);
        
        // Must come before loadAlbums, because its callbacks use adapter, listView and
        // progressView.
        initViews();

        loadAlbums();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        EventHub.getInstance().removeIndexListener(this);
    }
    
}
