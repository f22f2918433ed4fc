/*
 * Holds one session cookie string, which is null until setCookie is first called.
 */
package io.influx.library.network;

/**
 * 保存会话 cookie，供请求执行器在多次请求间共用
 */
public class HttpClient {

    private String cookie;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
