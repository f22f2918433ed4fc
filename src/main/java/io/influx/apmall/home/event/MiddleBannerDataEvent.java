/*
 * Event carrying the middle-icon result. HomeNetApi uses the list constructor on success, where
 * mData may still be null, and the message constructor on failure.
 */
package io.influx.apmall.home.event;

import io.influx.apmall.home.bean.MiddleProduct;

import java.util.List;

public class MiddleBannerDataEvent extends BaseEvent {
    public List<MiddleProduct> mData;

    public MiddleBannerDataEvent(boolean isSuccess, List<MiddleProduct> data) {
        super(isSuccess, "");
        this.mData = data;
    }

    public MiddleBannerDataEvent(boolean isSuccess, String message) {
        super(isSuccess, message);
    }
}
