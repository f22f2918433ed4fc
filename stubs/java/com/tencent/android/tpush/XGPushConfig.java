/*
 * Part of a stand-in for the XG push SDK, which is not rebuilt: it lets the code run. Settings
 * are kept in memory only.
 */
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Push settings: debug flag, access id and key, and the token given at registration.
 */
public class XGPushConfig {

    static boolean sDebug;
    static long sAccessId;
    static String sAccessKey;
    static String sToken;

    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
    }

    public static void setAccessId(Context context, long accessId) {
        sAccessId = accessId;
    }

    public static void setAccessKey(Context context, String accessKey) {
        sAccessKey = accessKey;
    }

    /**
     * @return the token once registered, else null
     */
    public static String getToken(Context context) {
        return sToken;
    }
}
