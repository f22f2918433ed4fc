/*
 * NIS handle that opens InfoViewActivity via the base startIntent, passing the url param as an
 * extra under the same key.
 */
package io.influx.library.nis;

import android.content.Intent;

import io.influx.library.niscenter.impl.BasicNISHandle;
import io.influx.library.view.InfoViewActivity;

import java.util.Map;

public class NISUrl extends BasicNISHandle
{
    public static final String SHORT_CLASS_NAME = "NISUrl";
    public static final String PARAM_URL = "url";

    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception
    {
        super.onDisplay(starter, params);

        Intent intent = new Intent(getContext(), InfoViewActivity.class);
        // A missing url throws NullPointerException before any activity is started.
        intent.putExtra(PARAM_URL, params.get(PARAM_URL).toString());
        startIntent(intent, null);
    }
}
