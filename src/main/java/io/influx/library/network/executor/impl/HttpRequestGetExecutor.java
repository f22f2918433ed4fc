/*
 * Performs a GET of getFullUrl on the calling thread and reports through an optional listener. The
 * request preset the timeout code, calls onPrepare, checks the network, opens an uncached
 * connection with the timeout, sends the client's cookie, lets the listener adjust the connection,
 * connects and stores the returned cookie. It then reports the status and passes the connection to
 * onSuccess before disconnecting. Any exception schedules a retry through execute until tryTimes
 * reaches reTry, and only the final failure calls onError. onFinally runs after every attempt,
 * including attempts that schedule a retry.
 */
package io.influx.library.network.executor.impl;

import io.influx.library.network.listener.HttpRequestListener;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.NetUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestGetExecutor extends HttpRequestCommonExecutor {

    public HttpRequestGetExecutor(String urlStr) {
        super(urlStr);
    }

    @Override
    public void syncExecute(final HttpRequestListener listener) {
        tryTimes++;
        if (listener != null) {
            // Preset so a failure before any response leaves the listener with -1, or with -2
            // after the network check below.
            listener.setResponseCode(ResponseStatus.CONNECT_TIME_OUT);
        }
        try {
            if (listener != null) {
                onPrepare(listener, this);
            }
            if (!NetUtils.isNetworkConnected()) {
                //网络未连接
                if (listener != null) {
                    listener.setResponseCode(ResponseStatus.CONNECT_NOT_NET);
                }
                throw new Exception("没有开启网络");
            }

            URL url = new URL(this.getFullUrl());

            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIME_OUT_VALUE);

            if (this.getClient() != null && this.getClient().getCookie() != null && !this.getClient().getCookie().trim().equals("")) {
                connection.setRequestProperty("Cookie", this.getClient().getCookie());
            }

            if (listener != null) {
                listener.onConnectionSetting(connection);
            }

            if (connection != null) {
                connection.setRequestMethod("GET");
                connection.connect();

                if (this.getClient() != null && connection.getHeaderField("Set-Cookie") != null) {
                    //处理返回cookie
                    String setCookie = connection.getHeaderField("Set-Cookie");
                    String[] cookieParts = setCookie.split(";");
                    // Only the part before the first ; is kept, so "sid=abc; Path=/" stores
                    // "sid=abc". Only one Set-Cookie header value is read.
                    this.getClient().setCookie(cookieParts[0]);
                }

                if (listener != null) {
                    listener.setResponseCode(connection.getResponseCode());
                    listener.onSuccess(connection);
                } else {
                    // Without a listener the response code is still read, so the request completes
                    // before the disconnect.
                    connection.getResponseCode();
                }
                connection.disconnect();
            }
            if (listener != null) {
                doSyncOnSuccess(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            // With reTry 3, attempts 1 and 2 fail and each schedules execute. Attempt 3 fails with
            // tryTimes 3, which is not below 3, so onError fires.
            if (tryTimes < reTry) {
                LogUtils.d("hema", "链接失败，尝试第" + tryTimes + "次请求");
                execute(listener);
            } else {
                if (listener != null) {
                    listener.onError(e);
                    doSyncOnError(listener, e);
                }
            }
        } finally {
            if (listener != null) {
                listener.onFinally();
            }
        }
    }
}
