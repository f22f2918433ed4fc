/*
 * Event carrying the footer result; mData is set only by the list constructor, so events from the
 * message constructor hold null data.
 */
package io.influx.apmall.home.event;

import io.influx.apmall.home.bean.HomeFooter;

import java.util.List;

public class HomeFooterInfoEvent extends BaseEvent {
    public List<HomeFooter> mData;

    public HomeFooterInfoEvent(boolean isSuccess, List<HomeFooter> data) {
        super(isSuccess, "");
        this.mData = data;
    }

    public HomeFooterInfoEvent(boolean isSuccess, String message) {
        super(isSuccess, message);
    }
}
