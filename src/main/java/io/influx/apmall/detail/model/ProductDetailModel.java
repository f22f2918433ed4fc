/*
 * Holds one product's detail fields, filled through setters and read back through getters with no
 * checks or conversion. Every field is a string except the list of glance image URLs. Several
 * values come in pairs, a raw value and a display text, such as price and price_text.
 * DetailPresenter in this document keeps the loaded instance and reads its id and product_token
 * when starting a purchase.
 */
package io.influx.apmall.detail.model;

import java.util.List;

public class ProductDetailModel {

    private String id;
    private String name;
    private String desc;
    /**
     * Raw value; original_price_text below is the display form of the same value.
     */
    private String original_price;
    private String original_price_text;
    private String price;
    private String price_text;
    /**
     * Held as text, like every number here, so any arithmetic needs parsing by the caller.
     */
    private String discount;
    private String discount_text;
    private String sales_count;
    private String sales_count_text;
    /**
     * A single string, unlike glance_img_urls, which is a list.
     */
    private String detail_img_urls;
    private String parameters;
    /**
     * A string flag rather than a boolean; callers must compare its text.
     */
    private String in_flash_sale;
    /**
     * Both flash-sale times are strings, while BuyLimitProgressbar.setTime takes ints, so they
     * must be parsed before being passed there.
     */
    private String flash_sale_remain_time;
    private String flash_sale_total_time;
    /**
     * DetailPresenter.getOrderToken sends an order-token request with this value only when it is
     * non-empty.
     */
    private String product_token;
    private List<String> glance_img_urls;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setOriginal_price_text(String original_price_text) {
        this.original_price_text = original_price_text;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public void setSales_count_text(String sales_count_text) {
        this.sales_count_text = sales_count_text;
    }

    public void setDetail_img_urls(String detail_img_urls) {
        this.detail_img_urls = detail_img_urls;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setIn_flash_sale(String in_flash_sale) {
        this.in_flash_sale = in_flash_sale;
    }

    public void setFlash_sale_remain_time(String flash_sale_remain_time) {
        this.flash_sale_remain_time = flash_sale_remain_time;
    }

    public void setFlash_sale_total_time(String flash_sale_total_time) {
        this.flash_sale_total_time = flash_sale_total_time;
    }

    public void setProduct_token(String product_token) {
        this.product_token = product_token;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setGlance_img_urls(List<String> glance_img_urls) {
        this.glance_img_urls = glance_img_urls;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getOriginal_price_text() {
        return original_price_text;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public String getSales_count() {
        return sales_count;
    }

    public String getSales_count_text() {
        return sales_count_text;
    }

    public String getDetail_img_urls() {
        return detail_img_urls;
    }

    public String getParameters() {
        return parameters;
    }

    public String getIn_flash_sale() {
        return in_flash_sale;
    }

    public String getFlash_sale_remain_time() {
        return flash_sale_remain_time;
    }

    public String getFlash_sale_total_time() {
        return flash_sale_total_time;
    }

    public String getProduct_token() {
        return product_token;
    }

    public List<String> getGlance_img_urls() {
        return glance_img_urls;
    }
}
