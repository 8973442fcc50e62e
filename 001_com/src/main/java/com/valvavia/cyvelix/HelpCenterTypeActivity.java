/*
 * Shows a help-center list of forum categories, loaded page by page, and lets the user run a
 * document search that replaces the list. onCreate resolves the layout and view IDs by name,
 * applies the optional UI config, shows a loading dialog and sends the first request. The
 * HttpRequest callbacks in sendRequest and searchContent close the dialog and pass the JSON to
 * buildContent. buildContent fills the shared listItem behind the adapter and records nextPage and
 * isSearch, which the scroll listener and ItemClick read to decide whether to load more and which
 * screen to open.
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
import com.cyvelix.config.HelpCenterTypeActivityUIConfig;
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
 * 帮助中心 文档分类列表
 */
public class HelpCenterTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when no config is registered; onClick then falls back to LookFeedBackActivity for
     * the contact link.
     */
    private HelpCenterTypeActivityUIConfig uiConfig;
    private ImageView imgBack;
    private ListView listview;
    /**
     * Package-private so the static ItemClick can reach it through its outer reference.
     */
    HelpCenterAdapter adapter;
    /**
     * The adapter is built on this same list, so buildContent changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<HelpCenterItem> listItem = new ArrayList<>();
    boolean isSearch = false;  //是搜索出来的结果还是  帮助中心的文档分类
    /**
     * Page number sent with the next forum request; it starts at 1 and is replaced by each
     * successful response's next_page.
     */
    int nextPage = 1;
    EditText etSearchContent;
    /**
     * Rewritten on every onScroll callback and read when scrolling stops.
     */
    int lastItem;
    /**
     * Resolved at runtime through ResourceIDFinder rather than a generated R constant.
     */
    private static final String layoutName = "activity_help_center";
    private HttpRequest httpRequest;
    /**
     * Created per activity in onCreate and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;
    private TextView tvConnectUs, tvTitle;
    private ImageView imgDeleteContent;
    private RelativeLayout searchContentLayout, topLayout;
    private LinearLayout reminderLayout;
    private ChatProgressDialogView dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResourceIDFinder must be initialised before any lookup by name. If the layout is
        // missing, only a toast is shown and no widgets, dialog or requests are set up.
        ResourceIDFinder.init(activity);
        int layoutId = ResourceIDFinder.getResLayoutID(layoutName);
        if (layoutId > 0) {
            setContentView(layoutId);
            httpRequest = HttpRequest.getInstance();
            mRequestQueue = Volley.newRequestQueue(activity);
            // initWidgets must run first, because setViewInitialData styles its views and
            // buildContent relies on the adapter it creates.
            initWidgets();
            setViewInitialData();
            sendRequest();
            // With resize mode, the window shrinks when the keyboard opens, so the keyboard does
            // not cover the list.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            Utils.showMessageToast(activity, "名为：" + layoutName + "的布局文件不存在!\n亲检查您的代码");
        }
    }

    private void setViewInitialData() {
        // Exceptions are caught and printed, so a styling failure leaves the layout defaults
        // instead of aborting onCreate.
        try {
            uiConfig = CYVELIXActivityUIConfig.getHelpCenterTypeActivityUIConfig();
            if (uiConfig == null) return;
            if (uiConfig.isTvTitleVisible()) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(uiConfig.getTvTitleTextColor());
                tvTitle.setTextSize(uiConfig.getTvTitleTextSize());
            } else {
                // INVISIBLE keeps the title's space in the bar, unlike GONE.
                tvTitle.setVisibility(View.INVISIBLE);
            }
            if (uiConfig.isTvConnectUsVisible()) {
                tvConnectUs.setVisibility(View.VISIBLE);
                tvConnectUs.setTextColor(uiConfig.getTvConnectUsTextColor());
                tvConnectUs.setTextSize(uiConfig.getTvConnectUsTextSize());
                // Empty or null config text keeps the text the layout already has.
                if (!TextUtils.isEmpty(uiConfig.getTvConnectUsText())) {
                    tvConnectUs.setText(uiConfig.getTvConnectUsText());
                }
            } else {
                tvConnectUs.setVisibility(View.INVISIBLE);
            }
            topLayout.setBackgroundColor(uiConfig.getTitleBarBackground());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds each view by resource name in a fixed order. The first missing ID shows a toast and
     * returns, leaving that view, all later views and the adapter unset.
     */
    private void initWidgets() {
        int id = ResourceIDFinder.getResIdID("search_content_edittext");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "search_content_edittext", "EditText");
            return;
        } else {
            etSearchContent = (EditText) findViewById(id);
        }
        etSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking only ACTION_DOWN makes one Enter press start one search, not one on
                // key-down and another on key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blank or whitespace-only input is cleared and answered with a hint instead
                    // of a request.
                    if (TextUtils.equals(etSearchContent.getText().toString(), null) ||
                            TextUtils.equals(etSearchContent.getText().toString().trim(), "")) {
                        etSearchContent.setText("");
                        Utils.showMessageToast(activity, "请输入搜索内容...");
                    } else {
                        Utils.hideSoftInput(activity, etSearchContent);
                        searchContent();
                    }
                }
                // Returning false lets the EditText still process the key itself.
                return false;
            }
        });
        id = ResourceIDFinder.getResIdID("help_center_listview");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "help_center_listview", "ListView");
            return;
        } else {
            listview = (ListView) findViewById(id);
        }
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard.
                Utils.hideSoftInput(activity, etSearchContent);
                if (lastItem == listItem.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // No request is sent for search results or while nextPage is -100 or 1.
                    // Because 1 is the start value, the first page comes only from onCreate.
                    if (!isSearch && nextPage != -100 && nextPage != 1) {
                        sendRequest();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compared with listItem.size() in onScrollStateChanged. For example, first
                // visible 3 and 7 visible gives 10, which matches a list of 10 items.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        id = ResourceIDFinder.getResIdID("help_center_connect_us");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "help_center_connect_us", "TextView");
            return;
        } else {
            tvConnectUs = (TextView) findViewById(id);
        }
        if (tvConnectUs != null)
            tvConnectUs.setOnClickListener(this);

        id = ResourceIDFinder.getResIdID("return_img");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "return_img", "ImageView");
            return;
        } else {
            imgBack = (ImageView) findViewById(id);
        }
        imgBack.setOnClickListener(this);
        id = ResourceIDFinder.getResIdID("serch_reminder_layout");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "serch_reminder_layout", "LinearLayout");
            return;
        } else {
            reminderLayout = (LinearLayout) findViewById(id);
        }
        reminderLayout.setOnClickListener(this);
        id = ResourceIDFinder.getResIdID("search_layout_content");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "search_layout_content", "RelativeLayout");
            return;
        } else {
            searchContentLayout = (RelativeLayout) findViewById(id);
        }
        id = ResourceIDFinder.getResIdID("img_delete_content");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "img_delete_content", "ImageView");
            return;
        } else {
            imgDeleteContent = (ImageView) findViewById(id);
        }
        imgDeleteContent.setOnClickListener(this);
        id = ResourceIDFinder.getResIdID("title");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "title", "TextView");
            return;
        } else {
            tvTitle = (TextView) findViewById(id);
        }
        id = ResourceIDFinder.getResIdID("help_center_top_layout");
        if (id == 0) {
            Utils.showIDToast(activity, layoutName, "help_center_top_layout", "RelativeLayout");
            return;
        } else {
            topLayout = (RelativeLayout) findViewById(id);
        }
        // The launching intent's "title" extra names the screen; without it a default heading is
        // used.
        if (!TextUtils.equals(getIntent().getStringExtra("title"), null))
            tvTitle.setText(getIntent().getStringExtra("title"));
        else
            tvTitle.setText("文档分类");
        // The dialog shown here covers the first load started from onCreate; the request callbacks
        // close it.
        showDialog("正在加载...");

        adapter = new HelpCenterAdapter(listItem, activity);
        listview.setAdapter(adapter);
        // ItemClick is static and holds the activity explicitly, so it reads the current adapter
        // and isSearch at click time.
        listview.setOnItemClickListener(new ItemClick(HelpCenterTypeActivity.this));
    }

    public static class ItemClick implements AdapterView.OnItemClickListener {
        final HelpCenterTypeActivity outer;

        public ItemClick(HelpCenterTypeActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The position is passed straight to the adapter, so rows map one-to-one onto
            // listItem.
            HelpCenterItem item = outer.adapter.getItem(position);
            // The item's key goes out as "id" and its value as "title", the same extras this
            // activity reads in sendRequest and initWidgets.
            intent.putExtra("id", item.getKey());
            intent.putExtra("title", item.getValue());
            // isSearch follows the last list loaded in buildContent. Search results open the
            // detail screen and forum categories open the child category screen.
            if (!outer.isSearch) {
                intent.setClass(outer.activity, HelpCenterTypeChildActivity.class);
            } else {
                intent.setClass(outer.activity, HelpCenterTypeDetailsActivity.class);
            }
            outer.startActivity(intent);
        }
    }

    final void searchContent() {
        // Shows the loading dialog, collapses the search box back to the reminder bar and sends
        // the trimmed query. The reply's "posts" array replaces the list.
        showDialog("正在加载...");
        reminderLayout.setVisibility(View.VISIBLE);
        searchContentLayout.setVisibility(View.GONE);
        String search_query = etSearchContent.getText().toString().trim();
        httpRequest.sendSearchDocumentRequest(activity,search_query, mRequestQueue, new HttpRequestCallBack() {
            @Override
            public void onFailure(String result) {
                closeDialog();
            }

            @Override
            public void onSuccess(String result) {
                closeDialog();
                buildContent(result, "posts");
            }
        });
        // Clearing is safe at this point because the query was already copied into search_query
        // before the request was queued.
        etSearchContent.setText("");
    }

    /**
     * With an "id" extra it asks for that forum's entries, otherwise for the top-level list. Both
     * pass nextPage and read the reply's "forums" array.
     */
    final void sendRequest() {
        if (!TextUtils.equals(getIntent().getStringExtra("id"), null)) {
            httpRequest.sendGetTicketForumByIDRequest(activity,getIntent().getStringExtra("id"), nextPage, 100, mRequestQueue, new HttpRequestCallBack() {
                @Override
                public void onFailure(String result) {
                    closeDialog();
                }

                @Override
                public void onSuccess(String result) {
                    closeDialog();
                    buildContent(result, "forums");
                }
            });
        } else {
            httpRequest.sendGetTicketForumListRequest(activity,nextPage, 100, mRequestQueue, new HttpRequestCallBack() {
                @Override
                public void onFailure(String result) {
                    closeDialog();
                }

                @Override
                public void onSuccess(String result) {
                    closeDialog();
                    buildContent(result, "forums");
                }
            });
        }
    }

    /**
     * Parses a reply and takes its items from the array named by node. A reply with an "error" key
     * shows its message and leaves the list, nextPage and isSearch unchanged.
     */
    final void buildContent(String result, String node) {
        try {
            JSONObject json = new JSONObject(result);
            if (!json.has("error")) {
                JSONArray jsonArray = json.getJSONArray(node);
                // Search results and the first forum page replace the list; a later forum page
                // is appended to the earlier entries.
                isSearch = TextUtils.equals(node, "posts");
                if (isSearch || nextPage == 1) {
                    listItem.clear();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    HelpCenterItem item = new HelpCenterItem();
                    // safeGet reads each field, so a row is added for every array element.
                    item.setKey(KFSDKEntityBuilder.safeGet(obj, "id"));
                    item.setValue(KFSDKEntityBuilder.safeGet(obj, "title"));
                    listItem.add(item);
                }
                // For example, a first page of 10 forums with next_page 2 fills the list with 10
                // rows. Scrolling to row 10 then requests page 2 and appends it. A search reply
                // also overwrites this value.
                nextPage = KFSDKEntityBuilder.safeInt(json, "next_page");
                adapter.notifyDataSetChanged();
            } else {
                String error = json.getString("message");
                // The single confirm button has no listener, so it only dismisses the dialog.
                new ChatDialog(activity).setTitle("温馨提示").setMessage("" + error).setLeftButton("确定", null).show();
            }
        } catch (JSONException e) {
            // a malformed response is ignored
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initWidgets.
        if (v == imgBack) {
            finish();
        } else if (v == tvConnectUs) {
            Intent intent = new Intent();
            if (uiConfig != null) {
                // Code 1 opens LookFeedBackActivity and code 2 opens FeedBackActivity. Any other
                // code is only logged, and no screen opens.
                int intentCode = uiConfig.getTvConnectUsClickIntent();
                if (intentCode == 1) {
                    intent.setClass(activity, LookFeedBackActivity.class);
                    startActivity(intent);
                } else if (intentCode == 2) {
                    intent.setClass(activity, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Log.e("KF5", "this intent code " + intentCode + " can not be processed");
                }
            } else {
                intent.setClass(activity, LookFeedBackActivity.class);
                startActivity(intent);
            }
        } else if (v == reminderLayout) {
            // Tapping the reminder bar reveals the search box, focuses it and opens the keyboard;
            // searchContent reverses the swap.
            reminderLayout.setVisibility(View.GONE);
            searchContentLayout.setVisibility(View.VISIBLE);
            etSearchContent.requestFocus();
            Utils.showSoftInput(activity, etSearchContent);
        } else if (v == imgDeleteContent) {
            // Clears the query without sending a request.
            etSearchContent.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // cancelAll(this) cancels the queued requests tagged with this activity, and stop then
            // shuts down the queue's dispatchers, so no new network work starts after the screen
            // is gone.
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
    }
}
