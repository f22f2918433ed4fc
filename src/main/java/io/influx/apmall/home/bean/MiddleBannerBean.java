/*
 * Gson target for the middle-icon response; HomeNetApi treats ret "0" as success and passes
 * data.items on.
 */
package io.influx.apmall.home.bean;

import java.util.List;

/**
 * 中部图标数据
 *
 * @see MiddleProduct
 */

public class MiddleBannerBean {
    public String ret;
    public String msg;
    public Data data;

    public static class Data {
        public List<MiddleProduct> items;
    }
}
