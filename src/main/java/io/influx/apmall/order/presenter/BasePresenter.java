package io.influx.apmall.order.presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenters receive their network results as events on the default EventBus. The screen that
 * owns a presenter registers it while started and unregisters it when stopped.
 */
public class BasePresenter {

    /**
     * Registers this presenter's @Subscribe methods; calling it again while registered does
     * nothing.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
