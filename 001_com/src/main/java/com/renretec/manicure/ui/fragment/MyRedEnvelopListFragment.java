/*
 * Pages through the user's red packets from get_user_red_packets, request code 160000, in a
 * pull-to-refresh list, and opens a detail screen when an item is tapped. requestRedPackets sends
 * the current pageIndex. A pull-down resets it to 0 first, a pull-up sends it unchanged, and
 * onSuccess advances it after each non-empty page. onSuccess also handles request code 160007, a
 * binding reply that shows a toast and, on success, reloads from the first page. A first page
 * stamps the refresh time shown in the list header.
 */
package com.renretec.manicure.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BindRedPacketEntity;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.activity.MyRedEnvelopesDetailActivity;
import com.renretec.manicure.ui.adapter.RedPacketAdapter2;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

public class MyRedEnvelopListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResultListener, RefreshStateListener {

	private static final String TAG = MyRedEnvelopListFragment.class.getSimpleName();

	private View rootView;
	private Activity activity;
	private RefreshListViewContainer listContainer;
	private RefreshListView listView;
	private RefreshProgressView progressView;
	private RedPacketAdapter2 adapter;
	/**
	 * An int field, so it starts at 0; holds the page number the next request will send.
	 */
	private int pageIndex;

	@Override
	public String getPageName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_my_red_envelop_list, container, false);
		activity = getActivity();
		if (null != activity) {
			listContainer = (RefreshListViewContainer) rootView.findViewById(R.id.list_container);
			listView = listContainer.getListView();
			progressView = listContainer.getRefreshProgressView();
			// Items are separated by a 10dp gap.
			listView.setDividerHeight(DensityUtils.dpToPx(activity, 10.0F));
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setRefreshListener(this);
			adapter = new RedPacketAdapter2(activity);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// The progress view's retry goes through RedEnvelopRefreshListener, which receives
			// this fragment.
			progressView.setOnRefreshListener(new RedEnvelopRefreshListener(this));
			requestRedPackets();
		}
		return rootView;
	}

	private void requestRedPackets() {
		Map<String, String> params = new HashMap<String, String>();
		// The key here is "page", with page_size taken from the type field.
		params.put("page", "" + pageIndex);
		params.put("page_size", "" + type);
		BaseRequest.create(activity).setUrl("http://mapp.nailapp.example/mapi/get_user_red_packets")
			.setMethod("post").putParams(params)
			.setRequestCode(160000)
			.setListener(this).execute();
	}

	@Override
	public void onPullStart() {
		pageIndex = 0;
		requestRedPackets();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
		switch (requestCode) {
		case 160000:
			// With no items, the empty-state view is shown; otherwise the list keeps its items and
			// load-more is reset so the user can try again.
			if (adapter.getCount() == 0) {
                listContainer.showEmptyTips();
            } else {
            	listView.resetLoadMore();
            }
			break;
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String requestUrl, Object headers) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
        listView.enableLoadMore();
        progressView.hideView();
		switch (requestCode) {
		case 160000:
			MyRedPacketEntity entity = new MyRedPacketEntity(result);
			if (ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
				// An empty reply shows the no-packets footer only while the list is empty; with
				// items present, even on a pull-down, they are kept and loading more is disabled.
				if (entity.redPacketList == null || entity.redPacketList.size() == 0) {
					if (adapter.getCount() == 0) {
						listContainer.showFooterTips(getString(R.string.red_envelop_tips_no_list_header), R.drawable.com_no_data);
					} else {
						listView.disableLoadMore();
					}
				} else {
                    listView.setPullLoadEnable(true);
                    if (pageIndex == 0) {
                        // A first page under 7 items is taken as the whole list: 6 turns pull-up
                        // loading off, 7 keeps it on.
                        if (entity.redPacketList.size() < 7) {
                            listView.setPullLoadEnable(false);
                        }
                        adapter.setItems(entity.redPacketList);
                        // mark refresh time
                        RefreshTimePrefs.markRefreshed(activity, TAG);
                    } else {
                        adapter.appendItems(entity.redPacketList);
                    }
                    // Advanced only after a page with items, so an empty or failed reply leaves
                    // the next request at the same page.
                    pageIndex++;
				}
			}
			break;
        
        case 160007:
            
            BindRedPacketEntity bindRedPacketEntity = new BindRedPacketEntity(result);
            if (ErrorHandler.handleErrorCode(activity, bindRedPacketEntity.code, bindRedPacketEntity.message)) {
                
                // A 200006 code that passes handleErrorCode means nothing was bound and only shows
                // a toast; any other passing code shows the bound toast and reloads the list from
                // page 0.
                if (bindRedPacketEntity.code == 200006){
                    NavUtils.showResourceToast(activity, R.string.red_brand_not_bind);
                }else{
                    NavUtils.showResourceToast(activity, R.string.red_envelop_hide_bind);
                    onPullStart();
                }
            }
            break;
		}
	}
    
	@Override
	public void onPullEnd() {
		// Sends pageIndex as onSuccess left it, fetching the next page.
		requestRedPackets();
	}

	@Override
	public void onRefreshFinished() {
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(activity, TAG), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list header takes the first position
		int index = position - 1;
		// Position 3 maps to item 2. The header at position 0 gives -1, and any position past the
		// last item is ignored by this check.
		if (index >= 0 && index < adapter.getItems().size()) {
			Bundle bundle = new Bundle();
			// The tapped packet is passed to the detail activity as a Serializable under
			// my_red_packet_entity.
			bundle.putSerializable("my_red_packet_entity", (MyRedPacketEntity.MyRedPacket) adapter.getItem(index));
			NavUtils.startActivityWithBundle(activity, MyRedEnvelopesDetailActivity.class, bundle);
		}
	}
}
