/*
 * Presenter for order confirmation. confirmOrders shows a loading state and sends the request
 * through tempNetAPI, and the result comes back as an EventBus event. The two @Subscribe methods
 * take that event, which means they only fire once this object is registered with EventBus. Both
 * hide loading first; a connection error and a null result each show their own message.
 */
package io.influx.apmall.order.presenter;

import io.influx.apmall.common.Constants;
import io.influx.apmall.common.bean.ErrorBean;
import io.influx.apmall.order.bean.ConfirmOrderBean;
import io.influx.apmall.order.bean.RedPointEvent;
import io.influx.apmall.order.tempNetAPI;
import io.influx.apmall.order.view.OrderConfirmIMPView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderConfirmPst extends BasePresenter {

    private OrderConfirmIMPView mIMPView;

    public OrderConfirmPst(OrderConfirmIMPView view) {
        this.mIMPView = view;
    }

    public void confirmOrders(Map<String, String> maps) {
        mIMPView.shownLoading();
        tempNetAPI.confirmOrders(maps);
    }

    @Subscribe
    public void OnError(ErrorBean bean) {
        mIMPView.hideLoading();
        mIMPView.showError(Constants.ErrorMsgConnect);
    }

    @Subscribe
    public void onMainOrder(ConfirmOrderBean bean) {
        mIMPView.hideLoading();
        if (bean != null) {
            // On success, the other subscribers are told through RedPointEvent(true), the order id
            // is saved, and the next screen is opened with the whole bean under the "orderInfo"
            // key.
            EventBus.getDefault().post(new RedPointEvent(true));
            mIMPView.saveOrderId(bean.getOrder_id());
            Map<String, Object> map = new HashMap<>();
            map.put("orderInfo", bean);
            mIMPView.customStartActivity(map,true);
        } else {
            mIMPView.showError(Constants.ErrorMsgData);
        }
    }
}
