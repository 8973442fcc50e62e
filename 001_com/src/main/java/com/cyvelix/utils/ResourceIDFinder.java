package com.cyvelix.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host app's package, so the SDK needs no R class.
 * A name that does not exist gives 0.
 */
public class ResourceIDFinder {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static int getResID(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResLayoutID(String name) {
        return getResID(name, "layout");
    }

    public static int getResIdID(String name) {
        return getResID(name, "id");
    }

    public static int getResDrawableID(String name) {
        return getResID(name, "drawable");
    }

    public static int getResStringID(String name) {
        return getResID(name, "string");
    }

    public static int getResStyleID(String name) {
        return getResID(name, "style");
    }
}
