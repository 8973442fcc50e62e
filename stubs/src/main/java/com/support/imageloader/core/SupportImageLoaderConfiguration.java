// Stand-in for the renamed Universal-Image-Loader copy's configuration: wraps the served one.
package com.support.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SupportImageLoaderConfiguration {

    final ImageLoaderConfiguration configuration;

    SupportImageLoaderConfiguration(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {
        private final ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder defaultDisplayImageOptions(SupportDisplayImageOptions options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public Builder diskCacheSize(int maxCacheSize) {
            builder.diskCacheSize(maxCacheSize);
            return this;
        }

        public Builder diskCacheFileCount(int maxFileCount) {
            builder.diskCacheFileCount(maxFileCount);
            return this;
        }

        public SupportImageLoaderConfiguration build() {
            return new SupportImageLoaderConfiguration(builder.build());
        }
    }
}
