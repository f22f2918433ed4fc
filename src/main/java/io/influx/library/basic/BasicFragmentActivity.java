/*
 * FragmentActivity counterpart of BasicActivity: it adds itself to BasicApplication's activity
 * list in onCreate, removes itself in onDestroy, and on each resume records a class-named
 * analytics event unless useCustomEvent is true.
 */
package io.influx.library.basic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.influx.library.utils.AnalyticsUtils;
import io.influx.library.utils.OtherUtils;

/**
 * 类描述: FragmentActivity的父类  <br/>
 */

public abstract class BasicFragmentActivity extends FragmentActivity {
    protected boolean useCustomEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BasicApplication.addActivityToList(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so finishAllActivities no longer sees this instance.
        BasicApplication.removeActivityFromList(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL-start event is logged only by the first base activity resumed after a URL start,
        // because the flag it sets is shared.
        if (BasicApplication.isUrlStart && !BasicApplication.isUrlStartEventAdded) {
            int resId = OtherUtils.getResId("Push_Track", "string");
            if (resId != 0) {
                String eventStr = this.getString(resId);
                AnalyticsUtils.getInstance().addEvent(eventStr);
                BasicApplication.isUrlStartEventAdded = true;
            }
        }

        if (!useCustomEvent) {
            AnalyticsUtils.getInstance().addEvent(this.getClass());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
