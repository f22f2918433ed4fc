/*
 * Provides two helpers built on the application instance: resource ids looked up by name in the
 * app's own package, and a root check that probes a fixed list of su locations.
 */
package io.influx.library.utils;

import io.influx.library.basic.BasicApplication;

import java.io.File;

public class OtherUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su"};

    /**
     * 按名称和类型（drawable、string 等）取应用的资源 id，没有时为 0
     */
    public static int getResId(String name, String type) {
        BasicApplication app = BasicApplication.getInstance();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /**
     * 常见位置存在 su 即视为已 root
     */
    public static boolean isRoot() {
        // Returns true at the first path that exists. Only the file's existence is checked;
        // nothing is run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
