/*
 * One top-banner item, filled by Gson; every field is a string.
 */
package io.influx.apmall.home.bean;

/**
 * 顶部焦点图数据
 */

public class FocusProduct {
    public String name;
    public String desc;
    public String img_url;
    public String id;
    public String product_id;
}
