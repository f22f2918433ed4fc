package io.influx.apmall.order.view;

/**
 * 类描述: PaySuccessActivity接口 <br/>
 */

public interface PaySuccessIMPView extends BaseIMPView {
}
