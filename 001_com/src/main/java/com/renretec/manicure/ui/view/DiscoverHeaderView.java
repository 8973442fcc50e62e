/*
 * Wraps an inflated header layout that holds a follow view, a user head image, a shop logo image
 * and an InformationView2 of image tiles, and hands them to the code that fills the header. Child
 * references are looked up in onFinishInflate, so the view must be built from XML, and setItemSize
 * or setViewSize may only be called after inflation. setItemSize also gives each tile a
 * HeaderItemClickListener tagged with that tile's index.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;

public class DiscoverHeaderView extends RelativeLayout {

    private View followView;
    private ImageView userHeaderImage;
    private ImageView shopLogoImage;
    private InformationView2 informationView;

    public DiscoverHeaderView(Context context) {
        super(context);
    }

    public DiscoverHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 绑定点击事件
    private void bindImageClickListeners() {
        // Tile i gets a new listener that carries i, which replaces any listener an earlier call
        // set on that tile.
        for (int i = 0; i < informationView.getImageViews().length; i++) {
            ImageView imageView = informationView.getImageViews()[i];
            imageView.setOnClickListener(new HeaderItemClickListener(this, i));
        }

    }

    /**
     * Resizes the tiles first and then rebinds the click listeners, so repeated calls still leave
     * exactly one listener on each tile.
     */
    public void setItemSize(int leftItemWidth, int height) {
        informationView.setAspectRatio(leftItemWidth, height);
        bindImageClickListeners();
    }

    public View getFollowView() {
        return followView;
    }

    public ImageView[] getImageViews() {
        return informationView.getImageViews();
    }

    public ImageView getShopLogoImage() {
        return shopLogoImage;
    }

    public ImageView getUserHeaderImage() {
        return userHeaderImage;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        followView = findViewById(R.id.follow_view);
        userHeaderImage = (ImageView) findViewById(R.id.user_head_image);
        shopLogoImage = (ImageView) findViewById(R.id.shop_logo_image);
        informationView = (InformationView2) findViewById(R.id.home_discover_information_view);
    }

    ItemClickCallback onItemClickListener;

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.onItemClickListener = listener;
    }

    public void setViewSize(int geishu) {
        informationView.setViewSize(geishu);

    }
}
