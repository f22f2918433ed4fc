/*
 * Part of the small okhttputils replacement written for this project.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common state of the builders: the url and the parameters, in the order they were added.
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> implements HasParamsable {

    protected String url;
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public B addParams(String key, String val) {
        params.put(key, val);
        return (B) this;
    }

    public abstract RequestCall build();
}
