/*
 * Shows one red packet passed in through the intent: a header with its name, validity range,
 * status and value, and below it a paged list of stores fetched from the server. onCreate reads
 * the packet and calls initViews only when one is present; initViews builds the list and header,
 * fills the header, then either requests the first store page (redType 0) or shows the commission
 * statement with refresh turned off (redType 1). Pull-to-refresh resets page to 0 and requests
 * again, pulling at the end requests the current page, and onSuccess replaces or appends stores
 * and advances page. The page field is the state shared between requestRedDetail and onSuccess.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.MyRedPacketDetailEntity;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyRedEnvelopesDetailActivity extends BaseActivity implements
        ResultListener, RefreshStateListener {
    private static final String logTag = MyRedEnvelopesDetailActivity.class
            .getSimpleName();
    private RefreshListViewContainer listContainer;
    RefreshListView              listView;
    private RefreshProgressView  progressView;
    private MyRedPacketEntity.MyRedPacket redPacket;
    StoreInfoAdapter             adapter;
    /**
     * Index of the next page to request. It starts at 0 and is raised only after a successful,
     * non-empty response, so a failed or empty reply leaves it where it was and the next pull asks
     * for the same page again.
     */
    private int                  page;
    /**
     * Inflated in initViews and read by fillRedInfo, so fillRedInfo can only run after initViews
     * has inflated it.
     */
    private View                 headerView;

    /**
     * Needs redPacket to be non-null and headerView to be inflated; both hold once onCreate
     * reaches initViews.
     */
    private void fillRedInfo() {
        TextView redNameText = (TextView) headerView
                .findViewById(R.id.title);
        redNameText.setText(redPacket.redName);

        // Stays empty when the field is empty or cannot be parsed, so that side of the range is
        // simply blank in the time line.
        String startTime = "";
        if (!TextUtils.isEmpty(redPacket.redStartTime)) {
            Date date = DateUtils.parseDate(redPacket.redStartTime);
            if (date != null) {
                startTime = DateUtils.formatDate(date.getTime(), "yyyy-MM-dd");
            }
        }

        String endTime = "";
        if (!TextUtils.isEmpty(redPacket.redEndTime)) {
            Date date = DateUtils.parseDate(redPacket.redEndTime);
            if (date != null) {
                endTime = DateUtils.formatDate(date.getTime(), "yyyy-MM-dd");
            }
        }
        TextView timeText = (TextView) headerView
                .findViewById(R.id.red_envelopes_time);
        timeText.setText("使用期限 : " + startTime + "至" + endTime);

        TextView statusText = (TextView) headerView
                .findViewById(R.id.red_envelopes_status);
        // Statuses 1, 2 and 3 map to unused, used and expired. Any other value leaves the text the
        // layout already had.
        if (redPacket.redStatus == 1) {
            statusText.setText("未使用");
        }

        if (redPacket.redStatus == 2) {
            statusText.setText("已使用");
        }

        if (redPacket.redStatus == 3) {
            statusText.setText("已过期");
        }

        TextView priceText = (TextView) headerView
                .findViewById(R.id.original_price);
        // The int cast drops any fraction, so a value of 5.9 is shown as "5元".
        priceText.setText((int) (redPacket.redValue) + "元");
    }

    /**
     * Sends the stored location, the packet's redRootId, the page index and page_size (taken from
     * minApiLevel). The reply comes back to onSuccess or onError under request code 160002.
     */
    private void requestRedDetail() {
        Map<String, String> params = new HashMap<String, String>();
        String latitude = LocationPrefs.getInstance(this).getLatitude();
        String longitude = LocationPrefs.getInstance(this).getLongitude();
        // A missing coordinate is sent as "0", so the request always carries both keys.
        params.put("latitude",
                TextUtils.isEmpty(latitude) ? "0" : latitude);
        params.put("longitude", TextUtils.isEmpty(longitude) ? "0" : longitude);
        params.put("red_id", "" + redPacket.redRootId);
        params.put("page", "" + page);
        params.put("page_size", "" + minApiLevel);
        BaseRequest.create(MyRedEnvelopesDetailActivity.this)
                .setUrl("http://mapp.nailshop.example/mapi/get_one_user_red_packet")
                .setMethod("post").putParams(params)
                .setRequestCode(160002)
                .setListener(MyRedEnvelopesDetailActivity.this).execute();
    }

    /**
     * Resetting page to 0 makes onSuccess replace the adapter's items instead of appending to
     * them.
     */
    @Override
    public void onPullStart() {
        page = 0;
        requestRedDetail();
    }

    /**
     * Ends the refresh animation, re-enables load-more and hides the progress view. page is left
     * unchanged, so the next pull-end retries the same page.
     */
    @Override
    public void onError(int errorCode, int requestCode, String url) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
    }

    /**
     * The third parameter, named url, holds the response body: it is what gets parsed into
     * MyRedPacketDetailEntity.
     */
    @Override
    public void onSuccess(int errorCode, int requestCode, String url,
            String requestUrl, Object args) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
        switch (requestCode) {
        case 160002:
            MyRedPacketDetailEntity redPacketDetail = new MyRedPacketDetailEntity(
                    url);
            boolean result = ErrorHandler.handleErrorCode(
                    MyRedEnvelopesDetailActivity.this, redPacketDetail.code,
                    redPacketDetail.message);
            // The body is used only when handleErrorCode returns true. Otherwise nothing changes
            // beyond the list state reset above.
            if (result) {
                // An empty page turns pull-load off, and after the first page it also disables
                // load-more. The adapter keeps whatever it already holds.
                if (redPacketDetail.storeList == null
                        || redPacketDetail.storeList.size() == 0) {
                    listView.setPullLoadEnable(false);
                    if (page != 0) {
                        listView.disableLoadMore();
                    }
                    return;
                }
                listView.setPullLoadEnable(true);

                if (page == 0) {
                    // A first page of three stores or fewer is treated as the whole list. For
                    // example, 2 stores turn load-more off, while 4 leave it on.
                    if (redPacketDetail.storeList.size() <= 3) {
                        listView.setPullLoadEnable(false);
                        listView.disableLoadMore();
                    }
                    adapter.setItems(redPacketDetail.storeList);
                    // The refresh time is stored under logTag, the same key that onRefreshFinished
                    // reads back.
                    RefreshTimePrefs.markRefreshed(this,
                            MyRedEnvelopesDetailActivity.logTag);
                } else {
                    adapter.appendItems(redPacketDetail.storeList);
                }
                // Runs after both replacing and appending, so page becomes 1 after the first page
                // and keeps counting from there.
                page++;

                return;
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onPullEnd() {
        requestRedDetail();
    }

    @Override
    public void onRefreshFinished() {
        // Shows the last refresh time that onSuccess recorded under the same logTag key.
        listView.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(this,
                        MyRedEnvelopesDetailActivity.logTag), true);
    }

    /**
     * Order matters here: listView and headerView must exist before fillRedInfo runs, and the
     * adapter must be set before requestRedDetail can deliver items to it.
     */
    @Override
    protected void initViews() {
        // 返回按钮
        findViewById(R.id.back).setOnClickListener(
                new RedEnvelopesDetailBackClick(this));

        // 容器
        listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();

        listContainer.setListMargins(0, -1, 0, -1);

        // header
        headerView = LayoutInflater.from(this).inflate(
                R.layout.listitem_red_envelopes_detail_header, null);
        listView.addHeaderView(headerView);

        // scale the header to the screen width, keeping the background image's aspect ratio
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image's dimensions are read into options and no
        // bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.det_page_bg,
                options);
        int width = options.outWidth;
        int height = options.outHeight;

        // Multiplying before dividing keeps integer precision. For example, a 720x300 image on a
        // 1080-pixel-wide screen gives 300 * 1080 / 720 = 450.
        int newHeight = height * screenWidth / width;

        View headerRedStoreView = headerView
                .findViewById(R.id.red_transmit_header_container);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                screenWidth, newHeight);
        headerRedStoreView.setLayoutParams(layoutParams);

        Drawable divider = getResources().getDrawable(R.drawable.divider_7);
        listView.setDivider(divider);
        // Load-more starts off; onSuccess turns it on once a non-empty page arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        progressView
                .setOnRefreshListener(new RedEnvelopesDetailRefreshListener(
                        this));

        adapter = new StoreInfoAdapter(this, this);
        listView.setAdapter(adapter);

        // item 点击事件
        listView.setOnItemClickListener(new RedEnvelopesStoreClickListener(
                this));
        
        fillRedInfo();

        // Type 0 loads stores. Type 1 shows the commission layout and statement, makes no request
        // and turns pull-refresh off. Any other type does neither.
        if (redPacket.redType == 0) {
            requestRedDetail();
        } else if (redPacket.redType == 1) {
            headerView
                    .findViewById(R.id.red_envelopes_detail_commission_layout)
                    .setVisibility(View.VISIBLE);
            TextView statement = (TextView) headerView
                    .findViewById(R.id.red_envelopes_statement);
            statement.setText(redPacket.redStatement);

            progressView.hideView();
            listView.setPullRefreshEnable(false);
        }

    }

    @Override
    public String getPageName() {
        return MyRedEnvelopesDetailActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_envelopes_detail);

        redPacket = (MyRedPacketEntity.MyRedPacket) getIntent()
                .getSerializableExtra("my_red_packet_entity");
        if (redPacket == null) {
            finish();
        } else {
            initViews();
        }
    }
}
