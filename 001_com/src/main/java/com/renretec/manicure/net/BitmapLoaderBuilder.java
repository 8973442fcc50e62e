/*
 * Collects the settings for one BitmapLoader through chained setters; build passes this builder to
 * the BitmapLoader constructor, which copies every field. Unset fields keep Java defaults: null
 * references, zero sizes, cache type 0 and useSimpleName false. The handler must be set before a
 * load succeeds, because delivery posts to it.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class BitmapLoaderBuilder {
    String url;
    View target;
    Context context;
    ImageCallback callback;
    int reqWidth;
    int reqHeight;
    int cacheType;
    boolean useSimpleName;
    Handler handler;

    public BitmapLoaderBuilder(Context context) {
        this.context = context;
    }

    public BitmapLoader build() {
        return new BitmapLoader(this);
    }

    public BitmapLoaderBuilder setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public BitmapLoaderBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public BitmapLoaderBuilder setCallback(ImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public BitmapLoaderBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * True names cache files by the whole last URL segment; false uses the part before its first
     * underscore.
     */
    public BitmapLoaderBuilder setUseSimpleName(boolean use) {
        this.useSimpleName = use;
        return this;
    }

    public BitmapLoaderBuilder setReqWidth(int reqWidth) {
        this.reqWidth = reqWidth;
        return this;
    }

    public BitmapLoaderBuilder setReqHeight(int reqHeight) {
        this.reqHeight = reqHeight;
        return this;
    }

    public BitmapLoaderBuilder setCacheType(int cacheType) {
        this.cacheType = cacheType;
        return this;
    }

}
