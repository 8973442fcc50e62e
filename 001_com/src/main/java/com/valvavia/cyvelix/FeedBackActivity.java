/*
 * Lets the user write feedback, attach up to six images from the camera or gallery, and submit
 * them as a ticket. Tapping submit checks the network first. With attachments, UploadImageThread
 * posts each file, gathers the returned Attachment tokens into attatments, caches them by name in
 * tokens, and then sends message 3 to the handler, which runs dealContent on the main thread to
 * send the ticket with those tokens. Without attachments, dealContent runs at once. The text
 * watcher enables or disables submit through handler messages 7 and 8, and onActivityResult turns
 * camera or gallery results into files shown as rows in imgContainerLayout.
 */
package com.valvavia.cyvelix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.util.ArrayMap;
import com.cyvelix.config.FeedBackActivityParamsConfig;
import com.cyvelix.config.FeedBackActivityUIConfig;
import com.cyvelix.config.CYVELIXActivityParamsConfig;
import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.internet.NewSDKInterface;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.service.EntityBuilder;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ByteArrayUtil;
import com.cyvelix.utils.FilePathUtils;
import com.cyvelix.utils.FileSizeUtil;
import com.cyvelix.utils.HttpUpload;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.SDKPreference;
import com.cyvelix.utils.Utils;
import com.cyvelix.view.ActionSheetDialog;
import com.cyvelix.view.ActionSheetDialog.OnSheetItemClickListener;
import com.cyvelix.view.ActionSheetDialog.SheetItemColor;
import com.cyvelix.view.ChatDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//意见反馈
public class FeedBackActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request codes that tell onActivityResult whether a result came from the gallery picker or
	 * the camera.
	 */
	private static final int CHOICE_FROM_FILE = 100;
	private static final int TAKE_PHOTO = 200;
	private ImageView imgBack;
	TextView tvSubmit;
	private TextView tvCancel;
	EditText etContent;
	private ImageView imgChoiceImg;
	LinearLayout imgContainerLayout;
	private HttpRequest httpRequest;

	/**
	 * Output file handed to the camera by capturePicture; onActivityResult reads it back, or
	 * deletes it if the capture was not completed.
	 */
	private File picFile;
	/**
	 * Files queued for upload, in the order they were picked; the sheet items in onClick cap this
	 * list at six, and UploadImageThread receives this same list instance.
	 */
	List<File> files = new ArrayList<File>();
	/**
	 * Tokens for the current submission: cleared before each upload run, filled by the upload
	 * thread, read and cleared again by dealContent once message 3 arrives.
	 */
	List<Attachment> attatments = new ArrayList<Attachment>();
	/**
	 * Cache of uploaded attachments keyed by name, so a repeated submit reuses a file's token
	 * instead of posting it again; a new upload with the same name replaces the entry.
	 */
	TreeMap<String, Attachment> tokens = new TreeMap<String, Attachment>();
	private RequestQueue mRequestQueue;
	private TextView tvTitle;
	private RelativeLayout topLayout;

	FeedBackActivityUIConfig feedBackActivityUIConfig;

	/**
	 * Shared layout params for every attachment row, built at the end of initWidgets; they stay
	 * null if initWidgets returns early.
	 */
	private LinearLayout.LayoutParams params = null;

	// 根据布局文件的任意一个组件来获取布局的名字
	private String layoutName = "activity_feed_back";

	// 当内容有变化的时候改变提交按钮的按钮状态
	boolean isChangedStatu = false;

	/**
	 * Runs on the main thread. Codes: 0 no network, 3 submit the ticket, 5 show an error from a
	 * JSON string in obj, 7 enable submit, 8 disable submit. The upload thread sends 0, 3 and 5 here
	 * so view work stays on the main thread.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				dealContent();
				break;
			case 0:
				Utils.showMessageToast(activity, "网络未连接，请检查网络");
				break;
			case 5:

				// 给出错误信息
				try {
					// msg.obj must be the raw upload response holding a "message" key; if it does
					// not parse, the trace is printed and no dialog appears.
					JSONObject jsError = new JSONObject((String) msg.obj);
					new ChatDialog(activity).setTitle("温馨提示").setMessage(jsError.getString("message")).setLeftButton("确定", null).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 7:
				// 设置提交字体的颜色
				if (feedBackActivityUIConfig != null) {
					tvSubmit.setTextColor(feedBackActivityUIConfig.getTvCommitPressedTextColor());
				} else {
					tvSubmit.setTextColor(Color.parseColor("#ffffff"));
				}
				tvSubmit.setEnabled(true);
				break;
			case 8:
				// 设置提交字体的颜色
				if (feedBackActivityUIConfig != null) {
					tvSubmit.setTextColor(feedBackActivityUIConfig.getTvCommitNormalTextColor());
				} else {
					tvSubmit.setTextColor(Color.parseColor("#a0a0a0"));
				}
				tvSubmit.setEnabled(false);
				break;
			}
		};
	};

	/**
	 * Sends the ticket form: title from the stored user's SDK name, the typed content,
	 * custom_fields when configured, and uploads as a JSON array of tokens; for example, two
	 * attachments with tokens a and b give ["a","b"]. The progress dialog opened here is closed in
	 * both callbacks. It is reached from handler message 3 after uploads, or directly from onClick
	 * when nothing is attached.
	 */
	final void dealContent() {
		try {
			showDialog("正在提交...");
			Map<String, String> map = new ArrayMap<String, String>();
			map.put("title", SDKPreference.getUserInfo(activity).getSdkName());
			map.put("content", etContent.getText().toString());
			if (attatments.size() > 0) {
				StringBuffer tokens = new StringBuffer();
				JSONArray arr = new JSONArray();
				for (int i = 0; i < attatments.size(); i++) {
					tokens.append("" + attatments.get(i).getToken());
					try {
						// Places each token at its list index, so the array keeps the order in
						// which the files were uploaded.
						arr.put(i, attatments.get(i).getToken());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				map.put("uploads", arr.toString());
				// Cleared once copied into the form so a later submit starts empty; the tokens
				// cache is kept, so files already uploaded are reused rather than posted again.
				attatments.clear();
			}

			FeedBackActivityParamsConfig feedBackActivityParamsConfig = CYVELIXActivityParamsConfig.getFeedBackActivityParamsConfig();
			if (feedBackActivityParamsConfig != null) {
				if (!TextUtils.isEmpty(feedBackActivityParamsConfig.getCustomField()))
					map.put("custom_fields", feedBackActivityParamsConfig.getCustomField());
			}

			httpRequest.sendCreateTicketRequest(activity, map, mRequestQueue, new HttpRequestCallBack() {

				@Override
				public void onSuccess(String request) {
					try {
						closeDialog();
						JSONObject obj = new JSONObject(request);
						// Success is judged only by the absence of an "error" key, not by its
						// value; on success the activity finishes, otherwise the server message is
						// shown.
						if (!obj.has("error")) {
							Utils.showMessageToast(activity, getString(ResourceIDFinder.getResStringID("submit_success")));
							finish();
						} else {
							String message = obj.getString("message");
							new ChatDialog(activity).setTitle("温馨提示").setMessage("" + message).setLeftButton("确定", null).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(String request) {
					closeDialog();
					// Transport failure is reported through handler message 0, the same no-network
					// toast used by onClick.
					handler.sendEmptyMessage(0);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves each view by resource name; an id of 0 means the layout lacks that view, so it
	 * shows a toast naming the layout, the id and the expected type, then returns and leaves every
	 * later field null. setViewInitialData runs next and touches tvTitle, tvSubmit and topLayout,
	 * and its catch absorbs the failure if they are null.
	 */
	private void initWidgets() {
		int id = ResourceIDFinder.getResIdID("feed_back_image_layout");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_image_layout", "LinearLayout");
			return;
		}
		imgContainerLayout = (LinearLayout) findViewById(id);

		id = ResourceIDFinder.getResIdID("return_img");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "return_img", "ImageView");
			return;
		}
		imgBack = (ImageView) findViewById(id);
		imgBack.setOnClickListener(this);

		id = ResourceIDFinder.getResIdID("feed_back_cancel");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_cancel", "TextView");
			return;
		}
		tvCancel = (TextView) findViewById(id);
		tvCancel.setOnClickListener(this);

		id = ResourceIDFinder.getResIdID("feed_back_submit");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_submit", "TextView");
			return;
		}
		tvSubmit = (TextView) findViewById(id);
		tvSubmit.setOnClickListener(this);
		// Submit stays disabled until the text watcher sees non-blank text and sends message 7.
		tvSubmit.setEnabled(false);
		// 设置提交按钮颜色变换
		tvSubmit.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only recolours the label while it is pressed; returning false lets the click
				// still reach onClick.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (feedBackActivityUIConfig != null) {
						tvSubmit.setTextColor(feedBackActivityUIConfig.getTvCommitPressedTextColor());
					} else {
						tvSubmit.setTextColor(Color.parseColor("#a0a0a0"));
					}
					break;
				case MotionEvent.ACTION_UP:
					if (feedBackActivityUIConfig != null) {
						tvSubmit.setTextColor(feedBackActivityUIConfig.getTvCommitNormalTextColor());
					} else {
						tvSubmit.setTextColor(Color.parseColor("#ffffff"));
					}
					break;
				}
				return false;
			}
		});

		id = ResourceIDFinder.getResIdID("feed_back_content_et");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_content_et", "EditText");
			return;
		}
		etContent = (EditText) findViewById(id);

		etContent.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Makes the field focusable in touch mode on first touch; returning false leaves
				// normal editing to the EditText.
				if (!etContent.hasFocus()) {
					etContent.setFocusableInTouchMode(true);
				}
				return false;
			}
		});

		// 内容输入框的监听
		TextWatcher contentChangedListener = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {

				// Trimming means whitespace-only text counts as empty. The flag makes message 7
				// fire once per change from blank to non-blank, while message 8 fires on every
				// blank edit. Typing "ab" sends 7 on "a" and nothing on "b"; deleting both sends 8
				// when the text becomes empty.
				if (s.toString().trim().length() > 0) {
					if (!isChangedStatu) {
						handler.sendEmptyMessage(7);
						isChangedStatu = true;
					}
				} else {
					isChangedStatu = false;
					handler.sendEmptyMessage(8);
				}
			}
		};
		etContent.addTextChangedListener(contentChangedListener);

		id = ResourceIDFinder.getResIdID("feed_back_choice_img");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_choice_img", "ImageView");
			return;
		}
		imgChoiceImg = (ImageView) findViewById(id);
		imgChoiceImg.setOnClickListener(this);

		id = ResourceIDFinder.getResIdID("feed_back_title");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_title", "TextView");
			return;
		}
		tvTitle = (TextView) findViewById(id);

		id = ResourceIDFinder.getResIdID("feed_back_top_layout");
		if (id == 0) {
			Utils.showIDToast(activity, layoutName, "feed_back_top_layout", "RelativeLayout");
			return;
		}
		topLayout = (RelativeLayout) findViewById(id);

		// A one-pixel bottom margin keeps stacked attachment rows apart.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 1;
	}

	/** 手动设置布局属性 **/
	private void setViewInitialData() {
		try {
			// With no UI config, the layout's own styling stays, and the handler's messages 7 and
			// 8 fall back to fixed colours.
			feedBackActivityUIConfig = CYVELIXActivityUIConfig.getFeedBackActivityUIConfig();
			if (feedBackActivityUIConfig != null) {

				// 设置标题和提交的字体样式
				tvTitle.setTextColor(feedBackActivityUIConfig.getTvTitleTextColor());
				tvTitle.setTextSize(feedBackActivityUIConfig.getTvTitleTextSize());
				if (!TextUtils.isEmpty(feedBackActivityUIConfig.getTvTitleContent())) {
					tvTitle.setText(feedBackActivityUIConfig.getTvTitleContent());
				}
				tvSubmit.setTextColor(feedBackActivityUIConfig.getTvCommitTextColor());
				tvSubmit.setTextSize(feedBackActivityUIConfig.getTvCommitTextSize());
				if (!TextUtils.isEmpty(feedBackActivityUIConfig.getTvCommitContent())) {
					tvSubmit.setText(feedBackActivityUIConfig.getTvCommitContent());
				}

				// 设置标题的背景颜色
				topLayout.setBackgroundColor(feedBackActivityUIConfig.getTitleBarBackground());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 使用系统相机拍照 **/
	public void capturePicture() {
		// 图片存放地址
		picFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
		// The file is named with a random UUID at the root of external storage and created empty
		// before the camera starts; an IOException is only logged, and the camera is launched
		// anyway.
		try {
			if (!picFile.exists()) {
				picFile.createNewFile();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// 将图片存放到指定uri
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
		// The camera writes the image to picFile instead of returning it in the intent, which is
		// why the TAKE_PHOTO branch reads picFile and not data.
		startActivityForResult(intent, TAKE_PHOTO);
	}

	/** 选择本地手机相册里面的文件 **/
	public void chooseFile() {
		Intent intent = new Intent();
		intent.setType("image/*"); // 设置类型
		intent.setAction(Intent.ACTION_GET_CONTENT); // 设置动作
		// The picked image comes back as a content Uri in data.getData(), which FilePathUtils
		// turns into a path.
		startActivityForResult(intent, CHOICE_FROM_FILE);
	}

	/**
	 * Inflates one attachment row showing the file name; the row's scan text gets an
	 * OnItemListener holding both the file and the row view.
	 */
	public View getView(final File f) {
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(ResourceIDFinder.getResLayoutID("upload_attach_item"), null);
		TextView textView = (TextView) view.findViewById(ResourceIDFinder.getResIdID("value"));
		ImageView ivphoto = (ImageView) view.findViewById(ResourceIDFinder.getResIdID("type_icon"));
		TextView tvScan = (TextView) view.findViewById(ResourceIDFinder.getResIdID("scan"));
		String fileValue = f.getName();
		textView.setText(fileValue);
		tvScan.setOnClickListener(new OnItemListener(this, f, view));
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK ends handling here; a cancelled capture also deletes the empty
		// placeholder that capturePicture created.
		if (resultCode != RESULT_OK) {
			if (requestCode == TAKE_PHOTO) {
				if (picFile != null) {
					picFile.delete();
				}
			}
			return;
		}
		File f = null;
		switch (requestCode) {
		case CHOICE_FROM_FILE:
			if (data != null) {
				String path = FilePathUtils.getPath(activity, data.getData());
				// Sizes reported with unit argument 1 below 30 * 1024 = 30720 keep the file as is;
				// anything larger is replaced by the file ByteArrayUtil.needFile returns for that
				// path.
				if (FileSizeUtil.getFileOrFilesSize(path, 1) < 30 * 1024) {
					f = new File(path);
				} else {
					f = ByteArrayUtil.needFile(path);
				}
			}
			break;
		case TAKE_PHOTO:
			if (FileSizeUtil.getFileOrFilesSize(picFile.getAbsolutePath(), 1) < 30 * 1024) {
				f = picFile;
			} else {
				f = ByteArrayUtil.needFile(picFile.getAbsolutePath());
			}
			break;
		}

		// f stays null when the picker returned no data; a null or missing file is neither queued
		// nor shown.
		if (f != null && f.exists()) {
			files.add(f);
			imgContainerLayout.setVisibility(View.VISIBLE);
			imgContainerLayout.addView(getView(f), params);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack || v == tvCancel) {
			finish();
		} else if (v == tvSubmit) {
			// Connectivity is checked before any upload starts, so offline taps only show the
			// toast.
			if (!Utils.isNetworkUable(activity)) {
				handler.sendEmptyMessage(0);
				return;
			}
			if (files.size() > 0) {
				// 首先去上传用户选择的，文件的真实地址
				showDialog("正在上传附件，请稍后...");
				// Emptied so tokens left from an earlier failed attempt are not sent twice; the
				// thread fills it again.
				attatments.clear();
				new UploadImageThread(this, files).start();
			} else {
				dealContent();
			}
		} else if (v == imgChoiceImg) {

			Utils.hideSoftInput(activity, etContent);
			new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem("相机", SheetItemColor.Blue, new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The limit counts files already queued when the sheet item is tapped;
							// at six, only a toast is shown.
							if (files.size() < 6) {
								capturePicture();
							} else {
								Utils.showMessageToast(activity,"文件数不能超过6个");
							}
						}
					}).addSheetItem("相册", SheetItemColor.Blue, new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							if (files.size() < 6) {
								chooseFile();
							} else {
								Utils.showMessageToast(activity,"文件数不能超过6个");
							}
						}
					}).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The finder must be set up before any lookup. If the layout is missing, a toast is shown
		// and nothing else is set up, so no views, listeners or request queue exist.
		ResourceIDFinder.init(activity);
		int layoutId = ResourceIDFinder.getResLayoutID("activity_feed_back");
		if (layoutId > 0) {
			setContentView(layoutId);
			httpRequest = HttpRequest.getInstance();
			mRequestQueue = Volley.newRequestQueue(activity);
			initWidgets();
			setViewInitialData();

			// Resizes the window when the soft keyboard opens rather than covering the content.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			Utils.showMessageToast(activity, "名为：activity_feed_back的布局文件不存在!\n亲检查您的代码");
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消所有的任务
		if (mRequestQueue != null) {
			// Cancels queued requests whose tag is this activity, then stops the queue's
			// dispatchers.
			mRequestQueue.cancelAll(this);
			mRequestQueue.stop();
		}
	}

	/**
	 * Uploads queued files one at a time off the main thread and reports back only through the
	 * activity's handler.
	 */
	class UploadImageThread extends Thread {
		private List<File> files;

		final FeedBackActivity feedBackActivity;

		public UploadImageThread(FeedBackActivity feedBackActivity, List<File> files) {
			this.feedBackActivity = feedBackActivity;
			this.files = files;
		}

		@Override
		public void run() {

			super.run();
			// Each file either reuses a cached token or is posted with appid and email. Message 3
			// is sent only when the last index is handled successfully, so any break skips
			// submission. With three files where the second gets an error reply, the first is
			// uploaded, the error dialog appears, the loop stops and no ticket is sent.
			for (int i = 0; i < files.size(); i++) {
				if (feedBackActivity.tokens.containsKey(files.get(i).getName())) {
					feedBackActivity.attatments.add(feedBackActivity.tokens.get(files.get(i).getName()));
					if (i == files.size() - 1) {
						feedBackActivity.handler.sendEmptyMessage(3);
					}

				} else {
					Map<String, File> files = new ArrayMap<String, File>();
					files.put(this.files.get(i).getName(), this.files.get(i));
					Map<String, String> params = new ArrayMap<String, String>();
					params.put("appid", SDKPreference.getUserInfo(feedBackActivity.activity).getAppId());
					params.put("email", SDKPreference.getUserInfo(feedBackActivity.activity).getEmail());
					String result;
					try {
						result = HttpUpload.post(NewSDKInterface.uploadAttachment(feedBackActivity.activity), files, params);
						// An empty response stops the loop without submitting and shows the network message.
						if (result != null && result.length() < 1) {
							feedBackActivity.handler.sendEmptyMessage(0);
							break;
						}
						try {
							JSONObject jsAttachsResponse = new JSONObject(result);
							if (jsAttachsResponse != null) {
								// An error value of 0 counts as success; any other value stops the
								// loop and shows the response's message through handler message 5.
								if (EntityBuilder.safeInt(jsAttachsResponse, "error") == 0) {
									JSONArray jsAttachs = jsAttachsResponse.getJSONArray("datas");
									if (jsAttachs != null) {
										for (int ii = 0; ii < jsAttachs.length(); ii++) {
											Attachment attachment = KFSDKEntityBuilder.buildAttachment(jsAttachs.getJSONObject(ii));
											feedBackActivity.attatments.add(attachment);
											// The cache is keyed by the name the response gives;
											// the check at the top of the loop uses the local file
											// name, so reuse happens only when the two match.
											if (feedBackActivity.tokens.containsKey(attachment.getName())) {
												feedBackActivity.tokens.remove(attachment.getName());
											}
											feedBackActivity.tokens.put(attachment.getName(), attachment);
										}
										if (i == this.files.size() - 1) {
											feedBackActivity.handler.sendEmptyMessage(3);
										}
									}
								} else {
									Message msg = new Message();
									msg.what = 5;
									msg.obj = result;
									feedBackActivity.handler.sendMessage(msg);
									break;
								}
							}
						} catch (JSONException ignored) {
						}
					} catch (IOException e) {
						e.printStackTrace();
						feedBackActivity.handler.sendEmptyMessage(0);
						break;
					}
				}
			}
			// Closes the upload progress dialog once the loop ends, whatever the outcome;
			// dealContent opens its own dialog after message 3.
			feedBackActivity.closeDialog();
		}
	}
}
