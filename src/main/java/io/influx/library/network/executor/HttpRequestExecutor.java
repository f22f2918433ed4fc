/*
 * Base class for HTTP requests. Subclasses build the URL in getFullUrl and run the blocking
 * request in syncExecute, and execute runs that same call on the shared thread pool. The client
 * field carries the cookie that subclasses send and update. ResponseStatus holds the codes
 * reported to listeners, with negative values for failures that occur before any HTTP status
 * exists.
 */
package io.influx.library.network.executor;

import io.influx.library.network.HttpClient;
import io.influx.library.network.listener.HttpRequestListener;
import io.influx.library.utils.ThreadPoolUtils;

/**
 * Http 请求执行基类
 *
 */
public abstract class HttpRequestExecutor {

    protected String urlStr;

    protected HttpClient client;

    public HttpRequestExecutor(String urlStr) {
        this.urlStr = urlStr;
    }

    public String getUrlStr() {
        return urlStr;
    }

    /**
     * Returns this so the URL change can be chained with other calls.
     */
    public HttpRequestExecutor setUrlStr(String urlStr) {
        this.urlStr = urlStr;
        return this;
    }

    public HttpClient getClient() {
        return client;
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    public class ResponseStatus {

        public static final int CONNECT_TIME_OUT = -1;

        public static final int CONNECT_NOT_NET = -2;

        public static final int CONNECT_200 = 200;

        public static final int CONNECT_301 = 301;

        public static final int CONNECT_302 = 302;

        public static final int CONNECT_404 = 404;

        public static final int CONNECT_400 = 400;

        public static final int CONNECT_500 = 500;

    }

    public abstract String getFullUrl();

    public abstract void syncExecute(final HttpRequestListener requestListener);

    public void execute(final HttpRequestListener requestListener) {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The qualified this refers to the executor rather than the Runnable, so
                // syncExecute and its listener callbacks start on a pool thread.
                HttpRequestExecutor.this.syncExecute(requestListener);
            }
        });
    }



}
