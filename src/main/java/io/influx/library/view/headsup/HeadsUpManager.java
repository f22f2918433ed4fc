/*
 * Posts HeadsUp notifications under the tag "headsup" through the system NotificationManager.
 * Unless a HeadsUp is sticky, the manager schedules its cancellation 5000 ms later on a
 * main-thread Handler. One instance is created lazily from the first context passed in.
 */
package io.influx.library.view.headsup;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 发出悬浮通知（与普通通知栏提醒分开，id 相同也不会互相覆盖）
 */
public class HeadsUpManager {

    private static final String TAG = "headsup";

    private static final long DISMISS_DELAY = 5000;

    private static HeadsUpManager instance;

    private final NotificationManager notificationManager;

    /**
     * Bound to the main looper, so the delayed cancellations run on the main thread whichever
     * thread calls notify.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HeadsUpManager(Context context) {
        // Keeps the application context's service rather than one tied to the caller.
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static synchronized HeadsUpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsUpManager(context);
        }
        return instance;
    }

    public void notify(final int id, HeadsUp headsUp) {
        // Both the tag and the id identify the notification, so cancel must pass the same pair.
        notificationManager.notify(TAG, id, headsUp.getNotification());
        if (!headsUp.isSticky()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationManager.cancel(TAG, id);
                }
            }, DISMISS_DELAY);
        }
    }
}
