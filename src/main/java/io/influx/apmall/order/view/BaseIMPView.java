package io.influx.apmall.order.view;

/**
 * 类描述: 基础显示接口 <br/>
 */

public interface BaseIMPView {
    /**
     * 显示Loading框
     */
    void shownLoading();
    /**
     * 隐藏Loading框
     */
    void hideLoading();
    /**
     * 显示错误信息
     */
    void showError(String msg);
}
