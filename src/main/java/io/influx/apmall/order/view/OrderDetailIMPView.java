package io.influx.apmall.order.view;

import io.influx.apmall.order.bean.LogisticsBean;

import java.util.List;

/**
 * 类描述: OrderDetailActivity 处理界面 <br/>
 */

public interface OrderDetailIMPView extends BaseIMPView {
    /**
     * 设置物流信息
     */
    void showLogisticList(List<LogisticsBean.ItemsBean> itemsBeans);
}
