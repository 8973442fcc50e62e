/*
 * Shows photos full screen on black, with a paging EffectViewPager fed by an ImageAdapter, a page
 * counter, a save button and a clickable background. Callers load images with setDataList, choose
 * the starting page with setCurItemPosition, and may supply a start view or thumbnail views along
 * with user info. dismiss uses those to choose a zoom-out target, then clears the adapter callback
 * and drops every per-session reference, so they must be set again before the next showing.
 * saveCurrentImage does nothing unless the user info carries a nickname.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.WatermarkSaver;
import com.renretec.manicure.ui.adapter.ImageAdapter;
import com.renretec.manicure.ui.view.viewpager.EffectViewPager;
import com.renretec.manicure.ui.view.viewpager.TransitionEffect;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ViewAnimations;

import java.util.List;

public class PhotoBrowseLayout extends RelativeLayout implements ViewPager.OnPageChangeListener{

    private RelativeLayout backgroundLayout;

    private EffectViewPager viewPager;

    private ImageAdapter adapter;

    private TextView       pageCountView;

    private View[] views;

    private List<View> viewList;

    private View startAnimView;

    private UserInfoEntity userInfo;

    public PhotoBrowseLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PhotoBrowseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PhotoBrowseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_photo_brower, this, true);
        viewPager         = (EffectViewPager) findViewById(R.id.photo_browser_view_pager);
        pageCountView     = (TextView) findViewById(R.id.photo_browser_page_count_view);
        backgroundLayout  = (RelativeLayout) findViewById(R.id.photo_browser_background);

        adapter = new ImageAdapter(getContext(), viewPager);
        // set adapter
        viewPager.setAdapter(adapter);
        viewPager.setFadeEnabled(true);
        viewPager.setTransitionEffect(TransitionEffect.RotateDown);
        // A page margin of 0 dp leaves no gap between pages.
        viewPager.setPageMargin(AppUtils.dpToPx(getContext(), 0.0F));
        // The background listener and the save-button listener are both built with this layout;
        // the adapter gets its own PhotoBrowseAdapterCallback.
        backgroundLayout.setOnClickListener(new PhotoBrowseCloseClickListener(this));
        viewPager.setOnPageChangeListener(this);
        adapter.setListener(new PhotoBrowseAdapterCallback());
        findViewById(R.id.photo_browser_save_button).setOnClickListener(new PhotoBrowseNextClickListener(this));
        this.setBackgroundColor(Color.BLACK);
    }

    final void saveCurrentImage() {
        // Saving needs user info with a nickname and an ImageAdapter on the pager; otherwise the
        // call returns without doing anything.
        if(userInfo != null && userInfo.userNick != null && viewPager.getAdapter() instanceof ImageAdapter){
            // The image is picked by the pager's current index, so the adapter's list must line up
            // with the pages shown.
            ImageInfo image = ((ImageAdapter)viewPager.getAdapter()).getImages().get(viewPager.getCurrentItem());
            if(image != null){
                int width = image.originalWidth;
                int height = image.originalHeight;
                WatermarkSaver   manager  = WatermarkSaver.getInstance(getContext());
                // Passes the image id, a default drawable, the nickname and the original pixel
                // size, and hands the outcome to a PhotoBrowseEventListener bound to this layout.
                manager.saveWithSize(image.imageId, R.drawable.img_pattern_default, userInfo.userNick, width, height, new PhotoBrowseEventListener(this));
            }
        }
    }

    public boolean isShowing(){
        return this.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        // The zoom-out target is the explicit start view if set, then the thumbnail at the current
        // page in the views array, then the one in viewList; with none of these the layout just
        // fades out. The array paths index by the current page, so they assume one view per image.
        if (startAnimView != null) {
            ViewAnimations.zoomOut(startAnimView, this, DensityUtils.dpToPx(getContext(), 25.0F));
        } else if (views != null && views.length > 0) {
            ViewAnimations.zoomOut(views[viewPager.getCurrentItem()], this, DensityUtils.dpToPx(getContext(), 25.0F));
        } else if (viewList != null && viewList.size() > 0) {
            ViewAnimations.zoomOut(viewList.get(viewPager.getCurrentItem()), this, DensityUtils.dpToPx(getContext(), 25.0F));
        } else {
            ViewAnimations.fadeOut(this);
        }
        // State is cleared right after the animation starts, so a later session that skips
        // setViews or setUserInfo has no zoom target and cannot save.
        adapter.clearCallback();
        startAnimView = null;
        views = null;
        viewList = null;
        userInfo = null;
    }

    public ImageAdapter getAdapter() {
        return adapter;
    }

    public List<View> getViewList() {
        return viewList;
    }

    public EffectViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The label is 1-based, so position 0 of 5 pages reads "1/5".
        pageCountView.setText(position + 1 + "/" + viewPager.getAdapter().getCount());
    }

    public void setCurItemPosition(int position) {

        // The label is written here directly rather than left to onPageSelected, and it is skipped
        // when the adapter is empty so it never reads "1/0". The jump itself is made without
        // smooth scrolling.
        if (adapter.getCount() > 0) {
            this.pageCountView.setText(position + 1 + "/" + adapter.getCount());
        }
        viewPager.setCurrentItem(position, false);
    }

    public void setDataList(List<ImageInfo> imageList) {
        adapter.setImages(imageList);
    }

    public void setStartAnimView(View startAnimView) {
        this.startAnimView = startAnimView;
    }

    public void setUserInfo(UserInfoEntity info){
        this.userInfo = info;
    }

    public void setViews(View[] views) {
        this.views = views;
    }

    public void setViews(List<View> views) {
        if (views != null) {
            // Copies the list into a new array; a null list leaves any earlier array in place.
            this.views = new View[views.size()];
            for (int i = 0; i < views.size(); i++) {
                this.views[i] = views.get(i);
            }
        }
    }

}
