/*
 * Shows a paged list of users matching a search keyword, with pull-to-refresh, load-more and a
 * search box that opens over the results. requestUsers posts the keyword and page number, and the
 * reply comes back through onSuccess or onError under request code 130003. handleResult parses the
 * reply, then replaces or appends adapter rows and advances pageIndex. The keyword must come from
 * the intent extras before initViews runs, because initViews fills the title and starts the first
 * search. The activity registers with EventHub in onCreate and unregisters in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchUserResultEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.UserFollowAdapter;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchUserResultActivity extends BaseActivity implements View.OnClickListener, ResultListener, IndexListener, RefreshStateListener{
	
private static final String logTag=SearchUserResultActivity.class.getSimpleName();

	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;

	/**
	 * Latest parsed reply; replaced on every successful search response.
	 */
	private SearchUserResultEntity result;
	/**
	 * Next page to request: it starts at 0 and rises only after a page that brought rows.
	 */
	private int pageIndex;


	View searchLayout;
	EditText searchEditText;
    private View searchCancelButton;
    CustomSearchHotAndHistoryView hotHistoryView;
    TextView titleText;
    String keyword;
    UserFollowAdapter adapter;
    
    
    private SearchUserResultTagClickListener hotHistoryListener=new SearchUserResultTagClickListener(this);
    
    InputMethodManager inputMethodManager;

	/**
	 * Fills the list in one of three cases: the error handler returning false, an empty page, or a
	 * page with rows. Only the third case advances pageIndex, so a failed or empty page is never
	 * skipped.
	 */
	private void handleResult(String result, String meta) {		
		this.result = new SearchUserResultEntity(result);
		if(!ErrorHandler.handleErrorCode(this, this.result.code, this.result.message)){
			if (adapter.getCount() > 0) {
				listView.resetLoadMore();
			}			
		}else if (this.result.userList == null || this.result.userList.size() == 0) {
			// An empty page on any index ends load-more.
			listView.disableLoadMore();
			if (pageIndex == 0) {// nothing found on the first page: show the no-data tip
				listContainer.showFooterTips(getString(R.string.footer_tips_find_no_data), 0);
			}			
		} else {
			if (pageIndex == 0) {
				adapter.setItems(this.result.userList);
				RefreshTimePrefs.markRefreshed(this, logTag);
				// Page size is 10 in requestUsers, so a first page of 7 rows means nothing
				// follows; with 10 rows load-more stays on and pageIndex becomes 1.
				if (this.result.userList.size() < 10) { //number less than 10, it's end
					listView.setPullLoadEnable(false);
				}
			} else {
				adapter.appendItems(this.result.userList);
			}
			pageIndex++;
		}
	}

	/**
	 * Unlike onPullStart, this empties the adapter and shows the progress view before page 0 is
	 * fetched.
	 */
	void reloadSearch(String keyword){
		progressView.showLoading();
		pageIndex = 0;
		listView.setPullLoadEnable(true);
		adapter.clearItems();
		requestUsers(keyword, pageIndex);
	}
	@Override
	public void onPullStart() {
		// Old rows stay visible until page 0 arrives and setItems replaces them.
		pageIndex = 0;
		listView.setPullLoadEnable(true);
		requestUsers(keyword, pageIndex);
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();
		switch (requestCode) {
		// A failed search turns off both pull directions; the next requestUsers turns pull-refresh
		// back on, and reloadSearch or onPullStart turn load-more back on.
		case 130003:
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			NavUtils.showToast(this, getString(R.string.dialog_title_connect_error));
			break;		
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String meta, Object obj) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();
		switch (requestCode) {
		case 130003:			
			handleResult(result, meta);
			break;		
		}
	}

	/**
	 * Sends all values as strings; the page size of 10 here must match the end-of-list check in
	 * handleResult.
	 */
	public void requestUsers(String keyword, int pageIndex){

		// Restores pull-refresh in case an earlier error turned it off.
		listView.setPullRefreshEnable(true);
		Map<String, String> params = new HashMap<String, String>();		
		params.put("pool", "user");
		params.put("search_key", keyword);
		params.put("page_index", String.valueOf(pageIndex));
		params.put("page_size", String.valueOf(10));
		BaseRequest.create(this).setUrl("http://mapp.nailapp.example/mapi/search").putParams(params).setMethod("post")
				.setRequestCode(130003).setListener(this).execute();
	}


	@Override
	protected void initViews() {

		this.findViewById(R.id.bookdetail_back).setOnClickListener(this);
		searchCancelButton = findViewById(R.id.actionbar_cancel);
		searchCancelButton.setOnClickListener(this);
		this.findViewById(R.id.home_search).setOnClickListener(this);
		searchLayout = findViewById(R.id.search_layout_container);
		searchLayout.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.edt_search);
		titleText=(TextView) this.findViewById(R.id.bookdetail_title);
		if(!TextUtils.isEmpty(this.keyword)){
			titleText.setText(this.keyword);
			this.searchEditText.setText(this.keyword);
		}
		searchEditText.setHint(R.string.hint_search_user_list);
		searchEditText.setOnEditorActionListener(new SearchUserEditorListener(this));
		hotHistoryView=(CustomSearchHotAndHistoryView) findViewById(R.id.custom_hot_keyword);
		hotHistoryView.setMsgType(3);
		hotHistoryView.setHotOnItemClickListener(hotHistoryListener);
		hotHistoryView.setHistoryOnItemClickListener(hotHistoryListener);
		
		listContainer = (RefreshListViewContainer) findViewById(R.id.refresh_list_container);
		listView = listContainer.getListView();
		progressView = listContainer.getRefreshProgressView();
		Drawable divider = getResources().getDrawable(R.drawable.ic_common_divider_8);
		listView.setDivider(divider);
		listContainer.setListMargins(0,-1,0,-1);

		adapter = new UserFollowAdapter(this);
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchUserItemClickListener(this));
		
		progressView.setOnRefreshListener(new SearchUserRefreshListener(this));
				
		// The first request uses the field default pageIndex of 0.
		if(!TextUtils.isEmpty(keyword)){
			requestUsers(keyword, pageIndex);
		}
	}

	@Override
	public String getPageName() {
		return SearchUserResultActivity.class.getSimpleName();
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bookdetail_back:
			finish();
			break;
		// Opens the search box over the results, puts the cursor after the existing text, forces
		// the keyboard up and starts loading hot words.
		case R.id.actionbar_cancel:
			searchLayout.setVisibility(View.VISIBLE);
			searchEditText.requestFocus();
			Editable smsEditable = searchEditText.getText();
			if (smsEditable instanceof Spannable) {
				Selection.setSelection((Spannable) smsEditable, smsEditable.length());
			}
			inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
			hotHistoryView.loadHotWords();
			hotHistoryView.startLoading(this);
			break;
		// Hides the search box and its keyboard again.
		case R.id.home_search:
			searchLayout.setVisibility(View.INVISIBLE);
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard stays hidden on entry; it appears only when the search box is opened.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_search_user);
		// Stored before initViews so that onClick, onResume and onStop can use it.
		inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		EventHub.getInstance().addIndexListener(this);
		// Without intent extras no keyword is set and no search runs.
		if(this.getIntent()!=null&&this.getIntent().getExtras()!=null)
		this.keyword=this.getIntent().getExtras().getString("search_keyword");
		initViews();
				
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHub.getInstance().removeIndexListener(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// If the search box was open, the keyboard is shown again after a 200 ms delay.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			handler.postDelayed(new SearchUserShowKeyboardTask(this), 200);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
		if(searchLayout.getVisibility() == View.VISIBLE){
			inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}

	@Override
	public void onIndexChanged(int index) {
		// For these two index values, the search is rerun from page 0 when a keyword exists, and
		// setItems then replaces the rows.
		if (index == 19 || index == 8) {
			if(!TextUtils.isEmpty(keyword)){
				this.pageIndex=0;
				this.requestUsers(keyword, this.pageIndex);
			}
			
		} 
	}

	@Override
	public void onPullEnd() {
		this.requestUsers(keyword, pageIndex);
	}

	@Override
	public void onRefreshFinished() {
		// The header shows the time that handleResult recorded under logTag when a first page
		// loaded.
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(this, logTag), true);
	}
}
