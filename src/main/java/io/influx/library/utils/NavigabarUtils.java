/*
 * Looks up the platform dimension named navigation_bar_height in the android package.
 * getIdentifier returns 0 when the platform lacks it, and that is reported as a height of 0.
 */
package io.influx.library.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 虚拟导航栏
 */
public class NavigabarUtils {

    /**
     * 系统导航栏高度（px），取不到时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
