/*
 * Pager adapter that shows topic banners as full-width images with short titles. setBanners adopts
 * the caller's list and signals a change, and because every page reports POSITION_NONE the pager
 * then rebuilds all pages. Each page is inflated in instantiateItem, sized from the screen width,
 * loads its first image asynchronously through the shared ImageLoader, and gets a click listener
 * that routes by banner type.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity.Banner;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class TopicPostList2BannerAdapter extends PagerAdapter {
    final TopicPostListActivity2 activity;
    private List<Banner> banners;
    Context context;
    private ImageLoader imageLoader;



    public TopicPostList2BannerAdapter(TopicPostListActivity2 topicPostListActivity2, Context context) {
        this.activity = topicPostListActivity2;
        this.context = context;
        this.banners = new ArrayList<>();
        this.imageLoader = ImageLoader.getInstance(context);
    }

    public void setBanners(List<Banner> list) {
        // A null or empty list is ignored, so the banners already shown stay in place.
        if (list != null && list.size() != 0) {
            // An old list that is a different object is emptied, and then the field points at the
            // caller's list. Later changes to that list show up here.
            if (this.banners != list) {
                this.banners.clear();
            }
            this.banners = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((View) obj).destroyDrawingCache();
        // The object passed in is the page view that instantiateItem returned, so it can be
        // removed from the container directly.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Returning POSITION_NONE makes the pager treat every page as gone after
        // notifyDataSetChanged, so all pages are recreated from the current list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.topic_banner_scroll_image, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.topic_banner_image);
        TextView textView = (TextView) inflate.findViewById(R.id.topic_banner_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth(this.context);
        // Height keeps a 1080:446 ratio to the width; a 720-pixel-wide screen gives 720 * 446 /
        // 1080 = 297 after integer division.
        layoutParams.height = (AppUtils.getScreenWidth(this.context) * 446) / 1080;
        imageView.setLayoutParams(layoutParams);
        Banner banner = this.banners.get(i);
        if (banner != null && !TextUtils.isEmpty(banner.title)) {
            String title = banner.title;
            // Titles longer than 10 characters are cut to their first 9 plus an ellipsis; a
            // 12-character title shows 9 characters and three dots.
            if (title.length() > 10) {
                title = title.substring(0, 9) + "...";
            }
            textView.setText(title);
        }
        if (!(banner == null || banner.imageList == null || banner.imageList.size() <= 0)) {
            ImageInfo imageInfo = banner.imageList.get(0);
            String buildUrl = this.imageLoader.buildUrl(imageInfo.imageId, 1080, 446);
            // The tag records the URL this view is waiting for; the image callback applies only a
            // result whose URL matches it.
            imageView.setTag(buildUrl);
            this.imageLoader.displayAsync(imageView, buildUrl, 1080, 446, new TopicPostList2BannerImageCallback(this), 0);
            // Only pages whose banner has at least one image become clickable.
            imageView.setOnClickListener(new TopicPostList2BannerClickListener(this, banner));
        }
        viewGroup.addView(inflate, 0);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
