/*
 * Models a page of orders: a length string and a list of ItemsBean rows, each row holding one
 * order's product, price, payment, logistics and status strings. The outer class and the nested
 * ItemsBean are both Serializable, so the whole page can be written out as long as the list
 * implementation itself is serializable. OrderListAdapter reads eight of each row's sixteen fields
 * to draw a list row.
 */
package io.influx.apmall.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable{

  /**
   * length is stored on its own: setItems does not update it and nothing here compares it with
   * items.size().
   */
  private String length;

  /**
   * May stay null when never set; OrderListAdapter.getCount reports a null list as zero rows if
   * this list is handed to it.
   */
  private List<ItemsBean> items;

  public String getLength() {
    return length;
  }

  public void setLength(String length) {
    this.length = length;
  }

  public List<ItemsBean> getItems() {
    return items;
  }

  public void setItems(List<ItemsBean> items) {
    this.items = items;
  }

  /**
   * Declared static so it holds no hidden reference to an OrderListBean; rows can be serialized or
   * built without an outer instance.
   */
  public static class ItemsBean implements Serializable{

    /**
     * Read by OrderListAdapter for the tvOrderRoad view, while logistic_status_text below goes to
     * tvOrderStatus.
     */
    private String order_status_text;

    private String quatity_text;

    private String original_price;
    private String original_price_text;
    private String price;
    /**
     * OrderListAdapter shows price_text and original_price_text; the plain price and
     * original_price strings are not read there.
     */
    private String price_text;

    private String logistics_company;
    private String payment_method;



    private String order_id;
    private String phone_number;
    private String product_name;
    /**
     * quatity is a String that OrderListAdapter prints after an x, so "3" shows as "x3";
     * quatity_text is not read there.
     */
    private String quatity;

    private String logistic_status_text;
    private String logistic_status;
    private String logistics_code;
    private String product_img_url;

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



    public String getProduct_img_url() {
      return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
      this.product_img_url = product_img_url;
    }

    public String getPayment_method() {
      return payment_method;
    }

    public void setPayment_method(String payment_method) {
      this.payment_method = payment_method;
    }
  }
}
