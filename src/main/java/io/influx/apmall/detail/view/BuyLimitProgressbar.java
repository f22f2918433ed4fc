/*
 * Shows a flash-sale countdown as a bar: a filled view whose width is the elapsed share of the
 * total time, a title showing the time left, and an image that sweeps across the filled part.
 * setTime starts a Timer that ticks once a second on its own thread, advancing progress and
 * targetX and posting the view updates to the view's thread through a Handler. The first onDraw,
 * once the width is known, sizes the bar and starts the looping sweep. destroy stops the timer and
 * the sweep. progress, targetX, remainTime, rootViewWidth and pgbLp are shared between the timer
 * thread and the view's thread.
 */
package io.influx.apmall.detail.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.influx.apmall.R;

import java.util.Timer;
import java.util.TimerTask;

public class BuyLimitProgressbar extends RelativeLayout {

    /**
     * progress and max use the same unit, seconds from setTime; the filled width is width *
     * progress / max.
     */
    private int progress = 0;
    private int max = 100;
    private boolean inited = false;
    private TextView titleTv;
    private View progressV;
    private ImageView blinkIv;
    private ViewGroup.LayoutParams pgbLp;
    private ValueAnimator valueAnimator;
    private int targetX = 0;
    private int rootViewWidth;
    /**
     * Seconds left, taken down by one each tick.
     */
    private long remainTime = 0;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Bound to the thread that builds the view, so posted updates run where views may be touched.
     */
    private Handler handler = new Handler();

    public BuyLimitProgressbar(Context context) {
        this(context, null);
    }

    public BuyLimitProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyLimitProgressbar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_buy_limint_pgb, this);
        titleTv = (TextView) rootView.findViewById(R.id.tv_buy_limit_pgb_title);
        progressV = rootView.findViewById(R.id.v_buy_limit_pgb_progress);
        blinkIv = (ImageView) rootView.findViewById(R.id.iv_buy_limit_pgb_blink);
        // A RelativeLayout skips onDraw by default; this turns it on so the one-time set-up below
        // can run.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs once after layout gives a width. Example: width 600, max 3600, progress 900 gives
        // targetX 150.
        if (!inited){
            pgbLp = progressV.getLayoutParams();
            rootViewWidth = getWidth();
            targetX = rootViewWidth * progress / max;
            pgbLp.width = targetX;
            progressV.setLayoutParams(pgbLp);
            inited = true;
            startBlink();
            // After set-up the timer ticks resize the bar directly, so further draws are not
            // needed.
            setWillNotDraw(true);
        }
    }

    /**
     * max is the total seconds and timeS the seconds left, so progress is the elapsed part: max
     * 3600 and timeS 2700 give progress 900. Ticks before the first draw see rootViewWidth 0, so
     * the bar stays empty until onDraw has measured the view.
     */
    public void setTime(int max, int timeS){
        this.max = max;
        this.progress = max - timeS;
        this.remainTime = timeS;
        // A countdown still running gives way to this one: a scheduled task cannot be scheduled
        // again.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Reused on later calls unless destroy has set it to null.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Trace with timeS 2: ticks 1 and 2 take remainTime to 1 and then 0, and the
                    // third tick calls destroy. progress ends at max, so the bar ends at full
                    // width.
                    if (remainTime <= 0){
                        remainTime = 0;
                        destroy();
                        return;
                    }
                    progress += 1;
                    // Integer division rounds down: width 600, max 3600 and progress 901 give 150.
                    targetX = rootViewWidth * progress / BuyLimitProgressbar.this.max;
                    remainTime -= 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            titleTv.setText("限时抢购：" + formatTime(remainTime));
                            // Null when a tick runs before the first onDraw.
                            if (pgbLp == null) {
                                pgbLp = progressV.getLayoutParams();
                            }
                            pgbLp.width = targetX;
                            progressV.setLayoutParams(pgbLp);
                        }
                    });
                }
            };
        }
        // A delay of 0 makes the first tick run at once, so one second is counted off straight
        // away.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Example: 3725 seconds gives hour 1, minute 2, second 5, shown with leading zeros as 01, 02
     * and 05. Hours are not capped at two digits.
     */
    private String formatTime(long seconds){
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        String strHour="";
        if (hour < 10) {
            strHour = "0" + String.valueOf(hour);
        } else {
            strHour = String.valueOf(hour);
        }
        String strMinute="";
        if (minute < 10) {
            strMinute = "0" + String.valueOf(minute);
        } else {
            strMinute = String.valueOf(minute);
        }
        String strSecond="";
        if (second < 10) {
            strSecond = "0" + String.valueOf(second);
        } else {
            strSecond = String.valueOf(second);
        }
        return strHour + " 时 " + strMinute + " 分 " + strSecond + " 秒";
    }

    private void startBlink(){
        // Starts with the image fully off the left edge, its own width away.
        final int initX = -blinkIv.getWidth();
        valueAnimator = ValueAnimator.ofInt(initX, targetX);
        // The sweep takes longer the fuller the bar, at least 1000 ms: progress 900 of 3600 gives
        // 750, raised to 1000; 2700 of 3600 gives 2250.
        int tempDuration = 3000 * (progress) / max;
        int duration = (tempDuration < 1000) ? 1000 : tempDuration;
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int vX = (int) animation.getAnimatedValue();
                // Left and right edges are vX minus the image width and vX, so the image keeps its
                // width while its right edge follows the animated value.
                blinkIv.layout(initX + vX, 0, vX, blinkIv.getHeight());
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Loops until destroy. Each run reads the current targetX, so the sweep follows the
                // bar as it grows.
                startBlink();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Stops the countdown timer and the sweep. A later setTime creates a fresh timer and task.
     */
    public void destroy(){
        // The sweep is stopped on the view's thread, as the timer thread also calls destroy when
        // the countdown is used up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (valueAnimator != null) {
                    // Listeners go first because cancel also ends the animation, and
                    // onAnimationEnd would otherwise start a new sweep.
                    valueAnimator.removeAllListeners();
                    valueAnimator.cancel();
                }
            }
        });
        if (timer != null) {
            // Stops all later ticks; a cancelled Timer cannot schedule again, hence the reset to
            // null.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
