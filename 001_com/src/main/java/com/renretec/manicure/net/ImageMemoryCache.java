/*
 * Two-tier bitmap cache keyed by url. The first tier is a strong LruCache bounded in bytes, and
 * the second is a weak map of at most 20 entries that receives whatever the LRU drops. get moves a
 * weak hit back into the LRU. Both maps are static, so each constructor call replaces them for
 * every instance, and LruBitmapCache writes into the static weak map.
 */
package com.renretec.manicure.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ImageMemoryCache {
    final static int MAX_WEAK_SIZE = 20;
    private static LruCache<String, Bitmap> lruCache;
    // weak map
    static LinkedHashMap<String, WeakReference<Bitmap>> weakCache;

    /**
     * 缓存
     *
     * @param context
     */
    public ImageMemoryCache(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();

        // The budget is in bytes and equals a quarter of the app's memory class in MB. Example: a
        // memClass of 64 gives 1024*1024*64/4 = 16,777,216 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 4;

        lruCache = new LruBitmapCache(this, cacheSize);

        // 弱引用缓存，缓存20个图片
        weakCache = new WeakLinkedMap(this, MAX_WEAK_SIZE, 0.75f, true);
    }

    public Bitmap get(String key) {
        synchronized (lruCache) {
            Bitmap mBitmap = lruCache.get(key);
            if (mBitmap != null) {
                // 将最新使用的图片，放入缓存cache的最前面。相当于更新修改时间
                lruCache.remove(key);
                // The remove just before this put already sent the bitmap through entryRemoved
                // into the weak map, so after the put the key sits in both tiers.
                lruCache.put(key, mBitmap);
                return mBitmap;
            }
        }

        synchronized (weakCache) {
            // 从弱引用中获取value，同样也要把value放入最新使用的位置
            WeakReference<Bitmap> ref = weakCache.get(key);
            Bitmap bitmap = null;
            if (ref != null) {
                bitmap = ref.get();
                // 如果bitmap是null的话，说明弱引用已被回收
                if (bitmap == null) {
                    weakCache.remove(key);
                } else {
                    // This put can evict other LRU entries, which then enter the weak map through
                    // entryRemoved while this block holds the weak map's lock.
                    lruCache.put(key, bitmap);
                    weakCache.remove(key);
                    return bitmap;
                }
            }

            return null;
        }
    }

    /**
     * 清空弱引用缓存
     */
    public void clear() {
        synchronized (weakCache) {
            weakCache.clear();
        }
    }

    /**
     * 缓存图片
     *
     * @param key
     * @param bitmap
     */
    public void put(String key, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (lruCache) {
                // 放入cache的最开头
                lruCache.put(key, bitmap);
            }
        }
    }

    /**
     * 移除指定缓存
     *
     * @param key
     */
    public void remove(String key) {
        if (key != null) {
            // 缓存中删除
            synchronized (lruCache) {
                // The order matters: removing from the LRU pushes the bitmap into the weak map,
                // and the weak removal that follows clears it again.
                lruCache.remove(key);
            }
            // 弱引用中删除
            synchronized (weakCache) {

                weakCache.remove(key);
            }

        }
    }

}
