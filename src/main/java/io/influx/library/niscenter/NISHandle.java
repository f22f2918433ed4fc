package io.influx.library.niscenter;

import java.util.Map;

/**
 * 对到NIS页面的处理
 */
public interface NISHandle
{
    public static final String NIS_CLASS = "nis_class";

    /**
     * 根据页面参数展示到指定的页面
     * @param starter 展示者（调起者）
     * @param params 页面参数（其中包括指定页面，但是params中map的key为string，不能为其它类型）
     */
    public void onDisplay(Object starter, Map<String, Object> params) throws Exception;
}
