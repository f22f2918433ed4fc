/*
 * Pairs a reply's ret code with its message, both set once by the constructor and only read back,
 * with no setters.
 */
package io.influx.apmall.common.bean;

/**
 * 服务端返回的错误信息（ret 不为 "0" 时），通过 EventBus 发给订阅者
 */
public class ErrorBean {

    private String ret;
    private String msg;

    public ErrorBean(String ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
