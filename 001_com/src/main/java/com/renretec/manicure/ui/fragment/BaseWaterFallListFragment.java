/*
 * Base class for waterfall-grid screens that refresh on pull-down, with the same paging flow as
 * the plain list base. onCreateView connects the waterfall list, the progress view and the
 * subclass's adapter, then calls loadData. onRefresh resets the inherited pageId to 0 and
 * onLoadMore keeps it. Subclasses send requests with code 256. onSuccess stores the body in
 * lastResult, checks that the parsed code equals 1, and then either replaces the adapter items
 * (page 0) or appends them. The time of the last refresh is recorded under logTag and shown in the
 * header when a pull starts.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.Logger;

import java.util.List;

@SuppressLint("InflateParams")
public abstract class BaseWaterFallListFragment<T>
	extends
		BaseFragment
	implements
		ResultListener, WaterfallListener, WaterfallItemClickListener {

	/**
	 * Static, so every subclass shares this name as its log tag and refresh-time key.
	 */
	protected static final String logTag = BaseWaterFallListFragment.class.getSimpleName();

	protected RefreshWaterfallListViewContainer listContainer;
	protected WaterfallListView listView;
	protected RefreshProgressView progressView;
    protected ImageListAdapter adapter;
    /**
     * Raw body of the latest response with code 256, which getItems in subclasses is expected to
     * parse.
     */
    protected String lastResult;

    @Override
    public void onInit() {
        super.onInit();
        // Clears the inherited statsEnabled flag once the base initialisation has run.
        if (statsEnabled) {
            statsEnabled = false;
        }
    }

    @Override
    public String getPageName() {
        return logTag;
    }

    /**
     * Creates the adapter backing the waterfall list.
     */
    abstract protected ImageListAdapter createAdapter();

	abstract protected void loadData();

	abstract protected List<T> getItems();

	abstract protected void handleItemClick(WaterfallAdapterView<?> parent,
            View view, int position, long id);
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which the class-level lint suppression covers.
        View view =inflater.inflate(R.layout.layout_flexible_waterfall_list, null);
        listContainer  = (RefreshWaterfallListViewContainer) view.findViewById(R.id.container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listContainer.setMargins(0, -1, 0, -1);
        // Load-more starts off and is enabled only by a successful page that has items.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setWaterfallListViewListener(this);
        listView.setOnItemClickListener(this);
        // The progress view's refresh listener is built with this fragment as its argument.
        progressView.setOnRefreshListener(new WaterfallRefreshListener(this));
        // The first request goes out as soon as the view exists.
        loadData();
        return view;
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
        // which can not be processed in this fragment, just transfer the event to child class.
        handleItemClick(parent, view, position, id);
    }
    
	@Override
	public void onRefresh() {
		// A refresh arriving before onCreateView has set listView does nothing.
		if (listView != null) {
			pageId = 0;
			loadData();		
		}
	}

	@Override
	public void onLoadMore() {
		// Requests the current pageId, which onSuccess has already advanced past the last page
		// that had items.
		loadData();
	}

	@Override
	public void onScrollBack() {	
	}

	@Override
	public void onPullStart() {
		// Shows the time stored by markRefreshed under logTag when the last page 0 loaded.
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), logTag), true);
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		// Only request code 256 is handled. Failures with other codes are only logged.
		case 256:
			listView.finishRefresh();
			listView.stopLoadMore();
			progressView.hideView();
			// With an empty adapter the empty view is shown. Otherwise the shown items stay and
			// pull-load is reset so it can be tried again.
			if (adapter.getCount() == 0) {
				listContainer.showEmptyView();
			} else {
				listView.resetPullLoad();
			}
			break;
		default:
			break;
		}
	}

    @Override
    public void onSuccess(int status, int requestCode, String result,
                          String cacheKey, Object extra) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 256:
                listView.finishRefresh();
                listView.stopLoadMore();
                progressView.hideView();
                // Set before getItems is called, because subclasses read it there.
                lastResult = result;
                BaseEntity entity = new BaseEntity(result);
                // Success is a parsed code of exactly 1. Any other value clears the list and shows
                // the network-error message with the empty-data icon.
                if (entity.code == 1) {
                    if (getItems() == null || getItems().size() == 0) {
                        // An empty page with nothing shown displays a blank message with icon 0.
                        // An empty page after earlier pages turns load-more off and keeps pageId.
                        if (adapter.getCount() == 0) {
                            listContainer.showMessageWithIcon("", 0);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        listView.setPullLoadEnable(true);
                        progressView.hideView();
                        // Page 0 replaces the items, and a first page of 5 or fewer items, e.g. 3,
                        // also turns load-more off. Later pages are appended.
                        if (pageId == 0) {
                            // reset ListView, if the list is new after refreshing
                            if (getItems().size() <= 5) {
                                listView.setPullLoadEnable(false);
                            }
                            adapter.setItems(getItems());
                            RefreshTimePrefs.markRefreshed(getActivity(), logTag);
                        } else {
                            // append to ListView, if we are loading more
                            adapter.appendItems(getItems());
                        }
                        // Advances only after a page with items, so a retry after an empty page
                        // requests the same index.
                        pageId++;
                    }
                } else {
                    if (adapter.getCount() != 0) {
                        adapter.clearItems();
                    }
                    listContainer.showMessageWithIcon(getString(R.string.infomation_for_network_error), R.drawable.icon_data_empty);
                }
                break;
            default:
                break;
        }
	}

}
