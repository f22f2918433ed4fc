/*
 * Activity that receives a URL intent, converts its data string with UrlHandle and hands the
 * result to NISDispatcher with itself as starter, then finishes immediately.
 */
package io.influx.library.niscenter;

import android.app.Activity;
import android.os.Bundle;

import io.influx.library.basic.BasicApplication;

import java.util.Map;

public class UrlReceiveActivity extends Activity
{
    private Map<String, Object> params; // 待打开页面参数

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String dataString = getIntent().getDataString();

        // 首先看是否是点击push
        if(getIntent().getStringExtra("PUSH_KEY") != null && getIntent().getStringExtra("PUSH_KEY").equals("INFLUX_PUSH"))
        {
            // The push flag is set on BasicApplication before dispatch, so it is already set when
            // the handle runs.
            BasicApplication.isUrlStart = true;
        }

        if(dataString != null && !dataString.trim().equals(""))
        {
            params = UrlHandle.parseUrl(dataString);
            // params may be null here; the dispatcher then returns false, and this result is not
            // checked.
            NISDispatcher.display(this, params);
        }

        // Called in every case, including when there is no data, so this activity never stays on
        // screen.
        finish();
    }
}
