/*
 * Shows a paged waterfall list of in-home goods from a search endpoint, with sort tabs, a bottom
 * filter dialog and a search bar that lives in the host activity's view. onCreateView reads
 * coordinates, service day and time from the activity intent and the city from location prefs,
 * wires the views and sends the first request. Tab changes, filter picks, pull-to-refresh and
 * retry go through refreshList, which resets pageIndex and advances requestGeneration before
 * calling requestGoodsList; load-more calls requestGoodsList directly with the current page.
 * Replies that pass the generation check reach handleListResponse, which replaces or appends items
 * and advances pageIndex.
 */
package com.renretec.manicure.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ActiveEntity.Active;
import com.renretec.manicure.entity.DoManicureListEntity;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListener;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.adapter.DoManicureListAdapter2;
import com.renretec.manicure.ui.view.ActionCallback;
import com.renretec.manicure.ui.view.ActiveSelectedListener;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.FillterWithTypeSelectView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshWaterfallListViewContainer;
import com.renretec.manicure.ui.view.TabLayoutView;
import com.renretec.manicure.ui.view.TabTitleListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.StatsParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品列表界面
 */
public class InHomeStyleListFragment extends BaseFragment implements View.OnClickListener, ResultListener, WaterfallListener,
        WaterfallItemClickListener, ActiveSelectedListener, ActionCallback, TabTitleListener {
    /**
     * Also used as the key under which RefreshTimePrefs stores and reads this list's last refresh
     * time.
     */
    private static final String TAG = InHomeStyleListFragment.class.getSimpleName();

    private View rootView;
    private TabLayoutView tabLayout;
    private RefreshWaterfallListViewContainer refreshContainer;
    private WaterfallListView listView;
    private RefreshProgressView refreshProgress;
    private DoManicureListAdapter2 adapter;
    /**
     * Page number to request next: 0 means the reply replaces the list, higher values append; it
     * only advances after a successful non-empty page.
     */
    private int pageIndex = 0;
    /**
     * Advanced by refreshList; responses to requests made under an earlier value are ignored.
     */
    private int requestGeneration = 0;
    /**
     * JSON array string built from the filter selection; when empty, no goods_tags parameter is
     * sent.
     */
    private String goodsTags = "";
    // 10 推荐, 11 销量, 12 距离, 13 价格升序, 14 价格降序
    private int sortType = 10;
    private View filterButton;
    /**
     * Created lazily on the first showFilterDialog call and then reused, so the filter view keeps
     * its state between openings.
     */
    AlertDialog filterDialog;
    private FillterWithTypeSelectView filterView;
    /**
     * -1 until the price tab is first chosen, then 13 or 14; it remembers the last price direction
     * so returning to the price tab restores it.
     */
    public int priceSortState = -1;

    /** 按价格排序 **/
    private static final String ORDER_BY_PRICE_ASC = "discount_price*asc";

    private static final String ORDER_BY_PRICE_DESC = "discount_price*desc";

    /**
     * Set in onCreateView from getActivity(); stays null if the fragment had no activity then.
     */
    Activity activity;

    /**
     * Left at 0.0 when the activity intent has no extras.
     */
    double longitude; //用于排序的定位信息
    double latitude;

    /**
     * Read from the intent extras "serverday" and "servertime"; null when those keys are absent.
     */
    String serviceDay;
    String serviceTime;

    /**
     * Resolved once in onCreateView: the selected city is used first, the located city only if
     * none is selected.
     */
    private String geoId;

    // 搜索相关 //
    EditText searchEdit;
    /**
     * The search fields are found in the host activity's layout by bindSearchViews and stay null
     * when those views are absent.
     */
    CustomSearchHotAndHistoryView searchHistoryView;
    View searchPanel;
    InputMethodManager inputMethodManager;

    /**
     * One handler serves clicks on both the hot-word and history lists.
     */
    private InHomeStyleHistoryClickListener itemClickHandler = new InHomeStyleHistoryClickListener(this);

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Only request codes 20030 and 20038 are handled; requestGoodsList sends 20038. The empty view
     * appears only when nothing is listed yet, so a failed load-more keeps the items already
     * shown.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        switch (requestCode) {
            case 20030:
            case 20038:
                listView.finishRefresh();
                refreshProgress.hideView();
                if (adapter != null && adapter.getCount() == 0) {
                    refreshContainer.showEmptyView();
                }
                break;
        }
    }

    /**
     * The request code is not checked here; every success is parsed as a goods list page.
     */
    @Override
    public void onSuccess(int status, int requestCode, String result, String type, Object resp) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        listView.finishRefresh();
        refreshProgress.hideView();
        handleListResponse(result);
    }

    /**
     * Position p maps to item p - 1, so position 0 never opens a detail; the range check drops
     * positions outside the loaded items.
     */
    @Override
    public void onItemClick(WaterfallAdapterView<?> parent, View view, int position, long id) {
        if (activity != null && (position - 1) >= 0 && (position - 1) < adapter.getItems().size()) {
            DoManicureListInfo data = adapter.getItems().get(position - 1);
            Bundle b = new Bundle();
            if (data.mShopGoods != null) {
                b.putSerializable("bundle_goodsinfo", data.mShopGoods);
                b.putString("bundle_goods_id", String.valueOf(data.mShopGoods.id));
            }
            if (data.mStoreInfo != null) {
                b.putSerializable("bundle_storeinfo", data.mStoreInfo);
                b.putString("bundle_store_id", String.valueOf(data.mStoreInfo.id));
            }

            // Always added, whether or not goods or store info was present.
            b.putInt("order_type", 2);

            // This copies the activity's own intent. The extras it arrived with (coordinates,
            // service day and time) travel to the detail screen along with this bundle.
            Intent intent = new Intent(activity.getIntent());
            intent.putExtras(b);
            intent.setClass(activity, ShopWorkDetailActivity.class);
            startActivity(intent);
            
            EventStats.recordEventWithParams(activity, "v2_inhome_style_item_click", StatsParams.buildStatsParams(activity));
        }
    }

    // 筛选相关 //
    @Override
    public void onSelected(String activesListString, String activesIds, List<Active> activesList, int expandStoreCount) {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        String s = activesListString.replace(" ", ",").trim();
        if (!TextUtils.isEmpty(s)) {
            goodsTags = StyleListActivity.toJsonArray(s);
        } else {
            // 清除上次留下的activemapping
            goodsTags = "";
        }
        refreshList(true);
    }

    /**
     * Runs when the refresh progress view asks for a retry; the list reloads from page 0 without
     * clearing first.
     */
    @Override
    public void onAction() {
        refreshList(false);
    }

    /**
     * Requests the page in pageIndex without advancing requestGeneration, so a refresh started
     * before this reply arrives makes it be ignored.
     */
    @Override
    public void onLoadMore() {
        requestGoodsList();
    }

    @Override
    public void onRefresh() {
        refreshList(false);
    }

    /**
     * Shows the stored last-refresh text in the pull header.
     */
    @Override
    public void onPullStart() {
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, TAG), true);
    }

    /**
     * @brief 处理列表的数据
     * @param result JSON
     */
    private void handleListResponse(String result) {
        DoManicureListEntity resp = new DoManicureListEntity(result);
        if (ErrorHandler.handleErrorCode(activity, resp.code, resp.message)) {
            if (resp.infoList != null && resp.infoList.size() != 0) {
                // 是否允许加载更多数据
                if (resp.infoList.size() < 20)
                    listView.setPullLoadEnable(false);
                else
                    listView.setPullLoadEnable(true);

                if (pageIndex == 0) {
                    refreshProgress.hideView();
                    RefreshTimePrefs.markRefreshed(activity, TAG);
                    adapter.setItems(resp.infoList);
                } else {
                    adapter.appendItems(resp.infoList);
                }
                pageIndex++;
            } else if (pageIndex == 0) {
                listView.setAdapter(adapter);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                if (adapter.getItems().size() == 0) {
                    refreshContainer.showMessageWithIcon("", R.drawable.ic_cat_empty);
                }
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            if (pageIndex == 0) {
                refreshContainer.showEmptyView();
            } else {
                listView.stopLoadMore();
            }
        }
    }

    /**
     * Maps sortType to request parameters: 10 recommend order plus coordinates, 11 sales order, 12
     * coordinates only with no order key, 13 and 14 price ascending and descending. Any other
     * value adds nothing.
     */
    private void applySortOrder(Map<String, String> params) {
        switch (sortType) {
            /** 推荐 **/
            case 10:
                params.put("order", "recommend*desc");
                params.put("longitude", longitude + "");
                params.put("latitude", latitude + "");
                Logger.info("devuser", "推荐排序");
                break;
            /** 距离 **/
            case 12:
                params.put("longitude", longitude + "");
                params.put("latitude", latitude + "");
                Logger.info("devuser", "距离");
                break;
            /** 价格 **/
            case 13:
                params.put("order", ORDER_BY_PRICE_ASC);
                Logger.info("devuser", "价格升序");
                break;
            case 14:
                params.put("order", ORDER_BY_PRICE_DESC);
                Logger.info("devuser", "价格降序");
                break;
            /** 销量 **/
            case 11:
                params.put("order", "sales_num*desc");
                Logger.info("devuser", "销量");
                break;
        }
    }

    /**
     * 刷新列表
     * @param reset pageIndex是否置0
     */
    private void refreshList(boolean reset) {
        if (reset) {
            adapter.clearItems();
            listView.setPullLoadEnable(false);
            refreshProgress.showLoading();
        }
        pageIndex = 0;
        requestGeneration++;
        requestGoodsList();
    }

    /**
     * @brief 请求列表数据
     */
    public void requestGoodsList() {
        Map<String, String> params = new HashMap<String, String>();
        /** 1.城市编号 **/
        params.put("geoID", CountryManager.getInstance().getCityKeyCode(geoId));
        params.put("service_day", serviceDay);
        params.put("service_time", serviceTime);
        /** 2.经纬度（根据提供上来的经纬度进行排序）**/
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        /** 3.当前页数 **/
        params.put("page_index", String.valueOf(pageIndex));
        /** 4.页面大小 **/
        params.put("page_size", "20");
        /** 5.搜索框内容 **/
        String searchContent = "";
        // The first request comes from onCreateView, before onActivityCreated binds searchEdit, so
        // it never carries search text.
        if (searchEdit != null)
            searchContent = searchEdit.getEditableText().toString();

        if (!TextUtils.isEmpty(searchContent))
            params.put("search_content", searchContent);

        /** 6.用于存储商品标签（json数组） **/
        if (!TextUtils.isEmpty(goodsTags))
            params.put("goods_tags", goodsTags);
        applySortOrder(params);
        Logger.logMap(params);
        // Captured so each listener can compare the generation it was sent under with the current
        // one when the reply arrives.
        final int generation = requestGeneration;
        BaseRequest.create(activity).setUrl("http://api.example/mapi/search_home_goods").putParams(params).setMethod("post").setRequestCode(20038)
                .setListener(new ResultListener() {
                    @Override
                    public void onError(int status, int requestCode, String result) {
                        if (generation == requestGeneration) {
                            InHomeStyleListFragment.this.onError(status, requestCode, result);
                        }
                    }

                    @Override
                    public void onSuccess(int status, int requestCode, String result, String url, Object data) {
                        if (generation == requestGeneration) {
                            InHomeStyleListFragment.this.onSuccess(status, requestCode, result, url, data);
                        }
                    }
                })
                .execute();
    }

    /**
     * 显示筛选
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new AlertDialog.Builder(activity).create();
            filterDialog.show();
            Window w = filterDialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            w.setAttributes(lp);
            w.setContentView(R.layout.dialog_filter_view);
            w.setWindowAnimations(R.style.FilterDialogBottomAnimation);
            filterDialog.setCanceledOnTouchOutside(true);
            int contentHeight = ScreenUtils.getDisplayMetrics(activity).heightPixels - ScreenUtils.getStatusBarHeight(activity) - getResources().getDimensionPixelSize(R.dimen.filter_dialog_offset)
                    * 2;
            LinearLayout dismiss_btn = (LinearLayout) w.findViewById(R.id.content);
            dismiss_btn.getLayoutParams().height = contentHeight;
            // Clicks on the content container go to InHomeStyleDismissListener.
            dismiss_btn.setOnClickListener(new InHomeStyleDismissListener(this));
            filterView = (FillterWithTypeSelectView) w.findViewById(R.id.view);
            filterView.setOnFilterListener(this);
            filterView.loadActives();
        } else {
            filterDialog.show();
        }

    }

    // 搜索相关 //
    /**
     * @brief 
     *  1. bind views
     *  2. init OnItemclick listener
     */
    private void bindSearchViews() {
        View activityView = activity.findViewById(R.id.tab_home_activity);
        if (activityView != null) {
            searchPanel = activityView.findViewById(R.id.search_panel);
            if (searchPanel != null) {
                searchPanel.setOnClickListener(this);
                View cancelView = searchPanel.findViewById(R.id.tv_cancel);
                if (cancelView != null) {
                    cancelView.setOnClickListener(this);
                }
            }
            searchEdit = (EditText) activityView.findViewById(R.id.et_search_content);
            if (searchEdit != null) {
                searchEdit.setHint(R.string.search_hint_kuanshi);
                searchEdit.setOnEditorActionListener(new InHomeStyleEditorActionListener(this));
            }
            searchHistoryView = (CustomSearchHotAndHistoryView) activityView.findViewById(R.id.et_search_content_history);
            if (searchHistoryView != null) {
                searchHistoryView.setMsgType(0);
                searchHistoryView.setHotOnItemClickListener(itemClickHandler);
                searchHistoryView.setHistoryOnItemClickListener(itemClickHandler);
            }
        }
    }

    /**
     * Focuses the field, moves the cursor to the end of any existing text and forces the soft
     * keyboard up, then loads hot words and starts the history view loading.
     */
    public void showSearchBar() {
        if (searchPanel != null) {
            searchPanel.setVisibility(View.VISIBLE);
        }
        if (searchEdit != null) {
            searchEdit.requestFocus();
            Editable content = searchEdit.getText();
            if (content instanceof Spannable) {
                Spannable spanText = (Spannable) content;
                Selection.setSelection(spanText, content.length());
            }
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            }
        }
        if (searchHistoryView != null) {
            searchHistoryView.loadHotWords();
            if (activity != null)
                searchHistoryView.startLoading(activity);
        }
    }

    /**
     * INVISIBLE keeps the panel's layout space; the keyboard is hidden using the field's window
     * token.
     */
    public void hideSearchBar() {
        if (searchPanel != null) {
            searchPanel.setVisibility(View.INVISIBLE);
        }
        if (inputMethodManager != null && searchEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Both INVISIBLE and GONE count as not visible.
     */
    public boolean isSearchBarVisible() {
        return (searchPanel.getVisibility() == View.VISIBLE ? true : false);
    }

    /**
     * Search views are bound here rather than in onCreateView because they belong to the
     * activity's layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindSearchViews();
    }

    /**
     * The search panel is also registered with this listener, but its id matches no case, so its
     * clicks do nothing here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.v_sort_screen_filter:
            showFilterDialog();
            break;
        case R.id.tv_cancel:
            hideSearchBar();
            break;
        }
    }

    /**
     * If no activity is attached, nothing is wired and no request is sent; only the inflated view
     * is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_in_home_style_list, container, false);
        activity = getActivity();
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            //优先使用当前选择城市，其次使用当前定位城市
            if (TextUtils.isEmpty(geoId)) {
                geoId = LocationPrefs.getInstance(activity).getSelectCity();
            }
            if (TextUtils.isEmpty(geoId)) {
                geoId = LocationPrefs.getInstance(activity).getCity();
            }
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                longitude = extras.getDouble("longitude");
                latitude = extras.getDouble("latitude");
                serviceDay = extras.getString("serverday");
                serviceTime = extras.getString("servertime");
            }
            filterButton = rootView.findViewById(R.id.v_sort_screen_filter);
            // The filter button takes a quarter of the screen width.
            filterButton.getLayoutParams().width = ScreenUtils.getDisplayMetrics(activity).widthPixels / 4;
            filterButton.setOnClickListener(this);
            tabLayout = (TabLayoutView) rootView.findViewById(R.id.v_sort_screen_tabs);
            tabLayout.setOnTabChangeListener(this);
            String[] tabs = getResources().getStringArray(R.array.sort_type_home);
            tabLayout.setData(tabs);
            tabLayout.setPriceSortDrawable(R.drawable.price_icon_normal);
            refreshContainer = (RefreshWaterfallListViewContainer) rootView.findViewById(R.id.do_manicure_list_pull_refresh_view);
            refreshContainer.setMargins(0, -1, 0, -1);
            listView = refreshContainer.getListView();
            listView.setSelector(R.drawable.transparent);
            refreshProgress = refreshContainer.getRefreshProgressView();
            refreshProgress.setOnRefreshListener(this);
            listView.setWaterfallListViewListener(this);
            listView.setOnItemClickListener(this);
            // Load-more stays off until the first page shows that more may exist.
            listView.finishRefresh();
            listView.setPullLoadEnable(false);
            adapter = new DoManicureListAdapter2(activity);
            adapter.setMode(2);
            listView.setAdapter(adapter);
            // Initial load with the default recommend sort and page 0.
            requestGoodsList();
        }
        return rootView;
    }

    /**
     * The title is matched by position against sort_type_store: entries 0, 1 and 2 give 10, 11 and
     * 12, entry 3 is price. Coming to price from another tab restores priceSortState, ascending
     * the first time; tapping price while it is active flips 13 and 14 and the icon. Example:
     * first price tap sets 13 with the ascending icon, a second tap sets 14, then sales and back
     * to price gives 14 again. Each call reloads from a cleared list, even if no entry matched.
     */
    @Override
    public void onTitleChanged(String title) {
        String[] tabs = getResources().getStringArray(R.array.sort_type_store);
        if (tabs[0].equals(title)) {
            sortType = 10;
        } else if (tabs[1].equals(title)) {
            sortType = 11;
        } else if (tabs[2].equals(title)) {
            sortType = 12;
        } else if (tabs[3].equals(title)) {
            if (sortType != 13 && sortType != 14) {
                // 重新切换到价格从低到高
                if (priceSortState == -1) {
                    tabLayout.setPriceSortDrawable(R.drawable.ic_price_asc);
                    priceSortState = 13;
                }
                sortType = priceSortState;
            } else {
                int drawable = priceSortState == 13 ? R.drawable.ic_price_des
                        : R.drawable.ic_price_asc;
                tabLayout.setPriceSortDrawable(drawable);
                priceSortState = priceSortState == 13 ? 14
                        : 13;
                sortType = priceSortState;
            }
        }
        Logger.info("devuser", "---" + title);
        refreshList(true);
    }

    /**
     * Empty: scrolling back needs no action in this fragment.
     */
    @Override
    public void onScrollBack() {
        
    }
}
