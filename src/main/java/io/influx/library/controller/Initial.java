/*
 * Fetches the startup data from the given URL, with the app info parameters added, and keeps the
 * reply's "data" object in a shared volatile map. After a valid reply it updates the online
 * parameters and then the push parameters, and starts push only once those complete. Readers go
 * through getByKey, which returns null until a valid reply has arrived. A failed or invalid reply
 * leaves the previous map in place.
 */
package io.influx.library.controller;

import io.influx.library.network.executor.impl.HttpRequestGetExecutor;
import io.influx.library.network.listener.impl.HttpRequestStringResultListener;
import io.influx.library.push.XingeParameters;
import io.influx.library.push.XingePushManager;
import io.influx.library.utils.JsonUtils;
import io.influx.library.utils.LogUtils;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 初始化数据：启动时从服务器取回的公共数据（OnlineParameters、Taber、Push 等）
 */
public class Initial {

    /**
     * 初始化接口返回的 data 对象；未取到时为 null
     */
    public static volatile Map<String, Object> commonData;

    /**
     * 请求初始化数据，成功后更新在线参数与推送参数，并启动推送
     */
    public static void init(String url) {
        new HttpRequestGetExecutor(url).addAppInfoParams().execute(new HttpRequestStringResultListener() {
            @Override
            public void onSuccess(HttpURLConnection connection) throws Exception {
                // The parent call runs first, and the parse below reads result after it.
                super.onSuccess(connection);
                Map<String, Object> reply = JsonUtils.getGson().fromJson(result, Map.class);
                Object data = reply == null ? null : reply.get("data");
                // A reply without a JSON object under "data" throws before commonData is touched,
                // so the previous map stays.
                if (!(data instanceof Map)) {
                    throw new Exception("初始化数据无效: " + result);
                }
                // Stored before the parameter updates run, so they are started with the new data
                // already in place.
                commonData = (Map<String, Object>) data;
                OnlineParamController.updateParameters();
                // Push is initialised only inside the completion callback, so it starts after the
                // push parameters have been refreshed.
                XingeParameters.updateParameters(new XingeParameters.XingeRequestListener() {
                    @Override
                    public void onComplete() {
                        XingePushManager.init(false);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // 取不到时不保存，各参数读取上次保存的文件
                LogUtils.e("Initial", "init failed: " + e);
            }
        });
    }

    public static Object getByKey(String key) {
        // Reads the volatile field once, so the null check and the lookup use the same map even if
        // init replaces it in between.
        Map<String, Object> data = commonData;
        return data == null ? null : data.get(key);
    }
}
