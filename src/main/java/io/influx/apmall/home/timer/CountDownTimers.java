/*
 * Wraps Android's CountDownTimer so each tick and the finish pass the bound View along with the
 * time, letting one listener serve many views.
 */
package io.influx.apmall.home.timer;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 绑定到一个View的倒计时，每次回调都把该View交给监听器
 */
public class CountDownTimers extends CountDownTimer {

    private final View mView;
    private final OnCountDownListener mListener;

    /**
     * Must be built on a thread with a looper (the main thread): the callbacks run there.
     */
    public CountDownTimers(View view, long millisInFuture, long interval, OnCountDownListener listener) {
        // millisInFuture is the total length and interval the gap between ticks, both in
        // milliseconds.
        super(millisInFuture, interval);
        mView = view;
        mListener = listener;
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A null listener is allowed, and the timer then runs with no visible effect.
        if (mListener != null) {
            mListener.onTick(mView, millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish(mView);
        }
    }

    /**
     * 倒计时回调
     */
    public interface OnCountDownListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }
}
