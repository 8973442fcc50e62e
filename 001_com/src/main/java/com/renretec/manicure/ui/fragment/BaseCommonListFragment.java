/*
 * Base class for list screens that refresh on pull-down. onCreateView connects a list, the
 * progress view and an adapter built by the subclass, then calls the subclass's loadData for the
 * first page. Subclasses send requests with code 256 to this fragment. onSuccess stores the raw
 * body in lastResult before it calls getItems, so getItems must parse lastResult. The inherited
 * pageId counts the pages that had items: pull-down resets it to 0, and each later non-empty page
 * is appended to the adapter and advances it.
 */
package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.Logger;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public abstract class BaseCommonListFragment<T> 
	extends BaseFragment 
	implements AdapterView.OnItemClickListener, ResultListener, RefreshStateListener {
	
	/**
	 * Static, so every subclass logs under this base class's name and stores its refresh time
	 * under the same key.
	 */
	protected static final String logTag = BaseCommonListFragment.class.getSimpleName();

	protected RefreshListViewContainer listContainer;
	protected RefreshListView listView;
	protected RefreshProgressView progressView;
    protected ImageListAdapter adapter;
    /**
     * Raw body of the latest response with code 256. It stays null until the first success.
     */
    protected String lastResult;

    @Override
    public void onInit() {
        super.onInit();
        // Clears the inherited statsEnabled flag after the base initialisation, for every
        // subclass.
        if (statsEnabled) {
            statsEnabled = false;
        }
    }

    @Override
    public String getPageName() {
        return logTag;
    }

    /**
     * Creates the adapter backing the list.
     */
    abstract protected ImageListAdapter createAdapter();

	abstract protected void loadData();

	abstract protected ArrayList<T> getItems();

	abstract protected void onListItemClick(AdapterView<?> parent,
            View view, int position, long id);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which the class-level InflateParams suppression covers.
        View view = inflater.inflate(R.layout.layout_flexible_list, null);
        listContainer  = (RefreshListViewContainer) view.findViewById(R.id.container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listContainer.setListMargins(0, -1, 0, -1);
        // Load-more stays off until a successful page with items turns it on in onSuccess.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        progressView.setOnRefreshListener(new CommonListRefreshListener(this));
        // Sends the first request while the view is created. The reply arrives in onSuccess or
        // onError.
        loadData();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // which can not be processed in this fragment, just transfer the event to child class.
        onListItemClick(parent, view, position, id);
    }

	@Override
	public void onPullStart() {
		if (listView != null) {
			// Returning to page 0 makes onSuccess replace the adapter contents instead of
			// appending.
			pageId = 0;
			loadData();		
		}
	}

	@Override
	public void onPullEnd() {
        // Keeps pageId, so this fetches the page after the last one that returned items.
        loadData();
	}

	@Override
	public void onRefreshFinished() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), logTag), true);
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		// Only request code 256 is handled. Other codes are just logged.
		case 256:
			listView.finishRefresh();
			listView.enableLoadMore();
			progressView.hideView();
			// If nothing is shown, the empty tips appear. Otherwise the current items stay and
			// load-more is reset so the user can try again.
			if (adapter.getCount() == 0) {
				listContainer.showEmptyTips();
			} else {
				listView.resetLoadMore();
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
			listView.enableLoadMore();
			progressView.hideView();
			// Must be set before getItems is called below, because subclasses parse it.
			lastResult = result;
			BaseEntity entity = new BaseEntity(result);
			// A true result from handleErrorCode means the response is accepted. False clears the
			// list and shows the network-error footer.
			if (ErrorHandler.handleErrorCode(getActivity(), entity.code, entity.message)) {
				if (getItems() == null || getItems().size() == 0) {	
					// An empty page on an empty list hides the footer tips. An empty page after
					// earlier pages turns load-more off and leaves pageId unchanged.
					if (adapter.getCount() == 0) {
                        listContainer.hideFooterTips();
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {
                    listView.setPullLoadEnable(true);
                    progressView.hideView();
                    // Page 0 replaces the items. If that first page has 5 or fewer items,
                    // load-more is turned off. Example: 4 items calls setItems, turns load-more
                    // off and moves pageId to 1.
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
                    // Advances only after a page with items, so an empty or failed response leaves
                    // the next request on the same page.
                    pageId++;
				}
			} else {
				// A rejected response drops whatever was shown before the error footer appears.
				if (adapter.getCount() != 0) {
					adapter.clearItems();
				}
                listContainer.showFooterTips(getString(R.string.infomation_for_network_error), R.drawable.icon_data_empty);
			}
			break;
		default:
			break;
		}
	}

}
