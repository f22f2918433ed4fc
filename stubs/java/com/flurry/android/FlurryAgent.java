/*
 * Stand-in for the Flurry analytics SDK, which is not rebuilt: it lets the code run and only logs
 * what it is given.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Logs each analytics call with the tag "FlurryAgent"; nothing is sent anywhere.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {}

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled " + enabled);
    }

    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init " + apiKey);
    }

    public static void onStartSession(Context context) {
        Log.d(TAG, "onStartSession " + context);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession " + context);
    }

    public static void onEvent(String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void logEvent(String eventId) {
        Log.d(TAG, "logEvent " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        Log.d(TAG, "logEvent " + eventId + " " + params);
    }
}
