/*
 * Listener that saves a response body to a given file. onSuccess writes the connection's input
 * stream to the file through FileUtils, but only when the status is 200. Every other hook is
 * empty.
 */
package io.influx.library.network.listener.impl;

import io.influx.library.network.executor.impl.HttpRequestCommonExecutor;
import io.influx.library.network.listener.HttpRequestListener;
import io.influx.library.utils.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * 下载文件的回调类
 */
public class HttpRequestDownloadListener extends HttpRequestListener
{
    /**
     * Set only in the constructor; a null value is not rejected there and fails later in
     * onSuccess.
     */
    private File file; // 要下载保存到的文件

    public HttpRequestDownloadListener(File file)
    {
        this.file = file;
    }

    @Override
    public void onPrepare(HttpRequestCommonExecutor executor)
    {
        // Do nothing
    }

    @Override
    public void onConnectionSetting(HttpURLConnection connection)
    {
        // Do nothing
    }

    @Override
    public void onSuccess(HttpURLConnection connection) throws Exception
    {
        // A null file throws, so the problem surfaces as an exception from onSuccess rather than
        // as a silent skip.
        if(file == null)
            throw new RuntimeException("HttpRequestDownloadListener.onSuccess -- file参数为空！");
        // Any other status, for example 404 or 304, writes nothing and returns normally, leaving
        // the file untouched.
        if(file != null && connection != null && connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            FileUtils.writeToFile(file, connection.getInputStream());
    }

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
