/*
 * Read-only holder for a reply's ret, msg and typed data; with no setters, its fields can only be
 * filled by reflection, such as a Gson parse.
 */
package io.influx.apmall.detail.model;

/**
 * Reply envelope {"ret":"0","msg":"","data":{...}}; ret "0" means success.
 */
public class BaseResult<T> {

    private String ret;
    private String msg;
    private T data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
