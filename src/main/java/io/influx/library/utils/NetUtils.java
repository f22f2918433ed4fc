/*
 * Reports connectivity through the application's ConnectivityManager. It returns true only when an
 * active network exists and is connected, and false when the service or the network info is
 * absent.
 */
package io.influx.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.influx.library.basic.BasicApplication;

/**
 * 网络状态
 */
public class NetUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BasicApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
