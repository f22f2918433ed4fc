package io.influx.apmall.order.bean;

import java.util.List;

/**
 * The "data" of the Q&A reply: {"items":[{"title":"...","content":"..."}]}, one question and its
 * answer per item, as the rows of ExpandLinearLayout show them.
 */
public class QuestionBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
