/*
 * Shows a share sheet for one post and sends the post to WeChat chat or Moments, Sina Weibo, QQ or
 * Qzone, or saves a watermarked copy of its image. onCreate reads the post, its detail and the
 * mode flags from the intent, then loadShareImage builds the network image URL and starts a
 * background image task before the buttons are bound. Each share method picks its title and text
 * from one of three modes: shareFromType 1 uses postSlide titles, slide sharing uses the slide
 * extras, and otherwise post content of at least five characters is used, falling back to fixed
 * strings. When Sina or QQ is not yet authorized, the method starts login and returns; an auth
 * result delivered through ThirdAuthEnvent to onResult then calls shareToSina again.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.WatermarkSaver;
import com.renretec.manicure.third.BaseToken;
import com.renretec.manicure.third.FacebookToken;
import com.renretec.manicure.third.QQToken;
import com.renretec.manicure.third.SinaToken;
import com.renretec.manicure.third.ThirdAuthEnvent;
import com.renretec.manicure.third.ThirdAuthEnvent.ThirdAuthListener;
import com.renretec.manicure.third.Weixin;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StringUtils;

public class ThirdShareActivity extends BaseActivity implements View.OnClickListener, ThirdAuthListener {
    private View overlayView;
    private TextView weixinButton;
    private TextView friendsCircleButton;
    private TextView sinaButton;
    private boolean isSlideShare;
    private TextView qqButton;
    private TextView closeButton;
    private TextView saveImageButton;
    /**
     * Only the value 1 selects the postSlide based texts; any other value falls through to the
     * slide or plain post branches in every share method.
     */
    private int shareFromType;
    /**
     * Kept from onCreate only so shareToFacebook can pass it to FacebookToken.shareFeed.
     */
    private Bundle savedState;
    /**
     * Set by loadShareImage from post.imageInfo; saveImage and shareToFacebook read it, so both
     * depend on loadShareImage having run first.
     */
    String imageId;

    private Handler handler = new Handler();

    /**
     * Starts the fade-out on the overlay and schedules ThirdShareFinishTask 270 ms later, so the
     * animation can run while the activity is still showing.
     */
    private void animateAndFinish() {
        overlayView.startAnimation(AnimationUtils.loadAnimation(ThirdShareActivity.this, R.anim.fade_out));
        handler.postDelayed(new ThirdShareFinishTask(ThirdShareActivity.this), 270);
    }

    /**
     * Returns without any feedback when there is no image id or no user nickname, because the
     * nickname is passed to WatermarkSaver along with the watermark drawable. The loading dialog
     * is shown before the save starts, and the outcome is reported to ThirdShareResultCallback.
     */
    private void saveImage() {
        if(TextUtils.isEmpty(imageId) || postDetail.userInfo == null || postDetail.userInfo.userNick == null) {
            return;
        }

        super.showLoadingDialog();
        // A size of 0 x 0 is passed on when the detail has no imageInfo.
        int oriWidth = 0;
        int oriHeight = 0;
        if(postDetail.imageInfo != null) {
            oriWidth = postDetail.imageInfo.originalWidth;
            oriHeight = postDetail.imageInfo.originalHeight;
        }

        WatermarkSaver.getInstance(ThirdShareActivity.this).saveWithSize(
                imageId, R.drawable.watermark, postDetail.userInfo.userNick,
                oriWidth, oriHeight,
                new ThirdShareResultCallback(ThirdShareActivity.this));
    }

    /**
     * Builds imageUrl, which the QQ and Qzone paths use, at the size in postDetail.imageInfo, or
     * at 600 x 600 when that info is missing. A post without an image id shows the share_fail
     * toast and finishes before any thread starts. shareImagePath, which WeChat and Sina read, is
     * not assigned here.
     */
    private void loadShareImage() {
        ImageFileManager fileManager = ImageFileManager.getInstance(this);
        if (post.imageInfo != null && !TextUtils.isEmpty(post.imageInfo.imageId)) {
            imageId = post.imageInfo.imageId;
            if(this.postDetail != null && postDetail.imageInfo != null) {
                String imageUrl = ImageLoader.getInstance(this).buildUrl(imageId, postDetail.imageInfo.width, postDetail.imageInfo.height);
                this.imageUrl = imageUrl;
            } else {
                String imageUrl = ImageLoader.getInstance(this).buildUrl(imageId, 600, 600);
                this.imageUrl = imageUrl;
            }

        } else {
            NavUtils.showResourceToast(this, R.string.share_fail);
            finish();
            return;
        }

        // The image task runs off the UI thread with the file manager fetched above.
        new Thread(new ThirdShareImageTask(ThirdShareActivity.this, fileManager)).start();
    }

    /**
     * Joins the id and the size with underscores, for example ("abc", 300, 200) gives
     * "abc_300_200".
     */
    String buildImageKey(String imageId, int imgWidth, int imgHeight) {
        return imageId + "_" + imgWidth + "_" + imgHeight;
    }

    PostDetailEntity postDetail;

    private Post post;

    private String imageUrl;

    private String slideTitle;

    private String slideContent;

    /**
     * Loads the stored QQ token first. If it is not usable, login2 is called and the activity
     * stays open. Otherwise one share call is made and the activity finishes. For shareFromType 1
     * the title falls back to share_from_moment_title and the summary to share_from_moment_client
     * when postSlide or its fields are empty.
     */
    public void shareToQQ() {
        QQToken token = QQToken.getInstance(ThirdShareActivity.this);
        token.load(ThirdShareActivity.this);

        if (token.isUsable(ThirdShareActivity.this)) {
            if(shareFromType == 1) {
                token.shareToQQ(ThirdShareActivity.this,
                        postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.topicTitle) ? postDetail.postSlide.topicTitle : getString(R.string.share_from_moment_title),
                        postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.title) ? postDetail.postSlide.title : getString(R.string.share_from_moment_client),
                        "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
            } else if(isSlideShare) {
                token.shareToQQ(ThirdShareActivity.this, slideTitle, slideContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
            } else {
                // Content shorter than five characters, such as "nice", is replaced by the fixed
                // share_post_desc text.
                if(postDetail != null && postDetail.postContent != null && postDetail.postContent.length() >= 5) {
                    token.shareToQQ(ThirdShareActivity.this, getString(R.string.share_summary), postDetail.postContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
                } else {
                    // 公式化标题和内容
                    token.shareToQQ(ThirdShareActivity.this, getString(R.string.share_summary), getString(R.string.share_post_desc), "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
                }
            }

            finish();
        } else {
            token.login2(ThirdShareActivity.this, false);
        }
    }

    /**
     * A result of 1 re-enters shareToSina, which checks the token again; every other value is
     * ignored.
     */
    @Override
    public void onResult(int result) {
        if (result == 1) {
            shareToSina();
        }
    }

    @Override
    public void onAuthSuccess(BaseToken token) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Follows the same authorization flow as shareToQQ. Only shareFromType 1 sends a title,
     * through shareToQzoneWithImage; the slide and plain branches call shareToQzone2 with a
     * summary alone.
     */
    public void shareToQzone() {
        QQToken token = QQToken.getInstance(ThirdShareActivity.this);
        token.load(ThirdShareActivity.this);

        if (token.isUsable(ThirdShareActivity.this)) {
            if(shareFromType == 1) {
                token.shareToQzoneWithImage(ThirdShareActivity.this,
                        postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.topicTitle) ? postDetail.postSlide.topicTitle : getString(R.string.share_from_moment_title_qz),
                        postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.title) ? postDetail.postSlide.title : getString(R.string.share_from_moment_client_qz),
                        "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
            } else if(isSlideShare) {
                token.shareToQzone2(ThirdShareActivity.this, slideContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
            } else {
                if(postDetail != null && postDetail.postContent != null && postDetail.postContent.length() >= 5) {
                    token.shareToQzone2(ThirdShareActivity.this, postDetail.postContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);
                } else {
                    // 公式化summary
                    token.shareToQzone2(ThirdShareActivity.this, getString(R.string.share_post_desc), "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, imageUrl);

                }
            }
            finish();
        } else {
            token.login2(ThirdShareActivity.this, false);
        }
    }

    /**
     * Passes shareImagePath rather than the network URL. toSession true tags the share "weixin"
     * (chat) and false tags it "pengyouquan" (Moments). Unlike the other share methods, this one
     * does not call finish.
     */
    public void shareToWeixin(boolean toSession) {
        if(shareFromType == 1) {
            if(toSession) {
                // 聊天
                Weixin.shareWebpageWithTitle(ThirdShareActivity.this,
                        postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.topicTitle) ? postDetail.postSlide.topicTitle : getString(R.string.share_from_moment_title_wx),
                        postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.title) ? postDetail.postSlide.title : getString(R.string.share_from_moment_client_wx),
                        "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "weixin");
            } else {
                // 朋友圈
                String t = postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.topicTitle) ? postDetail.postSlide.topicTitle : null;
                String d = postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.title) ? postDetail.postSlide.title : null;
                // Moments gets a single line: the topic title, a space, then the slide title. For
                // example "Spring" and "Pink" give "Spring Pink", and an empty topic title leaves
                // just "Pink". The fixed share_from_moment_client_ts text is used only when
                // postSlide is null, or when both its topic title and the post content are empty.
                String content = (postDetail.postSlide != null && (!TextUtils.isEmpty(postDetail.postSlide.topicTitle) || !TextUtils.isEmpty(postDetail.postContent))) ? new StringBuilder().append(TextUtils.isEmpty(t) ? "" : t + " ").append(TextUtils.isEmpty(d) ? "" : d).toString()
                        : getString(R.string.share_from_moment_client_ts);
                // The same text is passed as both title and description, because Moments shows a
                // single line.
                Weixin.shareWebpageWithTitle(ThirdShareActivity.this,
                        content,
                        content,
                        "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath,
                        "pengyouquan");

            }
        } else if(isSlideShare) {
            if(toSession) {
                Weixin.shareWebpageWithTitle(ThirdShareActivity.this, slideTitle,
                        slideContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "weixin");
            } else {
                // Moments uses slideTitle for both fields; only chat gets slideContent as the
                // description.
                Weixin.shareWebpageWithTitle(ThirdShareActivity.this, slideTitle,
                        slideTitle, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "pengyouquan");
            }

        } else {
            if (toSession) {
                // 如果有内容则多出来一个描述
                if(postDetail != null && postDetail.postContent != null && postDetail.postContent.length() >= 5) {
                    Weixin.shareWebpageWithTitle(ThirdShareActivity.this, getString(R.string.share_summary), postDetail.postContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "weixin");
                } else {
                    Weixin.shareWebpageWithTitle(ThirdShareActivity.this, getString(R.string.share_summary), getString(R.string.share_post_desc2), "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "weixin");
                }
            } else {
                if(postDetail != null && postDetail.postContent != null && postDetail.postContent.length() >= 5) {
                    Weixin.shareWebpageWithTitle(ThirdShareActivity.this, getString(R.string.share_summary), postDetail.postContent, "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "pengyouquan");
                } else {
                    Weixin.shareWebpageWithTitle(ThirdShareActivity.this, getString(R.string.share_summary), getString(R.string.share_post_desc2), "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId, shareImagePath, "pengyouquan");
                }
            }
        }
    }

    String shareImagePath;

    /**
     * Needs the image file produced by the background task; if shareImagePath is still empty, it
     * shows share_fail and finishes. An unusable token starts authorization and returns, and
     * onResult calls this method again afterwards. When the text is built, it is shared with the
     * image and the activity finishes.
     */
    public void shareToSina() {
        // 检查分享文件是否已经生成
        if (TextUtils.isEmpty(shareImagePath)) {
            NavUtils.showResourceToast(this, R.string.share_fail);
            finish();
            return;
        }

        if (!SinaToken.getInstance(ThirdShareActivity.this).isUsable(ThirdShareActivity.this)) {
            SinaToken.getInstance(ThirdShareActivity.this).authorize(ThirdShareActivity.this, false);
            return;
        }
        String postContent = null;
        if(shareFromType == 1) {
            String t = postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.topicTitle) ? postDetail.postSlide.topicTitle : null;
            String d = postDetail.postSlide != null && !TextUtils.isEmpty(postDetail.postSlide.title) ? postDetail.postSlide.title : null;
            if (postDetail.postSlide != null && (!TextUtils.isEmpty(postDetail.postSlide.topicTitle) || !TextUtils.isEmpty(postDetail.postContent))) {
                // Combines the texts the same way as the WeChat Moments branch: the topic title, a
                // space, then the slide title.
                postContent = new StringBuilder().append(TextUtils.isEmpty(t) ? "" : t + " ").append(TextUtils.isEmpty(d) ? "" : d).toString();
                // Text longer than 50 characters is cut. A 60-character text keeps its first 50,
                // then gets "..." and the share_from_moment_client_wb suffix. Shorter text gets a
                // space and then the suffix. The link is appended straight after, with no
                // separator.
                int max = 50;
                if(postContent.length() > max) {
                    postContent = postContent.substring(0, max) + "..." + getString(R.string.share_from_moment_client_wb);
                } else {
                    postContent = postContent + " " + getString(R.string.share_from_moment_client_wb);
                }
                postContent += "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId;
            } else {
                postContent = getString(R.string.share_from_moment_default_wb) + "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId;
            }
        } else {
            if(postDetail != null && postDetail.postContent != null && postDetail.postContent.length() >= 5) {
                String tmpContent = postDetail.postContent;
                // Only content longer than 100 characters is cut, down to its first 99; content of
                // exactly 100 characters is kept whole.
                if(postDetail.postContent.length() > 100) {
                    tmpContent = postDetail.postContent.substring(0, 99);
                }
                postContent = tmpContent + "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId;
            } else {
                // 公式化内容
                postContent = getString(R.string.share_post_desc4) + "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId;
            }
        }

        SinaToken.getInstance(ThirdShareActivity.this).share(
                ThirdShareActivity.this,
                postContent,
                shareImagePath);
        finish();
    }

    /**
     * Finds the overlay and buttons, starts the fade-in that animateAndFinish reverses, and routes
     * every button, including the unreferenced qzone view, to onClick.
     */
    @Override
    protected void initViews() {
        overlayView = findViewById(R.id.share_overlay);
        weixinButton = (TextView) findViewById(R.id.weixin);
        friendsCircleButton = (TextView) findViewById(R.id.friends_circle);
        sinaButton = (TextView) findViewById(R.id.sina);
        qqButton = (TextView) findViewById(R.id.qq);
        closeButton = (TextView) findViewById(R.id.cancel);
        saveImageButton = (TextView) findViewById(R.id.save_image);

        overlayView.startAnimation(AnimationUtils.loadAnimation(ThirdShareActivity.this, R.anim.fade_in));

        weixinButton.setOnClickListener(this);
        friendsCircleButton.setOnClickListener(this);
        sinaButton.setOnClickListener(ThirdShareActivity.this);
        qqButton.setOnClickListener(this);
        findViewById(R.id.qzone).setOnClickListener(this);
        closeButton.setOnClickListener(this);
        saveImageButton.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return ThirdShareActivity.class.getSimpleName();
    }

    /**
     * Forwards the result to the Sina single-sign-on handler only while one exists, so Sina
     * authorization can complete after the login screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SinaToken.getInstance(ThirdShareActivity.this).getSsoHandler() != null) {
            SinaToken.getInstance(ThirdShareActivity.this).getSsoHandler().authorizeCallBack(requestCode, resultCode,
                    data);
        }
    }

    /**
     * Each share button records a stats event before the share call; the two WeChat buttons share
     * one event name, as do the qq and qzone buttons. Cancel and background fade out before
     * finishing, and save image records no event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin:
                EventStats.recordEvent(this, "sharetoweixin");
                shareToWeixin(true);
                break;

            case R.id.friends_circle:
                EventStats.recordEvent(this, "sharetoweixin");
                shareToWeixin(false);
                break;

            case R.id.sina:
                EventStats.recordEvent(this, "sharetosina");
                shareToSina();
                break;

            case R.id.qq:
                EventStats.recordEvent(this, "sharetoqq");
                shareToQzone();
                break;

            case R.id.qzone:
                EventStats.recordEvent(this, "sharetoqq");
                shareToQQ();
                break;

            case R.id.cancel:
            case R.id.share_background:
                animateAndFinish();
                break;
            case R.id.save_image:
                saveImage();
                break;
        }
    }

    /**
     * Layout and extras are read first. The method returns before the Sina and listener
     * registration when post or postDetail is missing, because every share path dereferences both.
     * loadShareImage runs before initViews, so if it finishes the activity for a missing image,
     * initViews still runs afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTransitionType(1);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        if (intent.getBooleanExtra("slide_share", false)) {
            setContentView(R.layout.third_share_layout);
        } else {
            setContentView(R.layout.third_share_layout);
        }

        isSlideShare = intent.getBooleanExtra("slide_share", false);
        slideTitle = intent.getStringExtra("bundle_slide_title");
        slideContent = intent.getStringExtra("bundle_slide_content");
        post = (Post) intent.getSerializableExtra("post");
        postDetail = (PostDetailEntity) intent.getSerializableExtra("post_detail");
        shareFromType = intent.getIntExtra("share_from_type", 0);

        if (post == null || postDetail == null) {
            finish();
            return;
        }
        savedState = savedInstanceState;
        
        // The Sina token receives savedInstanceState, so that state is available when this
        // activity is recreated.
        SinaToken.getInstance(ThirdShareActivity.this).register(ThirdShareActivity.this, savedInstanceState);

        // Makes onResult receive auth results; onDestroy removes the listener again.
        ThirdAuthEnvent.getInstance().addListener(this);

        loadShareImage();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThirdAuthEnvent.getInstance().removeListener(this);
    }

    /**
     * Back starts the fade-out and returns false; all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                consume = false;
                animateAndFinish();
                break;

            default:
                consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    /**
     * The Sina token gets each new intent, so a share or auth response delivered back to this
     * activity reaches it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SinaToken.getInstance(ThirdShareActivity.this).handleIntent(intent);
    }

    /**
     * Summary rule: content of 15 or more characters is used as is; shorter content gets "," and
     * share_post_desc5 appended, for example "Nice" becomes "Nice," plus that text. Both cases are
     * passed through stripControlChars, and empty content uses share_post_desc5 alone. The image
     * URL is rebuilt at 300 x 300 from imageId, and the outcome goes to
     * ThirdShareFacebookListener.
     */
    public void shareToFacebook(View v) {

        // 公式化summary
        String summary = this.postDetail != null && !TextUtils.isEmpty(this.postDetail.postContent) ?  StringUtils.stripControlChars(postDetail.postContent.length() >= 15 ? this.postDetail.postContent : this.postDetail.postContent + "," + ThirdShareActivity.this.getResources().getString(R.string.share_post_desc5)) :ThirdShareActivity.this.getResources().getString(R.string.share_post_desc5);
        String title = this.isSlideShare ? this.slideTitle : getString(R.string.share_summary_fb);

        String facebookUrl = "http://m.nailshare.example/detail.html?from_share=1&id=" + post.postId;
        String facebookImageUrl = ImageLoader.getInstance(ThirdShareActivity.this).buildUrl(imageId, 300, 300);
        String description = getString(R.string.share_post_desc_fb);
        FacebookToken.getInstance(ThirdShareActivity.this).shareFeed(ThirdShareActivity.this, savedState, title, description, summary, facebookUrl, facebookImageUrl, new ThirdShareFacebookListener(ThirdShareActivity.this));
    }
}
