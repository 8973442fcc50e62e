/*
 * Runs a keyword search for either manicure goods or group-purchase coupons, chosen once by the
 * "search_type" intent extra, and shows paged results in a waterfall list. A submit click saves
 * the keyword to search history and calls resetSearch, which clears the adapters and calls
 * loadSearchResults. That method posts a request whose request code onSuccess uses to choose
 * handleGoodsResult or handleGroupPurchaseResult. Both handlers share pageIndex: page 0 replaces
 * the adapter contents and decides whether load-more is enabled, later pages append, and each
 * non-empty success advances the index. Back, refresh, load-more and item clicks go to separate
 * listener classes that are given this activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.GroupPurchaseListEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter;
import com.renretec.manicure.ui.adapter.GroupPurchaseStylesAdapter;
import com.renretec.manicure.ui.adapter.ShopCouponAdapter;
import com.renretec.manicure.ui.adapter.SimpleTextAdapter;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class DoManicureSearchActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    /**
     * Besides logging, this name is passed to RefreshTimePrefs.markRefreshed after every
     * successful first page.
     */
    static final String logTag = DoManicureSearchActivity.class.getSimpleName();
    private View backButton;
    EditText searchEdit;
    private View searchButton;
    ListView resultListView;
    View footerView;
    RefreshWaterfallListViewContainer refreshContainer;
    WaterfallListView waterfallListView;
    RefreshProgressView progressView;
    InputMethodManager inputMethodManager;

    /**
     * The two group-purchase adapters are created only when searchType is "grouppurchase", and
     * goodsAdapter only for "domanicure", so the unused ones stay null; code that touches them
     * checks searchType first.
     */
    ShopCouponAdapter styleAdapter;
    GroupPurchaseStylesAdapter storeAdapter;

    DoManicureListAdapter goodsAdapter;
    SimpleTextAdapter historyAdapter;

    /**
     * Zero-based index of the next page to request. resetSearch sets it to 0, and it grows only
     * after a page with items arrives, so after an empty or failed page the next request asks for
     * the same index.
     */
    private int pageIndex;

    /**
     * searchType is fixed from the intent in onCreate; keyword stays null until the first
     * non-empty submit in onClick.
     */
    String searchType, keyword;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manicure_search);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        searchType = getIntent().getStringExtra("search_type");
        city = getIntent().getStringExtra("current_city");

        // Without a search type no adapter or request could be chosen, so the activity closes
        // before initViews builds any view.
        if (TextUtils.isEmpty(searchType)) {
            finish();
        } else {
            initViews();
        }
    }

    /**
     * Builds the form parameters for the current searchType and posts them with this activity as
     * listener; any other searchType sends nothing. The fixed page size of 20 is the same number
     * the result handlers compare against to decide whether more pages may follow.
     */
    final void loadSearchResults() {

        if ("domanicure".equals(searchType)) {
            Map<String, String> params = new HashMap<String, String>();
            if (city != null) {
                // A city name ending with the city_subffix string loses only its final character
                // before it is sent; a null city leaves the parameter out.
                params.put("city",
                        city.endsWith(getString(R.string.city_subffix)) ? city.substring(0,
                                city.length() - 1) : city);
            }
            params.put("title", keyword);
            params.put("order", "create_time*desc");
            params.put("page_index", String.valueOf(pageIndex));
            params.put("page_size", "20");

            BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/search_goods").putParams(params)
                    .setMethod("post").setRequestCode(20030)
                    .setListener(this).execute();

        } else if ("grouppurchase".equals(searchType)) {
            Map<String, String> params = new HashMap<String, String>();
            if (city != null) {
                params.put("city_location",
                        city.endsWith(getString(R.string.city_subffix)) ? city.substring(0,
                                city.length() - 1) : city);
            }
            params.put("coupons_name", keyword);
            params.put("order_by", "latest");
            params.put("page_index", String.valueOf(pageIndex));
            params.put("page_size", "20");

            BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/get_coupons_list").putParams(params)
                    .setMethod("post").setRequestCode(20028)
                    .setListener(this).execute();
        }
    }

    private void startWorker() {
        // The query task runs on its own thread and gets this activity; it is started once, at the
        // end of initViews.
        Thread worker = new Thread(new DoManicureSearchQueryTask(this));
        worker.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_submit_button:
                // Input is trimmed, and blank input is ignored: no history entry, no request, and
                // the keyboard stays open.
                String keyword = searchEdit.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    if ("domanicure".equals(searchType)) {
                        SearchHistoryDao.getInstance(this).save(keyword, SearchType.domanicure);
                    } else if ("grouppurchase".equals(searchType)) {
                        SearchHistoryDao.getInstance(this).save(keyword, SearchType.grouppurchase);
                    }

                    // The field is assigned after the history save and before resetSearch, because
                    // loadSearchResults reads it for the request.
                    this.keyword = keyword;

                    // Passing true clears the current items and shows the loading view before the
                    // first page is requested.
                    resetSearch(true);
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
                break;
        }
    }

    private void handleGoodsResult(String json) {

        DoManicureListEntity entity = new DoManicureListEntity(json);
        // When ErrorHandler reports an error, a first page shows the empty view and a later page
        // shows the load-more failure; pageIndex is left unchanged.
        if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {

            if (pageIndex == 0)
                refreshContainer.showEmptyView();
            else
                waterfallListView.onLoadMoreFailed();
            return;
        }

        // An empty list on page 0 shows a placeholder message, and on a later page it marks the
        // footer as having no more items.
        if (entity.infoList == null || entity.infoList.size() == 0) {

            if (pageIndex == 0) {
                refreshContainer.showMessageWithIcon(getResources().getString(
                        R.string.place_no_more_goods), R.drawable.icon_place_store);
            } else {
                waterfallListView.setFooterNoMore();
            }
            return;
        }

        if (pageIndex == 0) {
            // A first page shorter than the page size means nothing follows, so pull-load is
            // turned off. For example, 13 items disable it, while exactly 20 enable it, and an
            // empty next page then sets the no-more footer.
            if (entity.infoList.size() < 20) {
                waterfallListView.setPullLoadEnable(false);
            } else {
                waterfallListView.setPullLoadEnable(true);
            }
            progressView.hideView();
            RefreshTimePrefs.markRefreshed(this, logTag);

            // Page 0 replaces the adapter contents and rebinds the adapter and click listener;
            // later pages only append.
            goodsAdapter.setItems(entity.infoList);
            waterfallListView.setAdapter(goodsAdapter);
            waterfallListView.setOnItemClickListener(new DoManicureSearchItemClickListener(this));
        } else {
            goodsAdapter.appendItems(entity.infoList);
        }

        pageIndex++;

    }

    private void handleGroupPurchaseResult(String json) {
        GroupPurchaseListEntity entity = new GroupPurchaseListEntity(json);
        if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {

            if (pageIndex == 0)
                refreshContainer.showEmptyView();
            else
                waterfallListView.onLoadMoreFailed();
            return;
        }

        // contentType chooses the list. 1 fills storeAdapter from storeList with the style click
        // listener, and 2 fills styleAdapter from stylesList with the coupon click listener. Any
        // other value changes no view but still advances pageIndex.
        if (entity.contentType == 1) {

            if (entity.storeList == null || entity.storeList.size() == 0) {
                if (pageIndex == 0) {
                    refreshContainer.showMessageWithIcon(getResources().getString(
                            R.string.place_no_more_goods), R.drawable.icon_place_store);
                } else {
                    waterfallListView.setFooterNoMore();
                }
                return;
            }

            if (pageIndex == 0) {
                if (entity.storeList.size() < 20) {
                    waterfallListView.setPullLoadEnable(false);
                } else {
                    waterfallListView.setPullLoadEnable(true);
                }
                progressView.hideView();
                RefreshTimePrefs.markRefreshed(this, logTag);

                storeAdapter.setItems(entity.storeList);
                waterfallListView.setAdapter(storeAdapter);
                waterfallListView.setOnItemClickListener(new DoManicureSearchStyleClickListener(
                        this));
            } else {
                storeAdapter.appendItems(entity.storeList);
            }
        } else if (entity.contentType == 2) {
            if (entity.stylesList == null || entity.stylesList.size() == 0) {
                if (pageIndex == 0) {
                    refreshContainer.showMessageWithIcon(getResources().getString(
                            R.string.place_no_more_goods), R.drawable.icon_place_store);
                } else {
                    waterfallListView.setFooterNoMore();
                }
                return;
            }

            if (pageIndex == 0) {
                if (entity.stylesList.size() < 20) {
                    waterfallListView.setPullLoadEnable(false);
                } else {
                    waterfallListView.setPullLoadEnable(true);
                }
                progressView.hideView();
                RefreshTimePrefs.markRefreshed(this, logTag);

                styleAdapter.setItems(entity.stylesList);
                waterfallListView.setAdapter(styleAdapter);
                waterfallListView.setOnItemClickListener(new DoManicureSearchCouponClickListener(
                        this));
            } else {
                styleAdapter.appendItems(entity.stylesList);
            }
        }

        pageIndex++;
    }

    /**
     * With showProgress false the current items stay on screen until the new first page replaces
     * them through setItems.
     */
    final void resetSearch(boolean showProgress) {
        if (showProgress) {
            if ("domanicure".equals(searchType)) {
                goodsAdapter.clearItems();
            } else if ("grouppurchase".equals(searchType)) {
                styleAdapter.clearItems();
                storeAdapter.clearItems();
            }
            waterfallListView.setPullLoadEnable(false);
            progressView.showLoading();
        }

        // Resetting to 0 makes the handlers treat the reply as a first page: they replace items
        // and recompute whether load-more is enabled.
        pageIndex = 0;
        loadSearchResults();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.search_back_button);
        backButton.setOnClickListener(new DoManicureSearchBackClickListener(this));

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new DoManicureSearchEditorActionListener(this));

        searchButton = findViewById(R.id.search_submit_button);
        searchButton.setOnClickListener(this);

        resultListView = (ListView) findViewById(R.id.search_result_list);
        footerView = View.inflate(this, R.layout.feed_list_loading_footer, null);
        refreshContainer = (RefreshWaterfallListViewContainer) findViewById(R.id.content_root);

        waterfallListView = refreshContainer.getListView();
        ((RelativeLayout.LayoutParams) waterfallListView.getLayoutParams()).setMargins(0, 0, 0, 0);

        progressView = refreshContainer.getRefreshProgressView();
        progressView.setOnRefreshListener(new DoManicureSearchRefreshListener(this));
        waterfallListView.setWaterfallListViewListener(new DoManicureSearchLoadListener(this));
        // Load-more starts off and is enabled only when a first page comes back with 20 items.
        waterfallListView.setPullLoadEnable(false);
        waterfallListView.setPullRefreshEnable(true);
        waterfallListView.setSelector(R.drawable.stroke_list_item_bg);

        // Goods use a two-column waterfall, and group purchases use a single column with no side
        // padding that starts on the coupon adapter.
        if ("domanicure".equals(searchType)) {
            waterfallListView.setColumnNumber(2);
            goodsAdapter = new DoManicureListAdapter(this);
            waterfallListView.setAdapter(goodsAdapter);
        } else if ("grouppurchase".equals(searchType)) {
            waterfallListView.setColumnPaddingLeft(0);
            waterfallListView.setColumnPaddingRight(0);
            waterfallListView.setColumnNumber(1);
            styleAdapter = new ShopCouponAdapter(this);
            storeAdapter = new GroupPurchaseStylesAdapter(this);
            waterfallListView.setAdapter(styleAdapter);
        }

        historyAdapter = new SimpleTextAdapter(this);

        // The worker starts last, after all views and adapters are assigned.
        startWorker();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:"
                + result);

        // Both the refresh and load-more indicators are stopped, because either one may have
        // triggered the failed request.
        waterfallListView.finishRefresh();
        waterfallListView.stopLoadMore();
        progressView.hideView();

        if (pageIndex == 0)
            refreshContainer.showEmptyView();
        else
            waterfallListView.onLoadMoreFailed();

        // Both callbacks hide resultListView and show the refresh container, whatever the outcome.
        resultListView.setVisibility(View.GONE);
        refreshContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String mediaPath,
                          Object parsedResultObject) {
        Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:"
                + result);

        waterfallListView.finishRefresh();
        waterfallListView.stopLoadMore();
        progressView.hideView();

        resultListView.setVisibility(View.GONE);
        refreshContainer.setVisibility(View.VISIBLE);

        // The request code set in loadSearchResults selects the parser; any other code only resets
        // the indicators.
        switch (requestCode) {
            case 20030:
                handleGoodsResult(result);
                break;
            case 20028:
                handleGroupPurchaseResult(result);
                break;
        }
    }

}
