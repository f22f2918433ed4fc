/*
 * Describes a failed request for EventBus subscribers, with a display message, one of three
 * failure kinds and an optional source label.
 */
package io.influx.apmall.detail.events;

public class ErrorEvent {
    public static final int TAG_NETWORK_ERROR = 0x01;
    public static final int TAG_REQUEST_FAILED = 0x02;
    public static final int TAG_INVALID_DATA = 0x03;

    public String msg;
    public int tag;
    /**
     * Null unless set; DetailNetApi sets it only to PRODUCT_INFO_TAG.
     */
    public String source;

    public ErrorEvent(String msg, int tag) {
        this.msg = msg;
        this.tag = tag;
    }

    public ErrorEvent(String msg, int tag, String source) {
        this.msg = msg;
        this.tag = tag;
        this.source = source;
    }
}
