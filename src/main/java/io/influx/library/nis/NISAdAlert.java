/*
 * NIS handle that, after the base onDisplay, shows an AdPushDialog built on the application
 * context and filled with the map stored under release_data in the params.
 */
package io.influx.library.nis;

import io.influx.library.basic.BasicApplication;
import io.influx.library.niscenter.impl.BasicNISHandle;
import io.influx.library.view.AdPushDialog;

import java.util.HashMap;
import java.util.Map;

public class NISAdAlert extends BasicNISHandle
{
    public static final String SHORT_CLASS_NAME = "NISAdAlert";
    public static final String PARAMS_RELEASE_DATA = "release_data";

    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception
    {
        super.onDisplay(starter, params);

        AdPushDialog adPushDialog = new AdPushDialog(BasicApplication.getInstance());
        // The value must be a HashMap or null; any other type throws ClassCastException, which the
        // dispatcher catches and reports as not displayed.
        adPushDialog.setValue((HashMap)params.get(PARAMS_RELEASE_DATA));
        adPushDialog.show();
    }
}
