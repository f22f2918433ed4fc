/*
 * Carries the LikesModel from a successful getLikesList reply with non-null data to EventBus
 * subscribers.
 */
package io.influx.apmall.detail.events;

import io.influx.apmall.detail.model.LikesModel;

public class LikesEvent {
    LikesModel likesModel;

    public LikesEvent(LikesModel likesModel) {
        this.likesModel = likesModel;
    }

    public LikesModel getLikesModel() {
        return likesModel;
    }

    public void setLikesModel(LikesModel likesModel) {
        this.likesModel = likesModel;
    }
}
