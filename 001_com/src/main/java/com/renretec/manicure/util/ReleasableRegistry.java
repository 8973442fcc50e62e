/*
 * Lazily created, unsynchronized singleton that holds objects to be released together.
 */
package com.renretec.manicure.util;

import java.util.ArrayList;
import java.util.List;

public class ReleasableRegistry {

    private static ReleasableRegistry instance;

    private List<Releasable> items = new ArrayList<Releasable>();

    public static ReleasableRegistry getInstance() {
        if (instance == null) {
            instance = new ReleasableRegistry();
        }

        return instance;
    }

    private ReleasableRegistry() {

    }

    /**
     * Nulls are ignored but duplicates are not, so an item registered twice is released twice.
     */
    public void register(Releasable item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * The list isn't cleared afterward. release must not unregister items during the loop, or the
     * iterator throws.
     */
    public void releaseAll() {
        for (Releasable item : items) {
            item.release();
        }
    }

    public void unregister(Releasable item) {
        if (item != null) {
            items.remove(item);
        }
    }

}
