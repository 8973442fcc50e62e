/*
 * Fluent builder that collects the context, view, path, size and callback for a BitmapLoadTask;
 * each setter returns the builder for chaining.
 */
package com.renretec.manicure.net;

import android.content.Context;
import android.view.View;

public class ImageLoadBuilder {
    Context context;
    View view;
    String url;
    int width;
    int height;
    ImageCallback callback;

    public ImageLoadBuilder(Context context) {
        this.context = context;
    }

    /**
     * The task copies every field in its constructor, so setters called after build do not affect
     * it; a width or height left at 0 means no decode.
     */
    public BitmapLoadTask build() {
        return new BitmapLoadTask(this);
    }

    public ImageLoadBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageLoadBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public ImageLoadBuilder setCallback(ImageCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageLoadBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageLoadBuilder setHeight(int height) {
        this.height = height;
        return this;
    }
}
