/*
 * Runs a live customer-service chat screen: it authenticates or reuses a cached chat user, binds
 * MessageService, and shows history and new messages from the shared mDataArrays list through
 * MessageAdapter. Outgoing text, image and voice messages are added to that list at once with
 * status 1, saved or sent through the service, and later set to 0 or -1 when events arrive.
 * Socket, agent and upload events come in through EventBus on onEventMainThread and change the
 * title, the agent-online flag and message states. A global-layout listener measures the soft
 * keyboard so the emoji and options panel matches its height. Sending is allowed only while
 * isAgentOnline is true.
 */
package com.valvavia.cyvelix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import com.zaldarix.adapter.MessageAdapter;
import com.zaldarix.emoji.EmojiFragment;
import com.zaldarix.emoji.EmojiconGridFragment.OnEmojiconClickedListener;
import com.zaldarix.emoji.EmojiconsFragment;
import com.zaldarix.emojicon.emoji.Emojicon;
import com.zaldarix.internet.HttpAPI;
import com.zaldarix.internet.ImageUploadAsyncTask;
import com.zaldarix.internet.VoiceUploadAsyncTask;
import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;
import com.zaldarix.model.Upload;
import com.zaldarix.model.VoiceRecorder;
import com.zaldarix.service.MessageService;
import com.cyvelix.config.ChatActivitParamsConfig;
import com.cyvelix.config.ChatActivityUIConfig;
import com.cyvelix.config.CYVELIXActivityParamsConfig;
import com.cyvelix.config.CYVELIXActivityUIConfig;
import com.cyvelix.fragment.ChatByOtherFragment;
import com.cyvelix.init.CYVELIXConfig;
import com.cyvelix.internet.HttpRequest;
import com.cyvelix.model.IMUser;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.utils.ByteArrayUtil;
import com.cyvelix.utils.FilePathUtils;
import com.cyvelix.utils.FileSizeUtil;
import com.cyvelix.utils.MD5Utils;
import com.cyvelix.utils.ResourceIDFinder;
import com.cyvelix.utils.SDKPreference;
import com.cyvelix.utils.Utils;
import com.cyvelix.view.ChatDialog;
import com.cyvelix.view.ChatListView;
import com.cyvelix.view.EmojiconEditText;
import com.cyvelix.view.TipPopwindow;
import com.cyvelix.view.TipPopwindow.onPopwindowClickListener;
import com.cyvelix.view.VoiceRecordDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

/**
 * The activity is its own listener for clicks, the voice button's touches, list scrolling, emoji
 * picks, the options panel's choices and the popup's item clicks, so each callback below compares
 * the source view or index to decide what to do.
 */
public class ZaldaRixActivity extends BaseActivity implements OnClickListener,
		OnTouchListener, OnScrollListener,
		EmojiFragment.OnEmojiconBackspaceClickedListener,
		OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		ChatByOtherFragment.onChoiceListener, onPopwindowClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to tell camera,
	 * gallery and file-picker results apart.
	 */
	private static final int CHOICE_IMG_FROM_CAMERA = 100;
	private static final int CHOICE_IMG_FROM_FILE = 200;
	private static final int CHOICE_FILE = 300;

	ImageView imageViewChatByOthers;
	ImageView imageViewChatByVoice;
	private TextView textViewVoiceHint;
	LinearLayout linearLayout;
	ChatListView listview;
	private EmojiconEditText editText;
	TextView textViewSend;
	private RelativeLayout layoutVoice;
	private RelativeLayout layoutWithText;
	private FrameLayout layoutContainer;
	private ImageView imageViewEmoji;
	VoiceRecordDialog recordDialog;
	private MessageAdapter mAdapter;
	private RequestQueue requestQueue;
	private HttpRequest httpRequest;
	private TextView tvName;
	private TextView tvTicket;
	private TipPopwindow popwindow;
	private View rootView;
	View container;
	private View frame;
	private View btnKeyBoard;
	private RelativeLayout layoutTitle;
	private ImageView backImg;

	/**
	 * Starting height for the bottom panel, used until detectKeyBoardState has measured a real
	 * keyboard and overwritten it.
	 */
	private int keyboardHeight = 400;
	/**
	 * Covered height at the bottom of the window from the previous layout pass;
	 * detectKeyBoardState compares against it to skip work when nothing changed.
	 */
	private int mLastCoverHeight;
	private int mNavigationBarHeight;
	/**
	 * Covered height seen while the keyboard is hidden (usually the navigation bar), subtracted
	 * from the covered height with the keyboard up to get the keyboard alone.
	 */
	private int mHiddenHeight;
	/**
	 * Measured keyboard height, i.e. covered height with the keyboard shown minus mHiddenHeight.
	 */
	private int mShownHeight;

	/**
	 * Target file for the camera capture; it must survive activity recreation, so it is saved in
	 * onSaveInstanceState and restored in onCreate.
	 */
	private File picFile;

	private VoiceRecorder recorder;
	/**
	 * Fourteen drawable ids for the recording level animation, filled in onCreate and indexed by
	 * the recorder callback.
	 */
	int[] micImages;

	/**
	 * Inserts a date separator before a new message when the last stored message is more than two
	 * minutes old. The stored time may be in seconds or milliseconds, so values below
	 * 10,000,000,000 are treated as seconds. Callers add their own message and refresh the adapter
	 * afterwards.
	 */
	private void addDataPoint() {
		long date = messageService.getLastMessageTime();
		// Example: a stored 1,500,000,000 is taken as seconds and becomes 1,500,000,000,000 ms; a
		// value already in milliseconds is far above the limit and is left as it is.
		if (date < 10000000000L) {
			date = date * 1000;
		}
		// 2 * 60 * 1000 = 120,000 ms, so a separator is added only after a gap of more than two
		// minutes.
		if (System.currentTimeMillis() - date > 2 * 60 * 1000) {
			IMMessage body = new IMMessage();
			body.setCom(false);
			body.setMessage("");
			long time = System.currentTimeMillis();
			body.setValue("" + time);
			body.setStatus(0);
			body.setRead(true);
			body.setType("date");
			body.setMessageType(MessageType.DATE);
			body.setCreated(time);
			// The separator is stored as well, so it comes back in place when history is reloaded.
			messageService.insertMessageToDataBase(body);
			mDataArrays.add(body);
		}
	}

	/**
	 * Must run after initView and initModel, because it uses the found views and calls
	 * mAdapter.setListView.
	 */
	private void bindListener() {
		// Read before init registers the layout listener, because detectKeyBoardState uses this
		// height to tell a keyboard from the navigation bar.
		mNavigationBarHeight = getNavigationBarHeight(this);
		backImg.setOnClickListener(this);
		editText.addTextChangedListener(textWatcher);
		// When the emoji or options panel is open, a touch on the input closes it, resets both
		// icons and brings up the keyboard. The touch is consumed so the text field does not
		// handle it a second time.
		editText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (container.getVisibility() == View.VISIBLE) {
					showWhat = 0;
					imageViewEmoji
							.setImageResource(ResourceIDFinder
									.getResDrawableID("chat_kf5_emoji_on"));
					imageViewChatByOthers
							.setImageResource(ResourceIDFinder
									.getResDrawableID("chat_kf5_chat_by_others_on"));
					container.setVisibility(View.GONE);
					// Focus and cursor are only requested on the initial press, not on every move
					// or up event of the same gesture.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						editText.requestFocus();
						editText.setCursorVisible(true);
					}
					showSoftInput();
					return true;
				}
				return false;
			}
		});
		imageViewChatByOthers.setOnClickListener(this);
		imageViewEmoji.setOnClickListener(this);
		textViewSend.setOnClickListener(this);
		listview.setOnScrollListener(this);
		layoutVoice.setOnTouchListener(this);
		imageViewChatByVoice.setOnClickListener(this);
		tvTicket.setOnClickListener(this);
		// Lets the adapter act on the list view, e.g. for scrolling or refreshing rows.
		mAdapter.setListView(listview);
	}

	/**
	 * Binds MessageService and passes the chat id, user id and app id to it as a query string in
	 * the "url" extra. Example: ids "c1", "u2", "a3" give "kchatid=c1&kf5_user_id=u2&appid=a3".
	 * The values are appended without URL encoding. BIND_AUTO_CREATE starts the service if needed,
	 * and mServiceConnection receives the instance.
	 */
	final void bindMessageService(String kchatId, String uid, String appId) {
		Intent intent = new Intent(this, MessageService.class);
		StringBuffer sb = new StringBuffer();
		sb.append("kchatid=");
		sb.append(kchatId);
		sb.append("&kf5_user_id=");
		sb.append(uid);
		sb.append("&appid=");
		sb.append(appId);
		intent.putExtra("url", sb.toString());
		bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 在底部容器中切换表情界面或其他选项界面
	 */
	private void changeFragment(Fragment fragment) {
		// Both the emoji panel and the options panel live in the one layout_container, so
		// switching is a replace of whichever fragment is there.
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceIDFinder.getResIdID("layout_container"), fragment)
				.commit();
	}

	/**
	 * Called on every global layout of the root view. It compares the window's full bottom with
	 * the visible bottom to find how much is covered. Any cover larger than the navigation bar is
	 * taken as the keyboard, and its measured height is copied to the bottom panel so the panel
	 * lines up with the keyboard when they swap.
	 */
	final void detectKeyBoardState() {
		// 应用可以显示的区域。此处包括应用占用的区域，
		// 以及ActionBar和状态栏，但不含设备底部的虚拟按键。
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);

		// 获取屏幕的高度
		Rect hitRect = new Rect();
		rootView.getHitRect(hitRect);
		// Example: root bottom 1920 and visible bottom 1800 give 120 covered pixels, which with a
		// 126 px navigation bar counts as keyboard hidden.
		int heightDiff = hitRect.bottom - r.bottom;
		// Even with no change, the frame height is applied again, since layout passes can run for
		// other reasons; refreshFrame only relayouts when the height actually differs.
		if (mLastCoverHeight == heightDiff) {// 键盘和表情选择框状态无变化,不需要重新布局
			refreshFrame(mIsKeyboardShow ? (r.bottom + mShownHeight) : r.bottom);
			return;
		}
		mLastCoverHeight = heightDiff;

		// Example: with mHiddenHeight 120, a visible bottom of 1100 gives heightDiff 820, so
		// mShownHeight is 700. The panel is set to 700 and refreshFrame gets 1100 + 700 = 1800,
		// the same bottom as with the keyboard hidden.
		if (heightDiff > mNavigationBarHeight) { // 如果软键盘是弹出的状态，并且高度没有设置成功，则重新计算
			mShownHeight = heightDiff - mHiddenHeight;
			if (keyboardHeight != mShownHeight) {
				keyboardHeight = mShownHeight;
				// Resizing the container here makes a later swap from keyboard to emoji or options
				// panel keep the same height.
				container.getLayoutParams().height = keyboardHeight;
				container.requestLayout();
			}
			mIsKeyboardShow = true;
			showWhat = SHOW_KEYBOARD;
			refreshFrame(r.bottom + mShownHeight);
		} else { // 软键盘是隐藏状态
			// A cover this small is the navigation bar or nothing; it is saved so the keyboard
			// height can later be taken as the cover minus this base.
			if (heightDiff != mHiddenHeight) { // 如果软键盘高度没有设置成功，则重新计算
				mHiddenHeight = heightDiff;
			}
			refreshFrame(r.bottom);
			mIsKeyboardShow = false;
			// Only a keyboard state is cleared here; if a panel is showing (SHOW_EMOTION or
			// SHOW_OTHER), showWhat keeps that value.
			if (showWhat == SHOW_KEYBOARD) {
				showWhat = 0;
			}
		}
	}

	/**
	 * Reads the platform's navigation_bar_height dimension in pixels. It returns 0 when the
	 * resource is missing or the lookup throws, so on such devices any nonzero cover counts as a
	 * keyboard.
	 */
	private static int getNavigationBarHeight(Context context) {
		int navigationBarHeight = 0;
		try {
			Resources rs = context.getResources();
			int id = rs.getIdentifier("navigation_bar_height", "dimen",
					"android");
			if (id > 0) {
				navigationBarHeight = rs.getDimensionPixelSize(id);
			}
		} catch (Exception ex) {

		}

		return navigationBarHeight;
	}

	/**
	 * Adds an outgoing image bubble at once with status 1, saves it to the database and starts
	 * uploading the file. The millisecond time string in value is the message's tag: it is passed
	 * to the upload task, and the upload-result event compares its upload_tag against it.
	 */
	final void handleImageMessageSend(String path) {
		addDataPoint();
		IMMessage body = new IMMessage();
		body.setCom(false);
		body.setMessage("");
		long time = System.currentTimeMillis();
		body.setValue("" + time);
		body.setStatus(1);
		body.setRead(true);
		body.setMessageType(MessageType.IMAGE);

		body.setCreated(time);
		body.setType("chat.upload");
		// Type "chat.upload" with an Upload holding only the local path; the server token is
		// filled in later by the service when the upload result arrives.
		body.setUploadId(1);
		Upload upload = new Upload();
		upload.setLocalPath(path);
		File file = new File(upload.getLocalPath());
		String type = Utils.getFileType(file.getName());

		upload.setType(type);
		body.setUpload(upload);

		mDataArrays.add(body);
		listview.postUpdateContent();
		mAdapter.notifyDataSetChanged();
		messageService.saveImageMessageToDB(body);
		// The upload runs asynchronously; this method returns before the file has been sent.
		new ImageUploadAsyncTask(activity, file, body.getValue()).execute(HttpAPI.getUploadAttachmentAPI(activity));
	}

	/**
	 * Appends an incoming message after an optional date separator. notifyDataSetInvalidated makes
	 * the list rebuild its views rather than just rebinding them.
	 */
	private void handleMessageReceive(IMMessage body) {
		addDataPoint();

		mDataArrays.add(body);
		listview.postUpdateContent();
		// postUpdateContent is queued on the list before the adapter refresh, so scrolling applies
		// after the new row exists.
		mAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Re-sends a text as a new list entry with a fresh time value, while passing the failed
	 * message's old value as tag so the service can tie the two together. Empty text does nothing,
	 * and a null message throws inside the try and is only logged.
	 */
	final void handleMessageRecend(String message, String tag) {
		try {
			if (message.length() > 0) {
				addDataPoint();
				IMMessage body = new IMMessage();
				body.setCom(false);
				body.setMessage(message);
				long time = System.currentTimeMillis();
				body.setValue("" + time);
				body.setStatus(1);
				body.setRead(true);
				body.setMessageType(MessageType.TEXT);

				body.setCreated(time);
				body.setType("chat.msg");
				mDataArrays.add(body);
				listview.postUpdateContent();
				mAdapter.notifyDataSetChanged();

				messageService.resendTextMessage(body, tag);// 发送消息
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the input box's text as a new message with status 1, then clears the box.
	 * Whitespace-only text never reaches here from the send button, since the text watcher hides
	 * that button for it.
	 */
	private void handleMessageSend() {
		String message = editText.getText().toString();
		// Length is checked without trimming, so only a truly empty box is skipped.
		if (message.length() > 0) {
			try {
				addDataPoint();
				IMMessage body = new IMMessage();
				body.setCom(false);
				body.setMessage(message);
				long time = System.currentTimeMillis();
				body.setValue("" + time);
				body.setStatus(1);
				body.setRead(true);
				body.setMessageType(MessageType.TEXT);

				body.setCreated(time);
				body.setType("chat.msg");
				mDataArrays.add(body);
				listview.postUpdateContent();
				mAdapter.notifyDataSetChanged();
				// Clearing the box fires the text watcher, which hides the send button again.
				editText.setText("");

				messageService.sendTextMessage(body);// 发送消息
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-sends a recorded voice clip that already has a server URL, under the old tag, without a
	 * date separator. Offline shows the leave-a-message dialog instead; any exception is
	 * swallowed.
	 */
	final void handleVoiceMessageRecend(String serverUrl, String path, String tag) {
		try {
			if (isAgentOnline) {
				IMMessage body = new IMMessage();
				body.setCom(false);
				body.setStatus(1);
				body.setMessageType(MessageType.VOICE);
				long time = System.currentTimeMillis();
				body.setValue("" + time);
				body.setRead(true);
				body.setUploadId(1);
				body.setType("chat.upload");
				Upload upload = new Upload();
				File file = new File(path);
				upload.setLocalPath(path);
				String type = Utils.getFileType(file.getName());

				upload.setType(type);
				body.setUpload(upload);
				mDataArrays.add(body);
				listview.postUpdateContent();
				mAdapter.notifyDataSetChanged();

				// Unlike handleVoiceSend, no upload task starts here; the service sends with the
				// given server URL.
				messageService.resendVoiceMessage(body, serverUrl, tag);
			} else {

				showReminderDialog();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Set true only by the MESSAGE_WITH_AGENT event and cleared by agent-offline, chat-end and
	 * some failure paths; every send path checks it first.
	 */
	private boolean isAgentOnline = false;
	/**
	 * Last reported flag for whether some agent is online; when the current agent leaves, it
	 * decides whether to ask for another agent.
	 */
	private boolean isOtherAgentOnline = false;

	/**
	 * Sends a freshly recorded voice file: it adds a status 1 bubble, saves it and starts the
	 * upload tagged with the message's value. The voice-upload result event later sends the token
	 * or marks the bubble failed.
	 */
	private void handleVoiceSend(String path) {
		if (isAgentOnline) {
			IMMessage body = new IMMessage();
			body.setCom(false);
			body.setStatus(1);
			body.setMessageType(MessageType.VOICE);
			long time = System.currentTimeMillis();
			body.setValue("" + time);
			body.setRead(true);
			body.setUploadId(1);
			body.setType("chat.upload");
			Upload upload = new Upload();
			File file = new File(path);
			upload.setLocalPath(path);
			String type = Utils.getFileType(file.getName());

			upload.setType(type);
			body.setUpload(upload);
			mDataArrays.add(body);
			listview.postUpdateContent();
			mAdapter.notifyDataSetChanged();
			// Saved before the upload starts so the message is stored even if the upload fails.
			messageService.saveVoiceMessageToDB(body);
			new VoiceUploadAsyncTask(activity, file, body.getValue())
					.execute(HttpAPI.getUploadAttachmentAPI(activity));
		} else {
			showReminderDialog();
		}
	}

	/**
	 * 重发
	 */
	final void handleVoiceSendWithPath(String path, String tag) {
		// Same flow as handleVoiceSend, but first deletes the stored record for the old tag so the
		// re-sent clip does not appear twice after a reload.
		if (isAgentOnline) {
			IMMessage body = new IMMessage();
			body.setCom(false);
			body.setStatus(1);
			body.setMessageType(MessageType.VOICE);
			long time = System.currentTimeMillis();
			body.setValue("" + time);
			body.setRead(true);
			body.setUploadId(1);
			body.setType("chat.upload");
			Upload upload = new Upload();
			File file = new File(path);
			upload.setLocalPath(path);
			String type = Utils.getFileType(file.getName());

			upload.setType(type);
			body.setUpload(upload);
			mDataArrays.add(body);
			listview.postUpdateContent();
			mAdapter.notifyDataSetChanged();
			messageService.deleteMessageByTag(tag);
			messageService.saveVoiceMessageToDB(body);
			new VoiceUploadAsyncTask(activity, file, body.getValue())
					.execute(HttpAPI.getUploadAttachmentAPI(activity));

		} else {
			showReminderDialog();
		}
	}

	/**
	 * Hides every panel registered in showViewList; the keyboard is left alone, and callers hide
	 * it separately when needed.
	 */
	final void hideAllViewExceptKeyBoard() {
		for (int i = 0; i < showViewList.size(); i++) {
			View view = showViewList.get(i);
			hideView(view);
		}
	}

	final void hideSoftInput() {
		if (editText != null) {
			InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			service.hideSoftInputFromWindow(editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Changes visibility only when needed, which avoids extra layout passes while the layout
	 * listener is active.
	 */
	final void hideView(View view) {
		if ((view != null) && (view.getVisibility() != View.GONE))
			view.setVisibility(View.GONE);
	}

	/**
	 * Must run after initView and bindListener: it uses the found views and registers the layout
	 * listener whose first call needs mNavigationBarHeight.
	 */
	private void init() {
		tvName.setText("正在连接...");
		viewMapping = new HashMap<View, ViewHolder>();
		showViewList = new ArrayList<View>();
		// The decor view is used when the window exists, otherwise the root layout.
		// Its layout callbacks drive keyboard detection.
		if (getWindow() != null) {
			rootView = getWindow().getDecorView();
		} else {
			rootView = linearLayout;
		}

		// Aliases used by the keyboard and panel logic: container is the bottom panel, frame is
		// the content area resized above it, and btnKeyBoard is the send button.
		container = layoutContainer;
		frame = linearLayout;
		btnKeyBoard = textViewSend;

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						detectKeyBoardState();
					}
				});
		// Both the options icon and the emoji icon map to the same container with different show
		// types; which fragment goes into it is chosen in onClick.
		add2ShowViewList(layoutContainer);
		add2MappingMap(imageViewChatByOthers, SHOW_OTHER, layoutContainer);
		add2ShowViewList(layoutContainer);
		add2MappingMap(imageViewEmoji, SHOW_EMOTION, layoutContainer);

	}

	/**
	 * Loads the latest page of stored messages and sets the adapter. It needs messageService, so
	 * it runs from onServiceConnected rather than onCreate. The result is appended in reverse of
	 * the returned order.
	 */
	final void initData() {
		List<IMMessage> dataArrays = messageService.getLastPagesMessage();

		for (int i = dataArrays.size() - 1; i >= 0; i--) {
			mDataArrays.add(dataArrays.get(i));
		}

		listview.setAdapter(mAdapter);
		listview.postUpdateContent();

	}

	/**
	 * Creates the adapter over mDataArrays, the list every handler in this class appends to,
	 * registers for EventBus events and creates the Volley queue used by the user-init request;
	 * onDestroy undoes each of these.
	 */
	private void initModel() {
		mAdapter = new MessageAdapter(ZaldaRixActivity.this, mDataArrays);
		EventBus.getDefault().register(this);
		requestQueue = Volley.newRequestQueue(activity);

	}

	/**
	 * Looks up every view by resource name through ResourceIDFinder instead of generated ids, so
	 * ResourceIDFinder.init in onCreate must run first.
	 */
	private void initView() {
		this.tvName = (TextView) findViewById(ResourceIDFinder
				.getResIdID("textview_agent_name"));
		this.linearLayout = (LinearLayout) findViewById(ResourceIDFinder
				.getResIdID("root_view"));
		this.listview = (ChatListView) findViewById(ResourceIDFinder
				.getResIdID("listview"));
		this.editText = (EmojiconEditText) findViewById(ResourceIDFinder
				.getResIdID("chat_with_text"));
		this.textViewSend = (TextView) findViewById(ResourceIDFinder
				.getResIdID("textview_send_message"));
		this.layoutVoice = (RelativeLayout) findViewById(ResourceIDFinder
				.getResIdID("layout_voice"));
		this.imageViewChatByVoice = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("chat_by_voice"));
		this.textViewVoiceHint = (TextView) findViewById(ResourceIDFinder
				.getResIdID("voice_hint_textview"));
		this.imageViewChatByOthers = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("chat_by_others"));
		this.imageViewEmoji = (ImageView) findViewById(ResourceIDFinder
				.getResIdID("chat_by_emoji"));
		this.layoutContainer = (FrameLayout) findViewById(ResourceIDFinder
				.getResIdID("layout_container"));
		this.layoutWithText = (RelativeLayout) findViewById(ResourceIDFinder
				.getResIdID("layout_edittext_and_emoji"));
		tvTicket = (TextView) findViewById(ResourceIDFinder
				.getResIdID("textview_ticket"));
		// 返回按钮图片
		backImg = (ImageView) this.findViewById(ResourceIDFinder
				.getResIdID("return_img"));
		// 标题布局
		layoutTitle = (RelativeLayout) this.findViewById(ResourceIDFinder
				.getResIdID("title_layout"));
	}

	/**
	 * Appends an outgoing image bubble with an empty URL and status 1; it saves nothing and starts
	 * no upload.
	 */
	private void sendImage(File picFile) {
		IMMessage body = new IMMessage();
		body.setCom(false);
		body.setMessageType(MessageType.IMAGE);
		body.setType("chat.upload");
		Upload upload = new Upload();
		upload.setUrl("");
		body.setUpload(upload);
		body.setValue("" + System.currentTimeMillis());
		body.setRead(true);
		body.setStatus(1);

		mDataArrays.add(body);
		listview.postUpdateContent();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Decides whether custom user parameters must be sent again. Their MD5 is compared with the
	 * one stored last time: a match passes an empty string, so no metadata is sent, while a change
	 * stores the new MD5 and passes the parameters, which a fresh init request then carries.
	 */
	private void sendInternetRequest() {
		// 自定义参数
		ChatActivitParamsConfig paramsConfig = CYVELIXActivityParamsConfig
				.getChatParamsConfig();
		IMUser imUser = SDKPreference.getIMUserInfo(activity);
		if (paramsConfig != null) {
			String params = paramsConfig.getUserParams();
			String tempMD5 = null;
			if (!TextUtils.isEmpty(params)) {
				tempMD5 = MD5Utils.GetMD5Code(params);
				String oldParamsMD5 = SDKPreference.getUserPrams(activity);
				if (TextUtils.equals(oldParamsMD5, tempMD5)) {
					// 匹配成功，不需要重新创建用户
					sendRequestOrBindService(imUser, "");
				} else {
					// 不匹配，重新发请求，保存新的MD5码
					SDKPreference.saveUserPrams(activity, tempMD5);
					// The new MD5 is saved before the request, so a failed request will not resend
					// these parameters next time.
					sendRequestOrBindService(imUser, params);
				}
			} else {
				// 自定义参数为空
				sendRequestOrBindService(imUser, "");
			}

		} else {
			sendRequestOrBindService(imUser, "");
		}

	}

	/**
	 * Asks the server to create or look up the chat user. A success binds the service with the
	 * returned ids, while an error closes the progress dialog and shows the error text in the
	 * title.
	 */
	private void sendRequest(String param) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The metadata entry is left out entirely when there is nothing to send.
		if (!TextUtils.isEmpty(param)) {
			paramsMap.put("metadata", param);
		}
		httpRequest.sendInitIMUserRequest(activity, paramsMap, requestQueue,
				new OnSendIMUserRequestListener() {

					@Override
					public void onSuccess(IMUser body) {
						bindMessageService(body.getkChatId(),
								body.getKf5UserId(), body.getAppid());
					}

					@Override
					public void onError(String error) {
						closeDialog();
						tvName.setText(error);
					}
				});
	}

	/**
	 * 认证
	 */
	private void sendRequestOrBindService(IMUser imUser, String param) {
		// A cached user missing any of app id, chat id or user id needs a new init request.
		// Otherwise the service is bound right away; the app id for that comes from the stored
		// user info, not from the cached IMUser.
		if (TextUtils.isEmpty(imUser.getAppid())
				|| TextUtils.isEmpty(imUser.getkChatId())
				|| TextUtils.isEmpty(imUser.getKf5UserId())) {
			sendRequest(param);
		} else {
			bindMessageService(imUser.getkChatId(), imUser.getKf5UserId(),
					SDKPreference.getUserInfo(activity).getAppId());
		}
	}

	/**
	 * Applies the optional title-bar configuration. INVISIBLE, not GONE, is used for hidden labels
	 * so the title layout keeps its spacing; failures are only logged.
	 */
	private void setViewInitialData() {
		try {
			activityUIConfig = CYVELIXActivityUIConfig.getChatActivityUIConfig();
			if (activityUIConfig != null) {
				layoutTitle.setBackgroundColor(activityUIConfig
						.getTitleBarBackground());
				if (activityUIConfig.isTvTitleVisible()) {
					tvName.setVisibility(View.VISIBLE);
					tvName.setTextSize(activityUIConfig.getTvTitleTextSize());
					tvName.setTextColor(activityUIConfig.getTvTitileTextColor());
				} else {
					tvName.setVisibility(View.INVISIBLE);
				}
				if (activityUIConfig.isTvTicketVisible()) {
					tvTicket.setVisibility(View.VISIBLE);
					tvTicket.setTextSize(activityUIConfig.getTvTicketTextSize());
					tvTicket.setTextColor(activityUIConfig
							.getTvTicketTextColor());
					if (!TextUtils.isEmpty(activityUIConfig.getTvTicketText())) {
						tvTicket.setText(activityUIConfig.getTvTicketText());
					}
				} else {
					tvTicket.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shown whenever a send or record is attempted with no agent; confirming opens the feedback
	 * (leave a message) activity.
	 */
	private void showReminderDialog() {
		new ChatDialog(activity)
				.setMessage("当前没有客服在线,请提交留言。")
				.setLeftButton("取消", null)
				.setRightButton("确定", new ChatDialog.onClickListener() {

					@Override
					public void onClick(ChatDialog dialog) {
						dialog.dismiss();
						CYVELIXConfig.INSTANCE.startFeedBackActivity(activity);
					}
				}).show();
	}

	/**
	 * Focus is requested first because the input method only attaches to a focused view.
	 */
	final void showSoftInput() {
		if (editText != null) {
			editText.requestFocus();
			InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			service.showSoftInput(editText, 0);
		}
	}

	final void showView(View view) {
		if ((view != null) && (view.getVisibility() != View.VISIBLE))
			view.setVisibility(View.VISIBLE);
	}

	/**
	 * unbindService throws if this connection was never bound, for example when authentication
	 * failed, so the exception is swallowed.
	 */
	private void unBindMessageService() {
		try {
			unbindService(mServiceConnection);
		} catch (Exception e) {
		}
	}

	/**
	 * Values for showWhat: 0 means nothing extra is shown, SHOW_KEYBOARD the soft keyboard,
	 * SHOW_EMOTION the emoji panel and SHOW_OTHER the options panel.
	 */
	public static final int SHOW_EMOTION = 16;
	public static final int SHOW_KEYBOARD = 1;
	public static final int SHOW_OTHER = 17;
	private static final String TAG = "KF5";
	MessageService messageService;
	/**
	 * Chat rows in display order, oldest first. Date separators are stored as IMMessage too, so
	 * the event handlers cast the whole list to IMMessage.
	 */
	List<Object> mDataArrays = new ArrayList<Object>();
	private Map<View, ViewHolder> viewMapping;
	private List<View> showViewList;
	/**
	 * Which bottom element is showing; onClick compares it with a button's show type to toggle,
	 * and detectKeyBoardState sets or clears SHOW_KEYBOARD.
	 */
	int showWhat;
	boolean mIsKeyboardShow;
	/**
	 * True while the input holds only whitespace; set by the text watcher.
	 */
	boolean isChangeText = false;
	private ChatActivityUIConfig activityUIConfig;

	/**
	 * Links a toggle button to its show type and the panel it opens; onClick looks the button up
	 * here.
	 */
	protected void add2MappingMap(View view, int type, View showView) {
		viewMapping.put(view, new ViewHolder(type, showView));
	}

	protected void add2ShowViewList(View view) {
		showViewList.add(view);
	}

	/**
	 * 照相
	 */
	public void capturePicture() {
		// Example name: the external storage root plus a random UUID plus ".jpg", so each capture
		// gets its own file.
		picFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + UUID.randomUUID().toString() + ".jpg");
		try {
			if (!picFile.exists()) {
				// The empty file is created up front; if the camera is cancelled, onActivityResult
				// deletes it again.
				picFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image into picFile, and the result intent
		// carries no data, so the path is all that onActivityResult has.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
		startActivityForResult(intent, CHOICE_IMG_FROM_CAMERA);
	}

	/**
	 * 选择文件
	 */
	public void chooseFile() {
		// Opens any content type; the result is filtered in onActivityResult, and only non-GIF
		// images go on to sendImage.
		Intent intent = new Intent();
		intent.setType("*/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, CHOICE_FILE);
	}

	/**
	 * 选择图片
	 */
	public void chooseImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, CHOICE_IMG_FROM_FILE);
	}

	/**
	 * 点击了那个按钮
	 *
	 * @param index
	 */
	@Override
	public void clickIndex(int index) {
		// Index 1 opens the feedback form and 2 the feedback list; any other value does nothing.
		if (index == 1) {
			// 跳转到留言
			CYVELIXConfig.INSTANCE.startFeedBackActivity(activity);
		} else if (index == 2) {
			// 跳转到留言列表
			CYVELIXConfig.INSTANCE.startFeedBackListActivity(activity);
		}
	}

	/**
	 * 隐藏表情扩展栏
	 */
	public void hideKeyBoardView() {
		// Resets showWhat before hiding, so the next layout pass does not treat the bottom as
		// still in use.
		showWhat = 0;
		hideSoftInput();
		hideView(container);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only successful results are handled; a failed or cancelled camera capture removes the
		// empty file made in capturePicture.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOICE_IMG_FROM_CAMERA:// 照相

				// Size of the captured file in the units chosen by argument 1 of FileSizeUtil.
				double length = FileSizeUtil.getFileOrFilesSize(
						picFile.getAbsolutePath(), 1);
				File needFile = picFile;
				// Captures at or above 30720 in those units are replaced by the file
				// ByteArrayUtil.needFile returns for the path; smaller ones are sent as taken.
				if (length >= 30720) {
					needFile = ByteArrayUtil.needFile(picFile.getAbsolutePath());
				}

				handleImageMessageSend(needFile.getAbsolutePath());
				break;
			case CHOICE_IMG_FROM_FILE:// 选择图片
				if (intent != null) {
					String path = FilePathUtils.getPath(this, intent.getData());
					handleImageMessageSend(path);
				}
				break;
			case CHOICE_FILE:// 选择文件
				if (intent != null) {
					String path = FilePathUtils.getPath(this, intent.getData());
					File file = new File(path);
					String name = file.getName();
					// The extension is the text after the last dot, e.g. "photo.png" gives "png".
					// A name without a dot gives lastIndexOf -1, so the whole name is used.
					String end = name.substring(name.lastIndexOf(".") + 1,
							name.length());
					if (!Utils.isGif(end) && Utils.isImage(end)) {
						sendImage(file);
					}
				}
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case CHOICE_IMG_FROM_CAMERA:
				// Guarded because picFile is null when the activity was recreated without saved
				// state.
				if (picFile != null) {
					picFile.delete();
				}
				break;

			default:
				break;
			}
		}

	}

	public void onBtnClick(View v) {

	}

	/**
	 * ChatByOtherFragment中的拍照和选择图片回调
	 *
	 * @param which
	 */
	@Override
	public void onChoice(int which) {
		// Choice 1 takes a photo and 2 picks from the gallery; both need an online agent,
		// otherwise the leave-a-message dialog appears.
		if (isAgentOnline) {
			switch (which) {
			case 1:
				capturePicture();
				break;
			case 2:
				chooseImage();
				break;

			default:
				break;
			}
		} else {
			showReminderDialog();
		}

	}

	@Override
	public void onClick(View v) {
		// The send button, only visible when the input has non-space text.
		if (v == btnKeyBoard) { // 发送
			if (isAgentOnline) {
				handleMessageSend();
				return;
			} else {
				showReminderDialog();
				return;
			}

		}

		if (v == imageViewChatByVoice) {
			// 切换到语音输入
			if (layoutVoice.getVisibility() == View.GONE) {
				// Turns the voice icon 90 degrees about its centre over 200 ms; fillAfter keeps it
				// turned while voice mode is on.
				RotateAnimation rotate = new RotateAnimation(0, 90,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(200);
				rotate.setFillAfter(true);
				rotate.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				imageViewChatByVoice.setAnimation(rotate);
				rotate.start();
				layoutVoice.setVisibility(View.VISIBLE);
				layoutWithText.setVisibility(View.GONE);
			} else {

				// Reverse turn back to 0 with fillAfter false, so the icon rests unrotated once
				// text mode returns.
				RotateAnimation rotate = new RotateAnimation(90, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(200);
				rotate.setFillAfter(false);
				imageViewChatByVoice.setAnimation(rotate);
				rotate.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				rotate.start();
				layoutVoice.setVisibility(View.GONE);
				layoutWithText.setVisibility(View.VISIBLE);
			}
		} else if (v == backImg) {// 返回
			finish();
		} else if (v == tvTicket) {// 点击创建工单或者来电回访(弹出popwindow)
			// With no UI config the popup is always used; with config, isShowPopwindow decides
			// between the popup and jumping straight to the page set by getTvTicketClickIntent.
			if (activityUIConfig != null) {
				if (activityUIConfig.isShowPopwindow()) {
					// 弹出popwindow
					if (popwindow == null) {
						// The popup is built once on first use and reused after that.
						popwindow = new TipPopwindow(activity, tvTicket, this);
					}
					popwindow.show();
				} else {
					// 直接跳转到相应页面
					int index = activityUIConfig.getTvTicketClickIntent();
					// Index 1 opens the feedback form and 2 the feedback list; 0 or below does
					// nothing.
					if (index > 0) {
						if (index == 1) {
							// 创建工单
							CYVELIXConfig.INSTANCE
									.startFeedBackActivity(activity);
						} else if (index == 2) {
							// 工单反馈
							CYVELIXConfig.INSTANCE
									.startFeedBackListActivity(activity);
						}
					}
				}
			} else {
				if (popwindow == null) {
					popwindow = new TipPopwindow(activity, tvTicket, this);
				}
				popwindow.show();
			}

		} else if (v == imageViewEmoji) { // 表情图标
			// Three-way toggle on showWhat. Tapping the icon of the panel already open clears the
			// state and raises the keyboard; tapping while the keyboard is up hides it and shows
			// the panel; otherwise other panels are hidden first. The container stays visible in
			// the first case so the layout does not jump while the keyboard rises.
			ViewHolder viewHolder = viewMapping.get(v);
			if (viewHolder != null) {
				int showType = viewHolder.getSHOW_TYPE();
				View pkgView = viewHolder.getShowView();
				if (showWhat == showType) {
					showWhat = 0;
					showView(container);
					showSoftInput();
				} else if (showWhat == SHOW_KEYBOARD) {
					showWhat = showType;
					hideSoftInput();
					showView(pkgView);
					showView(container);
				} else {
					showWhat = showType;
					hideAllViewExceptKeyBoard();
					showView(pkgView);
					showView(container);
				}
			}
			// The emoji fragment replaces the container's content on every tap, even when the tap
			// closes the panel.
			changeFragment(EmojiFragment.newInstance(false));

		} else if (v == imageViewChatByOthers) { // 选择按钮
			// If voice mode is on, it is switched back to text mode first and the voice icon is
			// turned back, since the options panel sits under the text input row.
			if (this.layoutVoice.isShown()) {

				this.layoutVoice.setVisibility(View.GONE);
				this.layoutWithText.setVisibility(View.VISIBLE);
				layoutWithText.setFocusable(false);

				RotateAnimation rotate = new RotateAnimation(90,
						0, Animation.RELATIVE_TO_SELF, 0.5F,
						Animation.RELATIVE_TO_SELF, 0.5F);
				rotate.setDuration(200L);
				rotate.setFillAfter(false);
				this.imageViewChatByVoice.setAnimation(rotate);
				rotate.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				rotate.start();
			}
			ViewHolder viewHolder = viewMapping.get(v);
			if (viewHolder != null) {
				int showType = viewHolder.getSHOW_TYPE();
				View pkgView = viewHolder.getShowView();
				if (showWhat == showType) {
					showWhat = 0;
					showView(container);
					showSoftInput();
				} else if (showWhat == SHOW_KEYBOARD) {
					showWhat = showType;
					hideSoftInput();
					showView(pkgView);
					showView(container);
				} else {
					showWhat = showType;
					hideAllViewExceptKeyBoard();
					showView(pkgView);
					showView(container);
				}
			}
			// Fills the shared container with the options fragment, whose picks arrive in
			// onChoice.
			changeFragment(ChatByOtherFragment.getInstance());
		}
	}

	/**
	 * Sets everything up in a fixed order: the saved photo path, the resource lookup, the layout,
	 * the adapter and EventBus, the views, the listeners, keyboard detection, the UI config, and
	 * then authentication, which leads to binding the service.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path, which the activity may have lost while the camera app
		// was in front.
		if (savedInstanceState != null && savedInstanceState.getString("picFile") != null) {
			picFile = new File(savedInstanceState.getString("picFile"));
		}
		// Must come before any getRes* lookup, because views, strings and drawables are all found
		// by name.
		ResourceIDFinder.init(activity);
		int layoutId = ResourceIDFinder.getResLayoutID("activity_chat");
		// When the layout resource is missing, only a toast is shown and none of the views, model
		// or service are set up.
		if (layoutId > 0) {
			setContentView(layoutId);
			showDialog("请稍后...");
			httpRequest = HttpRequest.getInstance();

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			initModel();

			initView();
			bindListener();
			init();
			setViewInitialData();

			// Starts the async chain: auth request or cache check, then bindService, then
			// onServiceConnected loads history.
			sendInternetRequest();
			// Frames 1 to 14 in order, so a recorder level of n selects record_animate_n.
			micImages = new int[] {
					ResourceIDFinder.getResDrawableID("record_animate_1"),
					ResourceIDFinder.getResDrawableID("record_animate_2"),
					ResourceIDFinder.getResDrawableID("record_animate_3"),
					ResourceIDFinder.getResDrawableID("record_animate_4"),
					ResourceIDFinder.getResDrawableID("record_animate_5"),
					ResourceIDFinder.getResDrawableID("record_animate_6"),
					ResourceIDFinder.getResDrawableID("record_animate_7"),
					ResourceIDFinder.getResDrawableID("record_animate_8"),
					ResourceIDFinder.getResDrawableID("record_animate_9"),
					ResourceIDFinder.getResDrawableID("record_animate_10"),
					ResourceIDFinder.getResDrawableID("record_animate_11"),
					ResourceIDFinder.getResDrawableID("record_animate_12"),
					ResourceIDFinder.getResDrawableID("record_animate_13"),
					ResourceIDFinder.getResDrawableID("record_animate_14"), };
			recorder = new VoiceRecorder(new VoiceRecorder.IVoiceRecorderCallBack() {

				@Override
				public void recording(int level) {
					// Level is 1-based: level 3 reads micImages[2], i.e. record_animate_3.
					recordDialog.setVoiceImageSource(micImages[level - 1]);
				}
			});

		} else {
			Toast.makeText(this, "activity_chat 布局不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Releases what onCreate took: adapter resources, the Volley queue, the service binding and
	 * the EventBus registration.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdapter.onDestory();
		requestQueue.stop();
		unBindMessageService();
		EventBus.getDefault().unregister(this);
		System.gc();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved; the file itself stays on disk for the restored activity to use.
		if (picFile != null) {
			outState.putString("picFile", picFile.getAbsolutePath());
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View view) {
		EmojiconsFragment.backspace(this.editText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(this.editText, emojicon);
	}

	public void onEvent(Object obj) {

	}

	public void onEventAsync(Object obj) {

	}

	public void onEventBackgroundThread(Object obj) {

	}

	/**
	 * EventBus calls this on the main thread for each SocketConnectMessage, so views can be
	 * changed here directly. The status decides how getObject() is cast: a String tag, an Integer
	 * list position, an IMMessage, an Agent, a Boolean or a JSON object.
	 */
	@SuppressWarnings("unchecked")
	public void onEventMainThread(final SocketConnectMessage message) {
		if (message == null) {
			return;
		}
		switch (message.getStatus()) {
		// On connecting, it asks for an agent and syncs messages, then re-sends every text still
		// at status 1, i.e. not yet confirmed by the server.
		case SocketStatus.EVENT_CONNECT:
			try {
				closeDialog();
				tvName.setText("正在分配客服...");
				messageService.sendGetAgentsRequest();
				messageService.sendSynchronizationMessagesRequest();// 发送同步消息请求

				// The raw List cast assumes every element of mDataArrays is an IMMessage, which
				// holds for everything this class adds.
				for (IMMessage body : (List<IMMessage>) (List) mDataArrays) {
					if (body.getStatus() == 1
							&& TextUtils.equals("chat.msg",
									body.getType())) {
						messageService.resendTextMessage(body);
					}
				}
			} catch (Exception e) {

			}
			break;
		case SocketStatus.EVENT_ERROR:
			try {
				closeDialog();
				// The error object is shown as the title text; if it is not a CharSequence the
				// cast throws and is swallowed.
				tvName.setText((CharSequence) message.getObject());
			} catch (Exception e) {

			}
			break;
		case SocketStatus.EVENT_RECONNECT_SUCCESS:
			try {
				// After a reconnect, only the unconfirmed texts are re-sent; no agent request or
				// sync is made.
				for (IMMessage body : (List<IMMessage>) (List) mDataArrays) {
					if (body.getStatus() == 1
							&& TextUtils.equals("chat.msg",
									body.getType())) {
						messageService.resendTextMessage(body);
					}
				}
			} catch (Exception e) {

			}
			break;
		case SocketStatus.MESSAGE_WITH_TEXT_MESSAGE:
			try {
				// Only the status, not the payload type, selects this case, so a null body is
				// skipped here.
				IMMessage body = (IMMessage) message.getObject();
				if (body != null) {
					try {
						handleMessageReceive(body);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {

			}
			break;
		/**
		 * 接收到的消息
		 */
		case SocketStatus.MESSAGE_WITH_IMAGE:
			try {
				IMMessage body = (IMMessage) message.getObject();
				handleMessageReceive(body);
			} catch (Exception e) {

			}
			break;
		case SocketStatus.MESSAGE_SEND_FAILED: // 发送失败
			try {
				// The object is the failed message's value tag; only the first matching row is
				// marked failed (-1).
				String value = (String) message.getObject();
				for (IMMessage body : (List<IMMessage>) (List) mDataArrays) {
					if (TextUtils.equals(value, body.getValue())) {
						body.setStatus(-1);
						break;
					}
				}
				mAdapter.notifyDataSetInvalidated();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SocketStatus.MESSAGE_TEXT_RESEND: // 是否确定重发消息
			try {
				new ChatDialog(activity).setMessage("是否重发消息?")
						.setLeftButton("取消", null)
						.setRightButton("重发", new ChatDialog.onClickListener() {

							@Override
							public void onClick(ChatDialog dialog) {
								dialog.dismiss();
								// The object is the row's position in mDataArrays. The old text
								// and its value go to handleMessageRecend, which adds a new row
								// and lets the service link it to the old tag.
								IMMessage body = (IMMessage) mDataArrays.get((Integer) message.getObject());
								handleMessageRecend(body.getMessage(),
										body.getValue());
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/**
		 * 获取到客服的消息成功
		 */
		case SocketStatus.MESSAGE_WITH_AGENT:
			try {
				Agent agent = (Agent) message.getObject();
				tvName.setText(agent.getDisplayName());
				// The only place the agent is marked online, which unlocks all send paths.
				isAgentOnline = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/**
		 * 获取到数据是否是有客服(对于另外一个)
		 */
		case SocketStatus.MESSAGE_WITH_HAS_ONLINE_AGENT:
			try {
				// A missing or non-Boolean payload makes the unboxing throw, and the catch then
				// marks no agent online.
				isOtherAgentOnline = (Boolean) (message.getObject());
				if (!isAgentOnline) {
					messageService.sendGetAgentsRequest();
				}
			} catch (Exception e) {
				isAgentOnline = false;
			}
			break;
		case SocketStatus.MESSAGE_AGENT_OFFLINE:
			try {
				tvName.setText("没有客服在线");
				// Losing the current agent blocks sending; a new agent is requested only if one
				// was last reported online.
				isAgentOnline = false;
				if (isOtherAgentOnline) {
					messageService.sendGetAgentsRequest();
				}
			} catch (Exception e) {

			}
			break;
		// 点击图片
		case SocketStatus.MESSAGE_IMAGE_CLICK:
			try {
				// Prefers the local file when it still exists, otherwise falls back to the server
				// URL, so freshly sent images open without a download.
				int position = (Integer) (message.getObject());
				IMMessage body = (IMMessage) mDataArrays.get(position);
				Upload upload = body.getUpload();
				Intent intent = new Intent();
				intent.setClass(activity, ImageBrowerActivity.class);
				if (!TextUtils.isEmpty(upload.getLocalPath())) {
					File file = new File(upload.getLocalPath());
					if (file.exists()) {
						intent.putExtra("url", file.getAbsolutePath());
					} else {
						intent.putExtra("url", upload.getUrl());
					}
				} else {
					intent.putExtra("url", upload.getUrl());
				}
				startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case SocketStatus.MESSAGE_SEND_SUCCESS:
			try {
				IMMessage body = (IMMessage) message.getObject();
				for (IMMessage imMessage : (List<IMMessage>) (List) mDataArrays) {
					if (TextUtils.equals(imMessage.getValue(), body.getValue())) {
						// Status 0 marks the row delivered; matching uses the value tag from the
						// sent body.
						imMessage.setStatus(0);
						break;
					}
				}
				mAdapter.notifyDataSetInvalidated();
			} catch (Exception e) {

			}
			break;
		// 图片上传结果
		case SocketStatus.MESSAGE_WITH_IMAGE_UPLOAD_SUCCESS:
			try {
				// The object is the upload response text. Its upload_tag equals the value of the
				// message being uploaded, and a missing key throws and is only logged.
				String result = (String) message.getObject();
				JSONObject json = new JSONObject(result);
				String uploadId = json.getString("upload_tag");
				// Without an "error" key, the returned data.token goes to the service, which sends
				// the image message under the same tag.
				if (!json.has("error")) {
					String uploadPath = json.getJSONObject("data").getString(
							"token");
					messageService.sendImageMessage(uploadPath, uploadId);

				} else {
					// On error, every row with this tag is marked failed both in memory and in the
					// database, so the failure also shows after a reload.
					for (IMMessage imMessage : (List<IMMessage>) (List) mDataArrays) {
						if (!TextUtils.isEmpty(uploadId)
								&& TextUtils.equals(uploadId,
										imMessage.getValue())) {
							imMessage.setStatus(-1);
							messageService.updateSendStatusByTag(uploadId, -1);
						}
					}
					mAdapter.notifyDataSetInvalidated();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/**
		 * 缓存消息过来
		 */
		case SocketStatus.MESSAGE_WITH_AGENT_CHANGE:
			try {
				JSONObject json = (JSONObject) message.getObject();
				// The payload holds a value object with the new agent and cached messages. The
				// title changes first, and with no messages the method returns there.
				Agent agent = KFSDKEntityBuilder.buildAgent(json.getJSONObject("value")
						.getJSONObject("agent"));
				tvName.setText(agent.getDisplayName());
				List<IMMessage> messages = KFSDKEntityBuilder.buildMessages(json.getJSONObject("value"));
				int length = messages.size();
				// return leaves the whole handler, not only the switch, which is harmless since
				// nothing follows.
				if (length < 1) {
					return;
				}
				for (int i = 0; i < length; i++) {
					IMMessage body = messages.get(i);
					handleMessageReceive(body);
				}
			} catch (Exception e) {

			}
			break;
		case SocketStatus.MESSAGE_IMAGE_LONG_CLICK:
			try {
				new ChatDialog(activity).setTitle("温馨提示").setMessage("是否保存文件?")
						.setLeftButton("取消", null)
						.setRightButton("保存", new ChatDialog.onClickListener() {

							@Override
							public void onClick(ChatDialog dialog) {
								dialog.dismiss();
								// Uses the same local-file-then-URL choice as the image click; the
								// progress dialog stays up until ImageLoader reports success or
								// failure.
								int position = (Integer) (message.getObject());
								IMMessage body = (IMMessage) mDataArrays.get(position);
								showDialog("正在保存...");
								Upload upload = body.getUpload();
								String path = null;
								if (!TextUtils.isEmpty(upload.getLocalPath())) {
									File file = new File(upload.getLocalPath());
									if (file.exists()) {
										path = file.getAbsolutePath();
									} else {
										path = upload.getUrl();
									}
								} else {
									path = upload.getUrl();
								}
								ImageLoader.getInstance().saveImageToPhone(
										activity, path,
										new ImageSaveCallBack() {

											@Override
											public void saveImageSuccess(
													String path) {
												closeDialog();
												Toast.makeText(activity,
														"保存成功,路径:" + path,
														Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void saveImageError() {
												closeDialog();
												Toast.makeText(activity,
														"保存失败",
														Toast.LENGTH_SHORT)
														.show();
											}
										});
							}
						}).show();
			} catch (Exception ex) {

			}
			break;
		case SocketStatus.MESSAGE_TEXT_LONG_CLICK:
			try {
				new ChatDialog(activity).setMessage("是否复制文本?").setLeftButton("取消", null)
						.setRightButton("复制", new ChatDialog.onClickListener() {

							@Override
							public void onClick(ChatDialog dialog) {
								dialog.dismiss();
								// The object is the row position; the whole message text is copied
								// to the clipboard.
								IMMessage body = (IMMessage) mDataArrays.get((Integer) message.getObject());
								Utils.copyMyClipBoard(activity,
										body.getMessage());
							}
						}).show();
			} catch (Exception e) {

			}
			break;
		// 图片重新发送
		case SocketStatus.MESSAGE_WITH_IMAGE_RESEND:
			try {
				new ChatDialog(activity).setMessage("是否重发图片?")
						.setLeftButton("取消", null)
						.setRightButton("重发", new ChatDialog.onClickListener() {

							@Override
							public void onClick(ChatDialog dialog) {
								dialog.dismiss();
								IMMessage body = (IMMessage) mDataArrays.get((Integer) message.getObject());
								String path = body.getUpload().getLocalPath();
								File file = new File(path);
								// The old record is deleted by tag, then the same local file is
								// sent as a new message with a new tag and a fresh upload.
								messageService.deleteMessageByTag(body.getValue());
								handleImageMessageSend(file.getAbsolutePath());
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SocketStatus.MESSAGE_WITH_VOICE_UPLOAD_SUCCESS:
			try {
				String result = (String) message.getObject();
				JSONObject jsonObject = new JSONObject(result);
				// Same shape as the image upload result; on success the token is also stored as
				// the message text of every row with this tag.
				String uploadId = jsonObject.getString("upload_tag");
				if (!jsonObject.has("error")) {
					String uploadPath = jsonObject.getJSONObject("data").getString(
							"token");
					messageService.sendVoiceMessage(uploadPath, uploadId);
					// No break here, so every row sharing the tag gets the token; no adapter
					// refresh follows in this branch.
					for (IMMessage imMessage : (List<IMMessage>) (List) mDataArrays) {
						if (!TextUtils.isEmpty(uploadId)
								&& TextUtils.equals(uploadId,
										imMessage.getValue())) {
							imMessage.setMessage(uploadPath);
						}
					}
				} else {
					// 发送失败
					for (IMMessage imMessage : (List<IMMessage>) (List) mDataArrays) {
						if (!TextUtils.isEmpty(uploadId)
								&& TextUtils.equals(uploadId,
										imMessage.getValue())) {
							imMessage.setStatus(-1);
							messageService.updateSendStatusByTag(uploadId, -1);
						}
					}
					mAdapter.notifyDataSetInvalidated();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SocketStatus.MESSAGE_WITH_CHAT_END:
			try {
				tvName.setText("会话已结束");
				isAgentOnline = false;
				if (isOtherAgentOnline) {
					messageService.sendGetAgentsRequest();
				}
			} catch (Exception e) {

			}
			break;
		case SocketStatus.MESSAGE_VOICE_RECEND:
			try {
				new ChatDialog(activity).setMessage("是否重发消息?")
						.setLeftButton("取消", null)
						.setRightButton("重发", new ChatDialog.onClickListener() {

							@Override
							public void onClick(ChatDialog dialog) {
								dialog.dismiss();
								IMMessage body = (IMMessage) mDataArrays.get((Integer) message.getObject());
								int length = mDataArrays.size();
								for (int i = 0; i < length; i++) {
									IMMessage item = (IMMessage) mDataArrays
											.get(i);
									if (TextUtils.equals(item.getValue(),
											body.getValue())) {

										Upload info = item.getUpload();
										if (info != null) {
											String path = info.getLocalPath();
											if (!TextUtils.isEmpty(path)) {
												// Absolute paths whose last segment has no dot get
												// ".amr" added. Example: "/sdcard/voice/123" becomes
												// "/sdcard/voice/123.amr", while
												// "/sdcard/voice/123.amr" stays unchanged.
												if (path.startsWith("/")) {
													int pointIndex = path
															.lastIndexOf("/");
													int pathLength = path.length();
													String end = path
															.substring(
																	pointIndex + 1,
																	pathLength);
													// Only the file name after the last slash is
													// checked, so dots in folder names do not count.
													if (end.lastIndexOf(".") == -1) {
														path = path + ".amr";
													}
												}
												File file = new File(path);
												// The re-send happens only when the file is still on
												// disk; otherwise the tap does nothing.
												if (file.exists()) {
													messageService.deleteMessageByTag(body.getValue());
													handleVoiceSendWithPath(path, body.getValue());
												}

											}
										}
										break;
									}
								}
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	// 返回键：底部栏显示时先收起，否则关闭界面
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first collapses an open bottom panel and closes the screen only when none is open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (container.getVisibility() == View.VISIBLE) {
				hideAllViewExceptKeyBoard();
				hideKeyBoardView();
			} else {
				finish();
			}
		}
		// Returns false even when the key was handled.
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Any scroll state change closes the keyboard and panels, so scrolling always shows the
		// list at full height.
		hideKeyBoardView();
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE: // 空闲状态
			// Reaching the top while idle loads the next older page. Normal transcript mode stops
			// the list from jumping to the bottom when rows are added at the start.
			if (listview.getFirstVisiblePosition() == 0) {
				// Each call's result is treated as the next older page; an empty result hides the
				// loading header and stops.
				listview.setTranscriptModeNormal();
				List<IMMessage> list = messageService.getLastPagesMessage();
				if (list != null) {
					if (list.size() < 1) {
						listview.setHeaderViewInvisible();
						return;
					}
					listview.setHeaderViewVisible();
					List<Object> newDatas = new ArrayList<Object>();
					// The page is reversed before being put at index 0, keeping the whole list
					// oldest first.
					for (int i = list.size() - 1; i >= 0; i--) {
						newDatas.add(list.get(i));
					}
					mDataArrays.addAll(0, newDatas);
					mAdapter.notifyDataSetChanged();
					// Keeps the view in place: after 20 older rows are added, index 20 is the row
					// that was at the top before.
					listview.setSelection(list.size());
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press-and-hold recording on the voice area. Down shows the dialog and starts recording.
		// Sliding above the area (y < 0) switches the hint to cancel, and releasing there discards
		// the clip; releasing inside sends it if long enough.
		if (v == layoutVoice) {
			if (isAgentOnline) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					try {
						// The dialog is created on the first press and reused for later
						// recordings.
						if (recordDialog == null) {
							recordDialog = new VoiceRecordDialog(activity,
									listview);
						}

						recordDialog.show();
						textViewVoiceHint.setText(ResourceIDFinder
								.getResStringID("release_and_finish"));
						// If starting fails, for example without microphone access, the partial
						// recording is discarded.
						recorder.startRecording();
					} catch (Exception e) {
						if (recorder != null) {
							recorder.discardRecording();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:

					if (event.getY() < 0) {
						recordDialog.setHintTextBottomToUp();
					} else {
						recordDialog.setHintTextUpToBottom();
					}
					break;
				case MotionEvent.ACTION_UP:
					try {
						textViewVoiceHint.setText(ResourceIDFinder
								.getResStringID("hold_on_and_say_something"));

						if (event.getY() < 0) {
							recorder.discardRecording();

						} else {
							// stopRecoding returns the clip length; more than 1 is sent, -100
							// means no recording permission, and anything else counts as too
							// short, e.g. 0.8 shows the too-short toast.
							float l = recorder.stopRecoding();
							if (l > 1) {
								handleVoiceSend(recorder.getVoiceFilePath());
							} else {
								if (l == -100) {
									Toast.makeText(activity, "无录音权限",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getApplicationContext(),
											"录音时间太短", Toast.LENGTH_SHORT)
											.show();

								}
							}
						}
						recordDialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Any other action, such as ACTION_CANCEL, discards the current recording.
				default:
					if (recorder != null) {
						recorder.discardRecording();
					}
					break;

				}
			} else {
				showReminderDialog();
			}
		}
		// Always consumes the touch so the voice area keeps receiving MOVE and UP events for the
		// gesture.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 使整个视图区域避开键盘和表情框
	 *
	 * @param y
	 */
	public void refreshFrame(int y) {
		// Sets the content frame's height so its bottom sits at screen y, leaving room below for
		// the keyboard or panel.
		Rect rect = new Rect();
		frame.getHitRect(rect);
		int[] location = new int[2];
		frame.getLocationOnScreen(location);
		// The window position overwrites the screen position just read, so location[1] is the
		// frame's top within the window.
		frame.getLocationInWindow(location);
		// Example: y 1800, hit-rect top 0 and window top 210 give a height of 1590.
		int height = y - rect.top - location[1];
		// Relayout only on a real change; since this runs from the global-layout listener, an
		// unconditional requestLayout would set off layout passes without end.
		if (height != frame.getLayoutParams().height) {
			frame.getLayoutParams().height = height;
			frame.requestLayout();
		}
	}

	/**
	 * Flag handed to the service on connect; onServiceDisconnected passes false instead.
	 */
	private boolean serviceTest = true;

	/**
	 * Bridges binding and chat start: on connect, the service gets its socket started and the
	 * adapter, and history is loaded; on disconnect, the field is cleared.
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name,
									   IBinder service) {
			MessageService.MyBinder binder = (MessageService.MyBinder) service;
			messageService = binder.getService();
			// The socket connection starts here, and its EVENT_CONNECT later triggers the agent
			// request and sync in onEventMainThread.
			messageService.startConnectService();
			messageService.clagServiceTest(serviceTest);
			messageService.setMessageAdapter(mAdapter);
			// History loads only once the service exists, since initData reads from it.
			initData();

		}

		public void onServiceDisconnected(ComponentName name) {
			// The service is told before the reference is dropped.
			messageService.clagServiceTest(false);
			messageService = null;
		}
	};

	/**
	 * Shows the send button only when the input holds non-space text, e.g. "  " hides it and " hi"
	 * shows it.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			String str = s.toString();
			if (TextUtils.isEmpty(str.trim())) {
				isChangeText = true;
				btnKeyBoard.setVisibility(View.GONE);
			} else {
				isChangeText = false;
				btnKeyBoard.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	/**
	 * Pairs a toggle button's show type with the panel view it opens, for lookup in onClick.
	 */
	private static class ViewHolder {
		private View showView;
		private int SHOW_TYPE;

		public ViewHolder(int mShowType, View mShowView) {
			this.SHOW_TYPE = mShowType;
			this.showView = mShowView;
		}

		public int getSHOW_TYPE() {
			return SHOW_TYPE;
		}

		public View getShowView() {
			return showView;
		}

	}

}
