/*
 * Keeps at most one running countdown per View, in a map keyed by the view. until cancels any
 * existing timer for the view and wraps the caller's listener so the entry is removed on finish.
 * It then stores the new timer and starts it. The two cancel methods stop one timer or all of them
 * and drop them from the map.
 */
package io.influx.apmall.home.timer;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理多个View的倒计时，每个View同时只有一个倒计时
 */
public class CountDownTask {

    /**
     * Holding a view here keeps it reachable until its timer finishes or is cancelled.
     */
    private final Map<View, CountDownTimers> mTimers = new HashMap<>();

    /**
     * Instances come only from create.
     */
    private CountDownTask() {
    }

    public static CountDownTask create() {
        return new CountDownTask();
    }

    /**
     * Starts a countdown for the view, cancelling any earlier one on the same view. The first
     * tick comes at once, then one every interval, then onFinish.
     */
    public void until(View view, long millisInFuture, long interval,
                      final CountDownTimers.OnCountDownListener listener) {
        // Stops the old timer, so it can no longer tick into the same view.
        cancel(view);
        CountDownTimers timer = new CountDownTimers(view, millisInFuture, interval,
                new CountDownTimers.OnCountDownListener() {
                    @Override
                    public void onTick(View v, long millisUntilFinished) {
                        if (listener != null) {
                            listener.onTick(v, millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish(View v) {
                        // 结束后移除，避免持有View
                        mTimers.remove(v);
                        if (listener != null) {
                            listener.onFinish(v);
                        }
                    }
                });
        // The timer is stored before start, so cancel(view) can find it from the first tick on.
        mTimers.put(view, timer);
        timer.start();
    }

    /**
     * 取消某个View的倒计时
     */
    public void cancel(View view) {
        // remove returns null for an unknown view, so cancelling a view with no countdown does
        // nothing.
        CountDownTimers timer = mTimers.remove(view);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 取消全部倒计时
     */
    public void cancel() {
        // Each timer is cancelled before the map is cleared, so none keeps ticking after this
        // returns.
        for (CountDownTimers timer : mTimers.values()) {
            timer.cancel();
        }
        mTimers.clear();
    }
}
