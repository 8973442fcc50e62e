/*
 * Supplies the home banner ViewPager with one full-width image page per banner. Each page is
 * inflated in instantiateItem and sized from the screen width. It is then loaded asynchronously
 * through ImageLoader with a BannerImageCallback2 and wired to a BannerClickListener2, and both of
 * these read this adapter's context and activity fields.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {
    final Activity activity;
    Context context;
    private List<BannerEntity.Banner> banners;
    private ImageLoader imageLoader;

    public BannerPagerAdapter2(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.banners = new ArrayList<BannerEntity.Banner>();
        imageLoader = ImageLoader.getInstance(context);
    }

    /**
     * Null or empty input is ignored, so the pager keeps its previous banners.
     */
    public void setBanners(List<BannerEntity.Banner> banners) {
        if (banners == null || banners.size() == 0) {
            return;
        }
        // The old list is cleared only when a different list is passed; clearing the same instance
        // would empty the data just handed in. The caller's list is then kept by reference, so
        // getCount follows later changes to it.
        if (this.banners != banners) {
            this.banners.clear();
        }
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((View) object).destroyDrawingCache();
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged rebuild all pages rather than
        // keep existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_view, null);
        ImageView iv = (ImageView) view.findViewById(R.id.item_banner_view);

        RelativeLayout.LayoutParams imgLayParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        imgLayParams.width = AppUtils.getScreenWidth(context);
        // Keeps a fixed 1080:446 ratio with integer division, e.g. a 720-pixel-wide screen gives
        // 720*446/1080 = 297 pixels.
        imgLayParams.height = (AppUtils.getScreenWidth(context) * 446) / 1080;
        iv.setLayoutParams(imgLayParams);

        final BannerEntity.Banner entity = banners.get(position);
        // A banner without images gets no image request and no click listener, leaving a blank
        // page that ignores taps.
        if (entity != null && entity.imageList != null && entity.imageList.size() > 0) {
            ImageInfo imageInfo = entity.imageList.get(0);
            int width = iv.getLayoutParams().width;
            int height = iv.getLayoutParams().height;
            String imgUrl = imageLoader.buildUrl(imageInfo.imageId, width, height);
            // The tag holds the requested URL, so BannerImageCallback2 can reject results meant
            // for a different request.
            iv.setTag(imgUrl);
            imageLoader.displayAsync(iv, imgUrl, width, height, new BannerImageCallback2(this), 0);
            iv.setOnClickListener(new BannerClickListener2(this, entity));
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
