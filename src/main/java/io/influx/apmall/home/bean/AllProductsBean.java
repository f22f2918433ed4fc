/*
 * Gson target for the all-products response: ret and msg give the status, data.items the products.
 */
package io.influx.apmall.home.bean;

import java.util.List;

/**
 * 底部所有商品数据
 */

public class AllProductsBean {
    public String ret;
    public String msg;
    public Data data;

    public static class Data {
        public List<Product> items;
    }
}
