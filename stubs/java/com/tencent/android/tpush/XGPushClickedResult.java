/*
 * Part of a stand-in for the XG push SDK, which is not rebuilt: it lets the code run.
 */
package com.tencent.android.tpush;

/**
 * Result passed to XGPushBaseReceiver; the app reads none of its fields.
 */
public class XGPushClickedResult {
}
