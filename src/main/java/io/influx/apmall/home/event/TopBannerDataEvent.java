/*
 * Event carrying the top-banner result; one built from a list has an empty mMessage, one built
 * from a message has null mData.
 */
package io.influx.apmall.home.event;

import io.influx.apmall.home.bean.FocusProduct;

import java.util.List;

public class TopBannerDataEvent extends BaseEvent {
    public List<FocusProduct> mData;

    public TopBannerDataEvent(boolean isSuccess, List<FocusProduct> data) {
        super(isSuccess, "");
        this.mData = data;
    }

    public TopBannerDataEvent(boolean isSuccess, String message) {
        super(isSuccess, message);
    }
}
