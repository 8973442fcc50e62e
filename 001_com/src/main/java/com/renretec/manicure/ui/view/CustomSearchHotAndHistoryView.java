/*
 * Compound view that shows hot search words from the server and the stored search history for one
 * search category, chosen by msgType (0 to 4). msgType picks two things: the SearchType that
 * saveHistory and clearHistory pass to SearchHistoryDao, and the endpoint that loadHotWords
 * requests under code 130005. Replies arrive through onSuccess or onResult, which hand the data to
 * update tasks posted 50 ms later on the shared static delayHandler. History reloading runs on a
 * SearchThread started by startLoading, which needs a non-null Activity; saveHistory reuses the
 * last one stored.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchHotEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.util.Logger;

public class CustomSearchHotAndHistoryView extends LinearLayout implements
		ResultCallback, ResultListener {

	CustomHotWordsView hotWordsView, historyWordsView;
	View hotTitleView, historyTitleView;
	private View clearHistoryView;

	/**
	 * setClearHistoryOnClicklistener ignores null, while the other two setters accept null and
	 * replace the stored listener.
	 */
	OnClickListener clearHistoryOnClickListener,
			historyOnItemClickListener, hotOnItemClickListener;
	Context context;
	// search category: 0 domanicure, 1 store, 2 beauty_post, 3 user, 4 inhome_store
	int msgType;

	/**
	 * Set only by startLoading with a non-null argument. Until then, the startLoading call inside
	 * saveHistory does nothing, so saving does not trigger a reload.
	 */
	Activity activity;

	public CustomSearchHotAndHistoryView(Context context) {
		super(context);
		initView(context);
	}

	public CustomSearchHotAndHistoryView(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray array = context.obtainStyledAttributes(attributeSet,
				R.styleable.CustomSearchHotAndHistoryView);
		// Read from the msgtype attribute with default 0 and, unlike setMsgType, not clamped. A
		// value outside 0..4 makes clearHistory only hide the history title and makes loadHotWords
		// return early.
		msgType = array.getInt(R.styleable.CustomSearchHotAndHistoryView_msgtype, 0);

		array.recycle();

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		inflate(context, R.layout.ui_custom_search_title, this);

		hotWordsView = (CustomHotWordsView) findViewById(R.id.custom_search_hit);
		historyWordsView = (CustomHotWordsView) findViewById(R.id.custom_search_history);

		hotTitleView = findViewById(R.id.custom_search_hit_title);
		historyTitleView = findViewById(R.id.custom_search_history_title);

		clearHistoryView = findViewById(R.id.serach_clear_history);

		hotWordsView.setOnItemClickListener(new SearchHotClickListener(this));
		historyWordsView.setOnItemClickListener(new SearchHistoryClickListener(this));

		// clear history
		clearHistoryView.setOnClickListener(new SearchClearClickListener(this));

	}

	/**
	 * Deletes stored history for the current category only and hides the history heading; the
	 * history word grid is not redrawn here.
	 */
	final void clearHistory() {
		switch (msgType) {
		case 0:
			SearchHistoryDao.getInstance(context).clearByType(SearchType.domanicure);
			break;
		case 1:
			SearchHistoryDao.getInstance(context).clearByType(SearchType.store);
			break;
		case 2:
			SearchHistoryDao.getInstance(context).clearByType(SearchType.beauty_post);
			break;
		case 3:
			SearchHistoryDao.getInstance(context).clearByType(SearchType.user);
			break;
		case 4:
			SearchHistoryDao.getInstance(context).clearByType(SearchType.inhome_store);
			break;
		}
		historyTitleView.setVisibility(View.GONE);
	}

	final void showClearHistoryDialog() {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setListener(new SearchDialogCallback(this, dialog));
		dialog.show();
		dialog.setTitle(context.getString(R.string.clear_search_history_confirm));
	}

	/**
	 * Maps msgType to its endpoint and issues two requests under the same code 130005, both
	 * reporting back to this view. The first goes through ImageHelper.loadObject with
	 * SearchHotEntity as the target class; the second is a POST through BaseRequest. An
	 * out-of-range msgType returns before either request.
	 */
	public void loadHotWords() {
		String strUrl = null;
		if (TextUtils.isEmpty(strUrl)) {
			switch (msgType) {
			case 0:
				strUrl = "http://api.nail-app.example/mapi/hot_search_tags_goods";
				break;
			case 1:
				strUrl = "http://api.nail-app.example/mapi/hot_search_tags_store";
				break;
			case 2:
				strUrl = "http://api.nail-app.example/mapi/hot_search_tags";
				break;
			case 3:
				strUrl = "http://api.nail-app.example/mapi/hot_search_tags_user";
				break;
			case 4:
				strUrl = "http://api.nail-app.example/mapi/hot_search_tags_store_tohome";
				break;
			default:
				return;
			}
			ImageHelper.loadObject(context, strUrl, 130005,
					SearchHotEntity.class, this);
		}
		BaseRequest.create(context).setMethod("post")
				.setUrl(strUrl).setListener(this)
				.setRequestCode(130005).execute();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info("CustomSearchHotAndHistoryView", "status:" + status
				+ ", requestCode:" + requestCode + ", result:" + result);

	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String extra, Object object) {
		Logger.info("CustomSearchHotAndHistoryView", "status:" + status
				+ ", requestCode:" + requestCode + ", result:" + result);
		switch (requestCode) {
		case 130005: {
			SearchHotEntity entiry = new SearchHotEntity(result);
			// Only a reply with code 1 and a non-empty hotList schedules an update; any other
			// reply is only logged.
			if (entiry.code == 1 && entiry.hotList != null
					&& entiry.hotList.size() > 0) {
				// The task gets the parsed entity plus the raw extra and result strings, and runs
				// 50 ms later on delayHandler rather than inside this callback.
				delayHandler.postDelayed(new SearchHotUpdateTask(this, entiry,
						extra, result), 50L);
			}
			break;
		}
		}
	}

	@Override
	public void onResult(int requestCode, Object object) {
		// Handles the same request code 130005 as onSuccess, but receives an Object instead of a
		// result string and passes it unparsed to its own update task.
		switch (requestCode) {
		case 130005: {
			delayHandler.postDelayed(new HotSearchUpdateTask(this, object),
					50L);
			break;
		}
		}
	}

	public void startLoading(Activity act) {
		if (act != null) {
			activity = act;
			// Each call starts a new SearchThread, so repeated calls, including one per
			// saveHistory, can overlap.
			new SearchThread(new LoadSearchListTask(this)).start();
		}
	}

	public void saveHistory(String key) {
		switch (msgType) {
		case 0:
			SearchHistoryDao.getInstance(context).save(key, SearchType.domanicure);
			break;
		case 1:
			SearchHistoryDao.getInstance(context).save(key, SearchType.store);
			break;
		case 2:
			SearchHistoryDao.getInstance(context).save(key,
					SearchType.beauty_post);
			break;
		case 3:
			SearchHistoryDao.getInstance(context).save(key, SearchType.user);
			break;
		case 4:
			SearchHistoryDao.getInstance(context).save(key,
					SearchType.inhome_store);
			break;
		}
		startLoading(activity);
	}

	public void setClearHistoryOnClicklistener(OnClickListener listener) {
		if (listener != null) {
			clearHistoryOnClickListener = listener;
		}
	}

	public void setHistoryOnItemClickListener(OnClickListener listener) {
		historyOnItemClickListener = listener;
	}

	public void setHotOnItemClickListener(OnClickListener listener) {
		hotOnItemClickListener = listener;
	}

	/**
	 * Static, so one Handler is shared by every instance. It is bound to the Looper of the thread
	 * that first initializes this class, and every posted update runs there.
	 */
	static Handler delayHandler = new Handler();

	public void setMsgType(int type) {
		// Out-of-range types fall back to 0: setMsgType(3) keeps 3, while setMsgType(7) or
		// setMsgType(-1) stores 0.
		this.msgType = type >= 0 && type <= 4 ? type : 0;
	}
}
