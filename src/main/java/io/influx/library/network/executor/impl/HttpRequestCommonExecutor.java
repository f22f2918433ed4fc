/*
 * Holds the state shared by the GET and POST executors: text parameters, controller and action
 * path segments, a signature, retry counters and the open connection. Callers add parameters,
 * optionally call addAppInfoParams, and then call addEncryption. addEncryption signs the sorted
 * parameters and locks them, after which adding or removing a parameter throws. getFullUrl joins
 * the base URL, controller, action and a query string. The onPrepare and doSync helpers post
 * listener callbacks to the UI thread.
 */
package io.influx.library.network.executor.impl;

import android.text.TextUtils;

import io.influx.library.basic.BasicAppInfo;
import io.influx.library.basic.BasicApplication;
import io.influx.library.basic.BasicUserIdentity;
import io.influx.library.network.executor.HttpRequestExecutor;
import io.influx.library.network.listener.HttpRequestListener;
import io.influx.library.utils.MD5Utils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Get\Post方法的基类
 *
 */

public abstract class HttpRequestCommonExecutor extends HttpRequestExecutor {

    protected Map<String, String> textParams;

    protected boolean isEncrypted;

    protected String encryptedKey;

    protected HttpURLConnection connection;

    //记录可重连次数
    protected int reTry = 3;
    /**
     * Subclasses increment this at the start of each syncExecute and compare it with reTry. This
     * class never resets it.
     */
    protected int tryTimes = 0;

    /**
     * Controller and action are kept out of textParams so they become path segments rather than
     * query parameters.
     */
    protected String controller = "";

    protected String action = "";

    /**
     * Ten seconds in milliseconds, used as the connect timeout.
     */
    protected final static int TIME_OUT_VALUE = 10 * 1000;

    public HttpRequestCommonExecutor(String urlStr) {
        super(urlStr);
        textParams = new HashMap<String, String>();
        isEncrypted = false;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    /**
     * 获取最大请求次数
     */
    public int getReTry() {
        return reTry;
    }

    /**
     * 设置最大连接失败次数限制
     *
     * @param time
     */
    public void setReTry(int time) {
        // A value of 1 means a single attempt with no retry, so 0 and negative values are
        // rejected.
        if (time < 1) {
            throw new RuntimeException("至少请求1次，数值不能小于1");
        }
        reTry = time;
    }

    @Override
    public String getFullUrl() {
        StringBuffer fullUrl = new StringBuffer(128);
        fullUrl.append(urlStr);
        if (fullUrl.toString().endsWith("?")) {
            fullUrl.deleteCharAt(fullUrl.length() - 1);
        }

        if (!TextUtils.isEmpty(controller)) {
            if (fullUrl.toString().endsWith("/"))
                fullUrl.append(controller);
            else
                fullUrl.append("/").append(controller);
        }

        if (!TextUtils.isEmpty(action)) {
            if (fullUrl.toString().endsWith("/"))
                fullUrl.append(action);
            else
                fullUrl.append("/").append(action);
        }

        if (textParams != null && textParams.size() > 0) {
            if (!fullUrl.toString().contains("?")) {
                fullUrl.append("?");
            } else {
                fullUrl.append("&");
            }

            for (Map.Entry<String, String> entry : textParams.entrySet()) {
                if (entry.getValue() != null) {
                    // Only the value is encoded, using the platform default charset, and a null
                    // value is sent as empty. Entries follow HashMap iteration order.
                    fullUrl.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue()) + "&");
                } else {
                    fullUrl.append(entry.getKey() + "=&");
                }
            }
            if (fullUrl.length() > 0) {
                // Removes the & left after the last entry, so {a=1, b=2} ends as "?a=1&b=2".
                fullUrl.deleteCharAt(fullUrl.lastIndexOf("&"));
            }
        }
        return fullUrl.toString();
    }

    public HttpRequestCommonExecutor addAppInfoParams() {
        if (isEncrypted) {
            throw new RuntimeException("请求已经加密，不能再更改文本参数");
        }

        BasicAppInfo appInfo = BasicAppInfo.getInstance();

        textParams.put("device_id", appInfo.getDeviceId());
        textParams.put("anid", appInfo.getAndroidId());

        // asid falls back to the Android ID when the device ID is empty.
        if (TextUtils.isEmpty(appInfo.getDeviceId())) {
            textParams.put("asid", appInfo.getAndroidId());
        } else {
            textParams.put("asid", appInfo.getDeviceId());
        }

        textParams.put("version", appInfo.getAppVersionCode());
        textParams.put("device", appInfo.getModel());
        textParams.put("m", appInfo.getMacAddress());
        textParams.put("bundle_id", appInfo.getPackageInfo().packageName);
        textParams.put("app_name", appInfo.getAppName());
        textParams.put("channel", appInfo.getAppChannel());
        textParams.put("idiom", "Android");
        textParams.put("language", appInfo.getLanguage() + "-" + appInfo.getCountry());
        textParams.put("uid", BasicUserIdentity.getUserId());

        //计算秒数，换算成字符串发送
        int time = (int) (System.currentTimeMillis() / 1000);
        textParams.put("time", time + "");
        textParams.put("vpc", appInfo.getVpc());
        textParams.put("device_model", appInfo.getDeviceModel());
        textParams.put("is_rooted", appInfo.getIsRooted());
        textParams.put("resolution", appInfo.getResolution());
        textParams.put("os_version Android", appInfo.getOsVersion());
        textParams.put("adid", appInfo.getAdId());
        return this;
    }

    public HttpRequestCommonExecutor addEncryption() {
        // Keys are sorted so the signature does not depend on HashMap order. For example, {b=2,
        // a=1} hashes the fixed prefix followed by "a=1&b=2". The lowercased MD5 is then stored
        // under "key".
        List<String> keys = new ArrayList<String>();
        keys.addAll(textParams.keySet());
        // With no parameters nothing is signed and isEncrypted stays false, so later edits are
        // still allowed.
        if (keys != null && keys.size() > 0) {
            StringBuffer sb = new StringBuffer(128);
            Collections.sort(keys);
            sb.append("<SIGNING_SALT>");
            for (String key : keys) {
                String value = textParams.get(key);
                if (value != null) {
                    sb.append(key + "=" + value + "&");
                } else {
                    sb.append(key + "=&");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.lastIndexOf("&"));
            }
            String encodeValue = MD5Utils.enCode(sb.toString());
            // If MD5Utils returns null, the request stays unsigned and unlocked.
            if (encodeValue != null) {
                // The "key" entry is added after hashing, so it is not part of the text it signs.
                textParams.put("key", encodeValue.toLowerCase());
                encryptedKey=encodeValue.toLowerCase();
                isEncrypted = true;
            }
        }
        return this;
    }

    public HttpRequestCommonExecutor addTextParam(String key, String value) {
        if (isEncrypted) {
            throw new RuntimeException("请求已经加密，不能再更改文本参数");
        }
        if (key != null) {

            // Keys are compared after trimming and lowercasing, so " Controller " sets the path
            // segment. Other keys are stored trimmed with their case kept, and a null value
            // becomes "".
            if (key.trim().toLowerCase().equals("controller")) {
                this.controller = value;
            } else if (key.trim().toLowerCase().equals("action")) {
                this.action = value;
            } else {
                textParams.put(key.trim(), value != null ? value.trim() : "");
            }
        }
        return this;
    }

    public String getTextParam(String key) {

        String value = null;

        if (key != null) {
            if (key.trim().toLowerCase().equals("controller")) {
                value = controller;
            } else if (key.trim().toLowerCase().equals("action")) {
                value = action;
            } else {
                value = textParams.get(key.trim());
            }
        }
        return value;
    }

    public HttpRequestCommonExecutor removeTextParam(String key) {
        if (isEncrypted) {
            throw new RuntimeException("请求已经加密，不能再更改文本参数");
        }

        // The key must not be null, because trim is called on it without a check.
        if (key.trim().toLowerCase().equals("controller")) {
            this.controller = "";
        } else if (key.trim().toLowerCase().equals("action")) {
            this.action = "";
        } else {
            textParams.remove(key.trim());
        }
        return this;
    }

    protected void onPrepare(final HttpRequestListener listener, final HttpRequestCommonExecutor requestExecutor) {
        // runOnUiThread posts the callback from a pool thread, so listener.onPrepare may run after
        // the request has already begun.
        BasicApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPrepare(requestExecutor);
            }
        });
    }

    protected void doSyncOnSuccess(final HttpRequestListener listener) {
        BasicApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessMainThread();
            }
        });
    }

    protected void doSyncOnError(final HttpRequestListener listener, final Exception e) {
        BasicApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onErrorMainThread(e);
            }
        });
    }
}
