/*
 * Wraps a built Notification together with a sticky flag that HeadsUpManager reads to decide
 * whether the notification is cancelled after a delay. The Builder marks each notification high
 * priority and auto-cancel. It also reuses any full-screen intent as the content intent, so a tap
 * opens the same target.
 */
package io.influx.library.view.headsup;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * 悬浮通知：高优先级的系统通知，由 HeadsUpManager 发出
 */
public class HeadsUp {

    private final Notification notification;

    /**
     * Defaults to false, so a HeadsUp is cancelled after a delay unless setSticky(true) is called.
     */
    private boolean sticky;

    private HeadsUp(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public boolean isSticky() {
        return sticky;
    }

    /**
     * sticky 为 true 时通知一直保留到被点击或清除，否则几秒后自动收起
     */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context);
            // High priority is what lets the system show the notification as a heads-up on
            // versions that rank by priority. Auto-cancel removes it once it is tapped.
            setPriority(Notification.PRIORITY_HIGH);
            setAutoCancel(true);
        }

        /**
         * 点击通知同样打开该 intent
         */
        @Override
        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            // The override returns Builder, so calls can still be chained, and the same intent
            // also serves as the content intent.
            super.setFullScreenIntent(intent, highPriority);
            setContentIntent(intent);
            return this;
        }

        public HeadsUp buildHeadsUp() {
            // Builds with the settings made so far; later changes to the builder do not reach this
            // HeadsUp.
            return new HeadsUp(build());
        }
    }
}
