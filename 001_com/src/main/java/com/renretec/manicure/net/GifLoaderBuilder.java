/*
 * Collects the settings for one GifLoader through chained setters; build hands this builder to the
 * GifLoader constructor, which copies every field. Unset fields keep Java defaults: null
 * references, zero sizes, cache type 0 and useSimpleName false. A handler is required before any
 * bytes are delivered, because delivery posts to it.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class GifLoaderBuilder {
    String url;
    View target;
    Context context;
    ImageCallback callback;
    int reqWidth;
    int reqHeight;
    int cacheType;
    boolean useSimpleName;
    Handler handler;

    public GifLoaderBuilder(Context context) {
        this.context = context;
    }

    public GifLoader build() {
        return new GifLoader(this);
    }

    public GifLoaderBuilder setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public GifLoaderBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public GifLoaderBuilder setCallback(ImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public GifLoaderBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Affects only the name the downloaded file is saved under: the whole last URL segment when
     * true, the part before the first underscore when false.
     */
    public GifLoaderBuilder setUseSimpleName(boolean use) {
        this.useSimpleName = use;
        return this;
    }

    public GifLoaderBuilder setReqWidth(int reqWidth) {
        this.reqWidth = reqWidth;
        return this;
    }

    public GifLoaderBuilder setReqHeight(int reqHeight) {
        this.reqHeight = reqHeight;
        return this;
    }

    public GifLoaderBuilder setCacheType(int cacheType) {
        this.cacheType = cacheType;
        return this;
    }

}
