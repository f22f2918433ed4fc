/*
 * Shows a toast that is long only when the given length string equals Constants.TOAST_LONG, while
 * any other value, including null, gives a short toast.
 */
package io.influx.apmall.common.util;

import android.content.Context;
import android.widget.Toast;
import io.influx.apmall.common.Constants;

/**
 * Toast工具类
 */
public class ToastUtils {

    public static void showToast(Context context, String content, String toastLength) {
        if (Constants.TOAST_LONG.equals(toastLength)) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

}
