/*
 * Shows the attribute fields of one ticket, whose id arrives as the "ticket_id" intent extra, in a
 * list fetched from the server once when the screen opens. onCreate resolves the layout, reads the
 * id, and calls initWidget, which finds the views in a nested chain and sends the request only
 * when all of them exist. The response's "ticket_field" array is turned into UserField items and
 * added to the list that backs the adapter. setViewInitialData then applies optional title
 * styling.
 */
package com.valvavia.cyvelix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.adapter.UserFieldAdapter;
import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.config.OrderAttributeActivityUIConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.model.UserField;
import com.cyvelix.model.service.EntityBuilder;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.Utils;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单属性界面
 */
public class OrderAttributeActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String LAYOUT_NAME = "activity_order_attribute";
	private ImageView backImg;// 返回imageview
	private ListView listview;
	List<UserField> list;
	UserFieldAdapter adapter;
	private HttpRequest httpRequest;
	private String ticket_id;
	private RelativeLayout topLayout;// 标题部分布局
	private TextView tvTitle;// 标题文本

	/**
	 * Each missing id shows a toast naming the layout and stops the rest of the setup, so the
	 * request is sent only when every view was found.
	 */
	private void initWidget() {
		int returnImgResID = ResourceIDFinder
				.getResIdID("activity_order_attr_return_img");
		if (returnImgResID == 0) {
			Utils.showIDToast(activity, LAYOUT_NAME, "backImg", "ImageView");
		} else {
			backImg = (ImageView) findViewById(returnImgResID);
			if (backImg != null) {
				backImg.setOnClickListener(this);
			}

			int listResID = ResourceIDFinder
					.getResIdID("activity_order_attr_list_view");
			if (listResID == 0) {
				Utils.showIDToast(activity, LAYOUT_NAME,
						"activity_order_attr_list_view", "ListView");
			} else {
				listview = (ListView) findViewById(listResID);
				list = new ArrayList<UserField>();
				adapter = new UserFieldAdapter(list, activity);
				listview.setAdapter(adapter);

				int tvTitleResID = ResourceIDFinder
						.getResIdID("activity_order_attr_title");
				if (tvTitleResID == 0) {
					Utils.showIDToast(activity, LAYOUT_NAME,
							"activity_order_attr_title", "TextView");
				} else {
					tvTitle = (TextView) findViewById(tvTitleResID);

					int topLayoutResID = ResourceIDFinder
							.getResIdID("activity_order_attr_top_layout");
					if (topLayoutResID == 0) {
						Utils.showIDToast(activity, LAYOUT_NAME,
								"activity_order_attr_top_layout", "RelativeLayout");
					} else {
						topLayout = (RelativeLayout) findViewById(topLayoutResID);
						sendRequest();
					}
				}
			}
		}
	}

	/**
	 * 请求工单属性
	 */
	private void sendRequest() {
		// A new Volley queue is made for this single request and stopped in both callbacks, so its
		// worker threads do not outlive the response.
		RequestQueue requestQueue = Volley.newRequestQueue(activity);
		httpRequest.sendGetTicketAttributeRequest(activity, ticket_id,
				requestQueue, new HttpRequestCallBack() {
					@Override
					public void onFailure(String error) {
						requestQueue.stop();
					}

					@Override
					public void onSuccess(String result) {
						requestQueue.stop();
						try {
							JSONObject object = new JSONObject(result);
							// The list starts empty and is filled by this one response, so addAll
							// followed by notifyDataSetChanged shows exactly the fields that were
							// returned. Any parsing failure is caught and leaves the list empty.
							List<UserField> userfieldList = KFSDKEntityBuilder.buildUserFields(EntityBuilder.safeArray(object, "ticket_field"));
							list.addAll(userfieldList);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 对可用化UI控件赋初始值
	 */
	private void setViewInitialData() {
		// If initWidget stopped early, tvTitle or topLayout is null; the exception is caught, and
		// the layout's own styling stays in place.
		try {
			OrderAttributeActivityUIConfig orderAttributeActivityUIConfig = CYVELIXActivityUIConfig.getOrderAttributeActivityUIConfig();
			if (orderAttributeActivityUIConfig != null) {
				if (orderAttributeActivityUIConfig.isTvTitleVisible()) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setTextSize(orderAttributeActivityUIConfig.getTvTitleTextSize());
					tvTitle.setTextColor(orderAttributeActivityUIConfig.getTvTitleTextColor());
					if (!TextUtils.isEmpty(orderAttributeActivityUIConfig.getTvTitleContent())) {
						tvTitle.setText(orderAttributeActivityUIConfig.getTvTitleContent());
					}
				} else {
					tvTitle.setVisibility(View.INVISIBLE);
				}

				topLayout.setBackgroundColor(orderAttributeActivityUIConfig.getTitleBarBackground());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 控件的点击事件处理
	 */
	@Override
	public void onClick(View v) {
		if (v == backImg) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceIDFinder.init(activity);
		int layoutID = ResourceIDFinder.getResLayoutID(LAYOUT_NAME);
		// A lookup result of 0 means the layout is missing. Then only a message toast appears, and
		// no views, intent data or requests are touched.
		if (layoutID > 0) {
			setContentView(layoutID);
			// Read before initWidget because the request it triggers sends this id; if the extra
			// is absent, the id is null.
			ticket_id = getIntent().getStringExtra("ticket_id");
			httpRequest = HttpRequest.getInstance();
			initWidget();
			setViewInitialData();
		} else {
			Utils.showMessageToast(activity, "名为：" + LAYOUT_NAME + "的"
					+ "布局文件不存在!\n亲检查您的代码");
		}
	}
}
