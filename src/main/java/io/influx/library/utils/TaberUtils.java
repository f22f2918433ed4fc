/*
 * Reads the "Taber" entry of the shared Initial.commonData map as a string list, or returns null
 * when the map or the entry is missing.
 */
package io.influx.library.utils;

import io.influx.library.controller.Initial;

import java.util.List;

/**
 * @desc : 获取业务Tab工具类
 */

public class TaberUtils {
    /**
     * 获取业务通用Tab
     * @return List
     */
    public static List<String> getTabers() {
        if(Initial.commonData != null && Initial.commonData.get("Taber") != null)
            return (List<String>) Initial.commonData.get("Taber");
        else
            return null;
    }
}
