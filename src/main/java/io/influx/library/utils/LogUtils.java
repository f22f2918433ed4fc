/*
 * Wraps android Log behind one static switch that stays off until init(true). The one-argument
 * forms use the tag "influx". String.valueOf turns a null message into the text "null" before it
 * reaches Log.
 */
package io.influx.library.utils;

import android.util.Log;

/**
 * 日志开关：init(true) 之后才输出
 */
public class LogUtils {

    private static final String TAG = "influx";

    private static boolean open = false;

    public static void init(boolean isOpen) {
        open = isOpen;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (open) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (open) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (open) Log.e(tag, String.valueOf(msg));
    }
}
