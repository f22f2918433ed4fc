/*
 * Wraps Flurry analytics behind a lazily built singleton. The first getInstance call reads the
 * Flurry key from BasicAppConfig, and only when that key is non-empty does it store the key and
 * start the Flurry agent. Every session and event method checks the stored key first, so with no
 * configured key they all do nothing. Events can be named from a class, a string resource id or
 * plain text, and logEvent can attach one name/value parameter. Exceptions are caught inside each
 * reporting method, so none reaches the caller; only the logEvent overloads write them to
 * LogUtils.
 */
package io.influx.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import io.influx.library.basic.BasicAppConfig;
import io.influx.library.basic.BasicAppInfo;
import io.influx.library.basic.BasicApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 统计API封装
 */

public class AnalyticsUtils {

    /**
     * Flurry 的Api Key
     *
     */
    private String mApiKey;

    private BasicApplication mContext;

    private BasicAppInfo appInfo;

    private static volatile AnalyticsUtils instance = null;

    /**
     * Synchronized so that concurrent first calls build a single instance. The application and app
     * info are assigned only here, and the key is read from config only on this first call.
     */
    public static synchronized AnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtils();
            instance.mContext = BasicApplication.getInstance();
            instance.appInfo = BasicAppInfo.getInstance();
            String flurryApiKey = (String) BasicAppConfig.getInstance().getProperties().get(BasicAppConfig.Keys.flurry_api_key);
            if(!TextUtils.isEmpty(flurryApiKey)) {
                instance.setApiKey(flurryApiKey);
                // clear debug flag when release version
                FlurryAgent.setLogEnabled(false);
                FlurryAgent.init(instance.mContext, flurryApiKey);
            }
        }
        return instance;
    }

    /**
     * Only forces the one-time setup in getInstance; the returned instance is discarded.
     */
    public static void init() {
       getInstance();
    }

    /**
     * 获取statistics_key
     *
     * @return
     */
    public String getApiKey() {
        return mApiKey;
    }

    /**
     * 设置statistics_key
     *
     * @param mApiKey
     */
    public void setApiKey(String mApiKey) {
        this.mApiKey = mApiKey;
    }

    /**
     * activity onStart
     *
     * @param context
     */
    public void startSession(Context context) {
        try {
            if (!TextUtils.isEmpty(mApiKey)) {
                FlurryAgent.onStartSession(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * activity onStop
     *
     * @param context
     */
    public void stopSession(Context context) {
        try {
            if (!TextUtils.isEmpty(mApiKey)) {
                FlurryAgent.onEndSession(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 统计方法事件
     *
     * @param clazz
     */
    public void addEvent(Class clazz) {

        try {
            // Only a null key skips here, while the session methods also skip an empty key.
            if (mApiKey != null && clazz != null && clazz.getName() != null) {
                String resName = null;
                // Classes inside the app's package are named by their simple class name, and
                // others by their full name with dots turned into underscores. For example, with
                // package a.b, class a.b.ui.Home gives flurry_Home, while x.y.Other gives
                // flurry_x_y_Other.
                if (clazz.getName().startsWith(appInfo.getAppPackageName())) {
                    resName = clazz.getName().substring(clazz.getName().lastIndexOf(".") + 1);
                } else {
                    resName = clazz.getName().replace(".", "_");
                }
                if (resName != null && !resName.equals(""))
                    resName = "flurry_" + resName;
                //以包名+类名的key尝试获取string文件中的对应的描述
                int resId = OtherUtils.getResId(resName,"string");
                // A non-zero id from OtherUtils is treated as a matching string resource, and its
                // text becomes the event name; otherwise the built key is sent as is.
                if(resId != 0){
                    //获取className
                    String tag = mContext.getResources().getString(resId);
                    FlurryAgent.onEvent(tag);
                }else {
                    FlurryAgent.onEvent(resName);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 统计事件
     *
     * @param stringId R.stirng文件中的ID
     */
    public void addEvent(int stringId) {

        try {
            if (mApiKey != null) {
                // Resources.getString throws for an unknown id, and the catch drops that
                // exception, so no event is sent.
                FlurryAgent.onEvent(mContext.getResources().getString(stringId));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 统计方法事件
     *
     * @param msg 事件名称
     */
    public void addEvent(String msg) {

        try {
            if (mApiKey != null) {
                FlurryAgent.onEvent(msg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 记录事件
     *
     * @param eventId
     */
    public void logEvent(String eventId) {
        if (eventId == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(mApiKey)) {
                FlurryAgent.logEvent(eventId);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 记录事件
     *
     * @param eventId
     * @param eventName
     * @param eventValue
     */
    public void logEvent(String eventId, String eventName, String eventValue) {
        if (eventId == null || TextUtils.isEmpty(eventId)) {
            return;
        }

        if (eventName == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        try {
            Map<String, String> eMap = new HashMap<String, String>();
            // Exactly one parameter is sent, and eventValue may be null, which HashMap accepts.
            eMap.put(eventName, eventValue);

            if (!TextUtils.isEmpty(mApiKey)) {
                FlurryAgent.logEvent(eventId, eMap);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
