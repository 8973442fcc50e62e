/*
 * Shows a help-center screen that lists categories fetched from a server page by page, with a
 * search box that switches the list to matching posts. onCreate inflates the layout found by name,
 * binds each view by resource name, applies an optional UI config and sends the first category
 * request. Category and search responses both pass through buildContent, which refills or extends
 * listItem, the list handed to the adapter. nextPage carries the server's next_page between
 * requests and decides whether a scroll to the bottom fetches more. isSearch, once set by a
 * search, routes item taps to the detail screen and stops that paging.
 */
package com.valvavia.cyvelix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.adapter.HelpCenterAdapter;
import com.cyvelix.config.HelpCenterActivityUIConfig;
import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.model.HelpCenterItem;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.Utils;
import com.cyvelix.view.ChatDialog;
import com.cyvelix.view.ChatProgressDialogView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpCenterActivity extends BaseActivity implements OnClickListener{

	private TextView title;
	private LinearLayout reminderLayout;
	private RelativeLayout searchContentLayout;
	private TextView tvConnectUs;
	private ImageView imgBack;
	private ImageView imgDeleteContent;
	EditText etSearchContent;
	private ListView listview;
	
	private HelpCenterActivityUIConfig uiConfig;
	
	private RelativeLayout topLayout;
	private ChatProgressDialogView dialog;

	private RequestQueue mRequestQueue;
	private HttpRequest httpRequest;
	/**
	 * Handed to the adapter in initData; buildContent mutates it in place and then calls
	 * notifyDataSetChanged, so it is never reassigned.
	 */
	List<HelpCenterItem> listItem = new ArrayList<HelpCenterItem>();
	HelpCenterAdapter adapter;
	boolean isSearch = false;
	private static final String layoutName = "activity_help_center";
	/**
	 * Starts at 1 so the first category request asks for page 1 and its response replaces the
	 * list; afterwards it holds the last response's next_page.
	 */
	int nextPage = 1;
	int lastItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//初始化资源id查找工具类
		ResourceIDFinder.init(activity);
		//获取资源id
		int resLayoutId = ResourceIDFinder.getResLayoutID(layoutName);
		// On a missing layout the method returns before the request queue exists, which is why
		// onDestroy checks mRequestQueue for null.
		if(resLayoutId > 0){
			setContentView(resLayoutId);
		}else{
			Utils.showMessageToast(activity, "名为："+layoutName+"的布局文件不存在!\n亲检查您的代码");
			return;
		}
		mRequestQueue = Volley.newRequestQueue(activity);
		httpRequest = HttpRequest.getInstance();

		// initWidgets ends by sending the first request, while initData creates the adapter only
		// after it returns; buildContent uses that adapter when the response is handled.
		initWidgets();

		setViewInitialData();


		initData();
		// Resizes the window when the soft keyboard opens, so the list shrinks instead of being
		// covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void initData() {
		adapter = new HelpCenterAdapter(listItem, activity);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClick());
	}

	class ItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			HelpCenterItem item = adapter.getItem(position);
			intent.putExtra("id", item.getKey());
			intent.putExtra("title", item.getValue());
			// Without a search the list holds categories, so a tap opens the category screen;
			// after a search it holds posts, so a tap opens the post detail screen. Both get the
			// item's key as "id" and its value as "title".
			if (!isSearch) {
				intent.setClass(activity, HelpCenterTypeActivity.class);
			} else {
				intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
			}
			startActivity(intent);
		}
	}

	/**
	 * 初始化布局文件内控件
	 */
	private void initWidgets() {
		String idName = "";
		int idValue = 0;
		// Each lookup that finds no id shows a toast and returns at once, leaving every later view
		// null and skipping sendRequest.
		idName = "search_content_edittext";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "EditText");
			return;
		}else{
			etSearchContent = (EditText) findViewById(idValue);
		}
		etSearchContent.setOnKeyListener(new SearchKeyListener());

		idName = "help_center_listview";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "ListView");
			return;
		}else{
			listview = (ListView) findViewById(idValue);
		}
		listview.setOnScrollListener(new ListScrollListener());

		idName = "help_center_connect_us";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "TextView");
			return;
		}else{
			tvConnectUs = (TextView) findViewById(idValue);
			if(tvConnectUs != null){
				tvConnectUs.setOnClickListener(this);
			}
		}
		idName = "return_img";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "ImageView");
			return;
		}else{
			imgBack = (ImageView) findViewById(idValue);
			imgBack.setOnClickListener(this);
		}

		idName = "serch_reminder_layout";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "LinearLayout");
			return;
		}else{
			reminderLayout = (LinearLayout) findViewById(idValue);
			reminderLayout.setOnClickListener(this);
		}
		idName = "search_layout_content";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "RelativeLayout");
			return;
		}else{
			searchContentLayout = (RelativeLayout) findViewById(idValue);
		}
		idName = "img_delete_content";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "ImageView");
			return;
		}else{
			imgDeleteContent = (ImageView) findViewById(idValue);
			imgDeleteContent.setOnClickListener(this);
		}
		idName = "title";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "TextView");
			return;
		}else{
			title = (TextView) findViewById(idValue);
		}
		idName = "help_center_top_layout";
		idValue = ResourceIDFinder.getResIdID(idName);
		if(idValue == 0){
			Utils.showIDToast(activity, layoutName, idName, "RelativeLayout");
			return;
		}else{
			topLayout = (RelativeLayout) findViewById(idValue);
		}


		// Runs only when every view above was found.
		sendRequest();
	}

	class SearchKeyListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The key action is not checked, so this branch can run for both the press and the
			// release of Enter. Blank or whitespace-only text is cleared instead of searched.
			if(keyCode==KeyEvent.KEYCODE_ENTER) {
				if (TextUtils.equals(etSearchContent.getText().toString(), null) || TextUtils.equals(etSearchContent.getText().toString().trim(), "")) {
					etSearchContent.setText("");
				} else {
					Utils.hideSoftInput(activity, etSearchContent);
					searchContent();
				}
			}
			// Returning false lets the EditText go on with its default handling of the key.
			return false;
		}
	}

	class ListScrollListener implements OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Worked example: firstVisibleItem 0 and visibleItemCount 10 give lastItem 10, which
			// matches a list of 10 items.
			lastItem = firstVisibleItem + visibleItemCount;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll state change, including a fling start, hides the keyboard.
			Utils.hideSoftInput(activity, etSearchContent);
			// Example: 100 items loaded, first visible 92 and 8 visible give lastItem 100, which
			// equals the size; once scrolling stops, the next page is requested.
			if (lastItem == listItem.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// A next_page of -100 or 1 ends paging, and so does search mode. Requesting with
				// nextPage 1 would also make buildContent clear the list.
				if (isSearch || nextPage == -100 || nextPage == 1) {
					return;
				}
				sendRequest();
			}
		}

	}

	void searchContent() {
		showDialog("正在加载...");
		reminderLayout.setVisibility(View.VISIBLE);
		searchContentLayout.setVisibility(View.GONE);
		// The query is read before the field is cleared two lines below.
		String query = etSearchContent.getText().toString().trim();
		httpRequest.sendSearchDocumentRequest(activity, query, mRequestQueue, new SearchCallback());
		etSearchContent.setText("");
		// Nothing in this class sets isSearch back to false, so after one search, taps keep
		// opening details and scrolling never pages again.
		isSearch = true;
	}

	class SearchCallback implements HttpRequestCallBack {
		@Override
		public void onSuccess(String json) {
			closeDialog();
			buildContent(json, "posts");
		}

		@Override
		public void onFailure(String errorMsg) {
			// A failed request only closes the dialog; the list and nextPage stay as they were.
			closeDialog();
		}
	}

	void sendRequest() {
		showDialog("正在加载...");
		// Asks for page nextPage; the response goes to buildContent under the "categories" key.
		httpRequest.sendGetTicketCategoriesListRequest(activity,nextPage,100,mRequestQueue,new CategoryCallback());
	}

	class CategoryCallback implements HttpRequestCallBack {
		@Override
		public void onSuccess(String json) {
			closeDialog();
			buildContent(json, "categories");
		}

		@Override
		public void onFailure(String errorMsg) {
			closeDialog();
		}
	}

	/**
	 * Fills the list from the response array under arrayHead ("categories" or "posts"). An
	 * object with "error" shows its message and leaves the list as it was. Any parse exception is
	 * swallowed, so an entry failing mid-loop leaves the list partly filled and the adapter not
	 * notified.
	 */
	final void buildContent(String json, String arrayHead) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			try {
				if (jsonObject == null) {
				} else {
					if (jsonObject.has("error")) {
						// getString throws when "message" is absent; the exception is swallowed,
						// so no dialog appears.
						String message = jsonObject.getString("message");
						new ChatDialog(activity).setTitle("温馨提示").setMessage(message+"").setLeftButton("确定", null).show();
						return;
					}
					// getJSONArray throws when the key is missing, which the catch below swallows
					// before the list is touched.
					JSONArray entries = jsonObject.getJSONArray(arrayHead);
					// Search results and the first page of categories replace the list; a later
					// page of categories is appended to the earlier entries.
					if (!"categories".equals(arrayHead) || nextPage == 1) {
						listItem.clear();
					}
					int i = 0;
					if (entries != null) {
						for (; i < entries.length(); i++) {
							JSONObject item = entries.getJSONObject(i);
							HelpCenterItem searchItem = new HelpCenterItem();
							// Values are read through safeGet rather than getString, so this loop
							// does not use getString's behaviour for a missing field.
							searchItem.setKey(KFSDKEntityBuilder.safeGet(item, "id"));
							searchItem.setValue(KFSDKEntityBuilder.safeGet(item, "title"));
							listItem.add(searchItem);
						}
					}
					// Updated only after the clear check above, which must see the page just
					// requested. Example: page 1 answers next_page 2, so scrolling to the bottom
					// requests page 2, whose entries are appended.
					nextPage = KFSDKEntityBuilder.safeInt(jsonObject, "next_page");
					adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
			}
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	private void setViewInitialData() {
		try{
			// With no config the layout's own styling is kept. Any exception here, including a
			// null view left by initWidgets, is printed and the rest of the styling is skipped.
			uiConfig = CYVELIXActivityUIConfig.getHelpCenterActivityUIConfig();
			if(uiConfig != null){
				if(uiConfig.isTvTitleVisible()){
					title.setVisibility(View.VISIBLE);
					title.setTextSize(uiConfig.getTvTitleTextSize());
					title.setTextColor(uiConfig.getTvTitleTextColor());
					if(!TextUtils.isEmpty(uiConfig.getTvTitleText())){
						title.setText(uiConfig.getTvTitleText());
					}
				}else{
					// INVISIBLE keeps the view's space in the layout, so the title bar's
					// arrangement does not shift.
					title.setVisibility(View.INVISIBLE);
				}

				if(uiConfig.isTvConnectUsVisible()){
					tvConnectUs.setVisibility(View.VISIBLE);
					tvConnectUs.setTextSize(uiConfig.getTvConnectUsTextSize());
					tvConnectUs.setTextColor(ColorStateList.valueOf(uiConfig.getTvConnectUsTextColor()));

					if(!TextUtils.isEmpty(uiConfig.getTvConnectUsText())){
						tvConnectUs.setText(uiConfig.getTvConnectUsText());
					}
				}else{
					tvConnectUs.setVisibility(View.INVISIBLE);
				}

				topLayout.setBackgroundColor(uiConfig.getTitleBarBackground());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Compares view references, so only the exact instances bound in initWidgets match.
		if(v == imgBack){
			finish();
		}else if(v == tvConnectUs){
			Intent intent = new Intent();
			if(uiConfig != null){
				int flag = uiConfig.getTvConnectUsClickIntent();
				// A config value of 1 opens the feedback list, 2 opens the new feedback form, and
				// any other value is only logged.
				if(flag == 1){
					intent.setClass(activity, LookFeedBackActivity.class);
					startActivity(intent);
				}else if(flag == 2){
					intent.setClass(activity, FeedBackActivity.class);
					startActivity(intent);
				}else{
					Log.e("KF5", "this intent code "+flag+" can not be processed");
				}
			}else{
				// Without a config, "Connect us" defaults to the feedback list.
				intent.setClass(activity, LookFeedBackActivity.class);
				startActivity(intent);
			}
		}else if(v == reminderLayout){
			// Swaps the search prompt for the input box and opens the keyboard on it;
			// searchContent swaps them back.
			reminderLayout.setVisibility(View.GONE);
			searchContentLayout.setVisibility(View.VISIBLE);
			etSearchContent.requestFocus();
			Utils.showSoftInput(activity,etSearchContent);
		}else if(v == imgDeleteContent){
			etSearchContent.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mRequestQueue != null){
			// Cancels requests tagged with this activity, then stops the queue's dispatchers.
			mRequestQueue.cancelAll(this);
			mRequestQueue.stop();
		}
	}
}
