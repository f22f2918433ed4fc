/*
 * Builds, once per process, a snapshot of app and device details: the app fields and server URLs
 * come from BasicAppConfig, the rest from system services, Build, the current locale and display
 * metrics. getInstance fills every field, then compares the configured package name, version code
 * and version name with those the package manager reports and throws if any differs. The vpc value
 * is kept in a file on external storage so that, once written, the same value is read back on
 * later runs. After creation the object is read-only apart from setAndroidId.
 */
package io.influx.library.basic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import io.influx.library.utils.MD5Utils;
import io.influx.library.utils.OtherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BasicAppInfo {
    /**
     * Set once inside the synchronized getInstance and never cleared.
     */
    private static volatile BasicAppInfo instance = null;
    /**
     * Filled from app_config.properties; a key missing there leaves the field null, not empty.
     */
    private String appName = "", appPackageName = "", appVersionCode = "",
            appVersionName = "", appChannel = "", appUrlScheme = "";

    private String androidId = "";     //android_id
    private String deviceId = "";      //IMEI
    private String macAddress = "";    //mac地址
    private String language = "";      //语言
    private String country = "";       //国家
    private String model = "";         //手机型号

    private PackageInfo packageInfo;

    private String basicServerUrl = "";
    private String appServerUrl = "";

    /**
     * Holds the value returned by getVPCFile: either the text of the stored file or
     * MD5Utils.enCode of the device id.
     */
    private String vpc = "";
    private String deviceModel = "";
    private String isRooted = "";
    private String resolution = "";
    private String osVersion = "";
    private String adId = "";

    /**
     * Stays false unless open_log is present in the config; its text is parsed by Boolean.valueOf,
     * so only "true" in any letter case gives true.
     */
    private boolean openLog = false;

    private BasicAppInfo() {
    }

    /**
     * Needs BasicApplication.onCreate to have run first, since the context comes from
     * BasicApplication.getInstance().
     */
    public static synchronized BasicAppInfo getInstance() {
        if (instance == null) {

            Context context = BasicApplication.getInstance();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getConnectionInfo describes the current Wi-Fi connection; only its MAC address is
            // used below.
            WifiInfo info = wifi.getConnectionInfo();


            int width = BasicApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
            int height = BasicApplication.getInstance().getResources().getDisplayMetrics().heightPixels;

            // Width and height joined with an x, e.g. 1080 and 1920 give "1080x1920".
            String resolution = width + "x" + height;

            PackageInfo pkgInfo = null;
            try {
                pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            instance = new BasicAppInfo();
            instance.model = Build.MODEL;

            // Each app field is copied from the config rather than from pkgInfo; the check at the
            // end makes the two agree.
            instance.appName = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_name);
            instance.appPackageName = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_package_name);
            instance.appVersionCode = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_version_code);
            instance.appVersionName = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_version_name);
            instance.appChannel = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_channel);
            instance.appUrlScheme = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_url_scheme);

            instance.basicServerUrl = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.basic_server_url);
            instance.appServerUrl = BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.app_server_url);

            instance.androidId = Settings.Secure.getString(BasicApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

            instance.deviceId = telephonyManager.getDeviceId();

            instance.macAddress = info.getMacAddress();
            instance.language = context.getResources().getConfiguration().locale.getLanguage();
            instance.country = context.getResources().getConfiguration().locale.getCountry();
            // getVPCFile receives MD5Utils.enCode of the device id; if the file already exists its
            // stored text wins and this derived value is discarded.
            instance.vpc = getVPCFile(MD5Utils.enCode(instance.deviceId));

            instance.deviceModel = Build.MODEL;
            // Root status is stored as text, "1" when OtherUtils.isRoot() is true and "0"
            // otherwise.
            instance.isRooted = OtherUtils.isRoot() ? "1" : "0";
            instance.resolution = resolution;
            instance.osVersion = Build.VERSION.RELEASE;

            // When open_log is absent the field keeps its default false.
            if (BasicAppConfig.getInstance().getProperties().get(BasicAppConfig.Keys.open_log) != null) {
                instance.openLog = Boolean.valueOf(BasicAppConfig.getInstance().getProperties().getProperty(BasicAppConfig.Keys.open_log));
            }

            // Logs the whole object through toString, including device id, MAC address and server
            // URLs.
            Log.i("instance","" + instance);


            instance.packageInfo = pkgInfo;

            // The configured package name, version code and version name must match the installed
            // package; for example app_version_code "12" against an installed versionCode of 13
            // throws. Integer.valueOf also throws NumberFormatException if the configured code is
            // not an integer.
            if (!instance.appPackageName.equals(pkgInfo.packageName) ||
                    Integer.valueOf(instance.appVersionCode).intValue() != pkgInfo.versionCode ||
                    !instance.appVersionName.equals(pkgInfo.versionName)
                    ) {

                throw new RuntimeException("app 包信息不匹配");
            }

        }
        return instance;
    }

    /**
     * Returns the contents of /sdcard/Test/test.txt when the file exists, without the trailing
     * "\r\n" that writeTxtToFile appends. Otherwise it returns vpc unchanged and writes it to the
     * file. A read error is only printed, and null is returned.
     */
    private static String getVPCFile(String vpc) {
        String storedVpc = null;
        // The path is fixed and outside the app's private storage, so the same file is found again
        // on every later call and run.
        File file = new File("/sdcard/Test/test.txt");
        if(file.exists()){

            try {
                FileInputStream inputStream = new FileInputStream(file);
                // available() is taken as the file size, so the buffer is sized to what the stream
                // reports as readable.
                int length = inputStream.available();
                byte[] bytes = new byte[length];

                // A single read call fills the buffer; the next step decodes it with the platform
                // default charset.
                inputStream.read(bytes);
                inputStream.close();

                storedVpc = new String(bytes).trim();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else {
            // First run without the file: the freshly derived value is both returned and
            // persisted, so later runs read it back.
            storedVpc = vpc;

            write(vpc);
        }

        return storedVpc;
    }

    /**
     * Always targets /sdcard/Test/test.txt, the same path getVPCFile reads.
     */
    private static void write(String vpc) {
        String filePath = "/sdcard/Test/";
        String fileName = "test.txt";
        writeTxtToFile(vpc,filePath, fileName);
    }
    /**
     * Appends one line, content followed by "\r\n", to the end of the file. Errors are only
     * logged, never thrown.
     */
    private static void writeTxtToFile(String content, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);

        // makeFilePath has already created the directory and an empty file; the exists check below
        // repeats that as a fallback with mkdirs, which also creates missing parents.
        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = content + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode rwd writes content through to storage on each update; seeking to the current
            // length makes this an append, so an existing file keeps its old lines.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }
    /**
     * Errors from createNewFile are only printed and the File object is still returned.
     */
    private static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Uses mkdir, not mkdirs, so it creates only the last path segment and does nothing if the
     * parent is missing; failures are only logged.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e+"");
        }
    }

    /**
     * Every field is printed, including identifiers; getInstance logs this string.
     */
    @Override
    public String toString() {
        return "BasicAppInfo{" +
                "appName='" + appName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appVersionCode='" + appVersionCode + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appChannel='" + appChannel + '\'' +
                ", appUrlScheme='" + appUrlScheme + '\'' +
                ", androidId='" + androidId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", language='" + language + '\'' +
                ", country='" + country + '\'' +
                ", model='" + model + '\'' +
                ", packageInfo=" + packageInfo +
                ", basicServerUrl='" + basicServerUrl + '\'' +
                ", appServerUrl='" + appServerUrl + '\'' +
                ", vpc='" + vpc + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", isRooted='" + isRooted + '\'' +
                ", resolution='" + resolution + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", adId='" + adId + '\'' +
                ", openLog=" + openLog +
                '}';
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppUrlScheme() {
        return appUrlScheme;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getModel() {
        return model;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getBasicServerUrl() {
        return basicServerUrl;
    }

    public String getAppServerUrl() {
        return appServerUrl;
    }

    public String getVpc() {
        return vpc;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getIsRooted() {
        return isRooted;
    }

    public String getResolution() {
        return resolution;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public String getAdId() {
        return adId;
    }


    public String getAndroidId() {
        return androidId;
    }

    /**
     * The only setter: lets callers replace the ANDROID_ID read during getInstance.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

}
