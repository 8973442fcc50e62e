package com.renretec.manicure.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.data.RefreshTimeStore;
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.net.RequestBuilder;
import com.renretec.manicure.net.RequestListener;
import com.renretec.manicure.net.ResponseChecker;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.BaseListAdapter;
import com.renretec.manicure.ui.activity.MyAppointDetailActivity;
import com.renretec.manicure.ui.activity.MyRepundDetailActivity;
import com.renretec.manicure.ui.adapter.MyAppointAdapter;
import com.renretec.manicure.ui.view.OnRefreshListViewListener;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.ActivityUtil;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ObserverManager;
import com.renretec.manicure.util.OnOrderStatusChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * function : 查看记录: 预约记录, 退款记录
 */
@SuppressLint({ "InflateParams", "ValidFragment" })
public class MyAppointFragment extends BaseFragment implements OnItemClickListener, RequestListener,
		OnOrderStatusChangeListener, OnRefreshListViewListener {

	private static final String TAG = MyAppointFragment.class.getSimpleName();

	private BaseListAdapter adapter;
	private Context context;
	RefreshListView listView;
	private RefreshListViewContainer container;
	private int status;
	private RefreshProgressView progressView;

	public MyAppointFragment() {

	}

	/**
	 * 
	 * @param status
	 *            0预约记录, 1退款记录
	 * @param context
	 */
	public MyAppointFragment(int status, Context context) {
		// Status defaults to 0 (appointment records) when the no-argument constructor is used.
		this.status = status;
		this.context = context;
	}

	/**
	 * 取预约列表
	 */
	final void loadAppointments() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("page_index", currentPage + "");
		params.put("page_size", pageSize + "");
		// Refund records (status 1) ask for the same endpoint with an added refund_status filter.
		if (status == 1) {
			params.put("refund_status", "9");
		}

		RequestBuilder.with(context).url("http://mapp.nailapp.example/mapi/get_subscribe_order_by_user_id").params(params).method("post").requestCode(180001).listener(this).execute();

	}

	/**
	 * 请求成功处理 </br> 加载预约列表数据
	 * 
	 * @param order
	 */
	private void handleAppointments(String order) {

		MyAppointEntity myOrders = new MyAppointEntity(order);

		if (!ResponseChecker.check(context, myOrders.code, myOrders.message)) {

			// If the first page fails, the whole container shows the error view. A later page only
			// marks the footer as failed, and the rows already shown stay.
			if (currentPage == 0) {
				container.showErrorView();
			} else {
				listView.onLoadMoreFailed();
			}
			return;
		}

		if (myOrders.appointmentList == null || myOrders.appointmentList.size() == 0) {

			// no data on the first page: show the empty view
			if (currentPage == 0) {

				adapter.clear();
				adapter.notifyDataSetChanged();
				container.showEmptyView(getResources().getString(status == 0 ? R.string.appoint_empty_prompt : R.string.refund_empty_prompt),
						R.drawable.empty_order);

			} else {
				listView.onNoMoreData();
			}
			return;
		}

		if (currentPage == 0) {
			// A first page with fewer than 20 rows is taken as the whole list, so pull-to-load is
			// turned off.
			if (myOrders.appointmentList.size() < 20) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			progressView.hide();

			// Written only after a successful first page, under the TAG key that loadFromCache
			// reads back.
			RefreshTimeStore.saveRefreshTime(context, TAG);

			adapter.setData(myOrders.appointmentList);

		} else {
			adapter.addData(myOrders.appointmentList);
		}

		// currentPage advances only after a page has been accepted, so a failed or empty load
		// retries the same page. It stays 0 until the first page lands, and that is what picks the
		// error or empty view over the load-more footer.
		currentPage++; // only increase page number when it is loading success.
	}

	@Override
	public void onRequestFailed(int status, int requestCode, String result) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		// Both are stopped because the failed request may have come from a pull refresh or from a
		// load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
		progressView.hide();
		if (currentPage == 0) {
			container.showErrorView();
		}
	}

	@Override
	public void onRequestSucceeded(int status, int requestCode, String result, String requestUrl, Object data) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.stopRefresh();
		listView.stopLoadMore();
		progressView.hide();

		handleAppointments(result);

	}

	@Override
	public void onOrderStatusChanged(int status) {
		switch (status) {
		// Statuses 21 to 24 reload the list from the first page. Every other status is ignored.
		case 21:
		case 22:
		case 23:
		case 24:
			// refresh list
			currentPage = 0;
			listView.setPullLoadEnable(true);
			loadAppointments();
			break;
		default:
			// not necessary to do anything
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-load is turned back on because a short earlier page may have turned it off.
		currentPage = 0;
		listView.setPullLoadEnable(true);
		loadAppointments();
	}

	@Override
	public void onLoadMore() {
		// Needs no page change, because currentPage already points at the next page to fetch.
		loadAppointments();
	}

	@Override
	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	@Override
	public void loadFromCache() {
		listView.setRefreshTime(RefreshTimeStore.getRefreshTime(context, TAG), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// listen for order status changes
		ObserverManager.getInstance().register(this);

		this.container = new RefreshListViewContainer(context);

		listView = this.container.getListView();
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		params.setMargins(0, 0, 0, 0);

		progressView = this.container.getRefreshProgressView();
		progressView.setOnRefreshListener(new MyAppointRefreshListener(this));

		Drawable divider = getResources().getDrawable(R.drawable.bg_divider);
		listView.setDivider(divider);

		listView.stopRefresh();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListener(this);

		adapter = new MyAppointAdapter(context);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		loadAppointments();

		return this.container;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreateView.
		ObserverManager.getInstance().unregister(this);
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

		if (position == -1 || position > adapter.getCount()) {
			// header or footer
			return;
		}

		// Row positions are one ahead of data indices because of the list header, so position 1
		// maps to data index 0.
		MyAppointEntity$MyAppointment appointment = (MyAppointEntity$MyAppointment) adapter.getData().get(position - 1);
		if (appointment.orderInfo == null)
			return;
		final int orderStatus = appointment.orderInfo.status;

		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_my_appointment", appointment);

		// Order status 5 or 6 opens the refund detail screen and any other status opens the
		// appointment detail screen. Both are started with request code 600.
		ActivityUtil.startActivityForResult(getActivity(), (orderStatus == 5 || orderStatus == 6) ? MyRepundDetailActivity.class : MyAppointDetailActivity.class,
				600, bundle);
	}

}
