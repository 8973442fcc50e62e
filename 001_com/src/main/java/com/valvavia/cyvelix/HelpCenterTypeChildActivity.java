/*
 * Shows a paged list of help-center articles, either for one category when an "id" extra is
 * present or across all posts, and lets the user search them. onCreate binds the views, applies
 * the UI config and sends the first request. Replies from sendRequest and searchContent both go to
 * buildContent, which fills listItem and refreshes the adapter. Paging state is shared:
 * buildContent sets nextPage from the reply's "next_page" and sendRequest reads it, while onScroll
 * keeps lastItem so that scrolling to the end asks for the next page. Once a search sets isSearch,
 * nothing in this class clears it, so scroll paging stays off after that. Tapping a row opens a
 * details screen for that article.
 */
package com.valvavia.cyvelix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.adapter.HelpCenterAdapter;
import com.cyvelix.config.HelpCenterTypeChildActivityUIConfig;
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

/**
 * 类描述: 二级分类文章列表显示的页面
 */
public class HelpCenterTypeChildActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	
	private ListView listview;
	private HttpRequest httpRequest;
	private RequestQueue mRequestQueue;
	private HelpCenterAdapter adapter;
	private static final String layoutName="activity_help_center";
	private ChatProgressDialogView dialog;
	private ImageView imgBack;
	private TextView title;
	private RelativeLayout topLayout;
	private RelativeLayout searchContentLayout;
	private TextView tvConnectUs;
	private ImageView imgDeleteContent;
	private LinearLayout reminderLayout;
	private HelpCenterTypeChildActivityUIConfig uiConfig;
	/**
	 * The adapter holds this same list object, so buildContent changes it in place and then
	 * notifies the adapter. Assigning a new list here would leave the adapter showing the old one.
	 */
	List<HelpCenterItem> listItem = new ArrayList<HelpCenterItem>();
	EditText etSearchContent;
	
	/**
	 * Set by onScroll to the number of data rows up to the last visible one, with header and
	 * footer rows left out.
	 */
	int lastItem;
	/**
	 * Page number sent by sendRequest. It starts at 1 and is replaced by each reply's "next_page".
	 */
	int nextPage = 1;
	boolean isSearch;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's key is passed on as "id" and its value as "title".
		HelpCenterItem item = adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("id", item.getKey());
		intent.putExtra("title", item.getValue());
		intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * When the reply has no "error" key, each entry in "posts" becomes a HelpCenterItem built from
	 * its "id" and "title". Otherwise the reply's "message" is shown in a dialog. A JSONException
	 * ends parsing without any message, so items added before it stay in the list and nextPage
	 * keeps its old value.
	 */
	final void buildContent(String response){
		try {
			JSONObject root = new JSONObject(response);
			if(!root.has("error")){
				JSONArray arr = root.getJSONArray("posts");
				if(arr != null){
					// Search results and the first page replace the list; a later page is
					// appended to the earlier entries.
					if(isSearch || nextPage == 1) listItem.clear();
					for(int p=0; p<arr.length(); p++){
						JSONObject object = arr.getJSONObject(p);
						HelpCenterItem item = new HelpCenterItem();
						item.setKey(KFSDKEntityBuilder.safeGet(object, "id"));
						item.setValue(KFSDKEntityBuilder.safeGet(object, "title"));
						listItem.add(item);
					}
					// nextPage is updated before the adapter refreshes, so the next
					// scroll-triggered request already uses the new page number.
					nextPage = KFSDKEntityBuilder.safeInt(root, "next_page");
					adapter.notifyDataSetChanged();
				}
			}
			else{
				String message = root.getString("message");
				new ChatDialog(activity)
				.setTitle("温馨提示")
				.setMessage(message)
				.setLeftButton("确定", null)
				.show();
			}
		} catch (JSONException e) {
			
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidgets() {
		// Each view id is looked up by name. A zero id shows a toast and returns at once, so every
		// view after it stays null and the adapter is never attached.
		int etsearchContentId = ResourceIDFinder.getResIdID("search_content_edittext");
		if(etsearchContentId == 0){
			Utils.showIDToast(activity, layoutName, "search_content_edittext", "EditText");
			return;
		}
		etSearchContent = (EditText)findViewById(etsearchContentId);
		//编辑框内容匹配
		etSearchContent.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// Enter sends both a down and an up event. Acting only on the down event means
					// one key press runs one search.
					if(event.getAction() != KeyEvent.ACTION_DOWN) break;
					// Input that is blank or only whitespace clears the box and shows a hint
					// instead of searching.
					if(TextUtils.equals(etSearchContent.getText().toString(), null)||TextUtils.equals(etSearchContent.getText().toString().trim(),"")){
						etSearchContent.setText("");
						Utils.showMessageToast(activity, "请输入搜索内容...");
					}else{
						Utils.hideSoftInput(activity, etSearchContent);
						searchContent();
					}
					break;
				default:
					break;
				}
				// Returning false lets the EditText go on handling the key itself.
				return false;
			}
		});
		int listviewId = ResourceIDFinder.getResIdID("help_center_listview");
		if(listviewId == 0){
			Utils.showIDToast(activity, layoutName, "help_center_listview", "ListView");
			return;
		}
		listview = (ListView)findViewById(listviewId);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state hides the keyboard.
				Utils.hideSoftInput(activity, etSearchContent);
				// Another page is requested only when the scroll comes to rest with lastItem equal
				// to the current list size. Search results and nextPage values of -100 and 1 never
				// trigger a request from here.
				if(lastItem == listItem.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					 if(!isSearch && nextPage != -100 && nextPage != 1) sendRequest();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Worked example: with no header or footer rows, firstVisibleItem 90 and visibleItemCount 10
				// give lastItem 100, which matches a 100-item list and lets the idle check below fire.
				lastItem = firstVisibleItem + visibleItemCount - listview.getHeaderViewsCount() - listview.getFooterViewsCount();
			}
		});
		int tvConnectUsId = ResourceIDFinder.getResIdID("help_center_connect_us");
		if(tvConnectUsId == 0){
			Utils.showIDToast(activity, layoutName, "help_center_connect_us", "TextView");
			return;
		}
		tvConnectUs = (TextView)findViewById(tvConnectUsId);
		if(tvConnectUs != null)
			tvConnectUs.setOnClickListener(this);	
		
		int returnImgId = ResourceIDFinder.getResIdID("return_img");
		if(returnImgId == 0){
			Utils.showIDToast(activity, layoutName, "return_img", "ImageView");
			return;
		}
		imgBack = (ImageView)findViewById(returnImgId);
		imgBack.setOnClickListener(this);
		
		int reminderLayoutId = ResourceIDFinder.getResIdID("serch_reminder_layout");
		if(reminderLayoutId == 0){
			Utils.showIDToast(activity, layoutName, "serch_reminder_layout", "LinearLayout");
			return;
		}
		reminderLayout = (LinearLayout)findViewById(reminderLayoutId);
		reminderLayout.setOnClickListener(this);
		int searchContentLayoutId = ResourceIDFinder.getResIdID("search_layout_content");
		if(searchContentLayoutId == 0){
			Utils.showIDToast(activity, layoutName, "search_layout_content", "RelativeLayout");
			return;
		}
		searchContentLayout = (RelativeLayout)findViewById(searchContentLayoutId);
		int imgDeleteContentId = ResourceIDFinder.getResIdID("img_delete_content");
		if(imgDeleteContentId == 0){
			Utils.showIDToast(activity, layoutName, "img_delete_content", "ImageView");
			return;
		}
		imgDeleteContent = (ImageView)findViewById(imgDeleteContentId);
		imgDeleteContent.setOnClickListener(this);
		int titleId = ResourceIDFinder.getResIdID("title");
		if(titleId == 0){
			Utils.showIDToast(this.activity, layoutName, "title", "TextView");
			return;
		}
		title = (TextView)findViewById(titleId);
		int topLayoutId = ResourceIDFinder.getResIdID("help_center_top_layout");
		if(topLayoutId == 0){
			Utils.showIDToast(this.activity, layoutName, "help_center_top_layout", "RelativeLayout");
			return;
		}
		topLayout = (RelativeLayout)findViewById(topLayoutId);
		// The "title" extra becomes the header text, and a default label is used when it is
		// absent.
		if(!TextUtils.equals(getIntent().getStringExtra("title"), null)) title.setText(getIntent().getStringExtra("title"));//二级标题
		else title.setText("文档列表");
		adapter = new HelpCenterAdapter(listItem, activity); 
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// The loading dialog shown here is closed by the callbacks of the first request that
		// onCreate sends.
		showDialog("正在加载...");
	}
	/**
	 * Collapses the search bar back to the reminder view, marks the list as showing search results
	 * and sends the query. The reply replaces the list through buildContent.
	 */
	final void searchContent(){
		showDialog("正在加载...");  
		reminderLayout.setVisibility(View.VISIBLE);
		searchContentLayout.setVisibility(View.GONE);
		String searchContent = etSearchContent.getText().toString();
		isSearch = true;
		httpRequest.sendSearchDocumentRequest(activity, searchContent, mRequestQueue, 
			new HttpRequestCallBack() {
				@Override
				public void onSuccess(String response) {
					closeDialog();
					buildContent(response);
				}
				
				@Override
				public void onFailure(String error) {
					closeDialog();
				}
		});
		// The query text was already read into a local string, so clearing the box here does not
		// change what is sent.
		etSearchContent.setText("");
    }
	
	/**
	 * 发送请求
	 */
	final void sendRequest() {
		// When an "id" extra is present, that category's posts are fetched; otherwise the general
		// post list is fetched. Both use nextPage. Both callbacks close the dialog, but only a
		// successful reply is parsed.
		if(getIntent().getStringExtra("id") != null){
			httpRequest.sendGetTicketPostByIDRequest(activity, getIntent().getStringExtra("id"), nextPage, 100, mRequestQueue, 
				new HttpRequestCallBack() {
					@Override
					public void onSuccess(String response) {
						closeDialog();
						buildContent(response);
					}
					
					@Override
					public void onFailure(String error) {
						closeDialog();
					}
			});
		}
		else{
			httpRequest.sendGetTicketPostListRequest(activity, nextPage, 100, mRequestQueue, 
			new HttpRequestCallBack() {

				@Override
				public void onSuccess(String response) {
					closeDialog();
					buildContent(response);
				}
				
				@Override
				public void onFailure(String error) {
					closeDialog();
				}
			});
		}
	}
	
	/**
	 * 设置默认数据
	 */
	private void setViewInitialData(){
		try {
			// A null config leaves the layout's own styling. The catch also absorbs a
			// NullPointerException from a view that initWidgets left unset after an early return.
			uiConfig = CYVELIXActivityUIConfig.getHelpCenterTypeChildActivityUIConfig();
			if(uiConfig != null){
				if(uiConfig.isTvConnectUsVisible()){
					tvConnectUs.setVisibility(View.VISIBLE);
					tvConnectUs.setTextColor(uiConfig.getTvConnectUsTextColor());
					tvConnectUs.setTextSize(uiConfig.getTvConnectUsTextSize());
					if(!TextUtils.isEmpty(uiConfig.getTvConnectUsText())) tvConnectUs.setText(uiConfig.getTvConnectUsText());
				}else{
					// INVISIBLE hides the view but keeps its space in the layout.
					tvConnectUs.setVisibility(View.INVISIBLE);
				}
				if(uiConfig.isTvTitleVisible()){
					title.setVisibility(View.VISIBLE);
					title.setTextColor(uiConfig.getTvTitleTextColor());
					title.setTextSize(uiConfig.getTvTitleTextSize());
				}else{
					title.setVisibility(View.INVISIBLE);
				}
				topLayout.setBackgroundColor(uiConfig.getTitleBarBackground());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if(v == imgBack){
			finish();
		}
		else if(v == tvConnectUs){
			Intent intent = new Intent();
			if(uiConfig != null){
				// Code 1 opens LookFeedBackActivity and code 2 opens FeedBackActivity. Any other
				// code is only logged, and with no config LookFeedBackActivity is opened.
				int intentCode = uiConfig.getTvConnectUsClickIntent();
				if(intentCode == 1){
					intent.setClass(activity, LookFeedBackActivity.class);
					startActivity(intent);
				}else if(intentCode == 2){
					intent.setClass(activity, FeedBackActivity.class);
					startActivity(intent);
				}else{
					Log.e("KF5", "this intent code " + intentCode + " can not be processed");
				}
			}else{
				intent.setClass(activity, LookFeedBackActivity.class);
				startActivity(intent);
			}
			
		}else if(v == reminderLayout){
			// Tapping the reminder bar swaps it for the editable search field, focuses the field
			// and opens the keyboard.
			reminderLayout.setVisibility(View.GONE);
    		searchContentLayout.setVisibility(View.VISIBLE);
    		etSearchContent.requestFocus();
    		Utils.showSoftInput(activity, etSearchContent);
		}else if(v == imgDeleteContent){
			etSearchContent.setText("");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The finder has to be initialised before any of the lookups by name that follow.
		ResourceIDFinder.init(this.activity);
		int layoutId = ResourceIDFinder.getResLayoutID(layoutName);
		// When the layout is missing, only a toast is shown and none of the setup runs.
		if(layoutId > 0){
			setContentView(layoutId);
			httpRequest = HttpRequest.getInstance();
			mRequestQueue = Volley.newRequestQueue(activity);
			// This order is needed: the request objects must exist before sendRequest, and
			// initWidgets must bind the views and the adapter before setViewInitialData styles
			// them and before buildContent notifies the adapter.
			initWidgets();
			setViewInitialData();
			sendRequest();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else{
			Utils.showMessageToast(this.activity, "名为："+layoutName+"的布局文件不存在!\n亲检查您的代码");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mRequestQueue != null){
			// Cancels the requests tagged with this activity, then stops the queue that was
			// created for this screen.
			mRequestQueue.cancelAll(this);
			mRequestQueue.stop();
		}
	}

	@Override
	public void showDialog(String msg) {
		// The dialog is created on first use. If it is already showing, a new message is ignored
		// and the dialog is not updated.
		if(dialog == null){
			dialog =new ChatProgressDialogView(activity);
		}
		if(!dialog.isShowing()){
			dialog.show();
	        dialog.setText(msg);
		}
	}

	@Override
	public void closeDialog() {
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
