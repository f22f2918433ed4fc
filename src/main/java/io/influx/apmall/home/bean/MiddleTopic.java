/*
 * One entry inside a middle section, parsed by Gson. It merges product fields (price, discount,
 * sales) with topic fields (topic_name, topic_banner_img, topic_items); numbers such as price and
 * rank arrive as strings and are not converted here.
 */
package io.influx.apmall.home.bean;

import java.util.List;

/**
 * 中部图标商品内容数据
 */

public class MiddleTopic {
    public String img_url;
    public String name;
    public String desc;
    public String id;
    public String price;
    public String original_price;
    public String price_text;
    public String original_price_text;
    public String discount;
    public String sales_count;
    public String sales_count_text;
    public String product_id;
    public String discount_text;
    public String topic_name;
    public String topic_banner_img;
    public String topic_desc;
    /**
     * Nested products of the topic, parsed with the same Product class the all-products list uses.
     */
    public List<Product> topic_items;
    public String rank_text;
    public String rank;
    public String remain_time;
    public String length;
}
