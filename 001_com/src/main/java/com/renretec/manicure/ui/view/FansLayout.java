/*
 * Inflates a fans panel holding seven avatar containers and seven circular images, a like-count
 * text, an empty-state text and a "more fans" area. Getters hand these views out so callers can
 * fill them. All seven images start invisible, so callers reveal only the ones they fill.
 * setEmptyState switches between the empty text and the like text.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

@SuppressLint("NewApi")
public class FansLayout extends RelativeLayout {

    public FansLayout(Context context) {
        super(context);
        initView(context);
    }

    public FansLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FansLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Slot i of views and of imageViews comes from the container id and image id with the same
     * number, so index 0 pairs container1 with image1.
     */
    private View[] views;
    private CircleImageView2[] imageViews;
    private View moreFansLayout;
    private View moreFansView;
    private TextView likeText;
    private TextView emptyText;

    private void initView(Context context) {
        views = new View[7];
        imageViews = new CircleImageView2[7];
        LayoutInflater.from(context).inflate(R.layout.fans_layout, this, true);
        likeText = (TextView) findViewById(R.id.fans_like_text);

        views[0] = findViewById(R.id.fans_image_container1);
        views[1] = findViewById(R.id.fans_image_container2);
        views[2] = findViewById(R.id.fans_image_container3);
        views[3] = findViewById(R.id.fans_image_container4);
        views[4] = findViewById(R.id.fans_image_container5);
        views[5] = findViewById(R.id.fans_image_container6);
        views[6] = findViewById(R.id.fans_image_container7);

        imageViews[0] = (CircleImageView2) findViewById(R.id.fans_image1);
        imageViews[1] = (CircleImageView2) findViewById(R.id.fans_image2);
        imageViews[2] = (CircleImageView2) findViewById(R.id.fans_image3);
        imageViews[3] = (CircleImageView2) findViewById(R.id.fans_image4);
        imageViews[4] = (CircleImageView2) findViewById(R.id.fans_image5);
        imageViews[5] = (CircleImageView2) findViewById(R.id.fans_image6);
        imageViews[6] = (CircleImageView2) findViewById(R.id.fans_image7);

        moreFansLayout = findViewById(R.id.more_fans_layout);
        moreFansView = findViewById(R.id.more_fans_view);
        emptyText = (TextView) findViewById(R.id.fans_empty_text);

        // INVISIBLE rather than GONE keeps each image's space in the layout while it is empty.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setVisibility(View.INVISIBLE);
        }

    }

    /**
     * After the call exactly one of the two texts is visible.
     */
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyText.setVisibility(View.VISIBLE);
            likeText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            likeText.setVisibility(View.VISIBLE);
        }
    }

    public TextView getEmptyText() {
        return emptyText;
    }

    /**
     * Returns the internal array itself, so callers act on the same views shown in this layout.
     */
    public ImageView[] getImageViews() {
        return imageViews;
    }

    public TextView getLikeText() {
        return likeText;
    }

    public View getMoreFansLayout() {
        return moreFansLayout;
    }

    public View getMoreFansView() {
        return moreFansView;
    }

    public View[] getViews() {
        return views;
    }

    /**
     * Unlike EmptyView.setTipsText, the text is set without an empty check.
     */
    public void setLikeNum(String num) {
        likeText.setText(num);
    }
}
