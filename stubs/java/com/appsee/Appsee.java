/*
 * Stand-in for the Appsee session-recording SDK, which is not rebuilt: it lets the code run and
 * only logs the call.
 */
package com.appsee;

import android.util.Log;

/**
 * Logs start; nothing is recorded.
 */
public final class Appsee {

    private Appsee() {}

    public static void start(String apiKey) {
        Log.d("Appsee", "start " + apiKey);
    }
}
