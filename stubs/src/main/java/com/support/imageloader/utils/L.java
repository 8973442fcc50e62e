// Stand-in for the renamed Universal-Image-Loader copy's log helper L: the served L, tag first.
package com.support.imageloader.utils;

public final class L {

    private L() {
    }

    public static void d(String tag, String message) {
        com.nostra13.universalimageloader.utils.L.d("%s: %s", tag, message);
    }

    public static void i(String tag, String message) {
        com.nostra13.universalimageloader.utils.L.i("%s: %s", tag, message);
    }

    public static void e(String tag, String message) {
        com.nostra13.universalimageloader.utils.L.e("%s: %s", tag, message);
    }
}
