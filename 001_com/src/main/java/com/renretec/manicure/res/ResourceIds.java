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
        2130839034,
        2130839035,
        2130839036,
        2130839037,
        2130839038
    };
}
