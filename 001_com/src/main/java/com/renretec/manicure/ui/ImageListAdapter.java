/*
 * Base list adapter that holds a list of items and offers helpers that load a remote image into an
 * ImageView. Each helper puts a placeholder in the view, stores the request URL as the view's tag,
 * and hands the load to the shared ImageLoader with a callback that applies the result only while
 * the tag still equals that URL, then clears it. Item changes go through notifyDataSetChanged,
 * which hands the real notification to the UI thread through NotifyDataRunnable or
 * PostNotifyRunnable. Subclasses supply getView.
 */
package com.renretec.manicure.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageListAdapter <T> extends BaseAdapter {

    /**
     * Passed to the loader only by loadImage and loadImageFromResource; the other helpers do not
     * read it.
     */
    private boolean fadeEnabled = true;

    protected boolean enabled = true;
    public Context context;
    /**
     * 数据list
     */
    public List<T> items;

    /**
     * -1 means no row is selected; this class only sets the start value.
     */
    public int selectedPosition = -1;

    /**
     * 10 dp converted to pixels once in the constructor, for subclasses to use.
     */
    protected int paddingPx;

    protected ImageLoader imageLoader;
    private MessageDialog loadingDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter;
     * notifyDataSetChanged posts to it when context is not an Activity.
     */
    protected Handler mainHandler = new Handler();

    public ImageListAdapter(Context context) {
        super();
        this.context = context;
        this.imageLoader = ImageLoader.getInstance(context);
        // The loading dialog gets its message here, so showLoading and hideLoading only show and
        // hide it.
        this.loadingDialog = new MessageDialog(context);
        this.loadingDialog.setMessage(this.context.getString(R.string.loading));
        this.paddingPx = DensityUtils.dpToPx(context, 10.0F);
        this.items = new ArrayList<T>();
    }


    /**
     * Calls BaseAdapter's own notification, skipping the override below; the Runnables call this
     * so the override does not post again and again.
     */
    void notifyDataChangedInternal() {
        super.notifyDataSetChanged();
    }

    /**
     * 加载图片
     *
     * @param imageView imageView
     * @param url       url
     */
    public void loadImage(ImageView imageView, String url, int defaultResourceId) {
        // The ic_head_men placeholder is set even when url is null, so a reused row never keeps a
        // previous row's image.
        imageView.setImageResource(R.drawable.ic_head_men);
        if (url != null) {
            // Requests a 300x300 version; the built URL, not the raw one, becomes the tag, because
            // it is the string the callback will be handed and compare.
            String requestUrl = imageLoader.buildUrl(url, 300, 300);
            imageView.setTag(requestUrl);
            imageLoader.display(imageView, requestUrl, new ImageTagCallback(imageView), 0, fadeEnabled);
        }
    }


    public void loadImageFromResource(ImageView imageView, String url, int defaultResourceId, int mode) {
        // Unlike loadImage, the placeholder here comes from defaultResourceId.
        imageView.setImageDrawable(context.getResources().getDrawable(defaultResourceId));
        if (url != null) {
            String requestUrl = imageLoader.buildUrl(url, 300, 300);
            imageView.setTag(requestUrl);
            imageLoader.display(imageView, requestUrl, new ImageDrawableCallback(imageView), 0, fadeEnabled);
        }
    }

    protected void loadImageSized(ImageView imageView, String url, int targetWidth,
                                  int targetHeight, int defaultDrawableId) {
        // Both sizes must be positive to be used; for example 200x0 falls back to 300x300, not
        // 200x300.
        int width = targetWidth > 0 && targetHeight > 0 ? targetWidth : 300;
        int height = targetWidth > 0 && targetHeight > 0 ? targetHeight : 300;
        // Control characters are stripped and the URL trimmed before the checks, and "0" counts as
        // no image; on that early return the view keeps whatever it showed.
        url = StringUtils.removeControlChars(url).trim();
        if (url == null
                || TextUtils.isEmpty(url.trim()) || url.equals("0")) {
            return;
        }
        String requestUrl = imageLoader.buildUrl(url, width, height);
        // An id of 0 selects bg_image_default as the placeholder.
        if (defaultDrawableId == 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.bg_image_default));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    defaultDrawableId));
        }
        imageView.setTag(requestUrl);
        // FadePlaceholderCallback starts its fade from bg_goods_udimg, whichever placeholder was
        // just set.
        imageLoader.displayAsync(imageView, requestUrl, width, height,
                new FadePlaceholderCallback(this, imageView), 0);

    }

    public void loadImageWithFade(ImageView imageView, String url,
                                  int targetWidth, int targetHeight, int defaultDrawableId,
                                  int defaultDrawableIdOnFaild) {
        // Same size rule as loadImageSized: 300x300 unless both targets are positive.
        int width = targetWidth > 0 && targetHeight > 0 ? targetWidth : 300;
        int height = targetWidth > 0 && targetHeight > 0 ? targetHeight : 300;
        url = StringUtils.removeControlChars(url).trim();
        if (url == null
                || TextUtils.isEmpty(url.trim()) || url.equals("0")) {
            return;
        }
        String requestUrl = imageLoader.buildUrl(url, width, height);

        if (defaultDrawableId == 0) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.bg_image_default));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(context,
                    defaultDrawableId));
        }
        imageView.setTag(requestUrl);
        // Uses display rather than displayAsync; FadeDefaultCallback fades from bg_image_default.
        imageLoader.display(imageView, requestUrl, width, height,
                new FadeDefaultCallback(this, imageView), 0);

    }

    /**
     * 设置数据
     *
     * @param items 数据
     */
    public void setItems(List<T> items) {
        // Null or empty input is ignored, so this cannot empty the list; clearItems does that.
        // Otherwise the contents are replaced inside the same list object.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public boolean getFadeEnabled() {
        return this.fadeEnabled;
    }

    protected void showLoading() {
        loadingDialog.show();
    }

    /**
     * 大图
     */
    public void loadLargeImage(ImageView imageView, String url,
                               int targetWidth, int targetHeight) {
        // The default size is 600x600 here, against 300 elsewhere, and no placeholder is set, so
        // the old image stays until the new one arrives.
        int width = targetWidth > 0 && targetHeight > 0 ? targetWidth : 600;
        int height = targetWidth > 0 && targetHeight > 0 ? targetHeight : 600;
        url = StringUtils.removeControlChars(url).trim();
        if (url == null
                ||  TextUtils.isEmpty(url.trim())
                || url.equals("0")) {
            return;
        }
        String requestUrl = imageLoader.buildUrl(url, width, height);
        imageView.setTag(requestUrl);
        // ImageFallbackCallback sets the result directly, with no fade.
        imageLoader.displayAsync(imageView, requestUrl, width, height,
                new ImageFallbackCallback(imageView));
    }

    protected void loadImageWithDefault(ImageView imageView, String url,
                                        int targetWidth, int targetHeight, int defaultDrawableId) {
        // 300x300 unless both targets are positive, as in the other sized helpers.
        int width = targetWidth > 0 && targetHeight > 0 ? targetWidth : 300;
        int height = targetWidth > 0 && targetHeight > 0 ? targetHeight : 300;
        url = StringUtils.removeControlChars(url).trim();
        if (url == null
                ||  TextUtils.isEmpty(url.trim()) || url.equals("0")) {
            return;
        }
        String requestUrl = imageLoader.buildUrl(url, width, height);

        if (defaultDrawableId == 0) {
            // Same default bg_image_default as the other helpers, set by resource id instead of a
            // drawable.
            imageView.setImageResource(R.drawable.bg_image_default);
        } else {
            imageView
                    .setImageDrawable(ContextCompat.getDrawable(context,
                            defaultDrawableId));
        }
        imageView.setTag(requestUrl);
        imageLoader.display(imageView, requestUrl, width, height,
                new FadeContextCallback(this, imageView), 0);

    }

    protected void loadPlainImage(ImageView imageView, String url,
                                  int targetWidth, int targetHeight, int defaultDrawableId,
                                  int defaultDrawableIdOnFailed) {
        // The cleaned URL is requested as is, without buildUrl, and is itself the tag.
        String cleanUrl = StringUtils.removeControlChars(url).trim();
        if (cleanUrl == null
                || TextUtils.isEmpty(cleanUrl.trim())
                || cleanUrl.equals("0")) {
            return;
        }

        // The default placeholder here is bg_goods_udimg, not bg_image_default.
        if (defaultDrawableId == 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.bg_goods_udimg));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    defaultDrawableId));
        }
        imageView.setTag(cleanUrl);
        imageLoader.display(imageView, cleanUrl, new FadeResourceCallback(this,
                imageView));

    }

    public void appendItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Appends after the current items; null or empty input is ignored and sends no
        // notification.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void hideLoading() {
        loadingDialog.hide();
    }

    protected void loadImageDirect(ImageView imageView, String url,
                                   int targetWidth, int targetHeight, int defaultDrawableId,
                                   int defaultDrawableIdOnFailed) {
        // Only emptiness is checked: the raw url becomes the tag, and the sizes go unchanged to
        // displayTask.
        if (TextUtils.isEmpty(url)) return;
        imageView.setTag(url);
        if (defaultDrawableId == 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.bg_image_default));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    defaultDrawableId));
        }
        imageLoader.displayTask(imageView, url, targetWidth, targetHeight,
                new SetDrawableCallback(imageView));
    }

    public List<T> getItems() {
        return items;
    }

    public void clearItems() {
        // Notifies even if the list was already empty.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Guards null, though the constructor always creates the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null && items.size() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow rows, not items, when the list changes.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // runOnUiThread runs the notification at once when already on the UI thread and posts it
        // otherwise; any other context always posts to mainHandler, so the update may come after
        // this returns.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new NotifyDataRunnable(this));
        } else {
            mainHandler.post(new PostNotifyRunnable(this));
        }
    }

}
