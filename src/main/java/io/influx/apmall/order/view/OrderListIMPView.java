package io.influx.apmall.order.view;

import io.influx.apmall.order.bean.OrderListBean;

import java.util.List;

/**
 * 类描述:
 * OrderListActivity界面接口  <br/>
 */

public interface OrderListIMPView extends BaseIMPView {
    /**
     * 显示加载进度框
     */
    void showOrderList();
    /**
     * 显示或成功弹框
     */
    void showDialog(String contentStr, String btnStr);
    /**
     * 显示订单条目信息
     */
    void setDatas(List<OrderListBean.ItemsBean> datas);
}
