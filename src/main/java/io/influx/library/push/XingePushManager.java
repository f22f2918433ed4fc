/*
 * Sets up Xinge push once per process. init records the debug flag and creates the singleton,
 * whose constructor applies the flag, sets the access id and key from XingeParameters, and
 * registers the device id as the account. init must precede the first getInstance call for the
 * flag to take effect, because the constructor reads it only then. If no parameters are stored
 * yet, registration is skipped.
 */
package io.influx.library.push;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.influx.library.basic.BasicAppInfo;
import io.influx.library.basic.BasicApplication;
import io.influx.library.utils.LogUtils;

import java.util.Map;

/**
 * @Description : 信鸽推送初始化类
 */

public class XingePushManager {

    private static XingePushManager instance = null;
    /**
     * Read only by the constructor.
     */
    private static boolean isdebug = false;

    public static synchronized XingePushManager getInstance() {
        if (instance == null) {
            instance = new XingePushManager();
        }
        return instance;
    }

    /**
     * Public, so calling it directly bypasses the singleton and runs the setup and registration
     * again.
     */
    public XingePushManager() {
        XGPushConfig.enableDebug(BasicApplication.getInstance(), isdebug);
        Map<String, String> keys = XingeParameters.getParameters();
        if (keys != null) {
            // push_accessid must be a decimal long; a missing key or non-numeric value makes
            // parseLong throw out of the constructor.
            XGPushConfig.setAccessId(BasicApplication.getInstance(), Long.parseLong(keys.get("push_accessid")));
            XGPushConfig.setAccessKey(BasicApplication.getInstance(), keys.get("push_accesskey"));
            String accountId = BasicAppInfo.getInstance().getDeviceId();
            LogUtils.i("XgPush register :\npush_accessid=" + keys.get("push_accessid") + ",\naccountId=" + accountId);
            // The outcome is only logged; on success the token is read back from XGPushConfig.
            XGPushManager.registerPush(BasicApplication.getInstance(), accountId, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object s, int flag) {
                    LogUtils.i("XgPush register Success!");
                    String token = XGPushConfig.getToken(BasicApplication.getInstance());
                    LogUtils.i("XgPush Token=" + token);
                }
                @Override
                public void onFail(Object s, int errcode, String msg) {
                    LogUtils.i("XgPush register onFail! msg:"+msg);
                }
            });
        }
    }

    public static void init(boolean debug) {
        XingePushManager.isdebug = debug;
        getInstance();
    }

}
