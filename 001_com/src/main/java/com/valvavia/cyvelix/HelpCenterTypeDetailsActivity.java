/*
 * Shows one help-center post. onCreate resolves the layout by name and, only when it exists,
 * builds the request queue, finds the views, applies the optional title-bar config and sends the
 * detail request, in that order because each step uses what the one before set up. The "title"
 * extra is shown at once and replaced by the server's title when the answer arrives. An answer
 * carrying "error" shows its message in a dialog instead. onDestroy cancels and stops the queue.
 */
package com.valvavia.cyvelix;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.config.HelpCenterTypeDetailsActivityUIConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.model.Post;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.Utils;
import com.cyvelix.view.ChatDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心 文档详情: the post whose id comes in the "id" extra, titled by the "title" extra.
 */
public class HelpCenterTypeDetailsActivity extends BaseActivity implements View.OnClickListener {

	private static final String layoutName = "activity_help_center_type_details";
	private ImageView imgBack;
	private TextView tvTitle;
	private TextView tvPostTitle;
	private TextView tvDate;
	private TextView tvContent;
	private RelativeLayout topLayout;
	private RequestQueue mRequestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ResourceIDFinder must be initialised before any lookup below. A layout id of 0 or less
		// means the name was not found; then no view is set and nothing else runs.
		ResourceIDFinder.init(activity);
		int layoutId = ResourceIDFinder.getResLayoutID(layoutName);
		if (layoutId > 0) {
			setContentView(layoutId);
			mRequestQueue = Volley.newRequestQueue(activity);
			initWidgets();
			setViewInitialData();
			sendRequest();
		} else {
			Utils.showMessageToast(activity, "名为：" + layoutName + "的布局文件不存在!\n亲检查您的代码");
		}
	}

	private void initWidgets() {
		imgBack = (ImageView) findViewById(ResourceIDFinder.getResIdID("return_img"));
		imgBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(ResourceIDFinder.getResIdID("help_center_details_title"));
		tvPostTitle = (TextView) findViewById(ResourceIDFinder.getResIdID("help_center_details_post_title"));
		tvDate = (TextView) findViewById(ResourceIDFinder.getResIdID("help_center_details_date"));
		tvContent = (TextView) findViewById(ResourceIDFinder.getResIdID("help_center_details_content"));
		topLayout = (RelativeLayout) findViewById(ResourceIDFinder.getResIdID("help_center_details_top_layout"));
		// Set before the request so the page has a heading while the post loads.
		tvPostTitle.setText(getIntent().getStringExtra("title"));
	}

	private void setViewInitialData() {
		HelpCenterTypeDetailsActivityUIConfig uiConfig = CYVELIXActivityUIConfig.getHelpCenterTypeDetailsActivityUIConfig();
		// With no config the layout's own title styling and bar colour stay as they are.
		if (uiConfig != null) {
			if (uiConfig.isTvTitleVisible()) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setTextSize(uiConfig.getTvTitleTextSize());
				tvTitle.setTextColor(uiConfig.getTvTitleTextColor());
				// The configured text replaces the layout's text only when it is non-empty.
				if (!TextUtils.isEmpty(uiConfig.getTvTitleText())) {
					tvTitle.setText(uiConfig.getTvTitleText());
				}
			} else {
				// INVISIBLE rather than GONE keeps the title's space in the bar.
				tvTitle.setVisibility(View.INVISIBLE);
			}
			topLayout.setBackgroundColor(uiConfig.getTitleBarBackground());
		}
	}

	private void sendRequest() {
		showDialog("正在加载...");
		// The loading dialog opened above is closed on both success and failure.
		HttpRequest.getInstance().sendGetPostDetailRequest(activity, getIntent().getStringExtra("id"), mRequestQueue, new HttpRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				closeDialog();
				try {
					JSONObject object = new JSONObject(result);
					// Any "error" key, whatever its value, counts as a failure and leaves the
					// views untouched.
					if (object.has("error")) {
						new ChatDialog(activity).setTitle("温馨提示").setMessage(object.getString("message")).setLeftButton("确定", null).show();
						return;
					}
					Post post = KFSDKEntityBuilder.buildPost(KFSDKEntityBuilder.safeObject(object, "post"));
					tvPostTitle.setText(post.getTitle());
					tvDate.setText(post.getCreate_at());
					// A null content is shown as empty text; otherwise its HTML is rendered as
					// styled text.
					tvContent.setText(Html.fromHtml(post.getContent() == null ? "" : post.getContent()));
				} catch (JSONException e) {
					// A parse failure only prints the trace, so the page keeps the title from the
					// extra and no date or content.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error) {
				closeDialog();
				showToast("加载失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Cancels the requests whose tag is this activity, then stops the queue. The null
			// check covers the missing-layout case, where no queue was made.
			mRequestQueue.cancelAll(this);
			mRequestQueue.stop();
		}
	}
}
