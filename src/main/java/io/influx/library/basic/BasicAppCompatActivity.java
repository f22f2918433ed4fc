/*
 * Same lifecycle bookkeeping as BasicActivity for AppCompatActivity subclasses: registration in
 * the shared activity list between onCreate and onDestroy, plus per-resume analytics by class
 * unless useCustomEvent is set.
 */
package io.influx.library.basic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.influx.library.utils.AnalyticsUtils;
import io.influx.library.utils.OtherUtils;

/**
 * 类描述: AppCompatActivity 的父类，其他重复代理类似  <br/>
 */

public abstract class BasicAppCompatActivity extends AppCompatActivity {
    protected boolean useCustomEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the activity is already in the list if anything
        // during creation walks it.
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
        // isUrlStartEventAdded is a static in BasicApplication, so once any base activity logs the
        // URL-start event, no other one logs it again.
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
