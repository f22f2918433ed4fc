/*
 * Part of the small okhttputils replacement written for this project.
 */
package com.zhy.http.okhttp.builder;

/**
 * A request builder that takes key/value parameters.
 */
public interface HasParamsable {

    HasParamsable addParams(String key, String val);
}
