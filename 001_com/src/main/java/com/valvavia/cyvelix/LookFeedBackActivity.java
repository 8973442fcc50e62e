/*
 * Shows the user's feedback tickets in a pull-to-refresh list and loads them page by page from the
 * server through HttpRequest on a Volley queue. onCreate resolves the layout by name and creates
 * the timer, database helper and request object. It then calls initWidgets, which sends the first
 * request only once every view is found, and setViewInitialData, which applies optional styling.
 * The nextPage field is shared by the refresh listener, the scroll-to-end loader and the response
 * handler; the response sets the page the next load asks for. Tapping a row opens its details and
 * marks it read in the local database.
 */
package com.valvavia.cyvelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.adapter.FeedBackAdapter;
import com.cyvelix.api.onScrollChange;
import com.cyvelix.api.onScrollState;
import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.config.LookFeedBackActivityUIConfig;
import com.cyvelix.db.KF5SDKtoHelper;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.model.Message;
import com.cyvelix.model.Requester;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.Utils;
import com.cyvelix.view.ChatProgressDialogView;
import com.cyvelix.view.RefreshListView;
import com.cyvelix.view.RefreshListView.OnRefreshListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LookFeedBackActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Used only to name the layout in the missing-id toasts; onCreate looks the layout up with its
     * own literal.
     */
    private String layoutName = "activity_look_feed_back";// 布局文件名称

    LinearLayout footer;// Footerview布局。
    ProgressBar bar;// footerview的ProgressBar
    TextView desc;// footerview的text

    private ImageView imgBack;
    private RelativeLayout titleLayout;// 标题部分布局
    private TextView tvTitle;// 标题文本
    private TextView tvConnectUs;// 联系我们按钮

    RefreshListView listview;
    FeedBackAdapter adapter;
    List<Requester> lists;
    private KF5SDKtoHelper helper;
    private HttpRequest httpRequest;
    private RequestQueue mRequestQueue;

    /**
     * Starts at 1 for the first page and is overwritten by each response's "next_page". The scroll
     * loader treats both 1 and -100 as meaning there is nothing more to load.
     */
    int nextPage = 1;// 下一页
    int lastItem;// 最后一个可见item索引
    int footerHeight;// footerview的高度,通过它隐藏footer
    Timer timer;

    private ChatProgressDialogView dialog;

    /**
     * Caches the progress bar and tip text in fields so the scroll listener can switch the footer
     * between loading and no-data. Zero top padding makes the footer start fully shown; a negative
     * top padding equal to its height hides it later.
     */
    private View getFooterView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = (LinearLayout) inflater.inflate(
                ResourceIDFinder.getResLayoutID("listview_footerview"), null);
        bar = (ProgressBar) footer.findViewById(ResourceIDFinder
                .getResIdID("footer_progressBar"));
        desc = (TextView) footer.findViewById(ResourceIDFinder
                .getResIdID("footer_tips"));
        footer.setPadding(0, 0, 0, 0);
        return footer;
    }

    /**
     * 处理footer隐藏。
     */
    public Handler handle = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            // Message 0 is the only one handled. It arrives from the timer thread one second after
            // the no-data tip appears. The handler was created on the activity's thread, so
            // touching views here is allowed, which the TimerTask itself could not do. The footer
            // height is measured on first use and cached.
            switch (msg.what) {
                case 0:
                    bar.setVisibility(View.GONE);
                    if (footerHeight == 0) {
                        footerHeight = footer.getMeasuredHeight();
                    }
                    footer.setPadding(0, footerHeight * (-1), 0, 0);
                    break;
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initWidgets() {
        // Views are looked up in a nested chain. A missing id shows a toast and skips every later
        // step, so the loading dialog and first request only happen when all of the views exist.
        int listviewResID = ResourceIDFinder.getResIdID("look_feed_back_listview");
        if (listviewResID == 0) {
            Utils.showIDToast(activity, layoutName, "look_feed_back_listview", "ListView");
        } else {
            listview = (RefreshListView) findViewById(listviewResID);
            listview.addFooterView(getFooterView());
            listview.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh restarts from page 1, so the response handler clears the list
                    // instead of appending. The footer is re-shown because earlier responses may
                    // have collapsed it.
                    nextPage = 1;
                    footer.setPadding(0, 0, 0, 0);
                    sendRequest();
                }
            });

            listview.setOnScrollChange(new onScrollChange() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Subtracts the header and footer rows. With 10 tickets the list has positions
                    // 0 to 11; when the footer is on screen, for example first=3 and visible=9,
                    // lastItem = 12 - 2 = 10, which equals lists.size().
                    lastItem = (firstVisibleItem + visibleItemCount) - 2;

                }
            });

            listview.setOnScrollState(new onScrollState() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // This fires only when scrolling stops with the footer visible, meaning the
                    // user has reached the end of the loaded rows.
                    if (lastItem == lists.size() && scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 滚动到最后一个
                        if (nextPage != -100 && nextPage != 1) {// 下一页不为-100且不为1时加载，否则不加载。
                            bar.setVisibility(View.VISIBLE);
                            desc.setText(getString(ResourceIDFinder
                                    .getResStringID("loading")));
                            footer.setVisibility(View.VISIBLE);
                            sendRequest();
                        } else {// 数据全部加载完毕，稍后隐藏bottomView。
                            // No further page is available. The footer shows the no-data text, and
                            // the handler collapses it one second later.
                            bar.setVisibility(View.GONE);
                            desc.setText(getString(ResourceIDFinder
                                    .getResStringID("no_datas")));
                            footer.setVisibility(View.VISIBLE);
                            // A TimerTask runs on the Timer's own thread, so it hands the view
                            // change to the handler as message 0.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    android.os.Message msg = new android.os.Message();
                                    msg.what = 0;
                                    handle.sendMessage(msg);
                                }
                            }, 1000);
                        }
                    }
                }
            });

            // The adapter is given this same list. onSuccess changes the list in place and then
            // calls notifyDataSetChanged so the rows update.
            lists = new ArrayList<Requester>();
            adapter = new FeedBackAdapter(lists,activity, helper);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);

            int returnImgResID = ResourceIDFinder.getResIdID("return_img");
            if (returnImgResID == 0) {
                Utils.showIDToast(activity, layoutName, "return_img", "ImageView");
            } else {
                imgBack = (ImageView) findViewById(returnImgResID);
                imgBack.setOnClickListener(this);

                int tvConnectUsResID = ResourceIDFinder.getResIdID("look_feed_back_connect_us");
                if (tvConnectUsResID == 0) {
                    Utils.showIDToast(activity, layoutName, "look_feed_back_connect_us", "TextView");
                } else {
                    tvConnectUs = (TextView) findViewById(tvConnectUsResID);
                    tvConnectUs.setOnClickListener(this);

                    int titleResID = ResourceIDFinder.getResIdID("look_feed_back_title");
                    if (titleResID == 0) {
                        Utils.showIDToast(activity, layoutName, "look_feed_back_title", "TextView");
                    } else {
                        tvTitle= (TextView) findViewById(titleResID);

                        int titLelLayoutResID = ResourceIDFinder.getResIdID("look_feed_back_title_layout");
                        if (titLelLayoutResID == 0) {
                            Utils.showIDToast(activity, layoutName, "look_feed_back_title_layout", "RelativeLayout");
                        } else {
                            titleLayout= (RelativeLayout) findViewById(titLelLayoutResID);
                            // The dialog is closed in both the success and failure callbacks of
                            // the request.
                            showDialog("正在加载...");
                            sendRequest();
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求数据
     */
    final void sendRequest() {
        // The queue is made on the first call and reused, and onDestroy stops it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(activity);
        }
        // Asks for the page in nextPage with a page size of 100.
        httpRequest.sendGetTicketListRequest(activity,nextPage, 100, mRequestQueue, new HttpRequestCallBack() {
            @Override
            public void onFailure(String error) {
                // Ends the pull-to-refresh animation and collapses the footer. nextPage is left
                // unchanged, so the next scroll to the end asks for the same page again.
                listview.onRefreshComplete();
                if (footerHeight == 0) {
                    footerHeight = footer.getMeasuredHeight();
                }
                footer.setPadding(0, footerHeight * (-1), 0, 0);
                closeDialog();
            }
            @Override
            public void onSuccess(String result) {
                try {
                    // Refresh state, footer and dialog are reset before parsing, so they recover
                    // even if the JSON is malformed and the catch below runs.
                    listview.onRefreshComplete();
                    if (footerHeight == 0) {
                        footerHeight = footer.getMeasuredHeight();
                    }
                    footer.setPadding(0, footerHeight * (-1), 0, 0);
                    closeDialog();
                    JSONObject object = new JSONObject(result);
                    // A first-page response replaces the list; any other page is appended after
                    // the rows already loaded.
                    if (nextPage == 1||nextPage==-100) {
                        lists.clear();
                    }
                    // When the "requests" array is absent, no rows are added, but nextPage is
                    // still updated from the response.
                    JSONArray array = KFSDKEntityBuilder.safeArray(object, "requests");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            Requester request = KFSDKEntityBuilder.buildRequest(array.getJSONObject(i));
                            lists.add(request);
                        }
                    }
                    nextPage = KFSDKEntityBuilder.safeInt(object, "next_page");
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 对可用化UI控件赋初始值
     */
    private void setViewInitialData() {
        // This also runs when initWidgets stopped early. In that case the views are null, and the
        // resulting exception is caught and printed, so the views keep their layout defaults.
        try {
            LookFeedBackActivityUIConfig lookFeedBackActivityUIConfig = CYVELIXActivityUIConfig.getLookFeedBackActivityUIConfig();
            if (lookFeedBackActivityUIConfig != null) {
                if (lookFeedBackActivityUIConfig.isTvConnectUsVisible()) {
                    tvConnectUs.setVisibility(View.VISIBLE);
                    tvConnectUs.setTextColor(lookFeedBackActivityUIConfig.getTvConnectUsTextColor());
                    tvConnectUs.setTextSize(lookFeedBackActivityUIConfig.getTvConnectUsTextSize());
                    if (!TextUtils.isEmpty(lookFeedBackActivityUIConfig.getTvConnectUsText())) {
                        tvConnectUs.setText(lookFeedBackActivityUIConfig.getTvConnectUsText());
                    }
                } else {
                    tvConnectUs.setVisibility(View.INVISIBLE);
                }


                if (lookFeedBackActivityUIConfig.isTvTitleVisible()) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(lookFeedBackActivityUIConfig.getTvTitleTextColor());
                    tvTitle.setTextSize(lookFeedBackActivityUIConfig.getTvTitleTextSize());
                    if (!TextUtils.isEmpty(lookFeedBackActivityUIConfig.getTvTitleText())) {
                        tvTitle.setText(lookFeedBackActivityUIConfig.getTvTitleText());
                    }
                } else {
                    tvTitle.setVisibility(View.INVISIBLE);
                }

                titleLayout.setBackgroundColor(lookFeedBackActivityUIConfig.getTitlleBarBackGround());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控件点击事件的处理
     */
    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvConnectUs) {
            try {
                // The contact button first looks for an optional class by name. If that class's
                // addParams returns true, the click is handed to its method with this activity.
                // Otherwise FeedBackActivity is opened.
                Class<?> cls = Class.forName("com.kf5.support.KF5Support");
                Object object = cls.newInstance();
                Method method1 = cls.getDeclaredMethod("addParams");
                Boolean open = (Boolean) method1.invoke(object);
                if (open) {
                    Method method2 = cls.getDeclaredMethod("addParamsInFeedBackListActivity", Context.class);
                    method2.invoke(object, activity);
                } else {
                    Intent intent = new Intent(activity, FeedBackActivity.class);
                    startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                // If the optional class is not present at all, the plain FeedBackActivity is
                // opened.
                Intent intent = new Intent(activity, FeedBackActivity.class);
                startActivity(intent);
            } catch (InstantiationException e) {
                // Any other reflection failure is only printed, and no screen is opened.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The finder must be initialised before any of the resource lookups below.
        ResourceIDFinder.init(activity);
        int layoutResId = ResourceIDFinder.getResLayoutID("activity_look_feed_back");
        // A lookup result of 0 means there is no such layout. In that case only a toast is shown
        // and none of the widgets or requests are set up.
        if (layoutResId > 0) {
            setContentView(layoutResId);
            timer = new Timer();
            helper = new KF5SDKtoHelper(activity);
            httpRequest = HttpRequest.getInstance();
            initWidgets();
            setViewInitialData();
        } else {
            Toast.makeText(activity, "名为：activity_look_feed_back的布局文件不存在!\n亲检查您的代码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // Pending requests tagged with this activity are cancelled, and then the queue's
            // threads are stopped.
            mRequestQueue.cancelAll(this);
            mRequestQueue.stop();
        }
        if (timer != null) {
            // Cancelling the timer drops any pending footer-hide task, so it cannot post to the
            // handler after the activity is gone.
            timer.cancel();
        }
        if (helper != null) {
            helper.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the refresh header and the last position is the footer, so row data sits
        // at position - 1. For example, a tap at position 3 opens lists item 2.
        if (position != 0 && position != adapter.getCount() + 1) {// 跳过header和footer
            Intent intent = new Intent();
            Requester requester = adapter.getItem(position - 1);
            intent.putExtra("id", requester.getId());
            intent.putExtra("title", requester.getTitle());
            intent.putExtra("status", requester.getStatus());
            intent.setClass(activity, FeedBackDetailsActivity.class);

            // Child views exist only for rows on screen, so the adapter position is shifted by the
            // first visible position to find the tapped row's view.
            View convertView = listview.getChildAt(position
                    - listview.getFirstVisiblePosition());
            if (convertView != null) {
                ImageView iconImageView = (ImageView) convertView.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_update"));
                // The update icon marks an unread ticket. Hiding it and storing the read flag by
                // ticket id in the local database keeps the icon from coming back on later binds.
                if (iconImageView.getVisibility() == View.VISIBLE) {
                    iconImageView.setVisibility(View.INVISIBLE);
                    Message message = new Message();
                    message.setRead(true);
                    message.setId(requester.getId());
                    helper.updateBoolRead(message);
                }
            }
            startActivity(intent);
        }
    }
}
