/*
 * Shows a paged list of appointment records, or refund records when built with status 1, fetched
 * by POST and shown in a pull-to-refresh list. onCreateView builds the list inside a
 * RefreshListViewContainer and requests page 0. onPullStart and onIndexChanged restart at page 0,
 * while onPullEnd asks for the page in currentPage. Every reply goes through onSuccess or onError,
 * and handleAppointments advances currentPage only after a page has been added, so a failed load
 * is retried at the same page. Tapping a row opens a detail screen chosen by the order's status.
 */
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
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.MyAppointDetailActivity;
import com.renretec.manicure.ui.activity.MyRepundDetailActivity;
import com.renretec.manicure.ui.adapter.MyAppointAdapter;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * function : 查看记录: 预约记录, 退款记录
 */
@SuppressLint({ "InflateParams", "ValidFragment" })
public class MyAppointFragment extends BaseFragment implements OnItemClickListener, ResultListener,
		IndexListener, RefreshStateListener {

	private static final String TAG = MyAppointFragment.class.getSimpleName();

	private ImageListAdapter<MyAppointEntity.MyAppointment> adapter;
	// Zero-based index of the next page to request; 0 means the next reply replaces the list
	// instead of appending to it.
	private int currentPage;
	// Sent as page_size, but handleAppointments compares the first page with the literal 20 rather
	// than with this field.
	private int pageSize = 20;
	// Set only by the two-argument constructor; it builds the container and the adapter, and it is
	// passed to every request and to the refresh-time store.
	private Context context;
	RefreshListView listView;
	private RefreshListViewContainer container;
	// Decides whether requests add the refund filter and which empty prompt is shown.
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
		// Refund records come from the same endpoint, narrowed by a refund_status parameter;
		// status 0 sends no filter.
		if (status == 1) {
			params.put("refund_status", "9");
		}

		// The reply arrives in onSuccess or onError with code 180001, and currentPage is read
		// again then to decide between replacing and appending.
		BaseRequest.create(context).setUrl("http://mapp.nailapp.example/mapi/get_subscribe_order_by_user_id").putParams(params).setMethod("post").setRequestCode(180001).setListener(this).execute();

	}

	/**
	 * 请求成功处理 </br> 加载预约列表数据
	 * 
	 * @param order
	 */
	private void handleAppointments(String order) {

		MyAppointEntity myOrders = new MyAppointEntity(order);

		// When the error handler rejects the reply code, a failed first page shows the empty tips
		// and a failed later page re-arms load-more; currentPage is left unchanged.
		if (!ErrorHandler.handleErrorCode(context, myOrders.code, myOrders.message)) {

			if (currentPage == 0) {
				container.showEmptyTips();
			} else {
				listView.resetLoadMore();
			}
			return;
		}

		if (myOrders.appointmentList == null || myOrders.appointmentList.size() == 0) {

			// no data on the first page: show the empty view
			if (currentPage == 0) {

				adapter.clearItems();
				adapter.notifyDataSetChanged();
				container.showFooterTips(getResources().getString(status == 0 ? R.string.appoint_empty_prompt : R.string.refund_empty_prompt),
						R.drawable.empty_order);

			} else {
				listView.disableLoadMore();
			}
			return;
		}

		if (currentPage == 0) {
			// A first page shorter than 20 rows means there is no second page. For example, 15
			// rows turns pull-to-load off, while exactly 20 rows keeps it on.
			if (myOrders.appointmentList.size() < 20) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			progressView.hideView();

			// Written only after a successful first page, under the TAG key that onRefreshFinished
			// reads back.
			RefreshTimePrefs.markRefreshed(context, TAG);

			adapter.setItems(myOrders.appointmentList);

		} else {
			adapter.appendItems(myOrders.appointmentList);
		}

		currentPage++; // only increase page number when it is loading success.
	}

	// Failure path: stops the refresh indicators and, on the first page only, shows the empty
	// tips; currentPage stays put, so the next pull asks for the same page.
	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();
		if (currentPage == 0) {
			container.showEmptyTips();
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result, String requestUrl, Object data) {
		Logger.debug(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		listView.finishRefresh();
		listView.enableLoadMore();
		progressView.hideView();

		handleAppointments(result);

	}

	@Override
	public void onIndexChanged(int status) {
		// The parameter shadows the status field and holds the event code from EventHub here;
		// codes 21 to 24 reload the list from page 0.
		switch (status) {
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
	public void onPullStart() {
		currentPage = 0;
		listView.setPullLoadEnable(true);
		loadAppointments();
	}

	// Load-more asks for page currentPage, which already points one past the last page added.
	@Override
	public void onPullEnd() {
		loadAppointments();
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onRefreshFinished() {
		// The header shows the time that markRefreshed stored under TAG after the last successful
		// first page.
		listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(context, TAG), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// listen for order status changes
		EventHub.getInstance().addIndexListener(this);

		// The view is built in code from the constructor's context; the inflater and parent passed
		// in are not used.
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

		listView.finishRefresh();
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
		// Drops the listener added in onCreateView, so EventHub stops calling onIndexChanged on
		// this fragment.
		EventHub.getInstance().removeIndexListener(this);
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

		// Position 0 is the list header, so adapter row i sits at position i+1. With 3 items,
		// positions 1 to 3 are rows and any other position is skipped.
		if (position < 1 || position > adapter.getCount()) {
			// header or footer
			return;
		}

		MyAppointEntity.MyAppointment appointment = adapter.getItems().get(position - 1);
		if (appointment.orderInfo == null)
			return;
		final int orderStatus = appointment.orderInfo.status;

		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_my_appointment", appointment);

		// Order status 5 or 6 opens the refund detail screen and any other status opens the
		// appointment detail screen; the appointment travels in the bundle under
		// bundle_my_appointment with request code 600.
		NavUtils.startActivityForResultWithBundle(getActivity(), (orderStatus == 5 || orderStatus == 6) ? MyRepundDetailActivity.class : MyAppointDetailActivity.class,
				600, bundle);
	}

}
