/*
 * Part of a stand-in for the XG push SDK, which is not rebuilt: it lets the code run. No server
 * is contacted.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Registration: succeeds with a token made from the account when an access id and key are set.
 */
public class XGPushManager {

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (XGPushConfig.sAccessId == 0 || TextUtils.isEmpty(XGPushConfig.sAccessKey)) {
            if (XGPushConfig.sDebug) {
                Log.d("XGPushManager", "registerPush failed: access id or key not set");
            }
            if (callback != null) {
                callback.onFail(account, -1, "access id or access key not set");
            }
            return;
        }
        String token = Integer.toHexString(String.valueOf(account).hashCode())
                + Long.toHexString(XGPushConfig.sAccessId);
        XGPushConfig.sToken = token;
        if (XGPushConfig.sDebug) {
            Log.d("XGPushManager", "registerPush " + account + " token=" + token);
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }
}
