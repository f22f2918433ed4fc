/*
 * Gson target for the top-banner response, whose data.items list becomes the event payload when
 * ret is "0".
 */
package io.influx.apmall.home.bean;

import java.util.List;

/**
 * 顶部焦点图数据
 *
 * @see FocusProduct
 */

public class TopBannerBean {
    public String ret;
    public String msg;
    public Data data;

    public static class Data {
        public List<FocusProduct> items;
    }
}
