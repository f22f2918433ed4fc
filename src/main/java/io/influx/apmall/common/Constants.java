/*
 * Shared string constants: the shop address, request parameter keys, duration keys for ToastUtils,
 * a stored order id key, order query type codes and user-facing error messages.
 */
package io.influx.apmall.common;

public class Constants {
    /**
     * BASE_URL
     */
    public static final String BASE_URL = "http://shop.example";

    public static final String PARAM_CONTROLLER = "controller";
    public static final String PARAM_ACTION = "action";


    //String short
    public static final String TOAST_SHORT = "short_time";
    //String long
    public static final String TOAST_LONG = "long_time";

    public static final String SP_ORDERID = "orderId";

    /**
     * The query type codes are strings, so they must be compared with equals, not ==.
     */
    public static final String ORDER_QUERY_ID = "1";
    public static final String ORDER_QUERY_PHONE = "2";

    //错误信息..
    public static final String ErrorMsgData = "数据错误..请重试";
    public static final String ErrorMsgConnect = "连接错误..请重试";
}
