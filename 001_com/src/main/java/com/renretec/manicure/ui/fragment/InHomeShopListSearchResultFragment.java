/*
 * Shows the shop list for a search keyword passed in the intent, with the same paging, tab sorting
 * and pull-to-refresh flow as the plain shop list. requestShopList sends the text in the
 * activity's search box or, when that box is empty, the intent keyword. The first request is
 * delayed until onInit and fires only if no other request has gone out, because loadEnabled
 * records whether requestShopList has run. A keyword bar above the list echoes the search and
 * opens the search panel, and restartSearch runs a fresh first-page search after the user edits
 * the query.
 */
package com.renretec.manicure.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ShopEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.activity.ShopFilterType;
import com.renretec.manicure.ui.adapter.StoreAdapter2;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.ui.view.TabLayoutView;
import com.renretec.manicure.ui.view.TabTitleListener;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InHomeShopListSearchResultFragment extends BaseFragment implements View.OnClickListener, ResultListener, RefreshStateListener, TabTitleListener{

    private static final String TAG = InHomeShopListSearchResultFragment.class.getSimpleName();
    
    private View rootView;

    /**
     * Fields without a modifier are package-private and reachable from classes in this package,
     * such as the listeners built with this fragment.
     */
    RefreshListView listView;
    private RefreshListViewContainer listContainer;
    private RefreshProgressView progressView;
    StoreAdapter2 adapter;
    
    private TabLayoutView tabLayout;
    
    // 搜索
    View searchPanel;
    EditText searchEdit;
    CustomSearchHotAndHistoryView searchHistoryView;
    //搜索关键字栏和清除按钮
    private View keywordButton;
    TextView keywordText;
    private View clearButton;

    Activity activity;
    private String cityName;
    private double longitude;
    private double latitude;
    private String serviceDay;
    private String serviceTime;
    /**
     * Read from the search_keyword extra in onCreateView. It stays null when the intent has no
     * extras.
     */
    private String searchKeyword;
    
    InputMethodManager inputMethodManager;
    
    //页尾页码
    private int pageIndex = 0;
    
    //模糊查询关键字初始化为空
    private String placeholder = "";

    //页尾大小
    private int pageSize = 10;

    public int selectedTab = -1;
    
    private String sortType; //请求参数
    
    /**
     * Holds the most recently parsed response and is replaced on every successful request.
     */
    private ShopEntity shopEntity;
    
    /**
     * Cleared only in onTitleChanged, so reloads of page 0 add the current filter again.
     */
    private ArrayList<ShopFilterType> filters = new ArrayList<ShopFilterType>();
    
    /*
     * 历史记录item点击类
     */
    private InHomeShopSearchResultHistoryClickListener itemClickListener;
    
    public InHomeShopListSearchResultFragment() {
        itemClickListener = new InHomeShopSearchResultHistoryClickListener(this);
        sortType = "推荐";
    }

    /**
     * 进行首次接口请求判定
     */
    private boolean loadEnabled = true;
    
    private void requestShopList(int pageIndex){
    	// Cleared before anything else so that every path here, including tab changes and
    	// restartSearch, stops onInit from requesting again.
    	loadEnabled=false;
    	
        // Filters are added only for the first page, and the field is checked here while the
        // argument becomes page_index.
        if(this.pageIndex == 0){
            if (sortType.equals("距离")) {
                filters.add(ShopFilterType.FILTER_DISTANCE_NEARBLY);
            } else if (sortType.equals("最新入驻")) {
            	filters.add(ShopFilterType.FILTER_NEWEST);
            } else if (sortType.equals("最早入驻")) {
            	filters.add(ShopFilterType.FILTER_EARLIEST);
            } else if (sortType.equals("推荐")) {
            	filters.add(ShopFilterType.FILTER_RECOMMEND);
            } else if (sortType.equals("销量")) {
            	filters.add(ShopFilterType.FILTER_ORDER_COUNT);
            }
        }
        
        Map<String,String> params = new HashMap<String,String>();
        String searchcity = cityName;
        // The Hong Kong and Macau names are reduced to their bare form, then one trailing
        // character is cut when the name ends with the shi resource.
        if (searchcity.contains("香港")) {
            searchcity = "香港";
        }
        if (searchcity.contains("澳门")) {
            searchcity = "澳门";
        }
        if(searchcity.endsWith(getString(R.string.shi)))
            searchcity = searchcity.substring(0, searchcity.length() - 1);
        
        params.put("city", searchcity);
        
        // The geo key comes from the unmodified cityName.
        String geoID = CountryManager.getInstance().getCityKeyCode(cityName);
        if(!TextUtils.isEmpty(geoID)){
        	params.put("geoID", geoID);
        }
        
        String searchCon = "";
        if(searchEdit != null) {
            searchCon = searchEdit.getEditableText().toString();
        }
        //如果搜索参数不为空 则把它传给服务器
        if(!TextUtils.isEmpty(searchCon)){
            params.put("search_content", searchCon);
        } else {
            params.put("search_content", searchKeyword);
        }
        
        params.put("page_index", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        params.put("service_day", serviceDay);
        params.put("service_time", serviceTime);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        
        // Both filters write the same key, so the sales order replaces the recommend order when
        // both are present.
        if(filters.contains(ShopFilterType.FILTER_RECOMMEND)){
            params.put("order", "recommend*desc");
        }
        if(filters.contains(ShopFilterType.FILTER_ORDER_COUNT)){
        	params.put("order", "sales_num*desc");
        }
        
        // Request code 20010 sends the reply to onSuccess or onError below.
        BaseRequest.create(activity)
            .setUrl("http://api.shop.example/mapi/search_home_store")
            .putParams(params)
            .setMethod("post")
            .setRequestCode(20010)
            .setListener(this)
            .execute();
    }
    
    /**
     * Stops the refresh animation and parses the reply. It replaces rows while pageIndex is 0 and
     * appends them otherwise.
     */
    private void onShopListResult(String result, String tag){
        listView.finishRefresh();
        //隐藏loading
        progressView.hideView();
        
        //解析返回的数据
        shopEntity = new ShopEntity(result);
        //验证状态 
        boolean ok = ErrorHandler.handleErrorCode(activity, shopEntity.code, shopEntity.message);
        if(ok){
            //如果数据正常
            if(shopEntity.storeList != null && shopEntity.storeList.size() != 0){
              listView.setPullLoadEnable(true);
              if(pageIndex == 0){
            	  // The threshold is pageSize - 3 = 7, so a first page of 7 or fewer rows turns
            	  // load-more off.
            	  if(shopEntity.storeList.size() <= pageSize - 3)
            		  listView.setPullLoadEnable(false);
                  adapter.setItems(shopEntity.storeList);
                  RefreshTimePrefs.markRefreshed(activity, TAG);
              }
              else{
                  adapter.appendItems(shopEntity.storeList);
              }
              // Advances only after a non-empty page, so onPullEnd requests the next unseen page.
              pageIndex++;
            }else{
                // An empty first page clears the list and shows the empty-result footer. An empty
                // later page just stops load-more.
                if (pageIndex == 0) {
                    adapter.clearItems();
                    listContainer.showFooterTips("",R.drawable.hotnull);
                } else
                    listView.disableLoadMore();
            }
        } else {
            // The server reported an error code: show the empty tips only when no rows are listed,
            // otherwise let load-more be retried.
            if (adapter.getCount() == 0) {
                listContainer.showEmptyTips();
            } else {
                listView.resetLoadMore();
            }
        }
    }
    
    private void initSearchViews() {
        // Searches the activity's layout, so it has to run after the activity's views exist.
        View view = activity.findViewById(R.id.public_search_panel);
        if(view == null) {
            // 如果不存在搜索面板，那么不需要设置监听器
            return;
        }
        
        /* 搜索框以外的内容面板 */
        searchPanel = view.findViewById(R.id.public_fragment_recommend_search_contentview);
        if(searchPanel != null) {
            searchPanel.setOnClickListener(this);
            View cancel = searchPanel.findViewById(R.id.cancel_to_main_home_page);
            if(cancel != null) {
                cancel.setOnClickListener(this);
            }
        }
        searchEdit = (EditText)view.findViewById(R.id.edt_to_main_home_page);
        if(searchEdit != null) {
        	// Prefills the box with the intent keyword, so the keyword is also what
        	// requestShopList sends from here on unless the user edits it.
        	searchEdit.setText(searchKeyword);
            searchEdit.setHint(R.string.search);
            searchEdit.setOnEditorActionListener(new InHomeShopSearchResultEditorActionListener(this));
        }
        searchHistoryView = (CustomSearchHotAndHistoryView)view.findViewById(R.id.main_search_history_view);
        if(searchHistoryView != null) {
            searchHistoryView.setMsgType(4);
            searchHistoryView.setHotOnItemClickListener(itemClickListener);
            searchHistoryView.setHistoryOnItemClickListener(itemClickListener);
            searchHistoryView.setClearHistoryOnClicklistener(new InHomeShopSearchResultHideKeyboardListener(this));
        }
    }
    
    private void reloadFirstPage() {
        pageIndex = 0;
        requestShopList(pageIndex);
    }
    
    private void reloadCurrentPage(){
        requestShopList(pageIndex);
    }

    /*
     * 重新开始搜索
     */
    final void restartSearch(){
        pageIndex = 0;
        adapter.clearItems();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            listContainer.showEmptyTips();
        } else {
            progressView.showLoading();
            requestShopList(pageIndex);
        }
    }
    
    @Override
    public void onPullStart() {
        reloadFirstPage();
    }

    /**
     * Re-enables load-more so the failed page can be retried, and shows the empty tips only when
     * the list is empty.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result); 
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
        switch(requestCode){
            case 20010:
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyTips();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String tag, Object tag_obj) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch(requestCode){
            case 20010:
                onShopListResult(result, tag);
                break;
        }
    }

    @Override
    public void onRefreshFinished() {
        // Shows the time recorded by the last successful first-page load under this class's TAG.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, TAG), true);
    }

    @Override
    public void onPullEnd() {
        // pageIndex already points one past the last loaded page, so pull-up fetches the next one.
        reloadCurrentPage();
    }

    @Override
    public void onTitleChanged(String title) {
        // Unknown titles fall back to 推荐. State is reset and the list emptied before the new first
        // page loads.
        if("推荐".equals(title)) sortType="推荐";
        else if("销量".equals(title)) sortType="销量";
        else if("距离".equals(title)) sortType="距离";
        else sortType="推荐";
        this.pageIndex = 0;
        filters.clear();
        adapter.clearItems();
        progressView.showLoading();
        requestShopList(pageIndex);
    }
    
    /**
     * Shows the panel, moves the cursor to the end of the text, forces the keyboard open, and
     * loads hot words and history.
     */
    public void showSearchBar(){
        if(searchPanel != null)
            searchPanel.setVisibility(View.VISIBLE);
        if(searchEdit != null) {
            searchEdit.requestFocus();
            Editable etext = searchEdit.getText();
            if(etext instanceof Spannable) {
                Selection.setSelection((Spannable) etext, etext.length());
            }
            if(inputMethodManager != null) 
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
        }
        if(searchHistoryView != null){
            //获得热门搜索关键字
            searchHistoryView.loadHotWords();
            if(activity != null){
                searchHistoryView.startLoading(activity);
            }
        }
    }
    
    /*
     * 进行第一次网络请求
     */
    @Override
    public void onInit() {
        if(loadEnabled)
        	requestShopList(pageIndex);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    public void hideSearchBar(){
        if(searchPanel != null)
            searchPanel.setVisibility(View.INVISIBLE);
        if(inputMethodManager != null && searchEdit != null)
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Needs searchPanel to have been found by initSearchViews.
     */
    public boolean isSearchVisible(){
        if(searchPanel.getVisibility() == View.VISIBLE)
            return true;
        return false;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The search views are wired here because the activity's views are not yet available while
        // onCreateView runs.
        super.onActivityCreated(savedInstanceState);
        initSearchViews();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            //搜索文字展示处
            case R.id.store_list_keyword_bar_keyword:
                String searchContent = null;
                if(keywordText != null)
                    searchContent = keywordText.getText().toString();
                if(!TextUtils.isEmpty(searchContent) && searchEdit != null)
                    searchEdit.setText(searchContent);
                showSearchBar();
                break;
            //清除按钮
            case R.id.store_list_keyword_bar_clear:
                // Empties the search box before opening the panel, so a later request falls back
                // to searchKeyword.
                if(searchEdit != null)
                    searchEdit.setText("");
                showSearchBar();
                break;
            // 取消到首页
            case R.id.cancel_to_main_home_page:
                hideSearchBar();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.store_list_fragment, container, false);
        activity = getActivity();
        // Without an activity none of the list or keyword fields are set.
        if(activity == null)
            return rootView;
        
        inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        //首先尝试使用用户手动选择的城市
        if(TextUtils.isEmpty(cityName)) {
            // A city picked by hand takes priority over the located city.
            cityName = LocationPrefs.getInstance(activity).getSelectCity();
        }
        //如果选择城市的为空，那么使用定位城市
        if(TextUtils.isEmpty(cityName)) {
            cityName = LocationPrefs.getInstance(activity).getCity();
        }
        //经纬度信息
        Bundle bundle = activity.getIntent().getExtras();
        // Missing coordinate extras read as 0.0. The day, time and keyword read as null.
        if(bundle != null){
            longitude = bundle.getDouble("longitude");
            latitude = bundle.getDouble("latitude");
            serviceDay = bundle.getString("serverday");
            serviceTime = bundle.getString("servertime");
            searchKeyword = bundle.getString("search_keyword");
        }
        
        //搜索关键字
        keywordButton = rootView.findViewById(R.id.store_list_keyword_bar_keyword);
        keywordButton.setVisibility(View.VISIBLE);
        keywordButton.setOnClickListener(this);
        //搜索关键字textView
        keywordText = (TextView) rootView.findViewById(R.id.store_list_keyword_bar_keyword_text);
        // The bar keeps its layout text when no keyword was passed.
        if(!TextUtils.isEmpty(searchKeyword)){
        	keywordText.setText(searchKeyword);
        }
        
        //清除按钮
        clearButton = rootView.findViewById(R.id.store_list_keyword_bar_clear);
        clearButton.setOnClickListener(this);
        
        //tabLayout
        tabLayout = (TabLayoutView) rootView.findViewById(R.id.tab_indicator_layout);
        tabLayout.setIndicatorWidth(activity.getResources().getDimensionPixelSize(R.dimen.tab_underling_line_width)*7);
        tabLayout.setData(getResources().getStringArray(R.array.home_page_tab_title));
        tabLayout.setOnTabChangeListener(this);
        
        // 店铺列表
        listContainer = (RefreshListViewContainer) rootView.findViewById(R.id.progress_list_container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        
        // 设置列表Margin
        listContainer.setListMargins(0, -1, 0, -1);

        //禁止加载更多
        listView.setPullLoadEnable(false);
        //允许刷新
        listView.setPullRefreshEnable(true);
        //设置点击的监听器
        listView.setOnItemClickListener(new InHomeShopSearchResultItemClickListener(this));
        // The adapter gets the coordinates as strings, in the same form sent to the server.
        adapter = new StoreAdapter2(activity, String.valueOf(longitude), String.valueOf(latitude));
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        Drawable divider = getResources().getDrawable(R.drawable.home_page_separate_line_ver);
        listView.setDivider(divider);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // No request starts here, because onInit is responsible for the first load.
        return rootView;
    }
}
