/*
 * Renders one post in a list: an image whose height follows the picture's aspect ratio, a share
 * tag, a like count, optional text, a relative time and, unless hidden, the author's row. bindData
 * fills all of these from the post at the given position and sets up click listeners. Child views
 * are found in onFinishInflate, so bindData works only on a view inflated from XML. The
 * hideUserInfo flag stays on the view between binds.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DateUtils;

import java.util.List;

public class PostItemView extends RelativeLayout {
    private FrameLayout        contentContainer;

    private ImageView          imageView;

    private ImageView          shareTagView;

    private CircleImageView2   avatarView;

    private TextView           nickNameView;

    private TextView           likeCountView;

    private TextView           postContentView;

    private TextView           timeView;

    private RelativeLayout     userLayout;

    /** 用户信息分割线  **/
    private View               userDivider;

    /** 底部分割线 **/
    private View               bottomDivider;

    public PostItemView(Context context) {
        super(context);
    }

    public PostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This flag is set only by the four-argument bindData; the three-argument form reuses the last
     * value set, which is false on a fresh view.
     */
    private boolean hideUserInfo;

    public void bindData(Context context, List<PostEntity.Post> postList, int position) {

        PostEntity.Post post = postList.get(position);
        // The placeholder is shown first so a reused view does not keep the previous post's
        // picture while the new one loads.
        imageView.setImageResource(R.drawable.img_background_loading);
        RelativeLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = AppUtils.getScreenWidth(getContext()) / 2 - AppUtils.dpToPx(getContext(), 10.0F);
        if (post.imageInfo != null && post.imageInfo.width > 0 && post.imageInfo.height > 0) {
            // Height keeps the aspect ratio using integer division: a 350 px width and a 600x800
            // image give 350*800/600 = 466. A missing or non-positive size falls back to a square.
            params.height = params.width * post.imageInfo.height / post.imageInfo.width;
        } else {
            params.height = params.width;
        }
        shareTagView.setVisibility(post.isShareOrder ? View.VISIBLE : View.GONE);
        imageView.setLayoutParams(params);
        // The listener gets the full list and the position, not just this post.
        contentContainer.setOnClickListener(new PostItemClickListener(postList, position, context));

        if (post.imageInfo != null) {
            // Without imageInfo no load is started and the loading placeholder stays.
            BitmapUtils.loadImageWithFade(getContext(), imageView, post.imageInfo.imageId, post.imageInfo.width, post.imageInfo.height, R.drawable.img_background_loading);

        }

        // Concatenating with an empty string yields a String; setText(int) would treat the number
        // as a string resource id.
        likeCountView.setText("" + post.likeNum);
        if(TextUtils.isEmpty(post.postContent)){
            postContentView.setVisibility(View.GONE);
        } else {
            postContentView.setVisibility(View.VISIBLE);
            postContentView.setText(post.postContent);
        }

        // If createTime is empty or does not parse, the time view keeps its previous text.
        if (!TextUtils.isEmpty(post.createTime) && DateUtils.parseDate(post.createTime) != null) {
            // Milliseconds are divided by 1000 so that formatRelativeTime receives seconds.
            long createTime = DateUtils.parseDate(post.createTime).getTime() / 1000;
            this.timeView.setText(DateUtils.formatRelativeTime(this.getContext(), createTime));
        }

        if (hideUserInfo) {
            userLayout.setVisibility(View.GONE);
            userDivider.setVisibility(GONE);
            bottomDivider.setVisibility(GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            userDivider.setVisibility(VISIBLE);
            bottomDivider.setVisibility(VISIBLE);
            // The avatar is reset to the round placeholder before loading; when post.userInfo is
            // null, the nickname text is not reset.
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.img_background_loading_round));
            if (post.userInfo != null) {
                nickNameView.setText(post.userInfo.userNick);
                BitmapUtils.loadImage(getContext(), avatarView, post.userInfo.userImage, 300, 300, R.drawable.img_background_loading_round);
            }

            // The author-row listener is attached only when the row is visible.
            userLayout.setOnClickListener(new PostUserClickListener(this, post));
        }

    }

    public void bindData(Context context, List<PostEntity.Post> postList, int position, boolean hideUserInfo) {
        // The flag is stored before delegating so that the shared bindData path reads it.
        this.hideUserInfo = hideUserInfo;
        bindData(context, postList, position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = (FrameLayout) this.findViewById(R.id.post_item_image_container);
        imageView        = (ImageView) findViewById(R.id.post_item_image_view);
        shareTagView     = (ImageView) findViewById(R.id.post_share_tag);
        avatarView       = (CircleImageView2) findViewById(R.id.post_item_avatar_view);
        userLayout       = (RelativeLayout) findViewById(R.id.post_item_nick_date_layout);
        nickNameView     = (TextView) findViewById(R.id.post_item_nick_view);
        likeCountView    = (TextView) findViewById(R.id.post_item_like_text_view);
        postContentView  = (TextView) findViewById(R.id.post_item_content_text_view);
        timeView         = (TextView) findViewById(R.id.post_item_time_text_view);
        userDivider      = findViewById(R.id.post_item_divider);
        bottomDivider    = findViewById(R.id.post_item_bottom_divider);
    }
}
