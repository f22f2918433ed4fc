/*
 * Application base that keeps itself as a static singleton, the main thread with a Handler for it,
 * and a static list of live activities maintained by the base activity classes; it also starts the
 * analytics session at startup.
 */
package io.influx.library.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import io.influx.library.utils.AnalyticsUtils;
import io.influx.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: application 父类 <br/>
 */

public class BasicApplication extends Application {
    private Handler basicHandler;
    private Thread uiThread;
    private static volatile BasicApplication instance = null;
    private static List<Activity> activityList = new ArrayList<>();

    public static boolean isUrlStart = false;
    public static boolean isUrlStartEventAdded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, so getInstance returns null before onCreate; BasicAppInfo and
        // BasicUserIdentity depend on it.
        instance = this;
        // new Handler() here binds to the main looper because onCreate runs on the main thread,
        // which runOnUiThread relies on.
        instance.basicHandler = new Handler();
        instance.uiThread = Thread.currentThread();

        LogUtils.i(BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.open_log), "false");

        AnalyticsUtils.init();
        AnalyticsUtils.getInstance().startSession(this);

    }

    public static BasicApplication getInstance() {
        return instance;
    }

    public final void runOnUiThread(Runnable action) {
        // From another thread the action is queued and runs later; on the UI thread it runs at
        // once, before this method returns.
        if (Thread.currentThread() != instance.uiThread) {
            instance.basicHandler.post(action);
        } else {
            action.run();
        }
    }

    public Thread getUiThread() {
        return uiThread;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before any class from a secondary dex is
        // loaded.
        MultiDex.install(this);
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }

    public static void addActivityToList(Activity act) {
        activityList.add(act);
    }

    public static void removeActivityFromList(Activity act) {
        activityList.remove(act);
    }

    /**
     * Walks the list in insertion order and finishes every activity until the first one whose
     * simple class name matches act's; that one and all after it are kept. Example: list A, B, C
     * and act of type B finishes only A.
     */
    public static void finishAboveActivities(Activity act) {
        for (Activity activity : activityList) {
            if (activity.getClass().getSimpleName().equals(act.getClass().getSimpleName())) {
                break;
            } else {
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : activityList) {
            activity.finish();
        }
    }
}
