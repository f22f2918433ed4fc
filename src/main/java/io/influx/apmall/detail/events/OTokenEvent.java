/*
 * Carries the string map from a successful order-token reply to subscribers.
 */
package io.influx.apmall.detail.events;

import java.util.Map;

public class OTokenEvent {
    public Map<String, String> map;

    public OTokenEvent(Map<String, String> map) {
        this.map = map;
    }
}
