/*
 * Shows comments on the signed-in user's messages as a pull-to-refresh, paged list and lets the
 * user reply with text and optional images. loadComments first shows a cached copy of the list
 * through onResult, then fetches from the network (code 80001) into onSuccess, which replaces or
 * appends items, advances pageId and caches page 0. A reply runs submitComment, then upload of any
 * images through ImageUploader, then postComment (code 20008); on success the list reloads from
 * page 0. The index and event listeners registered in onCreateView are removed in onDestroyView.
 */
package com.renretec.manicure.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MsgCommentEntity;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ImageUploader;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseFragment;
import com.renretec.manicure.ui.adapter.MsgCommentAdapter;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.EditTextLayout;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.DispatchListener;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageCommentFragment extends BaseFragment
        implements ResultCallback, ResultListener, DispatchListener, IndexListener, RefreshStateListener {

    private static final String TAG = MessageCommentFragment.class.getSimpleName();
    private RefreshListViewContainer refreshContainer;
    RefreshListView listView;
    private RefreshProgressView refreshProgress;
    private ImageView inputBackground;
    EditTextLayout inputLayout;
    MessageDialog sendingDialog;

    /**适配器*/
    MsgCommentAdapter commentAdapter;

    /**要评论的消息信息*/
    MsgCommentEntity.MsgComment targetComment;

    /**缓存的http请求url*/
    private String cachedRequestUrl;

    void submitComment(String content) {
        // An empty reply or one sent too soon stops here with a toast, before the sending dialog
        // is shown.
        if (TextUtils.isEmpty(content)) {
            NavUtils.showResourceToast(getActivity(), R.string.comment_not_empty);
            return;
        }
        if (!RefreshTimePrefs.canSendPostComment(getActivity())) {
            NavUtils.showResourceToast(getActivity(), R.string.can_not_send_comment_frequently);
            return;
        }
        sendingDialog.setMessage(getString(R.string.sending));
        sendingDialog.show();
        // Without attached images the reply is posted at once with an empty image string;
        // otherwise the paths go to an uploader whose callback receives this fragment and the
        // content.
        if (inputLayout.getDataList() == null || inputLayout.getDataList().size() == 0) {
            postComment(content, "");
        } else {
            ImageUploader uploader = new ImageUploader(getActivity());
            uploader.setPaths(inputLayout.getDataList()).setListener(new MessageCommentRequestCallback(this, content));
            uploader.start(false);
        }
    }

    /**
     * 回复评论请求
     * @param content 回复内容
     * @param imgs 回复的图片
     */
    void postComment(String content, String imgs) {
        Map<String, String> params = new HashMap<String, String>();
        // targetComment must be non-null here; it supplies both the post id and the comment id
        // being replied to.
        params.put("post_id", targetComment.pid);
        params.put("comment_content", content);
        // The images key is sent only when the image string is non-empty.
        if (!TextUtils.isEmpty(imgs)) {
            params.put("images", imgs);
        }

        params.put("discuss_comment_id", targetComment.cid);
        params.put("comment_type", "2");
        params.put("comment_source", "1");
        BaseRequest.create(getActivity()).setUrl("https://mapp.shop.example/mapi/create_comment")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(20008)
                .setResponseClass(PostCommentEntity.PostComment.class)
                .setListener(this)
                .execute();
    }

    public static MessageCommentFragment newInstance() {
        return new MessageCommentFragment();
    }

    /**
     * 拉取评论列表
     */
    private void loadComments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getInstance(getActivity()).getUserId());
        params.put("page_index", pageId + "");
        // The page size sent is the value of type, and page_index is the next page to fetch.
        params.put("page_size", type + "");

        // Only the first call reads the cache, using the same request code 80001 so onResult can
        // recognise it; the network request below is sent on every call.
        if (TextUtils.isEmpty(cachedRequestUrl)) {
            cachedRequestUrl = UrlBuilder.buildUrl("https://mapp.shop.example/mapi/pull_comment", params);
            ImageHelper.loadObject(getActivity(),
                    cachedRequestUrl, 
                    80001, 
                    MsgCommentEntity.class, 
                    this);
        }
        BaseRequest.create(getActivity()).setUrl("https://mapp.shop.example/mapi/pull_comment")
                .putParams(params)
                .setMethod("post")
                .setListener(this)
                .setRequestCode(80001)
                .execute();
    }

    @Override
    public void onPullStart() {
        // Resets to page 0 so the response replaces the list rather than appending.
        pageId = 0;
        loadComments();
    }

    @Override
    public void onEvent(int eventId, Object... args) {
        // Events without an ArrayList first argument are ignored.
        if (args == null || args.length < 1 || !(args[0] instanceof ArrayList)) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> imgPathList = (ArrayList<String>) args[0];
        // Event 3 appends the paths to images already attached, or sets them when there are none;
        // event 4 always replaces the attached list.
        if (eventId == 3) {
            if (inputLayout.getDataList() != null && inputLayout.getDataList().size() != 0) {
                inputLayout.addData(imgPathList);
                inputLayout.setImages(imgPathList);
            } else {
                inputLayout.setDataList(imgPathList);
                inputLayout.setImageToHorizontalScrollView(imgPathList);
            }
        } else if (eventId == 4) {
            inputLayout.setDataList(imgPathList);
            inputLayout.setImageToHorizontalScrollView(imgPathList);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (index == 27) {
            // Index 27 opens the reply input, toggling the keyboard, only when the input is not
            // already visible.
            if (inputLayout.getVisibility() == View.GONE || inputLayout.getVisibility() == View.INVISIBLE) {
                InputMethodHelper.getInstance(getActivity()).toggleKeyboard();
                inputLayout.show();
            }
        }
    }

    @Override
    public void onPullEnd() {
        // Loads the page at pageId, which onSuccess has already advanced past the pages shown.
        loadComments();
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        refreshProgress.hideView();
        switch (requestCode) {
            case 80001:
                listView.finishRefresh();
                if (pageId > 0) {
                    // A failed later page leaves load-more ready to try again.
                    listView.enableLoadMore();
                    listView.resetLoadMore();
                }
                // With nothing on screen the empty tips are shown; otherwise the list is kept and
                // a network-error toast appears.
                if (commentAdapter.getCount() == 0) {
                    refreshContainer.showEmptyTips();
                } else {
                    NavUtils.showResourceToast(getActivity(), R.string.net_error);
                }
                break;
            case 20008:
                sendingDialog.dismiss();
                NavUtils.showResourceToast(getActivity(), R.string.net_error);
                break;
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        refreshProgress.hideView();
        switch (requestCode) {
            case 80001://获取评论
                listView.finishRefresh();
                // Load-more is enabled first and turned off below when the page is empty or page 0
                // is short.
                listView.enableLoadMore();
                MsgCommentEntity resultEntity = new MsgCommentEntity(result);
                if (ErrorHandler.handleErrorCode(getActivity(), resultEntity.code, resultEntity.message)) {
                    // An empty response ends paging; on page 0 it also clears the list and shows
                    // the no-comment footer.
                    if (resultEntity.commentList == null || resultEntity.commentList.size() == 0) {
                        listView.disableLoadMore();
                        if (pageId == 0) {
                            commentAdapter.clearItems();
                            refreshContainer.showFooterTips(getString(R.string.no_comment),
                                    R.drawable.ic_cat_empty);
                        }
                        return;
                    }
                    listView.setPullLoadEnable(true);
                    if (pageId == 0) {
                        // A first page of 10 items or fewer turns load-more off: 8 items stop
                        // paging, 15 allow it.
                        if (resultEntity.commentList.size() <= 10) {
                            listView.setPullLoadEnable(false);
                        }
                        RefreshTimePrefs.markRefreshed(getActivity(), TAG);
                        commentAdapter.setItems(resultEntity.commentList);
                        // 写入缓存
                        ImageHelper.save(getActivity(), url, result);
                    } else {
                        commentAdapter.appendItems(resultEntity.commentList);
                    }
                    // Advanced only after a successful non-empty page.
                    pageId++;
                }
                break;

            case 20008://回复评论
                sendingDialog.dismiss();
                PostCommentEntity.PostComment entity = (PostCommentEntity.PostComment) data;
                if (ErrorHandler.handleErrorCode(getActivity(), entity.code, entity.message)) {
                    NavUtils.showResourceToast(getActivity(), R.string.success_to_comment);
                    // A successful reply marks "send_post_comment" in RefreshTimePrefs, then the
                    // list reloads from page 0 to show the new comment.
                    RefreshTimePrefs.markRefreshed(getActivity(), "send_post_comment");
                    onPullStart();
                }
                break;
        }
    }

    @Override
    public void onResult(int requestCode, Object data) {
        refreshProgress.hideView();
        switch (requestCode) {
            case 80001:
                MsgCommentEntity resultEntity = (MsgCommentEntity) data;
                // The cached copy is shown only when its code is 1 and it holds comments; pageId
                // is untouched, so page 0 from the network later replaces it.
                if (resultEntity.code != 1 || resultEntity.commentList == null || resultEntity.commentList.size() == 0) {
                    // 若数据无效，不显示
                    break;
                }
                commentAdapter.setItems(resultEntity.commentList);
                break;
        }
    }

    @Override
    public void onRefreshFinished() {
        // The header shows the time recorded by markRefreshed under TAG when a first page last
        // loaded.
        listView.setHeaderText(RefreshTimePrefs.getRefreshTimeText(getActivity(), TAG), true);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_comment, container, false);

        refreshContainer = (RefreshListViewContainer) view.findViewById(R.id.refresh_container);
        listView = refreshContainer.getListView();
        refreshProgress = refreshContainer.getRefreshProgressView();
        refreshContainer.setListMargins(0, -1, 0, -1);
        listView.setDivider(getResources().getDrawable(R.drawable.ic_home_page_divider));
        // Load-more stays off until the first successful page turns it on in onSuccess.
        listView.setPullLoadEnable(false); // 不加载更多
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this);

        // 初始化适配器
        commentAdapter = new MsgCommentAdapter(getActivity());
        listView.setAdapter(commentAdapter);

        // 回复消息输入view
        inputBackground = (ImageView) view.findViewById(R.id.input_view_bg);
        inputLayout = (EditTextLayout) view.findViewById(R.id.txt_layout);
        inputLayout.setBgImage(inputBackground);

        // 侦听列表点击事件
        listView.setOnItemClickListener(new MessageCommentItemClickListener(this));
        inputBackground.setOnClickListener(new MessageCommentInputClickListener(this));

        // 正在评论提示
        sendingDialog = new MessageDialog(getActivity());
        sendingDialog.setCanceledOnTouchOutside(false);

        // 侦听输入view的点击事件
        inputLayout.setTitleClickListener(new MessageCommentSearchListener(this));

        //侦听屏幕切换事件
        EventHub.getInstance().addIndexListener(this);
        //侦听事件
        EventDispatcher.getInstance().addListener(this);

        //加载数据
        loadComments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHub.getInstance().removeIndexListener(this);
        EventDispatcher.getInstance().removeListener(this);
    }
}
