/*
 * Shows a paged list of shared red-packet rewards, headed by a summary row that holds the total
 * reward passed in the intent. onCreate reads the intent extras before initViews, because
 * initViews builds that header row from totalReward, and then requests the first page.
 * handleResponse appends each page and moves pageIndex forward only when the page had entries.
 * Once the list runs out, a footer row carrying the description is added and load-more is turned
 * off.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShareRedPacketRewardListEntity;
import com.renretec.manicure.entity.ShareRedPacketRewordInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.RedPacketRewardAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareRedPacketRewordListActivity extends BaseActivity implements ResultListener{
	private final static String TAG = ShareRedPacketRewordListActivity.class.getSimpleName();
	
	private DefaultTitleView titleView;
	private View emptyView;
	private RefreshListViewContainer refreshListViewContainer;
	private RefreshListView refreshListView;
	private RefreshProgressView refreshProgressView;
	private RedPacketRewardAdapter adapter;
	
	private String description;
	/**
	 * Zero-based and advanced only after a non-empty successful page, so a failed page is
	 * requested again at the same index.
	 */
	private int pageIndex;
	private int totalReward;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		totalReward = getIntent().getIntExtra("total_reward", 0);
		description = getIntent().getStringExtra("description");
		
		setContentView(R.layout.activity_share_red_packet_reword_list);
		
		initViews();
		
		requestPage();
	}
	
	final void requestPage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page_index", String.valueOf(pageIndex));
		// The fixed size of 20 matches the full-page check in handleResponse, which decides
		// whether more pages may exist.
		params.put("page_size", "20");
		
		BaseRequest request = BaseRequest.create(this)
				.setUrl("http://mapp.app.example/mapi/get_shared_red_packets_list")
				.putParams(params)
				.setMethod("post")
				.setRequestCode(50006)
				.setListener(this);
		
		request.execute();
	}
	
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		
		refreshProgressView.hideView();
		
		// A failed first page has no load-more state to reset; a failed later page resets it so
		// the user can try again.
		if (pageIndex != 0) {
			refreshListView.resetLoadMore();
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String header, Object tag) {
		Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		
		refreshProgressView.hideView();
		
		handleResponse(result);
	}

	/**
	 * json解析
	 * @param result
	 */
	private void handleResponse(String result) {
		ShareRedPacketRewardListEntity entity = new ShareRedPacketRewardListEntity(result);
		
		// When the response carries an error code, the first page shows the empty tips and later
		// pages only reset load-more; nothing is appended.
		if (!ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
			if (pageIndex == 0) {
				refreshListViewContainer.showEmptyTips();
			} else {
				refreshListView.resetLoadMore();
			}
		} else {
		
			// An empty first page shows emptyView, while an empty later page appends only the
			// itemType 2 footer. Either way load-more is turned off and pageIndex stays the same.
			if (entity.infoList.size() == 0) {
				if (pageIndex == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					ShareRedPacketRewordInfo info = new ShareRedPacketRewordInfo();
					info.footerDescription = description;
					info.itemType = 2;
					entity.infoList.add(info);
					adapter.appendItems(entity.infoList);
				}
				refreshListView.setPullLoadEnable(false);
				
			} else {
				// A short page is treated as the last one. For example, 13 entries turn load-more
				// off and add the footer, so 14 rows are appended and pageIndex goes from 0 to 1.
				// A full page of 20 keeps load-more on.
				if (entity.infoList.size() < 20) {
					refreshListView.setPullLoadEnable(false);
					
					ShareRedPacketRewordInfo info = new ShareRedPacketRewordInfo();
					info.footerDescription = description;
					info.itemType = 2;
					entity.infoList.add(info);
				} else {
					refreshListView.setPullLoadEnable(true);
				}
				
				adapter.appendItems(entity.infoList);
				pageIndex++;
			}
		}
	}
	
	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.activity_title_view);
		titleView.setTitle(R.string.title_share_red_packet_reword_list);
		titleView.setOnTitleClickListener(new RedPacketListCloseListener(this));
		
		emptyView = findViewById(R.id.empty_view);
		
		refreshListViewContainer = (RefreshListViewContainer) findViewById(R.id.refresh_list_container);
		refreshListView = refreshListViewContainer.getListView();
		refreshProgressView = refreshListViewContainer.getRefreshProgressView();
		// Load-more starts off and is turned on only by handleResponse after a full page;
		// pull-to-refresh stays off.
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(false);
		
		refreshListViewContainer.setListMargins(0, -1, 0, -1);
		
		adapter = new RedPacketRewardAdapter(this);
		
		// The header row has itemType 0 and carries totalReward. It is set with setItems so that
		// later pages, added through appendItems, follow it.
		ArrayList<ShareRedPacketRewordInfo> infoList = new ArrayList<ShareRedPacketRewordInfo>();
		ShareRedPacketRewordInfo rewardInfo = new ShareRedPacketRewordInfo();
		rewardInfo.totalReward = totalReward;
		rewardInfo.itemType = 0;
		infoList.add(rewardInfo);
		adapter.setItems(infoList);
		
		refreshListView.setAdapter(adapter);
		
		refreshListView.setRefreshListener(new RedPacketListPullListener(this));
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}
}
