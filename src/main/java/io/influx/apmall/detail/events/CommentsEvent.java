/*
 * Carries the CommentsModel from a successful getCommentsList reply with non-null data to EventBus
 * subscribers.
 */
package io.influx.apmall.detail.events;

import io.influx.apmall.detail.model.CommentsModel;

public class CommentsEvent {
    CommentsModel commentsModel;

    public CommentsEvent(CommentsModel commentsModel) {
        this.commentsModel = commentsModel;
    }

    public CommentsModel getCommentsModel() {
        return commentsModel;
    }

    public void setCommentsModel(CommentsModel commentsModel) {
        this.commentsModel = commentsModel;
    }
}
