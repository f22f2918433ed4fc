/*
 * Abstract callback that a request executor drives through the stages of an HttpURLConnection
 * request: preparing from the executor, configuring the connection, reading it, cleaning up, and
 * reporting success or error on the worker thread or the UI thread.
 */
package io.influx.library.network.listener;

import io.influx.library.network.executor.impl.HttpRequestCommonExecutor;

import java.net.HttpURLConnection;

/**
 * 使用HttpURLConnection网络访问的一个回调类
 */
public abstract class HttpRequestListener
{
    /**
     * Stays -1 until setResponseCode is called, so -1 means no code has been recorded yet.
     */
    protected int responseCode = -1; // http响应码

    /**
     * Only stores the value; subclasses read it through the protected field.
     */
    public void setResponseCode(int responseCode)
    {
        this.responseCode = responseCode;
    }

    /**
     * 设置HttpURLConnection的参数
     */
    abstract public void onConnectionSetting(HttpURLConnection connection);

    /**
     * 操作链接（在工作线程）
     */
    abstract public void onSuccess(HttpURLConnection connection) throws Exception;

    /**
     * 操作链接后的善后动作（在工作线程）
     */
    abstract public void onFinally();

    /**
     * 链接的预准备（设置参数）
     * @param executor 此公共request处理类，可从中获得头、参数、url等节点
     */
    abstract public void onPrepare(HttpRequestCommonExecutor executor);

    /**
     * 错误处理（在工作线程）
     */
    abstract public void onError(Exception e);

    /**
     * 错误处理（在UI线程）
     */
    abstract public void onErrorMainThread(Exception e);

    /**
     * 成功处理（在UI线程）
     */
    abstract public void onSuccessMainThread();
}
