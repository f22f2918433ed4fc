/*
 * NIS handle that shows a toast from the params. Literal text wins over a resource id, and an
 * optional length picks the duration.
 */
package io.influx.library.nis;

import android.widget.Toast;

import io.influx.library.niscenter.impl.BasicNISHandle;

import java.util.Map;

public class NISTKAlert extends BasicNISHandle
{
    public static final String SHORT_CLASS_NAME = "NISTKAlert";
    public static final String PARAM_TEXT = "text";
    public static final String PARAM_ID = "id";
    public static final String PARAM_LENGTH = "length";

    @Override
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception
    {
        super.onDisplay(starter, params);

        // Starts at 0. Length is parsed through Double so doubles also work, for example 1.0 as
        // Gson produces. Only 0 or 1 is accepted; a value such as 5 leaves it at 0.
        int length = 0;
        if(params.get(PARAM_LENGTH) != null)
        {
            int requestedLength = Double.valueOf(params.get(PARAM_LENGTH).toString()).intValue();
            if(requestedLength == 0 || requestedLength == 1)
                length = requestedLength;
        }

        // With neither text nor id present no toast appears, yet onDisplay returns normally, so
        // the dispatcher still reports success.
        if(params.get(PARAM_TEXT) != null)
        { // 显示一个带文字的toast
            Toast toast = Toast.makeText(getContext(), params.get(PARAM_TEXT).toString(), length);
            toast.show();
        }
        else if(params.get(PARAM_ID) != null)
        { // 显示一个资源id的toast
            // The id also goes through Double, so 123.0 becomes 123, and it is passed to the
            // resource-id overload of makeText.
            Toast toast = Toast.makeText(getContext(), Double.valueOf(params.get(PARAM_ID).toString()).intValue(), length);
            toast.show();
        }
    }
}
