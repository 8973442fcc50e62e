/*
 * Shows one slide-style course post as a list: a header with the author and title, the slides from
 * SlideAdapter, and a footer with likers, comments and one random banner card. Each server call
 * goes through BaseRequest with a request code, and onSuccess, onError and onResult switch on that
 * code to parse the response and call a bind method that fills the header or footer views. The
 * banner read from the intent in onCreate supplies jumpId, the post id sent with every post
 * request, and slideDetail stays null until post info arrives, so most user actions check it
 * first. Likes and comments are requested only after post info has loaded. onShow toggles the
 * like, onHide opens the comment editor, onReset opens album collecting and onApply starts
 * sharing.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostCommentEntity;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.entity.PostFansEntity;
import com.renretec.manicure.entity.SlideDetailEntity;
import com.renretec.manicure.entity.SlideDetailEntity.SlideSection;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
import com.renretec.manicure.net.ImageUploader;
import com.renretec.manicure.net.ResultCallback;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.storage.LikePostDao;
import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.SlideAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.CommentLayout;
import com.renretec.manicure.ui.view.DefaultBottomView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.EditTextLayout;
import com.renretec.manicure.ui.view.FansLayout;
import com.renretec.manicure.ui.view.FilterPanelListener;
import com.renretec.manicure.ui.view.PhotoBrowseLayout;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.ImageClickListener;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.ThumbnailLoader;
import com.renretec.manicure.util.ViewAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * initViews inflates the header and footer with a null parent, which is the inflation lint warning
 * this annotation silences.
 */
@SuppressLint("InflateParams")
public class NailCourseDetailActivity extends BaseActivity implements View.OnClickListener, ResultCallback, ResultListener,
        ImageClickListener, IndexListener, FilterPanelListener {
    /**
     * Prefix for the status and response lines logged in onSuccess and onError.
     */
    private final static String TAG = NailCourseDetailActivity.class.getSimpleName();

    /**
     * Read from the intent in onCreate, which finishes the activity when it is null, so every
     * request builder can use banner.jumpId as the post id.
     */
    Banner banner;

    private DefaultTitleView titleView31;
    private DefaultBottomView bottomView;

    private ListView listView;
    private View headerView;
    /**
     * Holds the banner card (card_container), the likers row (fans_layout) and the comment block
     * (comment_layout), which bindBanner, bindFans and bindComments look up again on each call.
     */
    View footerView;

    private ImageView backgroundImage;
    ImageView likeIcon;
    /**
     * Comment editor; its data list holds picked image paths, and checkAndSendComment uploads them
     * before the comment is sent.
     */
    EditTextLayout editLayout;
    private PhotoBrowseLayout photoBrowseLayout;

    private SlideAdapter slideAdapter;
    /**
     * Null until the post-info response (code 90002) or its cached copy is parsed; each load
     * replaces the whole object, and local like, comment and follow changes are made to it in
     * place.
     */
    SlideDetailEntity slideDetail;

    private PostCommentEntity postComments;
    PostFansEntity fansEntity;

    // use to request comment.
    PostCommentEntity.PostComment replyToComment;
    PostCommentEntity.ChildComment replyToChildComment;
    /**
     * Chooses the kind of comment sendComment posts: 0 is a top-level comment, 1 replies to
     * replyToComment and 2 replies to replyToChildComment; onHide sets it back to 0.
     */
    int commentType;

    /**
     * Cache key URL built on the first requestPostInfo call; once it is set, later calls skip the
     * cache load and only hit the network.
     */
    private String cachedPostInfo;
    /**
     * Set by onShow when a like toggle starts; while it is true, onShow ignores further taps.
     */
    boolean likeInProgress;

    /**
     * Hides the button for the user's own posts, using INVISIBLE so the header layout keeps its
     * space. followType 0 or 1 gets the follow background and every other value the following
     * background; after a follow succeeds, type 0 becomes 2 in onSuccess and the button switches
     * to following.
     */
    private void updateFollowButton(int followType, String targetId) {
        final Button followButton = (Button) headerView.findViewById(R.id.follow_button);
        if (targetId != null && targetId.equals(AccountManager.getInstance(this).getUserId())) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            if (followType == 0 || followType == 1) {
                followButton.setBackgroundResource(R.drawable.follow_button_bg);
            } else {
                followButton.setBackgroundResource(R.drawable.following_button_bg);
            }
        }
    }

    /**
     * Picks one of three looks for the bottom-bar like label: the user's own post always gets the
     * self icon whatever isLiked says; other posts get the liked or not-liked icon, each with its
     * own text colour.
     */
    private void updateLikeTextView(UserInfoEntity userInfo, boolean isLiked) {
        if (userInfo != null && userInfo.userId != null
                && userInfo.userId.equals(AccountManager.getInstance(this).getUserId())) {
            bottomView.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.post_self_like_icon), null, null);
            bottomView.getLikeTextView().setTextColor(getResources().getColor(R.color.defaultText0));
        } else {
            if (isLiked) {
                bottomView.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.post_like_success_icon), null, null);
                bottomView.getLikeTextView().setTextColor(getResources().getColor(R.color.defaultText1));
            } else {
                bottomView.getLikeTextView().setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.post_like_icon), null, null);
                bottomView.getLikeTextView().setTextColor(getResources().getColor(R.color.defaultText0));
            }
        }
    }

    /**
     * Builds the create-comment form from commentType: top-level comments send comment_type "1",
     * replies send "2" plus discuss_comment_id when the reply target is set, and a commentType
     * outside 0 to 2 sends no comment_type. The response is parsed as a PostComment and reaches
     * onSuccess as the tag under code 20008; onSuccess or onError closes the loading dialog.
     */
    void sendComment(String content, String imageId) {
        super.showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("post_id", banner.jumpId);
        map.put("comment_content", content);
        // Image ids are attached only when an upload produced one; the no-image path passes an
        // empty string, so no images key is sent.
        if (!TextUtils.isEmpty(imageId)) {
            map.put("images", imageId);
        }

        if (commentType == 0) {
            map.put("comment_type", "1");
        } else if (commentType == 1) {
            if (replyToComment != null) {
                map.put("discuss_comment_id", replyToComment.id + "");
            }
            map.put("comment_type", "2");
        } else if (commentType == 2) {
            if (replyToChildComment != null) {
                map.put("discuss_comment_id", replyToChildComment.id + "");
            }
            map.put("comment_type", "2");
        }

        // The same fixed source value is sent with every comment from this screen.
        map.put("comment_source", "1");

        BaseRequest.create(this).setUrl("http://api.example/mapi/create_comment").putParams(map).setMethod("post")
                .setRequestCode(20008).setResponseClass(PostCommentEntity.PostComment.class)
                .setListener(this).execute();
    }

    /**
     * Checks in order that the user is logged in, the post has loaded, the text is not empty and
     * RefreshTimePrefs allows another comment, showing a login screen or a toast at the first
     * failure. With no picked images it sends right away; otherwise it uploads the editor's paths,
     * and NailCourseUploadCallback gets the text so the comment can be sent once the upload is
     * done.
     */
    void checkAndSendComment(String commentContent) {
        if (!AccountManager.getInstance(this).isLoggedIn()) {
            NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
        } else if (slideDetail == null) {
            NavUtils.showResourceToast(this, R.string.post_has_deleted);
        } else if (TextUtils.isEmpty(commentContent)) {
            NavUtils.showResourceToast(this, R.string.to_input_comment_content);
        } else if (!RefreshTimePrefs.canSendPostComment(this)) {
            NavUtils.showResourceToast(this, R.string.post_comment_limit_hint);
        } else {
            showLoadingWithMessage(getString(R.string.sending_post_comments));
            if (editLayout.getDataList() == null || editLayout.getDataList().size() == 0) {
                sendComment(commentContent, "");
            } else {
                new ImageUploader(this).setPaths(editLayout.getDataList())
                        .setListener(new NailCourseUploadCallback(this, commentContent))
                        .start(finished);
            }
        }
    }

    /**
     * Fills the footer banner card from the random-banner response. The card stays hidden, as
     * initViews left it, when the code is not 1 or the list is empty; otherwise only the first
     * banner is used. The local banner here shadows the field, so a click on the card acts on the
     * random banner, not on this post.
     */
    private void bindBanner(String response) {
        BannerEntity bannerEntity = new BannerEntity(response);
        if (bannerEntity.code != 1 || bannerEntity.bannerList == null || bannerEntity.bannerList.size() == 0) {
            return;
        } else {
            footerView.findViewById(R.id.card_container).setVisibility(View.VISIBLE);
        }

        Banner banner = bannerEntity.bannerList.get(0);
        TextView bannerTitle = (TextView) footerView.findViewById(R.id.banner_title);
        TextView crateTime = (TextView) footerView.findViewById(R.id.create_time);
        ImageView bannerImg = (ImageView) footerView.findViewById(R.id.banner_image);
        ImageView playIcon = (ImageView) footerView.findViewById(R.id.play_icon);
        playIcon.setVisibility(View.GONE);

        bannerTitle.setText(banner.title != null ? banner.title : "");
        if (!TextUtils.isEmpty(banner.createTime)) {
            // parseDate is called again after the null check; its time is in milliseconds and is
            // divided by 1000 because formatRelativeTime takes seconds, so 90,000 ms becomes 90.
            if (DateUtils.parseDate(banner.createTime) != null) {
                crateTime.setText(DateUtils.formatRelativeTime(this,
                        DateUtils.parseDate(banner.createTime).getTime() / 1000)
                        + "发布");
            }
        }

        if (banner.imageList != null && banner.imageList.size() > 0) {
            // Only the slide_4 banner type shows the play overlay; the icon was set to GONE above,
            // so every other type keeps it hidden.
            if ("slide_4".equals(banner.bannerType)) {
                playIcon.setVisibility(View.VISIBLE);
            }
            // The first image is loaded at the ImageView's current measured size.
            loadImageSized(bannerImg, banner.imageList.get(0).imageId, bannerImg.getWidth(), bannerImg.getHeight());
        }

        footerView.findViewById(R.id.card_container).setOnClickListener(new NailCourseBannerClickListener(this, banner));
    }

    /**
     * Loads the post detail in two steps under the same code 90002. On the first call it asks
     * ImageHelper for a cached copy keyed by the built URL, which comes back through onResult; it
     * then always sends the network request, whose result onSuccess saves and binds again. user_id
     * is added only when a user id is stored.
     */
    private void requestPostInfo() {
        super.showLoadingDialog();

        Map<String, String> map = new HashMap<String, String>();
        map.put("post_id", banner.jumpId);
        map.put("post_type", "slide");
        String userId = AccountManager.getInstance(this).getUserId();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }

        if (TextUtils.isEmpty(cachedPostInfo)) {
            cachedPostInfo = UrlBuilder.buildUrl("http://api.example/mapi/get_post_info", map);
            ImageHelper.loadObject(this, cachedPostInfo, 90002, Object.class, this);
        }

        BaseRequest.create(this).setMethod("post").setUrl("http://api.example/mapi/get_post_info").putParams(map)
                .setRequestCode(90002).setListener(this).execute();
    }

    /**
     * nextInt(10) returns 0 to 9, so with +1 the page index runs from 1 to 10; with a page size of
     * 1 each visit asks for one banner from the first ten.
     */
    private void requestRandomBanner() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("banner_type", "slide");
        params.put("page_index", "" + (new Random().nextInt(10) + 1));
        params.put("page_size", "1");
        BaseRequest.create(this).setMethod("post").setUrl("http://api.example/mapi/get_banners").putParams(params)
                .setRequestCode(90001).setListener(this).execute();
    }

    /**
     * Asks for the first page (index 0) of up to 15 comments, with is_new set; the reply comes
     * back under 20007, and bindComments hides the "more" link when 10 or fewer come back.
     */
    private void requestComments() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", banner.jumpId);
        params.put("page_index", "0");
        params.put("page_size", "15");
        params.put("is_new", "1");

        BaseRequest.create(this).setUrl("http://api.example/mapi/get_comments").putParams(params).setMethod("post")
                .setRequestCode(20007).setListener(this).execute();
    }

    /**
     * Asks for the first 10 likers; the reply under 20019 goes to bindFans.
     */
    final void requestLikes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", banner.jumpId);
        params.put("page_index", "0");
        params.put("page_size", "10");
        BaseRequest.create(this).setMethod("post").setUrl("http://api.example/mapi/common_like").putParams(params)
                .setRequestCode(20019).setListener(this).execute();
    }

    /**
     * Reads isLiked as it already stands after the local toggle: false calls the unlike endpoint
     * and true the like endpoint. Both use request code 0 with their own listeners, so the replies
     * never reach this class's onSuccess. Nothing is sent while slideDetail is null.
     */
    final void requestLikeAction() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getInstance(this).getUserId());
        params.put("post_id", banner.jumpId);

        if (slideDetail != null) {
            if (!slideDetail.isLiked) {
                BaseRequest.create(this).setUrl("http://api.example/mapi/unlike_action").putParams(params).setMethod("post")
                        .setRequestCode(0).setListener(new CourseAddLikeFailListener(this)).execute();
            } else {
                BaseRequest.create(this).setUrl("http://api.example/mapi/like_action").putParams(params).setMethod("post")
                        .setRequestCode(0).setListener(new CourseAddLikeSuccessListener(this)).execute();
            }
        }
    }

    /**
     * Checks login, network and a loaded author before acting. followType 0 or 1 sends follow and
     * 2 or 3 sends unfollow; any other value sends no method. The target is the author id with a
     * "user_" prefix, and the reply comes back under 60001, where the type and fan count are
     * updated.
     */
    final void toggleFollow() {
        if (!AccountManager.getInstance(this).isLoggedIn()) {
            NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.no_network);
        } else if (slideDetail != null && slideDetail.userInfo != null) {

            Map<String, String> params = new HashMap<String, String>();
            if (slideDetail.userInfo.followType == 0 || slideDetail.userInfo.followType == 1) {
                params.put("method", "follow");
            }
            if (slideDetail.userInfo.followType == 2 || slideDetail.userInfo.followType == 3) {
                params.put("method", "unfollow");
            }
            params.put("target", "user_" + slideDetail.userInfo.userId);

            this.showLoadingDialog();
            BaseRequest.create(this).setUrl("https://api.example/mapi/follow").putParams(params).setMethod("post")
                    .setListener(this).setRequestCode(60001).execute();
        } else {
            NavUtils.showResourceToast(this, R.string.post_has_deleted);
        }
    }

    /**
     * Fills the header and footer from slideDetail, which callers set just before calling, so it
     * must not be null here. Runs for both the cached copy and the network copy, each time on a
     * freshly parsed object.
     */
    private void bindSlideDetail() {
        final CircleImageView2 userImage = (CircleImageView2) headerView.findViewById(R.id.u_img);
        final TextView userName = (TextView) headerView.findViewById(R.id.u_name);
        final TextView userCode = (TextView) headerView.findViewById(R.id.u_code);
        final Button followButton = (Button) headerView.findViewById(R.id.follow_button);
        final TextView title = (TextView) headerView.findViewById(R.id.ds_title);
        final TextView resource = (TextView) headerView.findViewById(R.id.ds_resource);
        final TextView createTime = (TextView) headerView.findViewById(R.id.ds_create_time);

        final FansLayout fansLayout = (FansLayout) footerView.findViewById(R.id.fans_layout);
        final CommentLayout commentLayout = (CommentLayout) footerView.findViewById(R.id.comment_layout);

        // update comment.
        if (slideDetail.commentNum == 0) {
            // A count of zero shows the empty state instead of a number.
            commentLayout.setEmptyState(true);
        } else {
            commentLayout.setEmptyState(false);
            commentLayout.setCommentNum(slideDetail.commentNum);
        }

        title.setText(slideDetail.title);
        // Makes the title bold through its Paint rather than through a text style.
        title.getPaint().setTypeface(Typeface.DEFAULT_BOLD);

        // A like saved locally in LikePostDao counts even when the server says not liked: a server
        // likeNum of 4 with a local record shows "(5)" and sets isLiked. Each bind works on a
        // freshly parsed entity, so the bump is not applied twice.
        if (!slideDetail.isLiked
                && LikePostDao.getInstance(this).isLiked(AccountManager.getInstance(this).getUserId(), slideDetail.postId, "slide")) {
            slideDetail.likeNum++;
            slideDetail.isLiked = true;
        }

        if (slideDetail.likeNum == 0) {
            fansLayout.setEmptyState(true);
        } else {
            fansLayout.setEmptyState(false);
            fansLayout.setLikeNum("(" + slideDetail.likeNum + ")");
        }

        // With no author info, the name, avatar, like label, follow button and their click
        // listeners are all left unset.
        if (slideDetail.userInfo != null) {
            if (!TextUtils.isEmpty(slideDetail.userInfo.userNick)) {
                userName.setText(slideDetail.userInfo.userNick);
                // The nickname is also shown as the source line after a fixed prefix.
                resource.setText("来源:" + slideDetail.userInfo.userNick);
            }
            userCode.setText(slideDetail.userInfo.signature != null ? slideDetail.userInfo.signature : "");
            if (!TextUtils.isEmpty(slideDetail.userInfo.userImage)) {
                ThumbnailLoader.loadThumbnail(this, userImage, slideDetail.userInfo.userImage);
            }

            userImage.setOnClickListener(new UserInfoClickListener(this));
            updateLikeTextView(slideDetail.userInfo, slideDetail.isLiked);
            updateFollowButton(slideDetail.userInfo.followType, slideDetail.userInfo.userId);

            followButton.setOnClickListener(new CourseRefreshClickListener(this));
        }

        if (!TextUtils.isEmpty(slideDetail.createTime)) {
            // Converted to seconds for formatRelativeTime, as in bindBanner, and shown with the
            // same fixed suffix.
            createTime.setText(DateUtils.formatRelativeTime(this,
                    DateUtils.parseDate(slideDetail.createTime).getTime() / 1000) + "发布");
        }

        // The slides fill the adapter, which draws the list rows between the header and the
        // footer.
        slideAdapter.setItems(slideDetail.slideList);
    }

    /**
     * Shows the first page of comments in the footer. It reads slideDetail.commentNum for the
     * count, which is safe because comments are requested only after post info succeeded. The
     * "more" link is shown first and hidden again for 10 or fewer comments: 12 of a possible 15
     * keep it, 8 hide it.
     */
    private void bindComments() {
        CommentLayout commentLayout = (CommentLayout) footerView.findViewById(R.id.comment_layout);
        if (postComments == null || postComments.postCommentList == null || postComments.postCommentList.size() == 0) {
            commentLayout.setEmptyState(true);
            return;
        } else {
            commentLayout.setEmptyState(false);
            commentLayout.getMoreCommentView().setVisibility(View.VISIBLE);
            commentLayout.setCommentNum(slideDetail.commentNum);
        }

        if (postComments.postCommentList.size() <= 10) {
            commentLayout.getMoreCommentView().setVisibility(View.GONE);
        }

        // Tapping a comment goes to CommentReplyListener and tapping "more" to
        // NailCourseCommentClick.
        commentLayout.setComments(postComments.postCommentList, new CommentReplyListener(this));
        commentLayout.getMoreCommentView().setOnClickListener(new NailCourseCommentClick(this));
    }

    /**
     * Shows liker avatars in the footer's fixed slots. The "more" link appears only with 7 or more
     * likers. Each slot is hidden first and shown again only when a liker with user info exists at
     * that index, so with 3 likers the slots from index 3 on stay gone; the default icon shows
     * until the thumbnail loads.
     */
    private void bindFans() {
        FansLayout fansLayout = (FansLayout) footerView.findViewById(R.id.fans_layout);
        fansLayout.setVisibility(View.VISIBLE);
        if (fansEntity == null || fansEntity.postFansList == null || fansEntity.postFansList.size() == 0) {
            fansLayout.setEmptyState(true);
        } else {
            fansLayout.setEmptyState(false);
            fansLayout.getMoreFansView().setVisibility(fansEntity.postFansList.size() >= 7 ? View.VISIBLE : View.INVISIBLE);
            for (int i = 0; i < fansLayout.getViews().length; i++) {
                fansLayout.getImageViews()[i].setVisibility(View.GONE);
                if (i < fansEntity.postFansList.size()) {
                    PostFansEntity.PostFans postFans = fansEntity.postFansList.get(i);
                    if (postFans != null && postFans.userInfo != null) {
                        fansLayout.getImageViews()[i].setVisibility(View.VISIBLE);
                        fansLayout.getImageViews()[i].setImageDrawable(getResources().getDrawable(R.drawable.default_icon));
                        ThumbnailLoader.loadThumbnail(this, fansLayout.getImageViews()[i],
                                postFans.userInfo.userImage);
                    }
                }
            }
            fansLayout.getMoreFansLayout().setOnClickListener(new NailCourseFansClick(this));
        }
    }

    /**
     * Toggles the like on the client side. It leaves early with no network, sends a user with no
     * id to login, and ignores taps before the post loads, while a toggle is in progress or while
     * the big like icon is still showing. A like plays the icon animation, bumps likeNum (4
     * becomes 5), saves the like in LikePostDao and hides the icon after 1000 ms; an unlike lowers
     * the count and removes the record without any animation. The new count goes out through
     * EventHub with this banner, and NailCourseLikeUpdate runs 750 ms later.
     */
    @Override
    public void onShow() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.no_network);
            return;
        }

        String userId = AccountManager.getInstance(this).getUserId();
        if (TextUtils.isEmpty(userId)) {
            gotoLogin(true);
            return;
        }

        if (slideDetail == null || likeInProgress || likeIcon.getVisibility() == View.VISIBLE) {
            return;
        }
        likeInProgress = true;

        if (!slideDetail.isLiked) {
            likeIcon.clearAnimation();
            likeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.list_like_icon_scale));
            likeIcon.setVisibility(View.VISIBLE);

            slideDetail.isLiked = true;
            slideDetail.likeNum++;
            updateLikeTextView(slideDetail.userInfo, true);
            likeIcon.postDelayed(new NailCourseHideAnimation(this), 1000);
            LikePostDao.getInstance(this).put(AccountManager.getInstance(this).getUserId(), slideDetail.postId, "slide", true);
        } else {
            slideDetail.isLiked = false;
            slideDetail.likeNum--;
            updateLikeTextView(slideDetail.userInfo, false);
            LikePostDao.getInstance(this).remove(AccountManager.getInstance(this).getUserId(), slideDetail.postId, "slide");
        }

        EventHub.getInstance().dispatchEvent(banner, slideDetail.likeNum + "");

        handler.postDelayed(new NailCourseLikeUpdate(this), 750);
    }

    /**
     * Every failure closes the loading dialog, but only create-comment (20008), post info (90002)
     * and follow (60001) failures show the no-network toast; banner, comment-list and liker
     * failures are only logged.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
        switch (requestCode) {
            case 20008:
                NavUtils.showResourceToast(this, R.string.no_network);
                break;
            case 90002:
                NavUtils.showResourceToast(this, R.string.no_network);
                break;
            case 60001:
                NavUtils.showResourceToast(this, R.string.no_network);
                break;
        }
    }

    /**
     * Parses each response by request code and binds it; the loading dialog is closed first for
     * every code.
     */
    @Override
    public void onSuccess(int status, int requestCode, String response, String requestUrl, Object tag) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + response);
        dismissLoadingDialog();
        switch (requestCode) {
            case 20007:
                // An empty or failed comment list is stored but not bound, so the footer keeps its
                // earlier state.
                postComments = new PostCommentEntity(response);
                if (postComments.code == 1 && postComments.postCommentList != null
                        && postComments.postCommentList.size() != 0) {
                    bindComments();
                }
                break;
            case 90001:
                bindBanner(response);
                break;
            case 90002:
                // The raw post response is also written to the log file.
                Logger.writeLogFile(this, response);
                slideDetail = new SlideDetailEntity(response);
                if (slideDetail.code == 1) {
                    // Saved under the request URL; requestPostInfo reads its cached copy with a
                    // URL built from the same parameters, which is what onResult binds on a later
                    // visit.
                    ImageHelper.save(this, requestUrl, response);
                    bindSlideDetail();
                    // request likes and comments.
                    requestLikes();
                    requestComments();
                }
                break;
            case 20019:
                fansEntity = new PostFansEntity(response);
                if (fansEntity.code == 1) {
                    bindFans();
                }
                break;
            case 20008:
                // The tag holds the parsed PostComment because sendComment set that response
                // class.
                PostCommentEntity.PostComment createPostCommentEntity = (PostCommentEntity.PostComment) tag;
                if (ErrorHandler.handleErrorCode(this, createPostCommentEntity.code,
                        createPostCommentEntity.message)) {
                    // The local count goes up at once, and the send is recorded under
                    // send_post_comment before the list is fetched again.
                    slideDetail.commentNum = slideDetail.commentNum + 1;
                    NavUtils.showResourceToast(this, R.string.create_post_comment_success);
                    RefreshTimePrefs.markRefreshed(this, "send_post_comment");
                    requestComments();
                }
                break;
            case 60001:
                BaseEntity baseEntity = new BaseEntity(response);
                if (ErrorHandler.handleErrorCode(this, baseEntity.code, baseEntity.message)) {

                    // A follow moves 0 to 2 and 1 to 3 and adds one fan; an unfollow moves 2 to 0
                    // and 3 to 1 and removes one. For example, type 1 with 10 fans becomes type 3
                    // with 11.
                    if (slideDetail.userInfo.followType == 0) {
                        slideDetail.userInfo.followType = 2;
                        slideDetail.userInfo.fansNum = slideDetail.userInfo.fansNum + 1;
                        NavUtils.showResourceToast(this, R.string.follow_success_hint);
                    } else if (slideDetail.userInfo.followType == 1) {
                        slideDetail.userInfo.followType = 3;
                        slideDetail.userInfo.fansNum = slideDetail.userInfo.fansNum + 1;
                        NavUtils.showResourceToast(this, R.string.follow_success_hint);
                    } else if (slideDetail.userInfo.followType == 2) {
                        slideDetail.userInfo.followType = 0;
                        slideDetail.userInfo.fansNum = slideDetail.userInfo.fansNum - 1;
                        NavUtils.showResourceToast(this, R.string.follow_cancel_hint);
                    } else if (slideDetail.userInfo.followType == 3) {
                        slideDetail.userInfo.followType = 1;
                        slideDetail.userInfo.fansNum = slideDetail.userInfo.fansNum - 1;
                        NavUtils.showResourceToast(this, R.string.follow_cancel_hint);
                    }

                    updateFollowButton(slideDetail.userInfo.followType, slideDetail.userInfo.userId);
                }
                break;
        }
    }

    /**
     * Receives the cached post loaded in requestPostInfo and binds it for a quick first screen;
     * likes and comments still wait for the network response in onSuccess.
     */
    @Override
    public void onResult(int requestCode, Object result) {
        switch (requestCode) {
            case 90002:
                slideDetail = (SlideDetailEntity) result;
                bindSlideDetail();
                break;
        }
    }

    /**
     * Opens the photo browser at the tapped image and zooms it in from the tapped view, with a 25
     * dp value converted to pixels for the current screen; it reads slideDetail.userInfo, so it
     * expects the post to be loaded.
     */
    @Override
    public void onImageClick(View view, int position, List<ImageInfo> imageList) {
        photoBrowseLayout.setDataList(imageList);
        photoBrowseLayout.setUserInfo(slideDetail.userInfo);
        photoBrowseLayout.setCurItemPosition(position);
        photoBrowseLayout.setStartAnimView(view);
        ViewAnimations.zoomIn(view, photoBrowseLayout, DensityUtils.dpToPx(this, 25.0F));
    }

    @Override
    public void onImageClickWithUser(View[] imageViews, int clickIndex, List<ImageInfo> imageInfoList,
            UserInfoEntity userInfo) {
    }

    /**
     * Index 7 from EventHub raises the local comment count by one and fetches the list again;
     * every other index is ignored.
     */
    @Override
    public void onIndexChanged(int index) {
        if (index == 7) {
            slideDetail.commentNum += 1;
            requestComments();
        }
    }

    /**
     * Opens the editor for a top-level comment after the login, network and loaded-post checks.
     * Setting commentType to 0 makes sendComment post comment_type "1" with no discuss id.
     */
    @Override
    public void onHide() {
        if (!AccountManager.getInstance(this).isLoggedIn()) {
            NavUtils.startActivityGuarded(this, XiumjLoginActivity.class);
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.no_network);
        } else if (slideDetail == null) {
            NavUtils.showResourceToast(this, R.string.post_has_deleted);
        } else {
            commentType = 0;
            editLayout.setEditHint(getString(R.string.hint_create_post_comment));
            editLayout.show();
            InputMethodHelper.getInstance(this).toggleKeyboard();
        }
    }

    /**
     * Opens album collecting for this post; the post id is sent with a "slide_" prefix and source
     * 1, using the zoom transition.
     */
    @Override
    public void onReset() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            NavUtils.showResourceToast(this, R.string.no_network);
            return;
        }

        if (!AccountManager.getInstance(this).isLoggedIn()) {
            gotoLogin(true);
            return;
        }

        if (slideDetail == null) {
            NavUtils.showResourceToast(this, R.string.post_has_deleted);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("album_handler_source", 1);
            bundle.putString("album_post_id", "slide_" + banner.jumpId);
            NavUtils.startActivityWithBundleAndTransition(this, AlbumCollectActivity.class, bundle,
                    R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    /**
     * Builds the share data from the slides. The title is an image id taken from the first slide
     * that yields one; within that slide later fields win, so urlBuy beats slideImage and the last
     * group child with an image beats both. For example, a slide with slideImage "a" and urlBuy
     * "b" gives "b". The content is the first section text found on a slide that has urlBuy, with
     * the post title as the fallback.
     */
    @Override
    public void onApply() {
        if (slideDetail == null || slideDetail.slideList == null || slideDetail.slideList.size() == 0) {
            NavUtils.showResourceToast(this, R.string.share_hint);
            return;
        }

        String title = null;
        String content = null;
        for (SlideDetailEntity.Slide slide : slideDetail.slideList) {
            ImageInfo slideImage = slide.slideImage;
            SlideSection slideSection = slide.slideSection;

            // Once a title has been found, later slides are not searched for one.
            if (TextUtils.isEmpty(title)) {
                if (slideImage != null) {
                    title = slideImage.imageId;
                }

                if (slide.urlBuy != null) {
                    title = slide.urlBuy.imageId;
                }

                if (slide.group != null && slide.group.slideList != null) {
                    for (SlideDetailEntity.Slide s : slide.group.slideList) {
                        if (s.slideImage != null) {
                            title = s.slideImage.imageId;
                        }

                        if (s.urlBuy != null) {
                            title = s.urlBuy.imageId;
                        }
                    }
                }
            }

            // Text containing "null" is skipped, and the content == null check keeps the first
            // match.
            if (slide.urlBuy != null && slideSection != null && !TextUtils.isEmpty(slideSection.content)
                    && !slideSection.content.contains("null") && content == null) {
                content = slideSection.content;
            }
        }

        if (TextUtils.isEmpty(content)) {
            content = slideDetail.title;
        }

        // The post title can itself be null, so sharing stops here when either part is still
        // missing.
        if (title == null || content == null) {
            NavUtils.showResourceToast(this, R.string.share_hint);
            return;
        }

        Post post = new PostEntity.Post(new PostEntity());
        PostDetailEntity entity = new PostDetailEntity();

        ImageInfo postTitle = new ImageInfo();
        postTitle.imageId = title;

        post.imageInfo = postTitle;
        post.postId = banner.jumpId;

        // "null" is removed only from the share entity's text; the bundle extra below keeps
        // content unchanged.
        entity.postContent = content.replace("null", "");
        entity.imageInfo = postTitle;

        Bundle bundle = new Bundle();
        bundle.putSerializable("post", post);
        bundle.putSerializable("post_detail", entity);
        bundle.putBoolean("slide_share", true);
        bundle.putString("bundle_slide_title", slideDetail.title);
        bundle.putString("bundle_slide_content", content);
        NavUtils.startActivityWithBundle(this, ThirdShareActivity.class, bundle);
    }

    /**
     * Finds the views, adds the header before setting the adapter and adds the footer with its
     * banner card hidden, then wires the listeners. The two requests are sent last because their
     * callbacks write into headerView and footerView, which must exist by then.
     */
    @Override
    protected void initViews() {
        titleView31 = (DefaultTitleView) findViewById(R.id.title_node);
        bottomView = (DefaultBottomView) findViewById(R.id.bottom_bar);
        listView = (ListView) findViewById(R.id.common_list_view);

        titleView31.setTitle(R.string.course_detail_title);

        likeIcon = (ImageView) findViewById(R.id.list_like_icon);
        photoBrowseLayout = (PhotoBrowseLayout) findViewById(R.id.photo_preview);
        editLayout = (EditTextLayout) findViewById(R.id.edit_post_layout);
        backgroundImage = (ImageView) findViewById(R.id.edit_post_image);

        editLayout.setBgImage(backgroundImage);
        headerView = LayoutInflater.from(this).inflate(R.layout.nail_course_detail_header, null);
        listView.addHeaderView(headerView);
        slideAdapter = new SlideAdapter(this);
        listView.setAdapter(slideAdapter);

        footerView = LayoutInflater.from(this).inflate(R.layout.banner_list_post_item, null);
        footerView.findViewById(R.id.card_container).setVisibility(View.GONE);
        listView.addFooterView(footerView);

        titleView31.setOnTitleClickListener(new NailCourseDetailCallback(this));
        likeIcon.setBackgroundResource(R.drawable.post_big_like_success_icon);

        editLayout.setTitleClickListener(new NailCourseShareCallback(this));
        bottomView.setOnClickBottomBarListener(this);

        backgroundImage.setOnClickListener(this);

        requestRandomBanner();
        requestPostInfo();
    }

    @Override
    public String getPageName() {
        return NailCourseDetailActivity.class.getSimpleName();
    }

    /**
     * Request 602 adds picked images to the editor, or starts its list when empty, and reopens the
     * editor only when it is hidden; request 603 always reopens it and replaces the whole list. In
     * both cases the picked paths come back in the "list" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 602) {
            if (editLayout.getVisibility() == View.GONE || editLayout.getVisibility() == View.INVISIBLE) {
                InputMethodHelper.getInstance(this).toggleKeyboard();
                editLayout.show();
            }

            if (resultCode == RESULT_OK) {
                @SuppressWarnings("unchecked")
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("list");

                if (editLayout.getDataList() == null || editLayout.getDataList().size() == 0) {
                    editLayout.setDataList(list);
                    editLayout.setImageToHorizontalScrollView(list);
                } else {
                    editLayout.addData(list);
                    editLayout.setImages(list);
                }
            }
        } else if (requestCode == 603) {
            InputMethodHelper.getInstance(this).toggleKeyboard();
            editLayout.show();
            if (resultCode == RESULT_OK) {
                @SuppressWarnings("unchecked")
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("list");
                editLayout.setDataList(list);
                editLayout.setImageToHorizontalScrollView(list);
            }
        }
    }

    /**
     * Back closes an open photo browser first and leaves the screen only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (photoBrowseLayout.isShowing()) {
            photoBrowseLayout.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tapping the background image behind the editor closes the editor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_post_image:
                editLayout.hide();
                break;
            default:
                break;
        }
    }

    /**
     * A missing banner extra finishes the activity before any listener is registered or any view
     * is set up, so the rest of the class can assume banner is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_detail_activity);

        banner = (Banner) getIntent().getSerializableExtra("banner_entity");

        if (banner == null) {
            finish();
        } else {
            EventStats.recordEvent(this, "inpost");
            EventHub.getInstance().addIndexListener(this);
            EventHub.getInstance().addImageListener(this);
            initViews();
        }
    }

    /**
     * Removes the listeners added in onCreate so EventHub events no longer reach this screen after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
        EventHub.getInstance().removeImageListener(this);
    }
}
