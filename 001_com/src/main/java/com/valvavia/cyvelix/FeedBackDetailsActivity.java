/*
 * Shows one help-desk ticket's conversation and lets the user reply to it. onCreate finds the
 * layout by name, reads the ticket id, makes a Volley queue, wires the widgets, applies the
 * optional UI config, and then loads the comments. The comments list is shared with the adapter,
 * so loading and replying both change that list and then notify the adapter. The queue lives as
 * long as the screen and is shut down in onDestroy.
 */
package com.valvavia.cyvelix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.adapter.FeedBackDetailAdapter;
import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.config.FeedBackDetailsActivityUIConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.model.Comment;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.SDKPreference;
import com.cyvelix.utils.Utils;
import com.cyvelix.view.ChatDialog;
import android.support.v4.util.ArrayMap;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 反馈详情: the conversation of the ticket whose id comes in the "id" extra, and a box to reply.
 * A reply shows at once as sending, then as sent or failed.
 */
public class FeedBackDetailsActivity extends BaseActivity implements View.OnClickListener {

	private static final String layoutName = "activity_feed_back_details";
	private ImageView imgBack;
	private TextView tvTitle;
	private TextView tvAttr;
	private TextView tvSend;
	EditText etReply;
	private RelativeLayout topLayout;
	ListView listView;
	/**
	 * The adapter holds this same list object, so it is only cleared and refilled, never
	 * reassigned; a new list would not be seen by the adapter.
	 */
	final List<Comment> comments = new ArrayList<Comment>();
	FeedBackDetailAdapter adapter;
	private RequestQueue mRequestQueue;
	private String ticketId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceIDFinder.init(activity);
		int layoutId = ResourceIDFinder.getResLayoutID(layoutName);
		// A layout id of zero or less means the layout was not found; then only a toast shows, and
		// no widgets, queue or request are set up.
		if (layoutId > 0) {
			setContentView(layoutId);
			ticketId = getIntent().getStringExtra("id");
			mRequestQueue = Volley.newRequestQueue(activity);
			initWidgets();
			// This must run after initWidgets, because it styles the views that initWidgets looks
			// up.
			setViewInitialData();
			sendRequest();
		} else {
			Utils.showMessageToast(activity, "名为：" + layoutName + "的布局文件不存在!\n亲检查您的代码");
		}
	}

	private void initWidgets() {
		imgBack = (ImageView) findViewById(ResourceIDFinder.getResIdID("return_img"));
		imgBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(ResourceIDFinder.getResIdID("feed_back_details_title"));
		tvAttr = (TextView) findViewById(ResourceIDFinder.getResIdID("feed_back_details_attr"));
		tvAttr.setOnClickListener(this);
		topLayout = (RelativeLayout) findViewById(ResourceIDFinder.getResIdID("feed_back_details_top_layout"));
		listView = (ListView) findViewById(ResourceIDFinder.getResIdID("feed_back_details_listview"));
		etReply = (EditText) findViewById(ResourceIDFinder.getResIdID("feed_back_details_reply_et"));
		tvSend = (TextView) findViewById(ResourceIDFinder.getResIdID("feed_back_details_send"));
		tvSend.setOnClickListener(this);
		adapter = new FeedBackDetailAdapter(activity, comments, ImageLoader.getInstance());
		listView.setAdapter(adapter);
	}

	private void setViewInitialData() {
		FeedBackDetailsActivityUIConfig uiConfig = CYVELIXActivityUIConfig.getFeedBackDetailsActivityUIConfig();
		// With no config, the title bar keeps the look from the layout.
		if (uiConfig != null) {
			if (uiConfig.isTvTitleVisible()) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setTextSize(uiConfig.getTvTitleTextSize());
				tvTitle.setTextColor(uiConfig.getTvTitleTextColor());
				if (!TextUtils.isEmpty(uiConfig.getTvTitleContent())) {
					tvTitle.setText(uiConfig.getTvTitleContent());
				}
			} else {
				// INVISIBLE, unlike GONE, keeps the view's space, so the title bar's layout does
				// not shift.
				tvTitle.setVisibility(View.INVISIBLE);
			}
			if (uiConfig.isTvAttrVisible()) {
				tvAttr.setVisibility(View.VISIBLE);
				tvAttr.setTextSize(uiConfig.getTvAttrTextSize());
				tvAttr.setTextColor(uiConfig.getTvAttrTextColor());
				if (!TextUtils.isEmpty(uiConfig.getTvAttrContent())) {
					tvAttr.setText(uiConfig.getTvAttrContent());
				}
			} else {
				tvAttr.setVisibility(View.INVISIBLE);
			}
			topLayout.setBackgroundColor(uiConfig.getTitleBarBackground());
		}
	}

	/**
	 * Loads the whole conversation, 100 comments, replacing what is shown.
	 */
	final void sendRequest() {
		showDialog("正在加载...");
		HttpRequest.getInstance().sendGetTicketReplyDetailRequest(activity, ticketId, 1, 100, mRequestQueue, new HttpRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				closeDialog();
				try {
					JSONObject object = new JSONObject(result);
					// On an error answer, the server's message shows in a dialog and the list
					// stays as it was.
					if (object.has("error")) {
						new ChatDialog(activity).setTitle("温馨提示").setMessage(object.getString("message")).setLeftButton("确定", null).show();
						return;
					}
					// The load replaces everything shown, including any reply added locally while
					// the request was in flight.
					comments.clear();
					comments.addAll(KFSDKEntityBuilder.buildComments(KFSDKEntityBuilder.safeArray(object, "comments")));
					adapter.notifyDataSetChanged();
					// This scrolls to the newest comment; with no comments the position is -1.
					listView.setSelection(comments.size() - 1);
				} catch (JSONException e) {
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

	final void sendReply() {
		String content = etReply.getText().toString().trim();
		// Content is trimmed first, so input of only whitespace is rejected here.
		if (content.length() == 0) {
			showToast("请输入回复内容");
			return;
		}
		// The reply is added before the request is sent, so it shows at once; the callbacks keep
		// this final reference and change its status in place.
		final Comment comment = new Comment();
		comment.setContent(content);
		comment.setAuthor_name(SDKPreference.getUserInfo(activity).getName());
		comment.setMessageStatu(Comment.MessageStatu.SENDING);
		comments.add(comment);
		adapter.notifyDataSetChanged();
		// The box is cleared before the server answers, and it stays empty if the send fails.
		etReply.setText("");
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("ticket_id", ticketId);
		map.put("content", content);
		HttpRequest.getInstance().sendReplyTicketRequest(activity, map, mRequestQueue, new HttpRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					if (object.has("error")) {
						comment.setMessageStatu(Comment.MessageStatu.FAILED);
						showToast(object.getString("message"));
					} else {
						// On success, the row keeps its local content and author but takes
						// created_at from the server's copy of the comment.
						JSONObject jsComment = KFSDKEntityBuilder.safeObject(object, "comment");
						comment.setCreated_at(KFSDKEntityBuilder.safeGet(jsComment, "created_at"));
						comment.setMessageStatu(Comment.MessageStatu.SUCCESS);
					}
				} catch (JSONException e) {
					// An answer that cannot be parsed counts as a failed send.
					comment.setMessageStatu(Comment.MessageStatu.FAILED);
				}
				// This is reached on every success path, so the row always leaves the sending
				// state.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String error) {
				comment.setMessageStatu(Comment.MessageStatu.FAILED);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
		} else if (v == tvAttr) {
			Intent intent = new Intent(activity, OrderAttributeActivity.class);
			// The attribute screen gets the same ticket id, under the key "ticket_id".
			intent.putExtra("ticket_id", ticketId);
			startActivity(intent);
		} else if (v == tvSend) {
			// The keyboard is hidden before sending, so the new row is not covered by it.
			Utils.hideSoftInput(activity, etReply);
			sendReply();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// This drops requests tagged with this activity and stops the queue, so callbacks do
			// not update a screen that is gone.
			mRequestQueue.cancelAll(this);
			mRequestQueue.stop();
		}
	}
}
