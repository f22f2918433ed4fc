package io.influx.apmall.common.manager;

import io.influx.library.controller.Initial;

public class InitManager {
    static final String INIT_URL = "http://api.example/initial/index";

    public static void init() {
        // Runs from MallApp.onCreate: fetches the initial data from INIT_URL.
        Initial.init(INIT_URL);
    }
}
