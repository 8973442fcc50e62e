/*
 * Pages through a list of ImageInfo entries using a pool of three inflated page views, where page
 * n uses pooled view n mod 3. instantiateItem detaches that view if it is still attached, starts
 * an async image load through the shared ImageLoader, sets an ImageClickListener with the position
 * and adds the view. destroyItem removes the pooled view unless a skip is pending from such a
 * detach.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.StringUtils;

import java.util.ArrayList;

public class ShopWorkDetailPagerAdapter extends PagerAdapter {
    /**
     * This list is a copy of the constructor's list, so later changes to the caller's list do not
     * change getCount.
     */
    ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

    private ImageLoader imageLoader;
    private ArrayList<View> pageViews = new ArrayList<View>();

    boolean skipNextDestroy;

    OnImageItemClickListener pageActionListener;

    public ShopWorkDetailPagerAdapter(Context context, ArrayList<ImageInfo> imageInfos) {
        super();
        if (imageInfos != null)
            this.imageInfos.addAll(imageInfos);
        // Three views cover the current page plus one neighbor on each side, which are the pages a
        // ViewPager keeps with its default offscreen limit.
        for (int i = 0; i < 3; i++) {
            pageViews.add(View.inflate(context, R.layout.item_image_pager, null));
        }
        imageLoader = ImageLoader.getInstance(context);
    }

    public void loadImage(ImageView imageView, String url, int width, int height) {
        String trimmedUrl = StringUtils.removeControlChars(url).trim();
        if (trimmedUrl != null && !TextUtils.isEmpty(trimmedUrl.trim()) && !trimmedUrl.equals("0")) {
            int realWidth = 300;
            int realHeight = 300;
            // Non-positive sizes fall back to 300 by 300 for the built URL, while displayAsync
            // still receives the original width and height.
            if (width > 0 && height > 0) {
                realWidth = width;
                realHeight = height;
            }
            String imagePath = imageLoader.buildUrl(trimmedUrl, realWidth, realHeight);
            imageView.setTag(imagePath);
            imageLoader.displayAsync(imageView, imagePath, width, height,
                    new WorkDetailImageCallback(),
                    0);
        }
    }

    public void setPageActionListener(OnImageItemClickListener pageActionListener) {
        this.pageActionListener = pageActionListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!skipNextDestroy)
            container.removeView(pageViews.get(position % 3));
        else
            skipNextDestroy = false;
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pageViews.get(position % 3);
        // Page 3 shares a view with page 0. If that view is still attached, it is moved, and
        // skipNextDestroy makes exactly one later destroyItem skip its removal, so a destroy of
        // page 0 does not pull page 3 off the screen.
        if (v.getParent() != null) {
            container.removeView(v);
            skipNextDestroy = true;
        }
        ImageView imageView = ((ImageView) v.findViewById(R.id.pager_item_image));
        ImageInfo info = imageInfos.get(position);
        loadImage(imageView, info.imageId, info.originalWidth, info.originalHeight);
        v.setOnClickListener(new ImageClickListener(this, imageView, position));
        container.addView(v);
        return v;
    }
}
