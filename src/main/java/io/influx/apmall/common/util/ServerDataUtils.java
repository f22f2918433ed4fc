package io.influx.apmall.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.influx.apmall.common.bean.ErrorBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 将请求到的数据实例对应的实体并放回实体
 */
public class ServerDataUtils {

    private static final String RESULT = "ret";
    private static final String MSG = "msg";
    //所有的错误共同的状态码
    private static final String COMMON_STATUS = "500";

    /**
     * Returns the parsed "data" only when "ret" is exactly "0". Any other value, including a
     * missing "ret" (optString gives ""), posts an ErrorBean and returns null. Bad JSON posts the
     * common error and returns null. Empty input or a null clazz return null and post nothing.
     */
    public static <T> T getObject(Class<T> clazz, String jsonString) {
        T obj = null;
        try {
            if (!TextUtils.isEmpty(jsonString) && clazz != null) {
                JSONObject jsonObject = new JSONObject(jsonString);
                String result = jsonObject.optString(RESULT);
                String msg = jsonObject.optString(MSG);
                //如果返回0表示数据返回成功
                if (!"0".equals(result)) {
                    ErrorBean bean = new ErrorBean(result, msg);
                    // post EventBus 处理
                    EventBus.getDefault().post(bean);

                } else {
                    Gson gson = JsonConversion.getGsonInstance();
                    // A missing "data" field gives "", which Gson turns into null.
                    obj = gson.fromJson(jsonObject.optString("data"), clazz);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(getCommonErrorBean());
        }
        return obj;
    }

    /**
     * 返回默认的错错误异常，一般是连接错误
     *
     * @return
     */
    public static ErrorBean getCommonErrorBean() {
        // Status "500" marks every connection-level error the same way.
        return new ErrorBean(COMMON_STATUS, "连接错误");

    }
}
