/*
 * Common success flag and message shared by the home-page events; each subclass adds its item list
 * as mData.
 */
package io.influx.apmall.home.event;

/**
 * 首页数据相关事件基类
 */

public class BaseEvent {
    /**
     * 请求是否成功
     */
    public boolean mIsSuccess;
    /**
     * 错误描述（如果成功，则为空字符串）
     */
    public String mMessage;

    public BaseEvent(boolean isSuccess, String message) {
        this.mIsSuccess = isSuccess;
        this.mMessage = message;
    }
}
