/*
 * Carries one public boolean, set by the constructor, saying whether to show.
 */
package io.influx.apmall.order.bean;

import java.io.Serializable;

public class RedPointEvent implements Serializable{

    public boolean mIsShow;

    public RedPointEvent(boolean isShow) {
        mIsShow = isShow;
    }
}
