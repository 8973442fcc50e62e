/*
 * Lists the user's red packets in a paged pull-to-refresh list and lets the user bind a new packet
 * by code. initViews wires the views and requests page 0; onPullStart resets page, onPullEnd asks
 * for the next page, and onSuccess dispatches on request code 160000 (list) or 160007 (bind). A
 * successful bind that was not already bound reloads the list from page 0, as does returning with
 * RESULT_OK for request 101. Tapping an item opens MyRedEnvelopesDetailActivity with the packet
 * under "my_red_packet_entity", the key that activity reads.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BindRedPacketEntity;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.RedPacketAdapter2;
import com.renretec.manicure.ui.dialog.DigitsInputDialog;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class MyRedEnvelopesListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ResultListener,
        RefreshStateListener {
    private static final String   logTag = MyRedEnvelopesListActivity.class
            .getSimpleName();
    private View                  backButton, moreButton;
    private RefreshListViewContainer listContainer;
    private RefreshListView       listView;
    private RefreshProgressView   progressView;
    private RedPacketAdapter2       adapter;
    /**
     * Next page to request. It is reset to 0 by onPullStart and onActivityResult and raised by
     * onSuccess after each non-empty list page.
     */
    private int                   page;

    /**
     * Shows the loading dialog after queuing the request. Both onSuccess and onError dismiss it,
     * so every bind ends with the dialog hidden.
     */
    void bindRedCode(String redCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("red_code", redCode);
        BaseRequest.create(MyRedEnvelopesListActivity.this)
                .setMethod("post")
                .setUrl("http://mapp.nailshop.example/mapi/bind_user_red_packet")
                .putParams(params).setRequestCode(160007)
                .setListener(MyRedEnvelopesListActivity.this).execute();

        showLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 101 reloads the list, starting again from the first
        // page.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            page = 0;
            requestRedPackets();
        }
    }

    private void requestRedPackets() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + page);
        params.put("page_size", "" + minApiLevel);
        BaseRequest.create(MyRedEnvelopesListActivity.this)
                .setUrl("http://mapp.nailshop.example/mapi/get_user_red_packets")
                .setMethod("post")
                .putParams(params)
                .setRequestCode(160000)
                .setListener(MyRedEnvelopesListActivity.this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.my_more:
            // The dialog's input goes to a RedEnvelopesListCallback bound to this activity.
            final DigitsInputDialog dialog = new DigitsInputDialog(this);
            dialog.setListener(new RedEnvelopesListCallback(this));
            dialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_envelopes_list);

        initViews();
    }

    @Override
    public void onPullStart() {
        page = 0;
        requestRedPackets();
    }

    @Override
    public void onError(int errorCode, int requestCode, String url) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
        dismissLoadingDialog();
        // If a list request fails while nothing is shown, the empty tips appear. If items are
        // already shown, load-more is reset so the user can retry.
        switch (requestCode) {
        case 160000:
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
    public void onSuccess(int errorCode, int requestCode, String url,
            String requestUrl, Object args) {
        Logger.info(logTag, "status:" + errorCode + ", requestCode:"
                + requestCode + ", result:" + url);
        listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
        dismissLoadingDialog();
        switch (requestCode) {
        case 160000:
            MyRedPacketEntity myRedPackets = new MyRedPacketEntity(url);
            boolean result = ErrorHandler.handleErrorCode(
                    MyRedEnvelopesListActivity.this, myRedPackets.code,
                    myRedPackets.message);
            if (result) {
                // An empty reply with an empty adapter shows the empty-state footer. An empty
                // reply after items were loaded means the end was reached, so load-more is
                // disabled.
                if (myRedPackets.redPacketList == null
                        || myRedPackets.redPacketList.size() == 0) {
                    if (this.adapter.getCount() == 0) {
                        listContainer.showFooterTips(
                                getString(R.string.commission_empty_tip),
                                R.drawable.icon_empty_red_envelopes);
                    } else {
                        listView.disableLoadMore();
                    }

                    return;
                }
                listView.setPullLoadEnable(true);

                if (page == 0) {
                    // A first page with fewer than 7 packets turns pull-load off. For example, 6
                    // packets disable it, while 7 leave it on.
                    if (myRedPackets.redPacketList.size() < 7) {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.setItems(myRedPackets.redPacketList);
                    RefreshTimePrefs.markRefreshed(this,
                            MyRedEnvelopesListActivity.logTag);
                } else {
                    adapter.appendItems(myRedPackets.redPacketList);
                }
                // Incremented after both the first page and appended pages, so the next request
                // asks for the following page.
                page++;

                return;
            }
            break;
        case 160007:
            BindRedPacketEntity redPacketEntity = new BindRedPacketEntity(url);
            boolean isOk = ErrorHandler.handleErrorCode(
                    MyRedEnvelopesListActivity.this, redPacketEntity.code,
                    redPacketEntity.message);
            if (isOk) {
                // Code 200006 passes handleErrorCode but means the packet was already bound. It
                // only shows a toast and does not reload.
                if (redPacketEntity.code == 200006) {
                    NavUtils.showResourceToast(this,
                            R.string.red_envelopes_already_bind);
                } else {
                    NavUtils.showResourceToast(this, R.string.bind_success);
                    // onPullStart resets page to 0 and requests again, so the newly bound packet
                    // appears at the top of a fresh list.
                    onPullStart();
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onPullEnd() {
        requestRedPackets();
    }

    @Override
    public void onRefreshFinished() {
        listView.setHeaderText(
                RefreshTimePrefs.getRefreshTimeText(this,
                        MyRedEnvelopesListActivity.logTag), true);
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.my_more);

        listContainer = (RefreshListViewContainer) findViewById(R.id.list_container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        // Sets a 10dp gap between items, converted to pixels for this screen's density.
        listView.setDividerHeight(DensityUtils.dpToPx(this, 10.0F));
        // Unlike the detail screen, load-more is enabled from the start; onSuccess turns it off
        // when the first page is short.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this);
        adapter = new RedPacketAdapter2(this);
        listView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        progressView
                .setOnRefreshListener(new RedEnvelopesListRefresher(this));
        requestRedPackets();
    }

    @Override
    public String getPageName() {
        return MyRedEnvelopesListActivity.class.getSimpleName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 0 is the list header
        if (position - 1 >= 0 && position - 1 < adapter.getItems().size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("my_red_packet_entity",
                    (MyRedPacketEntity.MyRedPacket) adapter.getItem(position - 1));
            NavUtils.startActivityWithBundle(this,
                    MyRedEnvelopesDetailActivity.class, bundle);
        }
    }
}
