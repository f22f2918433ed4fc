/*
 * Event carrying the all-products result: the list constructor sets an empty message, while the
 * message constructor leaves mData null.
 */
package io.influx.apmall.home.event;

import io.influx.apmall.home.bean.Product;

import java.util.List;

public class AllProductsEvent extends BaseEvent {
    public List<Product> mData;

    public AllProductsEvent(boolean isSuccess, List<Product> data) {
        super(isSuccess, "");
        this.mData = data;
    }

    public AllProductsEvent(boolean isSuccess, String message) {
        super(isSuccess, message);
    }
}
