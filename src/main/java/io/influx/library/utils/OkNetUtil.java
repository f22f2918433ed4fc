/*
 * Sends asynchronous GET and POST form requests through the OkHttpUtils builders. Caller
 * parameters are copied first, and then addCommonParams appends a fixed set of app, device and
 * user fields. The single instance is created eagerly in the static initializer, so getInstance
 * needs no locking. Results reach the StringCallback supplied by the caller.
 */
package io.influx.library.utils;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.HasParamsable;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.influx.library.basic.BasicAppInfo;
import io.influx.library.basic.BasicUserIdentity;

import java.util.Map;
import java.util.Set;

/**
 * @desc : A simple okhttp client tool
 */

public class OkNetUtil {
    private static final String TAG = "OkNetUtil";

    private static OkNetUtil mInstance;

    private OkNetUtil() {}

    static {
        mInstance = new OkNetUtil();
    }

    public static OkNetUtil getInstance() {
        return mInstance;
    }

    /**
     * 异步GET请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public void getAsync(String url, Map<String, String> params, StringCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Values are concatenated with an empty string, so a null value is sent as the
                // text null rather than dropped.
                builder.addParams(entry.getKey(), "" + entry.getValue());
            }
        }
        addCommonParams(builder);
        builder.build().execute(callback);
    }

    /**
     * 异步Post请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public void postAsync(String url, Map<String, String> params, StringCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addParams(entry.getKey(), "" + entry.getValue());
            }
        }
        addCommonParams(builder);
        builder.build().execute(callback);
    }

    /**
     * Accepts both GetBuilder and PostFormBuilder through their shared HasParamsable type and
     * returns the same builder, so it can also fill a builder made elsewhere.
     */
    public HasParamsable addCommonParams(HasParamsable builder) {
        BasicAppInfo appInfo = BasicAppInfo.getInstance();
        // Whole seconds since the epoch, taken from the millisecond clock and truncated to int.
        String time = "" + (int) (System.currentTimeMillis() / 1000);
        String asid = appInfo.getDeviceId();
        // asid prefers the device id and falls back to the Android id when the device id is empty.
        // device_id and anid still send the raw values, which become the text null when they are
        // null.
        if (TextUtils.isEmpty(asid))
            asid = appInfo.getAndroidId();
        builder.addParams("device_id", "" + appInfo.getDeviceId());
        builder.addParams("anid", "" + appInfo.getAndroidId());
        builder.addParams("asid", "" + asid);
        builder.addParams("version", "" + appInfo.getAppVersionCode());
        builder.addParams("device", "" + appInfo.getModel());
        builder.addParams("m", "" + appInfo.getMacAddress());
        builder.addParams("bundle_id", "" + appInfo.getPackageInfo().packageName);
        builder.addParams("app_name", "" + appInfo.getAppName());
        builder.addParams("channel", "" + appInfo.getAppChannel());
        builder.addParams("idiom", "Android");
        builder.addParams("language", "" + (appInfo.getLanguage() + "-" + appInfo.getCountry()));
        builder.addParams("uid", "" + BasicUserIdentity.getUserId());
        builder.addParams("time", "" + time);

        //加一些系统相关参数信息
        builder.addParams("vpc", "" + appInfo.getVpc());
        builder.addParams("device_model", "" + appInfo.getDeviceModel()); // 手机型号
        builder.addParams("is_rooted", "" + appInfo.getIsRooted());
        builder.addParams("resolution", "" + appInfo.getResolution()); //分辨率
        builder.addParams("os_version Android", "" + appInfo.getOsVersion()); // 系统版本
        builder.addParams("adid Android", "" + appInfo.getAdId());
        return builder;
    }

}
