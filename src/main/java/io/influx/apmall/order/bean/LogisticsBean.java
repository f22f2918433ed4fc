package io.influx.apmall.order.bean;

import java.util.List;

/**
 * The "data" of the logistics reply: {"items":[{"time":"...","content":"..."}]}, newest first
 * (LogisticsAdapter marks row 0 as the current status).
 */
public class LogisticsBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One step of the delivery: when it happened and what happened.
     */
    public static class ItemsBean {

        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
