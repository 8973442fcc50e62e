/*
 * Configures the shared Universal Image Loader instance: placeholder drawables looked up by name,
 * memory and disk caching, RGB_565 bitmaps, and a disk cache capped at 10 MB and 30 files.
 * ImageDetailFragment's displayImage calls depend on this having run first.
 */
package com.cyvelix.init;

import android.content.Context;
import android.graphics.Bitmap;

public class CYVELIXInitializer {

    public CYVELIXInitializer() {}

    public static void initialize(Context context) {
        // The finder must be initialised first because the option builder looks up the drawable
        // IDs by name.
        com.cyvelix.utils.ResourceIDFinder.init(context);

        // The same drawable is shown for an empty URI and while loading. RGB_565 uses two bytes
        // per pixel, half of what ARGB_8888 needs.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.cyvelix.utils.ResourceIDFinder.getResDrawableID("image_loading"))
                .showImageOnFail(com.cyvelix.utils.ResourceIDFinder.getResDrawableID("image_loading_failed"))
                .showImageOnLoading(com.cyvelix.utils.ResourceIDFinder.getResDrawableID("image_loading")).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .diskCacheSize(10 * 1024 * 1024).diskCacheFileCount(30)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
    }
}
