/*
 * Runs an OnRun callback repeatedly on a java.util.Timer thread, counting runs, and can stop
 * itself after a number of runs derived from a duration. stopTimer cancels and drops both the
 * Timer and the task, so the next startTimer builds new ones. Times are given in seconds and kept
 * in milliseconds. A null pause or delay keeps the value from the previous start, while a null
 * duration means no run limit.
 */
package io.influx.library.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc : Timer封装
 */

public class TimerUtils {
    //循环执行
    private int mPause = 10 * 1000;
    //运行总时间
    private int mDuration = 0;
    //延迟时间
    private int mDelay = 0;
    //运行到第几次
    private int mRunTime = 0;
    //时间回调
    private OnRun mOnRun;
    //需要运行多少次
    private int mMaxRunCount = -1;

    private boolean isRunning = false;

    //Timer与TimerTask对象
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;

    /**
     * 构造方法
     *
     * @param onRun
     */
    public TimerUtils(OnRun onRun) {
        mOnRun = onRun;
    }

    /**
     * 开始Timer
     *
     * @param pause    循环执行(秒)
     * @param duration 运行总时间(秒)
     * @param delay    延迟时间(秒)
     */
    public synchronized void startTimer(Integer pause, Integer duration, Integer delay) {
        mMaxRunCount = -1;
        mRunTime = 0;
        //初始化
        if(pause != null) mPause = pause * 1000;
        if(delay != null) mDelay = delay * 1000;
        if(duration != null){
            mDuration = duration*1000;
            // Integer division gives the run limit: duration 25 with pause 10 gives 25000 / 10000
            // = 2 runs. A duration shorter than the pause gives 0, which stops the timer after the
            // first run.
            mMaxRunCount = mDuration / mPause;
        }
        // A cancelled Timer cannot schedule again, so one stopped by stopTimer is replaced here.
        if (mTimer == null)
            mTimer = new Timer();
        if (mTimerTask == null)
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The count rises before the callback, so the first call sees 1. The callback
                    // runs on the Timer thread, not on the caller's thread.
                    mRunTime = mRunTime + 1;
                    if (mOnRun != null)
                        mOnRun.onRun(TimerUtils.this, mRunTime);
                    synchronized (TimerUtils.this) {
                        // A run still going after stopTimer and a new startTimer leaves the new
                        // timer alone.
                        if (mMaxRunCount != -1 && mRunTime >= mMaxRunCount && mTimerTask == this) {
                            stopTimer();
                        }
                    }
                    LogUtils.i("TimerUtils.this hashCode=" + TimerUtils.this.hashCode());
                }
            };
        //通过timer来控制执行顺序
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, mDelay, mPause);
        isRunning = true;
        LogUtils.i("startTimer");
    }

    /**
     * Passes no duration, so the task repeats until stopTimer is called.
     */
    public void startTimer(Integer pause, Integer delay) {
        startTimer(pause, null, delay);
    }

    public void startTimer(Integer pause) {
        startTimer(pause, null, null);
    }

    /**
     * 停止Timer
     */
    public synchronized void stopTimer() {

        mRunTime = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        isRunning = false;
        LogUtils.i("stopTimer");
    }

    /**
     * 时间运行
     */
    public interface OnRun {
        void onRun(TimerUtils timer, int runTime);
    }

    /**
     * 返回运行的时间
     * 返回运行到第几次
     *
     * @return
     */
    public int getRunTime() {
        return mRunTime;
    }

    /***
     * 时钟是否正在走
     */
    public boolean isRunning() {
        return isRunning;
    }
}
