package io.influx.apmall.detail.model;

import java.util.List;

/**
 * A product's comments: {"length":"2","items":[{"user_name":"...","content":"..."}]}.
 */
public class CommentsModel {

    private String length;
    private List<ItemsEntity> items;

    public String getLength() {
        return length;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One comment: who wrote it and what it says.
     */
    public static class ItemsEntity {
        private String user_name;
        private String content;

        public String getUser_name() {
            return user_name;
        }

        public String getContent() {
            return content;
        }
    }
}
