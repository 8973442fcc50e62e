/*
 * Lets the user compose a post from images, a title, text and tags, uploads each image, then sends
 * the post and can share it to one third-party channel. Image paths live in imagePaths, which ends
 * with the literal entry "ic_publish_add_pic" while fewer than nine entries are held; validateForm
 * strips that entry before any upload. submitPost validates the form, then uploadNextImage starts
 * one upload thread per image, each bound to its position through a PublishUploadCallback. The
 * counters uploadedCount, failedCount, totalImageCount and retryAttempts decide whether to retry,
 * ask the user, or call submitToServer, whose reply arrives in onSuccess or onError. Share state
 * is three booleans plus shareChannel; the toggle methods and refreshShareState keep at most one
 * of them selected.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.Album;
import com.renretec.manicure.entity.MultiPostEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.SendPostResponseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UploadThread;
import com.renretec.manicure.storage.LatestPostDao;
import com.renretec.manicure.storage.PublishDao;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.third.BaseToken;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.ThirdAuthEnvent;
import com.renretec.manicure.third.ThirdAuthEnvent.ThirdAuthListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.third.WeixinToken;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.PhotoPickAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.PhotoDisplayGrid;
import com.renretec.manicure.ui.view.TagHorizontalScrollView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.ImageFileUtil;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.PostJsonBuilder;
import com.renretec.manicure.util.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布帖子Activity
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, ResultListener, IndexListener,
        ThirdAuthListener {

    private static final String TAG = PublishActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult; onActivityResult matches results against them and
     * skips code 306.
     */
    private static final int REQUEST_ADD_PHOTO = 1;
    private static final int REQUEST_TAG = 304;
    private static final int REQUEST_ALBUM = 301;
    private static final int REQUEST_LOGIN = 226;
    /**
     * Base of the shared post link; the post id is appended directly to it.
     */
    private static final String POST_SHARE_URL = "http://m.service.example/detail.html?from_share=1&id=";
    /**
     * 关闭
     */
    private View closeButton;
    /**
     * 发布
     */
    private View publishButton;
    /**
     * 页面标题
     */
    private TextView titleLabel;
    TextView hintText;
    /**
     * 内容输入框
     */
    private EditText contentEdit;
    /**
     * 内容最大长度
     */
    int maxLength;
    /**
     * 帖子标题输入框
     */
    private EditText titleEdit;
    private View titleDivider;
    private View tagDivider;
    /**
     * 显示内容最大长度
     */
    private TextView counterText;
    TextView tagCountText;
    /**
     * 添加标签按钮
     */
    private View tagButton;
    /**
     * 分享到Qzone
     */
    private View qzoneButton;
    /**
     * 分享到新浪微博
     */
    private View sinaButton;
    /**
     * 分享到微信
     */
    private View wechatButton;
    /**
     * Check marks shown for whichever share channel is currently selected.
     */
    private View qzoneCheck;
    private View wechatCheck;
    private View sinaCheck;
    /**
     * 是否分享到Qzone
     */
    private boolean qzoneSelected;
    /**
     * 是否分享到新浪微博
     */
    private boolean sinaSelected;
    /**
     * 是否分享到微信
     */
    private boolean wechatSelected;
    private SharedPreferences storePrefs;
    /**
     * 帖子发布类型
     */
    private int publishType;
    /**
     * 默认标签
     */
    private String initialTag;
    private PhotoDisplayGrid photoGrid;
    private TagHorizontalScrollView tagScrollView;
    /**
     * 图片列表
     */
    ArrayList<String> imagePaths;
    /**
     * 跟发布相关的数据聚合实体类 一次性发布
     */
    MultiPostEntity multiPost;
    /**
     * Builds the post JSON, joins tags and reads image sizes for the entity.
     */
    PostJsonBuilder imageHelper;
    /**
     * 发布帖子的实体类，里面封装了待发表的帖子的信息
     */
    PostEntity.Post post;
    PhotoPickAdapter photoAdapter;
    private SendPostResponseEntity sendResponse;
    /**
     * 当前选中的分享渠道
     */
    private String shareChannel;
    /**
     * 待上传的图片
     */
    SparseArray<String> uploadTasks = new SparseArray<String>();
    /**
     * UploadThread集合
     */
    ArrayList<UploadThread> pendingUploads = new ArrayList<UploadThread>();
    /**
     * 选择的专辑
     */
    Album album;
    /**
     * 全部图片标签集合
     */
    private ArrayList<String> selectedTags;
    /**
     * 上传的图片数量
     */
    int uploadedCount;
    /**
     * 上传失败的图片数量
     */
    int failedCount;
    /**
     * 一次上传需要上传的图片总数量
     */
    int totalImageCount;
    /**
     * 上传图片重试次数
     */
    int retryAttempts;
    /**
     * 是否取消了图片上传
     */
    boolean cancelled;
    /**
     * Set when an upload pass starts; submitPost ignores taps while it is true.
     */
    boolean uploading;

    /**
     * 上传图片
     */
    @SuppressWarnings("static-access")
    private Thread uploadImage(String filePath, final int pos) {
        // Starts the upload of one file and returns its thread. The result goes to a
        // PublishUploadCallback that carries both the position pos and the path. The full-upload
        // pass in uploadNextImage casts the returned Thread to UploadThread.
        return UploadUtils.uploadFile(this, "http://mapp.service.example/mapi/postimage", filePath,
                new PublishUploadCallback(this, pos, filePath));
    }

	/**
	 * 初始化图片列表
	 */
	private void initPhotoGrid() {
		// Used when no list came from the launching intent: an absent or empty imagePaths becomes
		// a one-element list holding only the "ic_publish_add_pic" entry, so the grid always has
		// something to bind.
		photoGrid = (PhotoDisplayGrid) findViewById(R.id.publish_grid);
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		if (imagePaths.size() == 0){
			imagePaths.add("ic_publish_add_pic");
		}
		bindPhotoGrid(imagePaths);
	}

    /**
     * Reads the "list" extra as the starting image paths, but only when the intent carries extras.
     * It appends the add entry while fewer than nine entries exist, so 3 paths become 4 entries
     * and 9 stay at 9. The list is then shared by reference with multiPost.imagePaths. The first
     * entry's size, read as a width-height pair, and its path become the post's cover data.
     */
    private void loadPickedImages(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object obj = intent.getSerializableExtra("list");
            if (obj != null) {
                imagePaths = (ArrayList<String>) obj;
                if (imagePaths == null) {
                    imagePaths = new ArrayList<String>();
                }
                if (imagePaths.size() < 9) {
                    imagePaths.add("ic_publish_add_pic");
                }
                if (imagePaths.size() > 0) {
                    multiPost.imagePaths = imagePaths;
                    Integer[] wh = imageHelper.getImageSize(imagePaths.get(0));
                    multiPost.width = wh[0];
                    multiPost.height = wh[1];
                    multiPost.imagePath = imagePaths.get(0);
                }
            }
        }
    }

    /**
     * 发帖接口
     */
    void submitToServer(MultiPostEntity post) {
        // Builds the form for the new-post request. post_content is the JSON made from the entity;
        // empty tags become an empty string, and an empty store, collect or price becomes "0". The
        // request carries code 20021 and reports back to this activity's onSuccess or onError. The
        // log line rebuilds the same values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_content", imageHelper.buildPostJson(post).toString());
        params.put("tags", (!TextUtils.isEmpty(post.tags)) ? post.tags : "");
        params.put("store_id", (!TextUtils.isEmpty(post.shopId)) ? post.shopId : "0");
        params.put("collect_id", (!TextUtils.isEmpty(post.collectId)) ? post.collectId : "0");
        params.put("price", (!TextUtils.isEmpty(post.price)) ? post.price : "0");
        BaseRequest.create(this).setUrl("http://mapp.service.example/mapi/new_post").setMethod("post")
                .putParams(params).setRequestCode(20021).setListener((ResultListener) this).execute();
        Logger.info(TAG,
                "post_content:" + imageHelper.buildPostJson(post).toString() + ",tags:"
                        + post.tags + ",store_id:" + (!TextUtils.isEmpty(post.shopId) ? post.shopId : "0")
                        + ",collect_id:" + (!TextUtils.isEmpty(post.collectId) ? post.collectId : "0")
                        + ",price:" + (!TextUtils.isEmpty(post.price) ? post.price : "0"));
    }

    /**
     * 同步分享到Qzone
     * 
     * @param postInfo
     * @param imagePath
     */
    private void shareToQzone(PostEntity.Post postInfo, String imagePath) {
        // Topic posts (publishType 1) share the stored topic title and content. Other posts use
        // the trimmed text of the content box as the title, replaced by a string resource when it
        // is empty or under 5 characters; for example "nice" (4) falls back. Either way, the link
        // is the share URL with the post id appended.
        String title = contentEdit.getText().toString().trim();
        if (publishType == 1) {
            String topic = multiPost.topicTitle;
            String content = multiPost.postContent;
            QQToken.getInstance(this).shareToQzoneWithImage(this, topic, content,
                    POST_SHARE_URL + postInfo.postId, imagePath);
        } else {
            if (TextUtils.isEmpty(title) || title.length() < 5) {
                title = getString(R.string.text_qzone_share_content);
            }
            QQToken.getInstance(this).shareToQzone2(this, title, POST_SHARE_URL + postInfo.postId,
                    imagePath);
        }
    }

    /**
     * 同步到新浪微博
     * 
     * @param post
     * @param imagePath
     */
    private void shareToSina(PostEntity.Post post, String imagePath) {
        // Builds one text for Sina. For topics, "title content" longer than 50 characters keeps
        // its first 50, then gets "..." and a suffix resource, so 80 characters keep 50; shorter
        // text just gets a space and the suffix. For other posts, text under 5 characters is
        // replaced by a resource and text over 100 is cut to 99, so 120 characters keep 99. The
        // post link is appended in every case.
        String defTitle;
        String title = contentEdit.getText().toString().trim();
        if (publishType == 1) {
            String topic = multiPost.topicTitle + " " + multiPost.postContent;
            if (topic.length() > 50) {
                topic = topic.substring(0, 50) + "..." + getString(R.string.text_sina_share_title);
            } else {
                topic = topic + " " + getString(R.string.text_sina_share_title);
            }
            defTitle = topic + POST_SHARE_URL + post.postId;
        } else {
            if (TextUtils.isEmpty(title) || title.length() < 5) {
                title = getString(R.string.text_share_title) + POST_SHARE_URL + post.postId;
            } else if (title.length() > 100) {
                title = title.substring(0, 99) + POST_SHARE_URL + post.postId;
            } else {
                title += POST_SHARE_URL + post.postId;
            }
            defTitle = title;
        }
        SinaToken.getInstance(this).share(this, defTitle, imagePath);
    }

    /**
     * 同步到微信朋友圈
     *
     * @param postInfo
     * @param imagePath
     */
    private void shareToWechat(PostEntity.Post postInfo, String imagePath) {
        // Shares a webpage link to WeChat moments ("pengyouquan"). Topic posts pass "title
        // content" as both title and description. Other posts pass a fixed title resource plus the
        // content text, which falls back to that same resource when it has fewer than 5
        // characters.
        String title = contentEdit.getText().toString().trim();
        if (publishType == 1) {
            String topic = multiPost.topicTitle + " " + multiPost.postContent;
            Weixin.shareWebpageWithTitle(this, topic, topic, POST_SHARE_URL + postInfo.postId, imagePath, "pengyouquan");
        } else {
            if (TextUtils.isEmpty(title) || title.length() < 5) {
                title = getString(R.string.text_facebook_share_title);
            }
            Weixin.shareWebpageWithTitle(this, getString(R.string.text_facebook_share_title), title, POST_SHARE_URL + postInfo.postId, imagePath, "pengyouquan");
        }
    }

    /**
     * 绑定数据到PhotoDisplayGrid
     *
     * @param items 待新增的图片集合
     */
    private void bindPhotoGrid(ArrayList<String> items) {
        // Creates a new adapter on each call instead of updating the old one, so the grid is
        // rebound from scratch; the click listener receives the same items list that is given to
        // the adapter.
        photoAdapter = new PhotoPickAdapter(this);
        photoAdapter.setItems(items);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoClickListener(new PublishImageClickListener(this, items));
    }

    /**
     * 所有图片都有上传结果后继续处理
     */
    final void onImageUploaded(int pos) {
        // Continues the upload flow only when the finished uploads, successes plus failures, equal
        // pos; any other pos returns with no effect. For example, with 2 uploaded and 1 failed,
        // pos 3 proceeds to uploadNextImage while pos 2 is ignored.
        if ((uploadedCount + failedCount) != pos)
            return;
        uploadNextImage();
    }

    /**
     * 显示上传图片错误对话框
     */
    private void showCancelDialog() {
        // Hides the progress dialog and asks whether to retry. The title is the failure count
        // followed by a format resource, so 2 failures give "2" plus that text. Confirm, cancel
        // and dismissal each go to a separate listener class bound to this activity.
        dismissLoadingDialog();
        cancelled = false;
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(new PublishDialogListener(this, dialog));
        dialog.show();
        dialog.setTitle(failedCount + getString(R.string.format_error_upload_count));
        dialog.setConfirmTextIfSet(getString(R.string.text_retry_upload));
        dialog.setCancelTextIfSet(getString(R.string.text_cancel));
        dialog.setOnCancelListener(new PublishCancelDialogListener(this));
    }

    /**
     * 上传图片
     */
    final void uploadNextImage() {
    	// Without a network it only shows a toast and leaves every counter as it is. After five or
    	// more attempts, while finished is false and failures remain, it stops retrying and shows
    	// the dialog instead. Otherwise each call counts one attempt.
    	if (!NetworkUtil.isNetworkAvailable(this)) {
    		NavUtils.showResourceToast(this, R.string.err_network_unavaliable);
    		return;
    	}
        if (retryAttempts >= 5 && !finished && failedCount > 0) {
            showCancelDialog();
            return;
        }
        retryAttempts++;

        // A non-empty uploadTasks means a retry: only those entries are uploaded again, with each
        // key used as the image position and each value as the path. failedCount resets so this
        // pass counts its failures afresh.
        if (uploadTasks.size() != 0) {
            showLoadingMessage(getString(R.string.publishing_upload) + uploadedCount + "/" + totalImageCount);
            showLoadingDialog();
            failedCount = 0;
            uploading = true;
            for (int i = 0; i < uploadTasks.size(); i++) {
                int key = uploadTasks.keyAt(i);
                uploadImage(uploadTasks.get(key), key);
            }
        } else {
            // With no pending retries this is a full pass; it returns at once while isDialogActive
            // reports true.
            if (isDialogActive()) {
                return;
            }

            // Tags are joined into the entity just before uploading, so any tag change made before
            // submitting is included.
            if (selectedTags != null && selectedTags.size() > 0) {
                multiPost.tags = imageHelper.joinTags(selectedTags);
            }
            
            showLoadingMessage(getString(R.string.publishing_upload) + uploadedCount + "/" + totalImageCount);
            showLoadingDialog();
            uploading = true;
            // Starts one upload per image in multiPost.imagePaths, indexed from 0, and keeps each
            // thread in pendingUploads.
            for (int i = 0; i < multiPost.imagePaths.size(); i++) {
                String filePath = multiPost.imagePaths.get(i);
                UploadThread th = (UploadThread) uploadImage(filePath, i);
                pendingUploads.add(th);
            }
        }
    }

    /**
     * 添加标签，启动SelectTagActivity
     */
    final void openTagPicker() {
        // 话题帖不能修改标签
        if (publishType != 1) {
            // Passes the current selectedTags to the picker; the chosen tags come back under
            // REQUEST_TAG in onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("bundle_input_tags", selectedTags);
            NavUtils.startActivityForResultWithBundle(this, SelectTagActivity.class, REQUEST_TAG, bundle);
        }
    }

    /**
     * 发布帖子
     */
    private void submitPost() {
    	if (!NetworkUtil.isNetworkAvailable(this)) {
    		NavUtils.showResourceToast(this, R.string.err_network_unavaliable);
    		return;
    	}
        // Ignored while an upload is running, so repeated taps cannot start a second pass in
        // parallel.
        if (uploading)
            return;

        // True only when the list has exactly one entry and that entry is "ic_publish_add_pic",
        // meaning no real image was picked. For example, ["ic_publish_add_pic"] is rejected while
        // ["a.jpg"] passes.
        if (imagePaths.size() - 1 == 0 && (imagePaths.size() != 1 || imagePaths.contains("ic_publish_add_pic"))) {
            NavUtils.showToast(this, getString(R.string.text_select_photo_tip));
            return;
        }

        if (!validateForm())
            return;

        // Each submission starts with a fresh retry budget and failure count.
        retryAttempts = 0;
        failedCount = 0;
        cancelled = false;

        // If an earlier attempt already uploaded every image, for example 3 of 3, it skips
        // uploading: it re-reads the first image's size and sends the post directly. Any other
        // count, including 0 of 0, restarts uploading from zero.
        if (uploadedCount != 0 && uploadedCount == totalImageCount) {
            // 已上传的数据
            if (multiPost.imagePaths != null && multiPost.imagePaths.size() > 0) {
                Integer[] wh = imageHelper.getImageSize(multiPost.imagePaths.get(0));
                multiPost.width = wh[0];
                multiPost.height = wh[1];
                multiPost.imagePath = multiPost.imagePaths.get(0);
            }
            submitToServer(multiPost);
        } else {
            uploadedCount = 0;
            uploadNextImage();
        }
    }

    /**
     * 发布验证
     * 
     * @return
     */
    private boolean validateForm() {

        // Copies the three share flags into the entity, then checks lengths on trimmed text. Topic
        // posts need a title of 3 to 30 characters and content of at least 10. Every post is
        // capped at maxLength: 1000 for topics, 200 otherwise. For example, 201 characters on a
        // normal post shows the limit toast and returns false.
        multiPost.isSinaSync = sinaSelected;
        multiPost.isQQSync = qzoneSelected;
        multiPost.isFacebookSync = wechatSelected;
        String title = titleEdit.getEditableText().toString().trim();
        String content = contentEdit.getEditableText().toString().trim();

        if (publishType == 1) {
            if (title.length() < 3) {
                NavUtils.showResourceToast(this, R.string.publish_require_title_length);
                return false;
            }
            if (title.length() > 30) {
                NavUtils.showResourceToast(this, R.string.publish_allowed_title_length);
                return false;
            }
            if (content.length() < 10) {
                NavUtils.showResourceToast(this, R.string.publish_require_post_length);
                return false;
            }
        }

        if (content.length() > maxLength) {
            NavUtils.showToast(this, String.format(getString(R.string.limit_input), maxLength));
            return false;
        }
        multiPost.postContent = content;
        multiPost.topicTitle = title;

        // Removes the last element whenever the add entry is present, so that entry must be last.
        // When multiPost.imagePaths is the same list object, this also lowers the count read on
        // the next line.
        if (imagePaths.contains("ic_publish_add_pic")) {
            imagePaths.remove(imagePaths.size() - 1);
        }
        totalImageCount = multiPost.imagePaths.size();
        // 待发表的帖子的店铺ID
        UserInfoDao userInfoDao = UserInfoDao.getInstance(this);
        // Only a type-2 user with a non-empty store id gets that id set as shopId. Otherwise
        // shopId keeps its earlier value, and submitToServer sends "0" for it when empty.
        if(userInfoDao.getUserType() == 2 && !TextUtils.isEmpty(userInfoDao.getUserStoreId())) {
        	multiPost.shopId = userInfoDao.getUserStoreId();
        }
        return true;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // 关闭发布页面
        closeButton = findViewById(R.id.publish_close_button);
        publishButton = findViewById(R.id.publish_submit_button);

        // 添加监听器
        closeButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // 页面标题
        titleLabel = (TextView) findViewById(R.id.publish_title_label);
        TextView hintLabel = (TextView) findViewById(R.id.publish_hint_label);
        hintText = (TextView) findViewById(R.id.publish_submit_hint);
        // 默认动态帖子输入内容最长200个字
        counterText = (TextView) findViewById(R.id.text_tag_counter);
        // Topic posts (publishType 1) allow 1000 characters and get their own title and hint; all
        // other posts allow 200. The counter label shows the limit as "/limit)".
        if (publishType == 1) {
            maxLength = 1000;
            titleLabel.setText(R.string.title_publish_topic);
            hintLabel.setText(R.string.publish_topic_hint);
        } else {
            maxLength = 200;
        }
        counterText.setText("/" + String.valueOf(maxLength) + ")");
        // 初始化输入框
        contentEdit = (EditText) findViewById(R.id.publish_content_edit);
        // 初始化图片描述输入内容显示监听器
        contentEdit.addTextChangedListener(new PublishTextWatcher(this));

        // 初始化发布帖子标题
        titleEdit = (EditText) findViewById(R.id.publish_post_title_edit);
        titleDivider = findViewById(R.id.view_post_divider);
        tagDivider = findViewById(R.id.view_tag_line);
        // The topic layout shows the title divider, resets the title box margins from dimension
        // resources and hides the tag divider.
        if (publishType == 1) {
            titleDivider.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleEdit.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.topic_publish_post_padding_left),
                    getResources().getDimensionPixelSize(R.dimen.topic_publish_post_padding_common_vertical),
                    getResources().getDimensionPixelSize(R.dimen.topic_publish_post_padding_right),
                    getResources().getDimensionPixelSize(R.dimen.topic_publish_post_padding_common_vertical));
            tagDivider.setVisibility(View.INVISIBLE);
        }
        tagCountText = (TextView) findViewById(R.id.text_tag_selector);
        // 初始化标签按钮控件
        tagButton = findViewById(R.id.button_add_tag);
        // 监听标签按钮
        tagButton.setOnClickListener(this);
        // 初始化水平滚动控件（已选中的标签）
        tagScrollView = (TagHorizontalScrollView) findViewById(R.id.new_post_related_tags_scroll);
        // 标签被点击时，启动选择标签页面
        tagScrollView.setOnClickListener(this);
        // 处理标签点击事件
        tagScrollView.setOnTouchListener(new PublishTouchListener(this));
        // 初始化qzone按钮
        qzoneButton = findViewById(R.id.share_btn_qzone);
        // 初始化新浪微博按钮
        sinaButton = findViewById(R.id.share_btn_sina_weibo);
        // 微信
        wechatButton = findViewById(R.id.share_btn_wechat);
        qzoneCheck = findViewById(R.id.new_post_share_btn_qzone_check);
        sinaCheck = findViewById(R.id.new_post_share_btn_sina_weibo_check);
        wechatCheck = findViewById(R.id.new_post_share_btn_wechat_check);
        qzoneButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);

        // 话题帖默认带上传入的标签
        if (publishType == 1 && !TextUtils.isEmpty(initialTag)) {
            // A topic opened with a tag shows it in the alternate style, with no click listener.
            // It also seeds selectedTags with that tag, so the tag is sent even though
            // openTagPicker will not change topic tags.
            tagScrollView.useAltStyle = true;
            tagScrollView.addTag(initialTag, 0, 0, null);
            if (selectedTags == null) {
                selectedTags = new ArrayList<String>();
            }
            selectedTags.add(initialTag);
        }

        // Runs last because it reads imagePaths, which loadPickedImages may already have filled
        // from the launch intent.
        initPhotoGrid();
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        handler.postDelayed(new PublishNoopRunnable(this), 1500L);
    }

    /**
     * 释放资源，取消监听器
     */
    @Override
    protected void onDestroy() {
        // Unregisters from the two listener hubs joined in onCreate and clears
        // PostCache.storeInfo.
        ThirdAuthEnvent.getInstance().removeListener(this);
        EventHub.getInstance().removeIndexListener(this);
        PostCache.storeInfo = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 分享新浪微博后回调
        SinaToken.getInstance(this).handleIntent(intent);
        // An "image_path" extra marks a post that has finished being sent. The post is saved as
        // the latest one, index events 1 and 17 are sent, the selected channel gets the share, and
        // the screen closes.
        if (null != intent.getStringExtra("image_path")) {
            EventHub.getInstance().notifyIndexChanged(1);
            NavUtils.showToast(this, getString(R.string.text_send_post_success));
            String imagePath = intent.getStringExtra("image_path");
            PostEntity.Post postInfo = (PostEntity.Post) intent.getSerializableExtra("post_info");
            LatestPostDao.getInstance(this).save(postInfo);
            EventHub.getInstance().notifyIndexChanged(17);
            if (qzoneSelected) {
                shareToQzone(postInfo, imagePath);
            }
            if (sinaSelected) {
                shareToSina(postInfo, imagePath);
            }
            if (wechatSelected) {
            	shareToWechat(postInfo, imagePath);
            }
            finish();
        } else if (intent.getIntExtra("new_intent", 0) == 1) {
            // new_intent 1 appends newly picked images. The add entry is removed, the new paths
            // are added, and the entry is put back only while there are fewer than nine. For
            // example, 4 images plus 5 new ones give 9 entries and no add slot.
            Object object = intent.getSerializableExtra("list");
            ArrayList<String> imagesList = (ArrayList<String>) object;
            if (imagePaths.contains("ic_publish_add_pic")) {
                imagePaths.remove("ic_publish_add_pic");
            }
            imagePaths.addAll(imagesList);
            multiPost.imagePaths = imagePaths;
            if (!imagePaths.contains("ic_publish_add_pic") && imagePaths.size() < 9) {
                imagePaths.add("ic_publish_add_pic");
            }
            bindPhotoGrid(imagePaths);
        } else if (intent.getIntExtra("new_intent", 0) == 2) {
            // new_intent 2 replaces the whole list with the given one and appends the add entry
            // whenever it is absent, even at nine images.
            Object object = intent.getSerializableExtra("list");
            ArrayList<String> imagesList = (ArrayList<String>) object;
            imagePaths = imagesList;
            multiPost.imagePaths = imagePaths;
            if (!imagePaths.contains("ic_publish_add_pic")) {
                imagePaths.add("ic_publish_add_pic");
            }
            bindPhotoGrid(imagePaths);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_new_post);
        ThirdAuthEnvent.getInstance().addListener(this);
        storePrefs = getSharedPreferences("store_info", MODE_PRIVATE);
        // The entity and PostJsonBuilder must exist before loadPickedImages, which writes into the
        // first and measures images with the second. publishType and initialTag must be read
        // before initViews, which branches on both.
        multiPost = new MultiPostEntity();
        imageHelper = PostJsonBuilder.getInstance(this);
        publishType = getIntent().getIntExtra("publish_type", 0);
        initialTag = getIntent().getStringExtra("tag");
        loadPickedImages(getIntent());
        // Stores a null price through PublishDao as a new post begins.
        PublishDao.getInstance(this).savePrice((String) null);
        EventHub.getInstance().addIndexListener(this);
        SinaToken.getInstance(this).register(this, savedInstanceState);
        ThirdAuthEnvent.getInstance().addListener(this);
        initViews();
        setLoadingCancelListener(new PublishCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.publish_close_button:
            finish();
            break;
        case R.id.publish_submit_button:
            // A logged-out user is sent to the login screen instead of publishing.
            if (!AccountManager.getInstance(this).isLoggedIn()) {
                NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
            } else {
                EventStats.recordEvent(this, "clicked_Publish_Btn");
                EventStats.recordEvent(this, "publish_send");
                submitPost();
            }
            break;
        case R.id.button_add_tag:
        // The add-tag button and the tag strip both open the same picker.
        case R.id.new_post_related_tags_scroll:
            openTagPicker();
            break;
        case R.id.share_btn_qzone:
            toggleQzone();
            break;
        case R.id.share_btn_sina_weibo:
            toggleSina();
            break;
        case R.id.share_btn_wechat:
            toggleWechat();
            break;
        default:
            break;
        }
    }

    /**
     * Re-derives the share selection each time the screen returns, for example after an
     * authorization flow started by one of the toggles.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshShareState();
    }

    /**
     * 打开相机
     */
    final void openPhotoPicker() {
        // Requires mounted external storage. The selected count passed to the picker subtracts one
        // for the trailing add entry.
        if (!ImageFileUtil.isSdCardMounted()) {
            NavUtils.showResourceToast(this, R.string.toast_nosdcard);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("send_post", true);
        bundle.putBoolean("bundle_camera", true);
        bundle.putBoolean("from_publish", true);
        bundle.putInt("selected_photos_num", imagePaths.size() - 1);

        NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class, bundle,
                REQUEST_ADD_PHOTO, R.anim.translate_up, R.anim.no_transition);
    }

    /**
     * With no channel chosen yet, it picks the one matching the third-party login type (8 Qzone, 2
     * Sina, 64 WeChat) when that token is usable. Otherwise it re-applies the chosen channel, but
     * only if its token is now usable; this completes a toggle that first had to authorize. After
     * a toggle-off, shareChannel is empty but not null, so neither path changes anything.
     */
    private void refreshShareState() {
        if (shareChannel == null) {
            switch (AccountManager.getInstance(this).getThirdLoginType()) {
            case 8:
                if (QQToken.getInstance(this).isUsable(this)) {
                    shareChannel = "qzone";
                    qzoneSelected = true;
                    qzoneCheck.setVisibility(View.VISIBLE);
                    sinaSelected = false;
                    sinaCheck.setVisibility(View.INVISIBLE);
                    wechatSelected = false;
                    wechatCheck.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if (SinaToken.getInstance(this).isUsable(this)) {
                    shareChannel = "sina";
                    sinaSelected = true;
                    sinaCheck.setVisibility(View.VISIBLE);
                    qzoneSelected = false;
                    qzoneCheck.setVisibility(View.INVISIBLE);
                    wechatSelected = false;
                    wechatCheck.setVisibility(View.INVISIBLE);
                }
                break;
            case 64:
                if (WeixinToken.getInstance(this).isUsable(this)) {
                    shareChannel = "pengyouquan";
                    wechatSelected = true;
                    wechatCheck.setVisibility(View.VISIBLE);
                    sinaSelected = false;
                    sinaCheck.setVisibility(View.INVISIBLE);
                    qzoneSelected = false;
                    qzoneCheck.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
            }
        } else if ("sina".equals(shareChannel)) {
            if (SinaToken.getInstance(this).isUsable(this)) {
                shareChannel = "sina";
                sinaSelected = true;
                sinaCheck.setVisibility(View.VISIBLE);
                qzoneSelected = false;
                qzoneCheck.setVisibility(View.INVISIBLE);
                wechatSelected = false;
                wechatCheck.setVisibility(View.INVISIBLE);
            }
        } else if ("qzone".equals(shareChannel)) {
            if (QQToken.getInstance(this).isUsable(this)) {
                shareChannel = "qzone";
                qzoneSelected = true;
                qzoneCheck.setVisibility(View.VISIBLE);
                sinaSelected = false;
                sinaCheck.setVisibility(View.INVISIBLE);
                wechatSelected = false;
                wechatCheck.setVisibility(View.INVISIBLE);
            }
        } else if ("pengyouquan".equals(shareChannel)) {
            if (WeixinToken.getInstance(this).isUsable(this)) {
                shareChannel = "pengyouquan";
                wechatSelected = true;
                wechatCheck.setVisibility(View.VISIBLE);
                sinaSelected = false;
                sinaCheck.setVisibility(View.INVISIBLE);
                qzoneSelected = false;
                qzoneCheck.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Turning off clears the channel name. Turning on records "sina" as pending, then either
     * selects it and clears the other two, or, when the token is not usable, starts authorization
     * and leaves refreshShareState to finish the selection.
     */
    private void toggleSina() {
        sinaCheck.setVisibility(View.INVISIBLE);
        if (sinaSelected) {
            sinaSelected = false;
            shareChannel = "";
            sinaCheck.setVisibility(View.INVISIBLE);
        } else {
            shareChannel = "sina";
            if (SinaToken.getInstance(this).isUsable(this)) {
                sinaSelected = true;
                sinaCheck.setVisibility(View.VISIBLE);
                qzoneSelected = false;
                qzoneCheck.setVisibility(View.INVISIBLE);
                wechatSelected = false;
                wechatCheck.setVisibility(View.INVISIBLE);
            } else {
                SinaToken.getInstance(this).authorize(this, false);
            }
        }
    }

    /**
     * Same pattern as toggleSina, for "qzone"; an unusable token starts the QQToken login instead.
     */
    private void toggleQzone() {
        qzoneCheck.setVisibility(View.INVISIBLE);
        if (qzoneSelected) {
            qzoneSelected = false;
            shareChannel = "";
            qzoneCheck.setVisibility(View.INVISIBLE);
        } else {
            shareChannel = "qzone";
            if (QQToken.getInstance(this).isUsable(this)) {
                qzoneSelected = true;
                qzoneCheck.setVisibility(View.VISIBLE);
                sinaSelected = false;
                sinaCheck.setVisibility(View.INVISIBLE);
                wechatSelected = false;
                wechatCheck.setVisibility(View.INVISIBLE);
            } else {
                QQToken.getInstance(this).login2(this, false);
            }
        }
    }

    /**
     * Same pattern for "pengyouquan"; an unusable token starts the WeixinToken login instead.
     */
    private void toggleWechat() {
        wechatCheck.setVisibility(View.INVISIBLE);
        if (wechatSelected) {
            wechatSelected = false;
            shareChannel = "";
            wechatCheck.setVisibility(View.INVISIBLE);
        } else {
            shareChannel = "pengyouquan";
            if (WeixinToken.getInstance(this).isUsable(this)) {
                wechatSelected = true;
                wechatCheck.setVisibility(View.VISIBLE);
                sinaSelected = false;
                sinaCheck.setVisibility(View.INVISIBLE);
                qzoneSelected = false;
                qzoneCheck.setVisibility(View.INVISIBLE);
            } else {
                WeixinToken.getInstance(this).login(true);
            }
        }
    }

    /**
     * Does nothing; the selection is recomputed by refreshShareState, called from onResult and
     * onResume.
     */
    @Override
    public void onAuthSuccess(BaseToken unused) {

    }

    /**
     * Every result goes to the Sina SSO handler first, when one exists. A tag result rebuilds the
     * strip and selectedTags from the returned list. An album result sets collectId and, when the
     * album has a title, updates the title on the UI thread. A successful login result submits the
     * post again.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // 新浪微博回调
        if (SinaToken.getInstance(this).getSsoHandler() != null) {
            SinaToken.getInstance(this).getSsoHandler().authorizeCallBack(requestCode, responseCode, intent);
        }

        if (requestCode != 306) {
            if (requestCode == REQUEST_TAG) {
                if (responseCode == RESULT_OK) {
                    // Tags are cleared on any OK result, even when the intent carries no list.
                    tagScrollView.clearTags();
                    if (intent != null) {
                        selectedTags = intent.getStringArrayListExtra("bundle_input_tags");
                        if (selectedTags != null) {
                            PublishItemClickListener listener = new PublishItemClickListener(this);
                            for (String t : selectedTags) {
                                tagScrollView.addTag(t, R.drawable.bg_tag_button, 0, listener);
                            }
                        }
                    }
                }
            } else if (REQUEST_ALBUM == requestCode) {
                if (RESULT_OK == responseCode) {
                    this.album = (Album) intent.getSerializableExtra("album_entity");
                    multiPost.collectId = album.id;
                    if (!TextUtils.isEmpty(album.collectTitle)) {
                        runOnUiThread(new PublishTitleRunnable(this));
                    }
                }
            } else if (requestCode == REQUEST_LOGIN) {
                if (responseCode == RESULT_OK) {
                    submitPost();
                    return;
                }
            }

        }
    }

    /**
     * 按返回键时重置上传失败的图片数量
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets failedCount before the normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            failedCount = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onError(int status, int requestCode, String errorMessage) {
        // Any failed request shows the network-unavailable toast, whatever its status.
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + errorMessage);
        NavUtils.showToast(this, getResources().getString(R.string.err_network_unavaliable));
    }

    /**
     * 发帖请求成功回调
     */
    @Override
    public void onSuccess(int status, int requestCode, String result, String errorCode, Object rawResult) {
        // Parses the reply and hides the progress dialog. If handleErrorCode returns false, only a
        // failure event is recorded. If post is null, an unknown-error toast appears and the
        // screen stays open. Otherwise the new id is copied into post, the selected channel gets a
        // share with the cover image, index event 1 is sent and the screen closes.
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        sendResponse = new SendPostResponseEntity(result);
        dismissLoadingDialog();
        if (!ErrorHandler.handleErrorCode(this, sendResponse.code, sendResponse.message)) {
            EventStats.recordEvent(this, "publishFail");
        } else if (post == null) {
            NavUtils.showToast(this, getResources().getString(R.string.unkown_error));
        } else {
            post.postId = sendResponse.postId;
            NavUtils.showToast(this, getString(R.string.text_send_post_success));
            if (qzoneSelected) {
                shareToQzone(post, multiPost.imagePath);
                EventStats.recordEvent(this, "syntoqzone");
            }
            if (sinaSelected) {
                shareToSina(post, multiPost.imagePath);
                EventStats.recordEvent(this, "syntosina");
            }
            if (wechatSelected) {
            	shareToWechat(post, multiPost.imagePath);
                EventStats.recordEvent(this, "syntopengyouquan");
            }
            EventHub.getInstance().notifyIndexChanged(1);
            EventStats.recordEvent(this, "publishSucc");
            // Records an extra event only for posts that had text content.
            if (!TextUtils.isEmpty(multiPost.postContent) && multiPost.postContent.length() > 0) {
                EventStats.recordEvent(this, "addcontent");
            }

            finish();
        }
    }

    /**
     * Re-evaluates the share selection whenever a result is reported, so a channel authorized
     * after a toggle becomes selected.
     */
    @Override
    public void onResult(int result) {
        refreshShareState();
    }

    /**
     * Event index 8 starts a submission on the same path as the publish button, but submitPost
     * itself runs no login check.
     */
    @Override
    public void onIndexChanged(int type) {
        if (type == 8) {
            submitPost();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public String getPageName() {
        return PublishActivity.class.getSimpleName();
    }

}
