/*
 * Holds one order's product, price, payment, logistics and status details as plain strings, with a
 * getter and setter per field and no other logic. It carries the same sixteen fields as
 * OrderListBean.ItemsBean, but nothing here converts one into the other. Implementing Serializable
 * lets an instance be placed in an Intent extra or Bundle as a whole.
 */
package io.influx.apmall.order.bean;

import java.io.Serializable;

public class ConfirmOrderBean implements Serializable {


    /**
     * Every field starts null and stays so until its setter runs; no getter supplies a default.
     */
    private String product_img_url;

    private String product_name;
    private String phone_number;
    /**
     * Quantity and prices are Strings, so nothing here parses or range-checks them; each *_text
     * partner is set separately and is never derived from its plain value.
     */
    private String quatity;
    private String quatity_text;
    private String original_price;
    private String original_price_text;
    private String price;
    private String price_text;
    private String logistics_company;
    private String payment_method;

    /**
     * logistic_status and logistic_status_text are likewise independent, so setting one leaves the
     * other unchanged.
     */
    private String logistic_status;
    private String logistic_status_text;
    private String logistics_code;
    /**
     * order_id is only stored and returned; no equality or hashing uses it.
     */
    private String order_id;
    private String order_status_text;


    /**
     * Accessors follow the field names exactly, underscores included; each setter only assigns the
     * value, with no validation or change notification.
     */
    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getLogistic_status_text() {
        return logistic_status_text;
    }

    public void setLogistic_status_text(String logistic_status_text) {
        this.logistic_status_text = logistic_status_text;
    }

    public String getLogistic_status() {
        return logistic_status;
    }

    public void setLogistic_status(String logistic_status) {
        this.logistic_status = logistic_status;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getQuatity() {
        return quatity;
    }

    public void setQuatity(String quatity) {
        this.quatity = quatity;
    }

    public String getQuatity_text() {
        return quatity_text;
    }

    public void setQuatity_text(String quatity_text) {
        this.quatity_text = quatity_text;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getOriginal_price_text() {
        return original_price_text;
    }

    public void setOriginal_price_text(String original_price_text) {
        this.original_price_text = original_price_text;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public void setLogistics_company(String logistics_company) {
        this.logistics_company = logistics_company;
    }

    public String getLogistics_code() {
        return logistics_code;
    }

    public void setLogistics_code(String logistics_code) {
        this.logistics_code = logistics_code;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }


}
