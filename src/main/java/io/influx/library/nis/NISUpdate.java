/*
 * NIS handle that shows an AppUpdateDialog filled with the release note and download URL taken
 * from the params.
 */
package io.influx.library.nis;

import io.influx.library.niscenter.impl.BasicNISHandle;
import io.influx.library.view.AppUpdateDialog;

import java.util.Map;

public class NISUpdate extends BasicNISHandle
{
    public static final String SHORT_CLASS_NAME = "NISUpdate";

    public static final String PARAMS_RELEASE_NOTE = "release_note"; // 版本提示信息
    public static final String PARAMS_RELEASE_URL = "release_url"; // 下载地址

    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception
    {
        super.onDisplay(starter, params);

        AppUpdateDialog appUpdateDialog = new AppUpdateDialog(getContext());
        // Both keys are required: a missing one makes toString throw NullPointerException, which
        // the dispatcher catches, so display returns false and no dialog appears.
        appUpdateDialog.setValue(params.get(PARAMS_RELEASE_NOTE).toString(), params.get(PARAMS_RELEASE_URL).toString());
        appUpdateDialog.show();
    }
}
