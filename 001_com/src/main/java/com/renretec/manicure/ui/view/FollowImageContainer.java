/*
 * Shows up to nine images in a grid of ImageViews and sizes its own height by how many rows the
 * list needs. setImages defers to AppUtils.onLayoutReady while itemHeight is still 0; otherwise it
 * fills the grid at once through setImageData. Four images use slots 0, 1, 3 and 4, and other
 * counts fill slots in order. Each image goes through loadImage, which cleans the id, picks a
 * request size and asks ImageLoader to display it over a placeholder.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.StringUtils;

import java.util.List;

@SuppressLint("NewApi")
public class FollowImageContainer extends LinearLayout {

    /**
     * itemWidth becomes the container width and itemHeight the height of one row; an itemHeight of
     * 0 makes setImages wait for layout.
     */
    int itemWidth;
    int itemHeight;
    /**
     * Three row views and nine image slots, filled from image1 to image9 in order.
     */
    View[] itemViews;
    ImageView[] itemImages;

    private ImageLoader imageLoader;

    public FollowImageContainer(Context context) {
        super(context);
        initView(context);
    }

    public FollowImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowImageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.follow_image_container, this, true);
        itemViews = new View[3];
        itemImages = new ImageView[9];

        itemViews[0] = findViewById(R.id.image_row1);
        itemViews[1] = findViewById(R.id.image_row2);
        itemViews[2] = findViewById(R.id.image_row3);

        itemImages[0] = (ImageView) findViewById(R.id.image1);
        itemImages[1] = (ImageView) findViewById(R.id.image2);
        itemImages[2] = (ImageView) findViewById(R.id.image3);
        itemImages[3] = (ImageView) findViewById(R.id.image4);
        itemImages[4] = (ImageView) findViewById(R.id.image5);
        itemImages[5] = (ImageView) findViewById(R.id.image6);
        itemImages[6] = (ImageView) findViewById(R.id.image7);
        itemImages[7] = (ImageView) findViewById(R.id.image8);
        itemImages[8] = (ImageView) findViewById(R.id.image9);

        for (int i = 0; i < itemImages.length; i++) {
            itemImages[i].setVisibility(View.INVISIBLE);
        }
    }


    final void setImageData(List<ImageInfo> list) {
        int size = list.size();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Height goes by rows, with a 3 dp gap g between rows: with itemHeight 100, 2 images give
        // 100, 5 give 200 + g and 8 give 300 + 2g; more than 9 still counts as three rows.
        if (size <= 3) {
            params.height = itemHeight;
        } else if (size <= 6) {
            params.height = (itemHeight * 2) + AppUtils.dpToPx(getContext(), 3.0F);
        } else {
            params.height = (itemHeight * 3) + (AppUtils.dpToPx(getContext(), 3.0F) * 2);
        }

        params.width = itemWidth;
        setLayoutParams(params);

        // Hiding every slot first clears images left from a previous list.
        for (int i = 0; i < itemImages.length; i++) {
            itemImages[i].setVisibility(View.INVISIBLE);
        }

        // The four-image case skips slot 2, so list items 2 and 3 go to slots 3 and 4.
        if (size == 4) {
            itemImages[0].setVisibility(View.VISIBLE);
            itemImages[1].setVisibility(View.VISIBLE);
            itemImages[3].setVisibility(View.VISIBLE);
            itemImages[4].setVisibility(View.VISIBLE);

            // Sizes read here may be 0 before the views are measured; loadImage then falls back to
            // 300 × 300.
            loadImage(itemImages[0], list.get(0).imageId, itemImages[0].getWidth(),
                            itemImages[0].getHeight());
            loadImage(itemImages[1], list.get(1).imageId, itemImages[1].getWidth(),
                            itemImages[1].getHeight());
            loadImage(itemImages[3], list.get(2).imageId, itemImages[3].getWidth(),
                            itemImages[3].getHeight());
            loadImage(itemImages[4], list.get(3).imageId, itemImages[4].getWidth(),
                            itemImages[4].getHeight());
        } else {
            // Only the first nine items can be shown; any further items are ignored.
            for (int i = 0; i < itemImages.length; i++) {
                if (i < size) {
                    itemImages[i].setVisibility(View.VISIBLE);
                    itemImages[i].setImageDrawable(getResources().getDrawable(R.drawable.feeds_thumb_divit_selector));
                    loadImage(itemImages[i], list.get(i).imageId, itemImages[i].getWidth(),
                                    itemImages[i].getHeight());
                }
            }
        }
    }

    protected void loadImage(ImageView view, String url, int width, int height) {
        // Control characters are removed and surrounding spaces trimmed before the checks below.
        String s = StringUtils.removeControlChars(url).trim();
        if (s == null) {
            return;
        }

        // An empty id or the id "0" loads nothing and leaves the slot as it is.
        if (TextUtils.isEmpty(s.trim()) || s.equals("0")) {
            return;
        }

        // The shared loader is fetched once, on first use.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getContext());
        }

        int newWidth = width;
        int newHeight = height;

        // A width or height of 0 or less, as with unmeasured views, is replaced by a 300 × 300
        // request.
        if (newWidth <= 0 || newHeight <= 0) {
            newWidth = 300;
            newHeight = 300;
        }

        String imageUrl = imageLoader.buildUrl(s, newWidth, newHeight);
        view.setImageDrawable(getContext().getResources().getDrawable(R.drawable.feeds_thumb_divit_selector));
        // The view is tagged with the built URL before display starts, and FollowImageLoadCallback
        // is given the view.
        view.setTag(imageUrl);
        imageLoader.display(view, imageUrl, newWidth, newHeight, new FollowImageLoadCallback(view), 0);
    }

    public void setImages(List<ImageInfo> list) {
        // A null or empty list changes nothing, and the container is made visible only when there
        // is data.
        if (list != null && list.size() != 0) {
            if (itemHeight == 0) {
                // The callback is given this container and the list so the grid can be filled once
                // layout is ready.
                AppUtils.onLayoutReady(this, new FollowImageLayoutCallback(this, list));
            } else {
                setImageData(list);
            }
            setVisibility(View.VISIBLE);
        }
    }

    public ImageView[] getItemImages() {
        return itemImages;
    }

    public View[] getViews() {
        return itemViews;
    }

}
