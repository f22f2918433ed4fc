package io.influx.apmall.order.view;

import java.util.Map;

/**
 * 类描述: OrderConfirmView接口 <br/>
 */

public interface OrderConfirmIMPView extends BaseIMPView {
    /**
     * 自定义跳转页面方法
     */
    void customStartActivity(Map<String, Object> parameters, boolean finish);
    /**
     * 创建订单成功后保存订单id
     */
    void saveOrderId(String orderId);
}
