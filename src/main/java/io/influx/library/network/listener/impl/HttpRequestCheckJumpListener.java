/*
 * Listener that detects a 301 or 302 response instead of following it. onPrepare records the
 * executor's full URL, onConnectionSetting turns off automatic redirects so the redirect status
 * reaches onSuccess, and onSuccess sets jump and jumpToUrl from the Location header, clearing both
 * for any other status.
 */
package io.influx.library.network.listener.impl;

import io.influx.library.network.executor.impl.HttpRequestCommonExecutor;
import io.influx.library.network.listener.HttpRequestListener;

import java.net.HttpURLConnection;

/**
 * 检测链接302/301的回调
 */
public class HttpRequestCheckJumpListener extends HttpRequestListener
{
    protected String originalUrl;
    protected boolean jump = false; // 是否跳转
    protected String jumpToUrl = null; // 跳转地址

    public HttpRequestCheckJumpListener()
    {
        super();
    }

    @Override
    public void onPrepare(HttpRequestCommonExecutor executor)
    {
        originalUrl = executor.getFullUrl();
    }

    @Override
    public void onConnectionSetting(HttpURLConnection connection)
    {
        // Without this, HttpURLConnection follows the redirect itself and reports the final
        // target's code, so the 301/302 check in onSuccess would never match.
        connection.setInstanceFollowRedirects(false);
    }

    @Override
    public void onSuccess(HttpURLConnection connection) throws Exception
    {
        if(connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)
        { // 301或者302
            // If the header is absent, getHeaderField gives null, so jump can be true while
            // jumpToUrl is null.
            jumpToUrl = connection.getHeaderField("Location");
            jump = true;
        }
        else
        {
            jumpToUrl = null;
            jump = false;
        }
    }

    /**
     * Errors leave jump and jumpToUrl holding whatever an earlier onSuccess set.
     */
    @Override
    public void onError(Exception e)
    {
        // Do nothing
    }

    @Override
    public void onSuccessMainThread()
    {
        // Do nothing
    }

    @Override
    public void onErrorMainThread(Exception e)
    {
        // Do nothing
    }

    @Override
    public void onFinally()
    {
        // Do nothing

    }
}
