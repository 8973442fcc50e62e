/*
 * Shows the comments on one post in a pull-to-refresh list and lets a logged-in user reply to the
 * post or to a comment, optionally with images. onCreate reads the post id, registers with
 * EventHub for image clicks and calls initViews, which wires the list and the edit bar and fires
 * the first loadComments. Both network calls report back through onSuccess and onError, told apart
 * by request code. pageIndex is shared: loadComments reads it, the list callback advances it, and
 * a successful send resets it to 0 before reloading. replyType, parentComment and childComment
 * decide in sendComment whether the request targets the post or a comment.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageUploader;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PostCommentAdapter;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.EditTextLayout;
import com.renretec.manicure.ui.view.PhotoBrowseLayout;
import com.renretec.manicure.ui.view.RefreshListView;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.RefreshStateListener;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.ImageClickListener;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ViewAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子评论详情界面
 */
public class PostCommentListActivity extends BaseActivity implements View.OnClickListener, ResultListener, ImageClickListener {

    /**
     * 日志标签
     */
    final static String TAG = PostCommentListActivity.class.getSimpleName();

    /**
     * 标题栏
     */
    private DefaultTitleView titleView;

    /**
     * 图片浏览控件
     */
    private PhotoBrowseLayout photoBrowseLayout;

    /**
     * 帖子Id
     */
    private String postId;

    /**
     * 获取回复列表分页页码
     */
    int pageIndex;

    /**
     * 每页数据限制条数
     */
    private final int pageSize = 21;

    /**
     * 帖子回复列表
     */
    RefreshListView listView;

    /**
     * 数据列表容器
     */
    private RefreshListViewContainer listContainer;

    /**
     * 评论详情界面Adapter
     */
    private PostCommentAdapter adapter;

    /**
     * 评论列表下拉刷新监听回调
     */
    RefreshStateListener refreshListener = new PostCommentPullListener(this);

    /**
     * 评论输入控件编辑栏
     */
    EditTextLayout editLayout;
    
    /**
     * 发送评论按钮
     */
    private ImageView sendButton;

    /**
     * 回复类型，0 对帖子评论，1 对评论的评论，2 对评论中的评论的评论
     */
    int replyType;

    /**
     * 回复的帖子的评论
     */
    PostCommentEntity.PostComment parentComment;

    /**
     * 回复的评论中的评论
     */
    PostCommentEntity.ChildComment childComment;

    /**
     * 显示加载数据的进度提示View
     */
    private RefreshProgressView progressView;

    /**
     * 请求返回码：获取评论列表
     */
    private static final int REQUEST_CODE_COMMENT_LIST = 20007;

    /**
     * 请求返回码：发评论
     */
    private static final int REQUEST_CODE_POST_COMMENT = 20008;

    /**
     * 评论框提交评论文字回调
     */
    final void sendComment(String commentText, String imagePath) {
        // The dialog is dismissed in onSuccess or onError under REQUEST_CODE_POST_COMMENT.
        super.showLoadingDialog();
        BaseRequest http = BaseRequest.create(this).setUrl("http://mapp.nailshare.example/mapi/create_comment");
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        params.put("comment_content", commentText);
        // submitComment passes "" when there are no images, so in that case the images key is left
        // out of the request entirely.
        if (!TextUtils.isEmpty(imagePath)) {
            params.put("images", imagePath);
        }
        // 由是否回复评论来判断回复的是帖子还是评论，默认回复帖子
        if (replyType == 1) {
            // For replyType 1 the target is the parent comment's id. comment_type is still sent as
            // "2" even if the comment object is null. For replyType 0 or any other value, neither
            // key is added, so the request addresses the post only.
            if (parentComment != null) {
                params.put("discuss_comment_id", "" + parentComment.id);
            }
            params.put("comment_type", "2");
        } else if (replyType == 2) {
            if (childComment != null) {
                params.put("discuss_comment_id", "" + childComment.id);
            }
            params.put("comment_type", "2");
        }
        // Sent on every comment, whatever the reply type.
        params.put("comment_source", "1");
        // The reply is parsed into a single PostComment and handled under
        // REQUEST_CODE_POST_COMMENT in onSuccess.
        http.putParams(params).setMethod("post").setRequestCode(REQUEST_CODE_POST_COMMENT)
                .setResponseClass(PostCommentEntity.PostComment.class).setListener(this).execute();
    }

    /**
     * 获取评论列表
     */
    final void loadComments() {
        // pageIndex is read at call time, so callers must set it before calling; for example, a
        // send resets it to 0 first.
        BaseRequest http = BaseRequest.create(this).setUrl("http://mapp.nailshare.example/mapi/get_comments");
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", postId);
        params.put("page_index", "" + pageIndex);
        params.put("page_size", "" + pageSize);
        params.put("is_new", "1");
        http.putParams(params).setMethod("post").setRequestCode(REQUEST_CODE_COMMENT_LIST)
                .setResponseClass(PostCommentEntity.class).setListener(this).execute();
    }
    
    /**
     * 提交评论
     */
    void submitComment(String commentText) {
        // 发送评论需要先登录
        if (!AccountManager.getInstance(this).isLoggedIn()) {
            // Opens the login screen and sends nothing; the typed text stays in the edit bar.
            NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
            return;
        }
        // 不能发空评论
        if (TextUtils.isEmpty(commentText)) {
            NavUtils.showResourceToast(this, R.string.pls_input_something);
            return;
        }
        // 检查发送时间间隔
        if (!RefreshTimePrefs.canSendPostComment(this)) {
            // Rejected by the send-interval check in RefreshTimePrefs, before any dialog is shown.
            NavUtils.showResourceToast(this, R.string.be_too_fast);
            return;
        }

        // Shown before either branch, so the upload path also runs under the dialog that the
        // post-comment callbacks later dismiss.
        showLoadingWithMessage(getString(R.string.loading));
        // 有评论图片则先上传图片，否则直接发送评论
        if (editLayout.getDataList() == null || editLayout.getDataList().size() == 0) {
            sendComment(commentText, "");
        } else {
            // With images, they are uploaded first. PostCommentFetchCallback keeps the text so the
            // comment can be sent after the upload.
            new ImageUploader(this).setPaths(editLayout.getDataList())
                    .setListener(new PostCommentFetchCallback(this, commentText)).start(finished);
        }
    }

    @Override
    public void onImageClick(View view, int position, List<ImageInfo> urlStrings) {
    }

    @Override
    public void onImageClickWithUser(View[] views, int position, List<ImageInfo> imageInfos, UserInfoEntity userInfoEntity) {
        // views[position] is read without a bounds check, so position must index into views.
        if (views != null) {
            photoBrowseLayout.setDataList(imageInfos);
            photoBrowseLayout.setUserInfo(userInfoEntity);
            photoBrowseLayout.setCurItemPosition(position);
            photoBrowseLayout.setStartAnimView(views[position]);
            // Zooms the browser open from the tapped view, with a 25dp inset converted to pixels
            // for the current screen density.
            ViewAnimations.zoomIn(views[position], photoBrowseLayout,
                    DensityUtils.dpToPx(this, 25.0F));
        }
    }

    @Override
    public void onError(int errCode, int requestCode, String result) {
        Logger.info(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:" + result);

        switch (requestCode) {
            // A failed list load ends the refresh animation. With nothing loaded it shows the
            // empty tips; otherwise it only resets the load-more footer, so the user can retry.
            case REQUEST_CODE_COMMENT_LIST:
                listView.finishRefresh();
                listView.enableLoadMore();
                if (adapter.getCount() == 0) {
                    listContainer.showEmptyTips();
                } else {
                    listView.resetLoadMore();
                }
                break;
            case REQUEST_CODE_POST_COMMENT:
                super.dismissLoadingDialog();
                NavUtils.showResourceToast(this, R.string.send_fail);
                break;
        }
    }

    @Override
    public void onSuccess(int errCode, int requestCode, String result, String showErrMsg, Object obj) {
        Logger.info(TAG, "status:" + errCode + ", requestCode:" + requestCode + ", result:" + result);

        switch (requestCode) {
            case REQUEST_CODE_COMMENT_LIST:
                listView.finishRefresh();
                listView.enableLoadMore();
                PostCommentEntity ret = (PostCommentEntity) obj;
                // A code of 1 means the server accepted the request; any other code takes the else
                // branch below, just as a network error would.
                if (ret.code == 1) {
                    // An empty page ends lazy loading. The footer tips are hidden only when the
                    // list holds no comments at all.
                    if (ret.postCommentList == null || ret.postCommentList.size() == 0) {
                        // 没有更多评论，禁止lazyload
                        listView.disableLoadMore();
                        if (adapter.getCount() == 0) {
                            listContainer.hideFooterTips();
                        }
                        return;
                    }
                    // Load-more starts disabled in initViews and is switched on only once a
                    // non-empty page arrives.
                    listView.setPullLoadEnable(true);
                    progressView.hideView();
                    // Page 0 replaces the list. If it holds 8 or fewer items, the next page is
                    // fetched at once and break skips the increment and markRefreshed below. For
                    // example, 5 comments on page 0 set pageIndex to 1 and request page 1. If that
                    // returns 21, they are appended, pageIndex becomes 2 and the refresh time is
                    // marked.
                    if (pageIndex == 0) {
                        adapter.setItems(ret.postCommentList);
                        if (ret.postCommentList.size() <= 8) {
                            pageIndex++;
                            loadComments();
                            break;
                        }
                    } else {
                        // Later pages are appended to the items already in the adapter.
                        adapter.appendItems(ret.postCommentList);
                    }
                    pageIndex += 1;
                    RefreshTimePrefs.markRefreshed(this, TAG);
                } else {
                    if (adapter.getCount() == 0) {
                        listContainer.showEmptyTips();
                    } else {
                        listView.resetLoadMore();
                    }
                }
                break;
            case REQUEST_CODE_POST_COMMENT:
                super.dismissLoadingDialog();
                PostCommentEntity.PostComment comment = (PostCommentEntity.PostComment) obj;
                // If handleErrorCode returns false, a failure event is recorded and the method
                // returns before the edit bar is cleared, so the text and images stay for another
                // try.
                if (!ErrorHandler.handleErrorCode(this, comment.code, comment.message)) {
                    EventStats.recordEvent(this, "replycommentFail");
                    return;
                }
                
                // 发送评论成功
                editLayout.setText("");
                editLayout.clearAll();
                // This line runs only after a successful send, so failed attempts never set the
                // 'send_post_comment' mark.
                RefreshTimePrefs.markRefreshed(this, "send_post_comment");
                NavUtils.showResourceToast(this, R.string.comment_success);
                listView.setPullLoadEnable(true);
                // Restarting from page 0 makes loadComments replace the whole list, so it includes
                // the new comment.
                pageIndex = 0;
                loadComments();
                EventStats.recordEvent(this, "replycommentsucc");
                break;
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.default_titile_view);
        listContainer = (RefreshListViewContainer) findViewById(R.id.listview_container);
        listView = listContainer.getListView();
        progressView = listContainer.getRefreshProgressView();
        // Sets a fully transparent divider so list rows have no visible separator.
        ColorDrawable bmp = new ColorDrawable(0x00000000);
        listView.setDivider(bmp);
        // PostCommentReplyListener receives the adapter's reply actions on this activity.
        adapter = new PostCommentAdapter(this, new PostCommentReplyListener(this));
        listView.setAdapter(adapter);
        photoBrowseLayout = (PhotoBrowseLayout) findViewById(R.id.photo_browse_layout);
        titleView.setTitle(R.string.comment_detail);
        listContainer.setListMargins(0, 0, 0, 0);
        // Load-more stays off until the first non-empty page enables it in onSuccess.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(refreshListener);
        editLayout = (EditTextLayout) findViewById(R.id.edit);
        editLayout.setTitleClickListener(new PostCommentTextListener(this));
        sendButton = (ImageView) findViewById(R.id.send_btn);
        // The edit bar gets the send button image to use as its background image.
        editLayout.setBgImage(sendButton);
        sendButton.setOnClickListener(this);
        // 加载评论列表信息
        loadComments();
        titleView.setOnTitleClickListener(new PostCommentListBackListener(this));
        progressView.setOnRefreshListener(new PostCommentRefreshListener(this));
    }

    @Override
    public String getPageName() {
        return PostCommentListActivity.class.getSimpleName();
    }

    /**
     * 处理Activity返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result 602, the keyboard and edit bar are reopened only when the bar is hidden.
        // Picked images are appended to existing ones, or become the list when there are none yet.
        if (requestCode == 602) {
            if (editLayout.getVisibility() == View.GONE || editLayout.getVisibility() == View.INVISIBLE) {
                InputMethodHelper.getInstance(this).toggleKeyboard();
                editLayout.show();
            }

            if (resultCode == Activity.RESULT_OK) {
                // The "list" extra is read only on RESULT_OK, so cancelled results never touch
                // data.
                ArrayList list = (ArrayList) data.getSerializableExtra("list");
                if (editLayout.getDataList() != null && editLayout.getDataList().size() != 0) {
                    editLayout.addData(list);
                    editLayout.setImages(list);
                } else {
                    editLayout.setDataList(list);
                    editLayout.setImageToHorizontalScrollView(list);
                }
            }
        } else if (requestCode == 603) {
            InputMethodHelper.getInstance(this).toggleKeyboard();
            editLayout.show();
            if (resultCode == Activity.RESULT_OK) {
                ArrayList list = (ArrayList) data.getSerializableExtra("list");
                editLayout.setDataList(list);
                editLayout.setImageToHorizontalScrollView(list);
            }
        }
    }

    /**
     * 点击系统返回键
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open photo browser and stays on this screen; a second press leaves
        // it.
        if (photoBrowseLayout.isShowing()) {
            photoBrowseLayout.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * View控件点击事件响应回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // Tapping the send button here only hides the edit bar; this handler does not call
                // submitComment.
                editLayout.hide();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.post_comment_list_activity);
        // Read before initViews, because initViews immediately sends postId in loadComments.
        postId = getIntent().getStringExtra("post_id");
        EventHub.getInstance().addImageListener(this);
        initViews();
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so EventHub stops delivering image clicks to this
        // activity once it is destroyed.
        EventHub.getInstance().removeImageListener(this);
    }

}
