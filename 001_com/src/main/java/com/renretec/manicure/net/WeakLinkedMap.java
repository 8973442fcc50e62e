/*
 * Weak tier map for ImageMemoryCache. It is built with access order true, so each get or put moves
 * a key to the most recent end.
 */
package com.renretec.manicure.net;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

class WeakLinkedMap extends
        LinkedHashMap<String, WeakReference<Bitmap>> {

    private static final long serialVersionUID = 6040103833179403725L;
    final ImageMemoryCache owner;

    WeakLinkedMap(ImageMemoryCache owner, int initialCapacity,
                  float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, WeakReference<Bitmap>> eldest) {
        // The map is capped at MAX_WEAK_SIZE: the put that makes 21 entries drops the least
        // recently accessed one.
        if (size() > ImageMemoryCache.MAX_WEAK_SIZE) {
            return true;
        }
        return false;
    }
}
