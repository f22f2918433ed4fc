/*
 * Part of a stand-in for the XG push SDK, which is not rebuilt: it lets the code run.
 */
package com.tencent.android.tpush;

/**
 * Outcome of an asynchronous push operation such as registration.
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
