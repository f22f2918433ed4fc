/*
 * Presenter for an order's logistics. getLogistic sends the order id through tempNetAPI, and the
 * reply comes back as an EventBus event, either a LogisticsBean or an ErrorBean. A non-null
 * LogisticsBean passes its items on to the view, while a null one shows a data error. Both paths
 * clear the loading state.
 */
package io.influx.apmall.order.presenter;

import io.influx.apmall.common.Constants;
import io.influx.apmall.common.bean.ErrorBean;
import io.influx.apmall.order.bean.LogisticsBean;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.tempNetAPI;
import io.influx.apmall.order.view.OrderDetailIMPView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class OrderDetailPst extends BasePresenter {

    private OrderDetailIMPView mIMPView;
    /**
     * One map is reused for every request and created on first use.
     */
    private Map<String, String> map;

    public OrderDetailPst(OrderDetailIMPView view) {
        this.mIMPView = view;
    }

    @Subscribe
    public void OnError(ErrorBean bean) {
        mIMPView.showError(Constants.ErrorMsgConnect);
        mIMPView.hideLoading();
    }

    @Subscribe
    public void onMainLogistic(LogisticsBean bean) {
        mIMPView.hideLoading();
        if (bean != null) {
            mIMPView.showLogisticList(bean.getItems());
        } else {
            mIMPView.showError(Constants.ErrorMsgData);
        }
    }

    public void getLogistic(OrderListBean.ItemsBean data) {
        // Clearing the map before reuse means only the current order's "id" is sent.
        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }
        map.put("id", data.getOrder_id());
        mIMPView.shownLoading();
        tempNetAPI.getLogisticInfo(map);
    }
}
