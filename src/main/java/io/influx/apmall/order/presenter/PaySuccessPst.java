/*
 * Converts the result of a confirmed order into the item type used by the order list, so it can be
 * passed wherever an OrderListBean.ItemsBean is expected. packageData builds a new item and copies
 * sixteen logistics, order, price, quantity and product fields across, one setter for each getter
 * with the same name.
 */
package io.influx.apmall.order.presenter;

import io.influx.apmall.common.bean.ErrorBean;
import io.influx.apmall.order.bean.ConfirmOrderBean;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.view.PaySuccessIMPView;

import org.greenrobot.eventbus.Subscribe;

public class PaySuccessPst extends BasePresenter{

    private PaySuccessIMPView mIMPView;

    public PaySuccessPst(PaySuccessIMPView view) {
        this.mIMPView = view;
    }

    @Subscribe
    public void OnError(ErrorBean bean) {

    }

    @Subscribe
    public void onMainOrders() {

    }

    /**
     * A null data throws NullPointerException. Any ItemsBean field without a setter call here
     * keeps its default value.
     */
    public OrderListBean.ItemsBean packageData(ConfirmOrderBean data) {
        OrderListBean.ItemsBean bean = new OrderListBean.ItemsBean();
        bean.setLogistic_status(data.getLogistic_status());
        bean.setLogistic_status_text(data.getLogistic_status_text());
        bean.setLogistics_code(data.getLogistics_code());
        bean.setLogistics_company(data.getLogistics_company());
        bean.setOrder_id(data.getOrder_id());
        bean.setOrder_status_text(data.getOrder_status_text());
        bean.setOriginal_price(data.getOriginal_price());
        bean.setOriginal_price_text(data.getOriginal_price_text());
        bean.setPayment_method(data.getPayment_method());
        bean.setPhone_number(data.getPhone_number());
        bean.setPrice(data.getPrice());
        bean.setPrice_text(data.getPrice_text());
        bean.setProduct_img_url(data.getProduct_img_url());
        bean.setProduct_name(data.getProduct_name());
        bean.setQuatity(data.getQuatity());
        bean.setQuatity_text(data.getQuatity_text());
        return bean;
    }
}
