/*
 * Gson target for the footer response; ret "0" means success, and data.length is kept but not read
 * by HomeNetApi.
 */
package io.influx.apmall.home.bean;

import java.util.List;

/**
 * 首页底部功能文字数据
 *
 * @see HomeFooter
 */

public class HomeFooterBean {
    public String ret;
    public String msg;
    public Data data;

    public static class Data {
        public String length;
        public List<HomeFooter> items;
    }
}
