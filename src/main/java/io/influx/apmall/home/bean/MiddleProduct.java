/*
 * One middle section, holding a name and a nested list of MiddleTopic entries parsed by Gson.
 */
package io.influx.apmall.home.bean;

import java.util.List;

/**
 * 中部图标数据
 *
 * @see MiddleTopic
 */

public class MiddleProduct {
    public String length;
    public String name;
    public List<MiddleTopic> items;
}
