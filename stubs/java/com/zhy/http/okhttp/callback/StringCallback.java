/*
 * Part of the small okhttputils replacement written for this project.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Callback that hands over the reply body as a string.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
