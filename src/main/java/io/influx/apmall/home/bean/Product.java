/*
 * One product from the all-products list, also nested in MiddleTopic.topic_items; every value,
 * prices and counts included, is kept as the JSON string Gson reads, and any conversion is left to
 * the reader.
 */
package io.influx.apmall.home.bean;

/**
 * 底部商品内容数据
 */

public class Product {
    public String product_id;
    public String img_url;
    public String name;
    public String desc;
    public String price;
    public String original_price;
    public String price_text;
    public String original_price_text;
    public String discount;
    public String sales_count;
    public String sales_count_text;
    public String discount_text;
    public String id;
}
