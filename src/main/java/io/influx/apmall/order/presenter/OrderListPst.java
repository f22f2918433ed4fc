/*
 * Presenter for order lookup. getOrderList builds the query from the type, either an order id or a
 * phone number, and sends it through tempNetAPI. The result comes back as an EventBus event.
 * Orders that are found are handed to the view and shown, while an empty result opens a dialog. A
 * connection error only hides the loading state and shows no message.
 */
package io.influx.apmall.order.presenter;

import io.influx.apmall.common.Constants;
import io.influx.apmall.common.bean.ErrorBean;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.tempNetAPI;
import io.influx.apmall.order.view.OrderListIMPView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OrderListPst extends BasePresenter {

    private OrderListIMPView mIMPView;
    private Map<String, String> map;

    public OrderListPst(OrderListIMPView view) {
        this.mIMPView = view;
    }

    @Subscribe
    public void OnError(ErrorBean bean) {
        mIMPView.hideLoading();
    }

    @Subscribe
    public void onMainOrders(OrderListBean bean) {
        mIMPView.hideLoading();
        // A null bean, null items or an empty list all lead to the "no orders found, check the
        // phone number" dialog.
        if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
            mIMPView.setDatas(bean.getItems());
            mIMPView.showOrderList();
        } else {
            mIMPView.showDialog("查不到任何订单，请核对手机号码","确认");
        }
    }

    public void getOrderList(String type,String phone, String ids) {
        mIMPView.shownLoading();
        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }
        // If type matches neither constant, the map is sent empty.
        if (Constants.ORDER_QUERY_ID.equals(type)) {
            map.put("id", ids);
        } else if (Constants.ORDER_QUERY_PHONE.equals(type)) {
            map.put("phone_number", phone);
        }
        tempNetAPI.getOrders(map);
    }
}
