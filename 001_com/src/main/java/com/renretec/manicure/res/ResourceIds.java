/*
 * Holds public static, reassignable resource id tables (four tab-bar string ids and five water
 * drawable ids) plus an enabled flag that starts out false.
 */
package com.renretec.manicure.res;

import com.renretec.manicure.R;

public final class ResourceIds {
    
    public static boolean enabled = false;

    public static int[] tabIds = new int[] {
        R.string.ic_tabbar_home,
        R.string.ic_tabbar_find,
        R.string.ic_tabbar_component_spare,
        R.string.ic_tabbar_me
    };
    
    public static int[] iconIds = new int[] {
        R.drawable.drawable_water_0,
        R.drawable.drawable_water_1,
        R.drawable.drawable_water_2,
        R.drawable.drawable_water_3,
        R.drawable.drawable_water_4
    };
}
