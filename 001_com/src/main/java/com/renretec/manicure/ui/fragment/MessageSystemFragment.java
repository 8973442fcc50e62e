/*
 * Shows the current user's system messages in a pull-to-refresh list, paging through the
 * pull_private_msg endpoint with request code 80003 and parsing replies as MsgPrivateEntity.
 * requestMessages runs from onCreateView and from both pull gestures. Its first call also starts a
 * one-off ImageHelper lookup answered in onResult, and every call posts a live request handled by
 * onSuccess or onError. pageId goes back to 0 on a pull-down and moves forward only after a
 * non-empty page. Taps on list items go to MessageSystemItemClickListener.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgPrivateEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.MsgPrivateAdapter;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageSystemFragment extends BaseFragment implements ResultCallback, ResultListener, RefreshStateListener {

    private static final String TAG = MessageSystemFragment.class.getSimpleName();
    private RefreshListViewContainer listContainer;
    private RefreshListView listView;
    private RefreshProgressView progressView;
    /**
     * Package-private, so classes in the same package can read it; the callbacks replace, append
     * to or clear its items.
     */
    MsgPrivateAdapter systemAdapter;
    /**
     * Assigned once, on the first requestMessages call, which limits the stored-copy lookup to a
     * single run per instance.
     */
    private String signedUrl;

    public static MessageSystemFragment newInstance() {
        return new MessageSystemFragment();
    }

    private void requestMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance(getActivity()).getUserId());
        // page_index carries pageId, for example 0 on the first load or after a pull-down;
        // page_size carries the type field.
        params.put("page_index", ""+ pageId);
        params.put("page_size", ""+ type);

        // load the cached first page only once
        if (TextUtils.isEmpty(signedUrl))
        {
            signedUrl = UrlBuilder.buildUrl("http://mapp.nailapp.example/mapi/pull_private_msg", params);
            // The answer comes back through onResult under request code 80003, the same code the
            // live request uses.
            ImageHelper.loadObject(getActivity(), signedUrl, 80003, MsgPrivateEntity.class, this);
        }

        // Sent on every call, whatever the state of the lookup above.
        BaseRequest.create(getActivity())
                .setUrl("http://mapp.nailapp.example/mapi/pull_private_msg")
                .putParams(params)
                .setMethod("post")
                .setListener(this)
                .setRequestCode(80003)
                .execute();
    }

    @Override
    public void onPullStart() {
        // With pageId at 0, onSuccess replaces the list instead of appending to it.
        pageId = 0;
        requestMessages();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        progressView.hideView();
        listView.finishRefresh();
        // When the list is empty, the empty-state view is shown; when it already has messages,
        // they are kept and a network-failure toast appears.
        if (systemAdapter.getCount() == 0) {
            listContainer.showEmptyTips();
        } else {
            NavUtils.showResourceToast(getActivity(), R.string.common_toast_net_fail_and_check);
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String requestUrl, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        progressView.hideView();
        switch (requestCode) {
            case 80003:
            {
                listView.finishRefresh();
                // Turned back on for every reply; an empty page switches it off again below.
                listView.enableLoadMore();
                MsgPrivateEntity entity = new MsgPrivateEntity(result);
                // handle common error code
                if (ErrorHandler.handleErrorCode(getActivity(), entity.code, entity.message)){
                    if (entity.msgList == null || entity.msgList.size() == 0){
                        listView.disableLoadMore();
                        // An empty first page clears the adapter and shows the no-system-message
                        // footer; an empty later page only disables loading more, and pageId stays
                        // as it was.
                        if (pageId == 0){
                            systemAdapter.clearItems();
                            listContainer.showFooterTips(getString(R.string.message_tips_no_sysmsg), R.drawable.com_no_data);
                        }
                    } else {
                        listView.setPullLoadEnable(true);
                        if (pageId == 0){
                            // A first page of at most 10 messages disables pull-up loading: 10
                            // turns it off, 11 keeps it on.
                            if (entity.msgList.size() <= 10)
                                listView.setPullLoadEnable(false);
                            RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                            systemAdapter.setItems(entity.msgList);
                            // Saved only for a first page, never for appended pages.
                            ImageHelper.save(getActivity(), requestUrl, result);
                        } else {
                            systemAdapter.appendItems(entity.msgList);
                        }
                        // Counts pages that actually had messages, so the next pull-up requests
                        // the one after them.
                        pageId++;
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onResult(int requestCode, Object result) {
        progressView.hideView();
        switch (requestCode) {
            case 80003: {
                MsgPrivateEntity entity = (MsgPrivateEntity) result;
                // A stored copy is applied only when its code is 1 and its list has entries;
                // pageId and load-more settings are left alone.
                if (entity.code == 1 && entity.msgList != null && entity.msgList.size() != 0)
                    systemAdapter.setItems(entity.msgList);
            }
            break;
        }
    }

    @Override
    public void onPullEnd() {
        // Uses pageId as onSuccess left it, so this fetches the next page.
        requestMessages();
    }

    @Override
    public void onRefreshFinished() {
        // Header text comes from the refresh time stored under TAG.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG), true);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listContainer = new RefreshListViewContainer(getActivity());
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        listContainer.setListMargins(0, -1, 0, -1);
        listView.setDivider(getResources().getDrawable(R.drawable.com_li_line));
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this);
        systemAdapter = new MsgPrivateAdapter(getActivity());
        listView.setAdapter(systemAdapter);
        listView.setOnItemClickListener(new MessageSystemItemClickListener(this));
        // The request is started before the view is handed back; pull-up loading starts disabled.
        requestMessages();
        return listContainer;
    }
}
