/*
 * Navigation handler that opens the product detail screen and passes the pid param on as an intent
 * extra under the same key.
 */
package io.influx.apmall.nis;

import android.content.Intent;

import io.influx.apmall.detail.DetailActivity;
import io.influx.library.niscenter.impl.BasicNISHandle;

import java.util.Map;

public class NISDetail extends BasicNISHandle {
    public static final String DETAIL_PID_KEY = "pid";
    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception {
        super.onDisplay(starter, params);

        String pid = (String) params.get(DETAIL_PID_KEY);
        // A missing or empty pid starts nothing, and the call returns without any message.
        if (pid != null && !pid.isEmpty()) {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            intent.putExtra(DETAIL_PID_KEY, pid);
            startIntent(intent, null);
        }
    }
}
