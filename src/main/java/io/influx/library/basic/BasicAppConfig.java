/*
 * Lazily loads app_config.properties from the assets once and hands the same Properties object to
 * every caller; the Keys class lists the property names other classes read, such as the server
 * URLs, app version fields and open_log.
 */
package io.influx.library.basic;

import io.influx.library.utils.FileUtils;

import java.util.Properties;

/**
 * 类描述: APP 配置信息  <br/>
 */

public class BasicAppConfig {
    public class Keys {
        public final static String app_name = "app_name";
        public final static String app_package_name = "app_package_name";
        public final static String app_version_code = "app_version_code";
        public final static String app_version_name = "app_version_name";
        public final static String app_channel = "app_channel";
        public final static String app_url_scheme = "app_url_scheme";
        public final static String app_server_url = "app_server_url";

        public final static String basic_server_url = "basic_server_url";
        public final static String open_log = "open_log";

        public final static String flurry_api_key = "flurry_api_key";
    }

    private static volatile BasicAppConfig instance = null;

    private Properties properties = new Properties();

    private BasicAppConfig() {
    }

    /**
     * Synchronized, so the file is loaded at most once even with concurrent first calls. A failed
     * load is only printed and the instance is still created with whatever prop holds, so missing
     * keys then read as null.
     */
    public static synchronized BasicAppConfig getInstance() {
        if (instance == null) {
            Properties prop = new Properties();
            try {
                prop.load(FileUtils.loadFileFromAsset("app_config.properties"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            instance = new BasicAppConfig();
            instance.properties = prop;
        }
        return instance;
    }

    public Properties getProperties() {
        return properties;
    }

}
