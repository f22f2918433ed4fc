/*
 * Base for plain Activities: each instance sits in BasicApplication's shared activity list from
 * onCreate until onDestroy, and each resume logs an analytics event for the concrete subclass
 * unless useCustomEvent is set.
 */
package io.influx.library.basic;

import android.app.Activity;
import android.os.Bundle;

import io.influx.library.utils.AnalyticsUtils;
import io.influx.library.utils.OtherUtils;

/**
 * 类描述: 所有Activity的父类  <br/>
 */

public abstract class BasicActivity extends Activity {

    /**
     * Set to true in a subclass that logs its own screen event; onResume then skips the
     * class-based one.
     */
    protected boolean useCustomEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BasicApplication.addActivityToList(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        BasicApplication.removeActivityFromList(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BasicApplication.isUrlStart && !BasicApplication.isUrlStartEventAdded) {
            int resId = OtherUtils.getResId("Push_Track", "string");
            // A zero id means the Push_Track string resource is absent, so nothing is logged and
            // the flag stays false for a later try.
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
