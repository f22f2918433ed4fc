/*
 * Listener that reads the whole response body into the result string. onSuccess keeps the
 * connection's input stream in a field and reads it through FileUtils, and onFinally later closes
 * that stream and clears the field. The remaining hooks are empty.
 */
package io.influx.library.network.listener.impl;

import io.influx.library.network.executor.impl.HttpRequestCommonExecutor;
import io.influx.library.network.listener.HttpRequestListener;
import io.influx.library.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 获取网络访问结果返回值的一个回调类
 */
public class HttpRequestStringResultListener extends HttpRequestListener
{
    /**
     * Holds the body after a successful read; it is left unchanged if getInputStream or the read
     * throws.
     */
    protected String result;
    /**
     * Kept between onSuccess and onFinally so the stream can still be closed when the read throws
     * partway.
     */
    private InputStream is = null;

    public HttpRequestStringResultListener()
    {
        super();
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
        is = connection.getInputStream();
        result = FileUtils.readStringFromInputStream(is, false);
    }

    @Override
    public void onError(Exception e)
    {
        // Do nothing
    }

    @Override
    public void onErrorMainThread(Exception e)
    {
        // Do nothing
    }

    @Override
    public void onSuccessMainThread()
    {
        // Do nothing
    }

    @Override
    public void onFinally()
    {
        if(is != null)
        {
            try
            {
                // Closing here rather than in onSuccess covers the failure path too. The field is
                // then nulled, so a repeated onFinally does nothing.
                is.close();
                is = null;
            }
            catch(IOException e)
            {
                // A close failure is only printed; it never reaches onError.
                e.printStackTrace();
            }
        }
    }
}
