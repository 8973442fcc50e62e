/*
 * Strong tier of ImageMemoryCache. It is sized in bytes and hands each displaced bitmap to the
 * static weak map.
 */
package com.renretec.manicure.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;

class LruBitmapCache extends LruCache<String, Bitmap> {
    final ImageMemoryCache owner;

    LruBitmapCache(ImageMemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String path, Bitmap bitmap) {
        if (bitmap != null) {
            // Each entry costs its bytes. Example: a 100x100 ARGB_8888 bitmap has 400 row bytes,
            // so it costs 40,000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        return 0;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                Bitmap newValue) {// 将bitmap放入到weak cache中
        // LruCache calls this on eviction, on explicit remove and when put replaces a value, so
        // all three paths leave a weak reference behind.
        moveToWeakCache(evicted, key, oldValue, newValue);
    }

    protected void moveToWeakCache(boolean evicted, String key,
                                   Bitmap oldValue, Bitmap newValue) {
        if (oldValue != null) {
            ImageMemoryCache.weakCache.put(key, new WeakReference<Bitmap>(oldValue));
        }
    }


}
