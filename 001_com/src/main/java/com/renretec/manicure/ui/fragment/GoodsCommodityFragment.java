/*
 * Shows a paged commodity grid inside a view that refreshes on pull-down. onCreateView connects
 * the grid, the adapter and this fragment as pull listener, then loads the first page. loadData
 * posts request code 400000 with pageId and type. onSuccess parses the reply with Gson into a
 * CommodityEntity, replaces the items on page 0, appends them for later pages and advances pageId.
 * onPullStart restarts at page 0 and onRelease fetches the next page. Tapping a cell opens a
 * browser activity on that item's detail value.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CommodityEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.MyYouzanBrowserActivity;
import com.renretec.manicure.ui.adapter.CommodityAdapter;
import com.renretec.manicure.ui.view.PullStateListener;
import com.renretec.manicure.ui.view.PullToRefreshView;
import com.renretec.manicure.util.GsonHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsCommodityFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResultListener, PullStateListener {

    /**
     * Key for the stored refresh time as well as the log tag.
     */
    protected static final String logTag = GoodsCommodityFragment.class.getSimpleName().toString();
    protected PullToRefreshView refreshView;
    protected ImageListAdapter adapter;

    @Override
    public void onPullStart() {
        // Resetting to 0 makes the next success replace the grid contents.
        pageId = 0;
        loadData();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        // Any failure, whatever its request code, stops both indicators and shows a toast, leaving
        // the grid and pageId unchanged.
        refreshView.stopHeaderRefresh();
        refreshView.stopFooterLoad();
        NavUtils.showResourceToast(getActivity(), R.string.net_error_string);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String cacheKey, Object extra) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Indicators are stopped before the request code is checked, so they end for every
        // response.
        refreshView.stopHeaderRefresh();
        refreshView.stopFooterLoad();
        switch (requestCode) {
            case 400000:
                CommodityEntity commodityEntity = new GsonHelper().fromJson(result, CommodityEntity.class);
                // Content is used only when handleErrorCode accepts the code and message.
                if (ErrorHandler.handleErrorCode(getActivity(), commodityEntity.code, commodityEntity.message)) {
                    RefreshTimePrefs.markRefreshed(getActivity(), logTag);
                    // Null or empty content disables loading even when earlier pages are shown,
                    // and pageId stays the same.
                    if (commodityEntity.getContent() == null || commodityEntity.getContent().isEmpty()) {
                        refreshView.disableLoad();
                    } else {
                        refreshView.setPullLoadEnable(true);
                        // Page 0 replaces the items. A first page smaller than type, the page size
                        // sent in loadData, turns load-more off. Example: type 20 with 12 items.
                        if (pageId == 0) {
                            // reset ListView, if the list is new after refreshing
                            if (commodityEntity.getContent().size() < type) {
                                refreshView.setPullLoadEnable(false);
                            }
                            RefreshTimePrefs.markRefreshed(getActivity(), logTag);
                            adapter.setItems(commodityEntity.getContent());
                        } else {
                            // append to ListView, if we are loading more
                            adapter.appendItems(commodityEntity.getContent());
                        }
                        // Advances only after a page with content, so onRelease then asks for the
                        // following page.
                        pageId ++;
                    }
                }
                break;
        }
    }

    @Override
    public void onRelease() {
        // Uses the current pageId, which the last successful page already advanced.
        loadData();
    }

    @Override
    public void onRefreshStart() {
        // Shows the time stored when a successful response was last accepted.
        refreshView.setRefreshTime(RefreshTimePrefs.getRefreshTimeText(getActivity(), logTag));
    }

    /**
     * Creates the adapter backing the commodity grid.
     */
    protected ImageListAdapter createAdapter() {
        return new CommodityAdapter(getActivity());
    }

    @Override
    public String getPageName() {
        return logTag;
    }

    protected void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        // Page index and page size are sent as decimal strings built from the inherited pageId and
        // type.
        params.put("page_index", "" + pageId);
        params.put("page_size", "" + type);
        params.put("channel", "channel_dissertation");
        BaseRequest.create(getActivity())
                .setMethod("post")
                .setUrl("http://mapp.nailapp.example/mapi/get_banners").putParams(params).setRequestCode(400000).setListener(this)
                .execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.goods_merchant_fragment, null);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);
        // Starts with no header refresh running and loading disabled, then registers this fragment
        // for pull events.
        refreshView.stopHeaderRefresh();
        refreshView.disableLoad();
        refreshView.setRefreshListener(this);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        GridView commodityGridView = (GridView) view.findViewById(R.id.commodity_gv);
        commodityGridView.setOnItemClickListener(this);
        adapter = createAdapter();
        commodityGridView.setAdapter(adapter);
        // First request is sent with the inherited pageId as the view is created.
        loadData();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // youzan
        CommodityEntity.ContentBean commodity = (CommodityEntity.ContentBean) adapter.getItem(position);
        // The item is cast to ContentBean, so the adapter must hold ContentBean objects. Its
        // detail value builds the intent.
        startActivity(MyYouzanBrowserActivity.newIntent(getActivity(), commodity.getDetail()));
    }

}
