/*
 * Navigation handler that lets the base handler run, then builds an intent for the order
 * confirmation screen from the params map through IntentFactory and starts it.
 */
package io.influx.apmall.nis;

import android.content.Intent;

import io.influx.apmall.common.util.IntentFactory;
import io.influx.apmall.order.OrderConfirmActivity;
import io.influx.library.niscenter.impl.BasicNISHandle;

import java.util.Map;

public class NISCheckList extends BasicNISHandle {

    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception {
        super.onDisplay(starter, params);

        Intent intent  = IntentFactory.factory(getContext(),
                OrderConfirmActivity.class, params);
        startIntent(intent, null);
    }
}
