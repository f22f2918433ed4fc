/*
 * Application class that, after the base class setup, starts the initial data load through
 * InitManager and then calls LogUtils.init(false).
 */
package io.influx.apmall;

import io.influx.apmall.common.manager.InitManager;
import io.influx.library.basic.BasicApplication;
import io.influx.library.utils.LogUtils;

public class MallApp extends BasicApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 初始化模板返回的数据（所有的基础控件会在此处初始化）
         */
        InitManager.init();

        /**
         * 开关日志
         */
        LogUtils.init(false);
    }
}
