/*
 * Holds one Gson built when the class loads and hands the same instance to every caller.
 */
package io.influx.apmall.common.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class JsonConversion {

    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
