/*
 * Single-method listener whose onRefresh takes no arguments and returns nothing.
 */
package io.influx.apmall.home.interfaces;

/**
 * 刷新数据的监听器
 */

public interface OnRefreshListener {
    void onRefresh();
}
