/*
 * Navigation handler that starts the splash screen after the base handler runs; the params map
 * goes only to the base handler and is not put on the intent.
 */
package io.influx.apmall.nis;

import android.content.Intent;

import io.influx.apmall.home.ui.SplashActivity;
import io.influx.library.niscenter.impl.BasicNISHandle;

import java.util.Map;

public class NISMain extends BasicNISHandle {

    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception {
        super.onDisplay(starter, params);

        Intent intent = new Intent(getContext(), SplashActivity.class);
        startIntent(intent, null);
    }
}
