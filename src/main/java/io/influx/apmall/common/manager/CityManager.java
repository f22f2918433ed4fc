/*
 * Loads province, city and district names into nested lists that callers read by index. The
 * singleton's constructor queues a pool-thread task. That task parses three cached JSON files, or
 * downloads all three in a chain and caches each one if any file is missing or empty. Either path
 * ends in transformList, which groups the flat code/name records by code prefix into lists indexed
 * by province, then city, then district. init stores a static callback, which gets "1" when the
 * lists are ready, or "0" with a message when a download fails. The getters share the object lock
 * with transformList.
 */
package io.influx.apmall.common.manager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;

import io.influx.library.utils.FileUtils;
import io.influx.library.utils.LogUtils;
import io.influx.library.utils.OkNetUtil;
import io.influx.library.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class CityManager {
    /**
     * 省市区
     */
    static final String PROVINCE_URL = "http://shop.example/resource/regiondatav3/province/data.js";
    static final String CITY_URL = "http://shop.example/resource/regiondatav3/city/data.js";
    static final String DISTRICT_URL = "http://shop.example/resource/regiondatav3/district/data.js";
    static final String STREET_URL = "http://shop.example/resource/regiondatav3/street/data.js";
    static final String PROVINCE_FILE = "province";
    static final String CITY_FILE = "city";
    static final String DISTRICT_FILE = "district";
    static final String STREET_FILE = "street";


    /**
     * Built on the first getInstance call. Construction at once starts the background load, so
     * data arrives some time after this returns.
     */
    public static CityManager instance = null;
    private ArrayList<String> provinceList = new ArrayList<String>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();
    /**
     * Indexed as [province][city][district], in step with provinceList and cityList.
     */
    private ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<ArrayList<ArrayList<String>>>(); //存放县级数据的集合

    public static CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    private CityManager() {
        decodeCitiesJson();
    }

    /**
     * init sets this before getInstance so the first load can report to it. If the instance
     * already exists, init only replaces the callback and starts no new load, so a load that has
     * already finished will not report again.
     */
    static private CallBack initCallBack = null;

    public static void init(CallBack callback) {
        initCallBack = callback;
        getInstance();
    }

    /**
     * Raw records that Gson parses into maps, each read through its "code" and "name" string keys.
     * transformList sets them to null once it has grouped them.
     */
    private ArrayList<Map> pList = new ArrayList<Map>();
    private ArrayList<Map> cList = new ArrayList<Map>();
    private ArrayList<Map> dList = new ArrayList<Map>();

    /**
     * Used only to log how long decoding took.
     */
    private long startTime;
    private long endTime;

    /**
     * 从json文件解析cities
     */
    private void decodeCitiesJson() {
        // 子线程中解析省市区数据

        ThreadPoolUtils.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                startTime = System.currentTimeMillis();
                LogUtils.i("start");
                CallBack callBack = new CallBack() {

                    // Its arguments are ignored; it just builds the lists and tells initCallBack
                    // the data is ready with "1".
                    @Override
                    public void onFinish(String result, String strJson) {
                        transformList();
                        // 设置省市联动
                        if (initCallBack != null) {
                            initCallBack.onFinish("1", "");
                        }
                        endTime = System.currentTimeMillis();
                        LogUtils.i("decode citiesJson finish!!time="
                                + (endTime - startTime));
                    }
                };

                // If any one of the three files is missing or empty, all three are downloaded
                // again. For example, with province and city cached but district empty, every file
                // is requested afresh.
                if (getJsonFromFile(PROVINCE_FILE) == null
                        || getJsonFromFile(PROVINCE_FILE).isEmpty()) {
                    requestCitiesJson(callBack);
                } else if (getJsonFromFile(CITY_FILE) == null
                        || getJsonFromFile(CITY_FILE).isEmpty()) {
                    requestCitiesJson(callBack);
                } else if (getJsonFromFile(DISTRICT_FILE) == null
                        || getJsonFromFile(DISTRICT_FILE).isEmpty()) {
                    requestCitiesJson(callBack);
                } else {// 当三个文件可用时执行
                    pList = new Gson().fromJson(
                            getJsonFromFile(PROVINCE_FILE), ArrayList.class);
                    cList = new Gson().fromJson(getJsonFromFile(CITY_FILE),
                            ArrayList.class);
                    dList = new Gson().fromJson(getJsonFromFile(DISTRICT_FILE),
                            ArrayList.class);
                    // On the cached path, transformList runs on the pool thread. On the download
                    // path it runs wherever the district response is delivered.
                    callBack.onFinish("1", null);
                }

            }

        });
    }

    /**
     * pList cList dList==>list
     */
    private synchronized void transformList() {
        LogUtils.i("transformList start");
        // Records are matched by code prefix: 2 characters for a province, 4 for a city, and 4 of
        // a district's first 6 for its city. For example, province "110000" gives "11", city
        // "110100" gives "1101" and matches it, and district "110101" gives "1101" and matches
        // that city. Codes shorter than these lengths make substring throw.
        for (int i = 0; i < pList.size(); i++) {
            String pCode = (String) pList.get(i).get("code");
            pCode = pCode.substring(0, 2);
            provinceList.add((String) pList.get(i).get("name"));

            ArrayList<String> cityNames = new ArrayList<String>();
            ArrayList<ArrayList<String>> districtNamesByCity = new ArrayList<ArrayList<String>>();

            for (int j = 0; j < cList.size(); j++) {
                String cCode = (String) cList.get(j).get("code");
                cCode = cCode.substring(0, 4);
                String code = cCode.substring(0, 2);
                if (code.equals(pCode)) {
                    cityNames.add((String) cList.get(j).get("name"));
                    // Removing the match and stepping j back keeps the scan on the next record. It
                    // also shrinks later scans, so each city goes to the first province whose
                    // prefix matches.
                    cList.remove(j);
                    j--;

                    ArrayList<String> districtNames = new ArrayList<String>();
                    for (int k = 0; k < dList.size(); k++) {
                        String dCode = (String) dList.get(k).get("code");
                        dCode = dCode.substring(0, 6);
                        String cd = dCode.substring(0, 4);
                        if (cd.equals(cCode)) {
                            districtNames.add((String) dList.get(k).get("name"));
                            // Districts are removed the same way, so each district is filed under
                            // only one city.
                            dList.remove(k);
                            k--;
                        }
                    }
                    // A list is added for every matched city, even an empty one, so
                    // districtList[p][c] lines up with cityList[p][c].
                    districtNamesByCity.add(districtNames);
                }
            }
            // An entry is added for every province, even one with no cities, so the indexes stay
            // aligned with provinceList.
            cityList.add(cityNames);
            districtList.add(districtNamesByCity);
        }
        // After this, pList.size() would throw, and provinceList is only ever appended to.
        // transformList can therefore run only once per instance.
        pList = null;
        cList = null;
        dList = null;
        LogUtils.i("transformList end");
    }

    /**
     * 请求省市县三级数据
     */
    private void requestCitiesJson(final CallBack callBack) {// 省市联动，市区联动

        // Requests are chained: city starts after province, district after city. Each file is
        // saved once it has parsed. A failure stops the chain and earlier saved files stay.
        getProvinceJson(new CallBack() {

            @Override
            public void onFinish(String result, String strJson) {
                // The parse comes before the save. A body that fails to parse throws here, is
                // caught in getProvinceJson's onResponse, and is never written to the cache.
                pList = new Gson().fromJson(strJson, ArrayList.class);
                saveJsonToFile(PROVINCE_FILE, strJson);
                getCityJson(new CallBack() {

                    @Override
                    public void onFinish(String result, String strJson) {
                        cList = new Gson().fromJson(strJson, ArrayList.class);
                        saveJsonToFile(CITY_FILE, strJson);

                        getDistrictJson(new CallBack() {

                            @Override
                            public void onFinish(String result, String strJson) {
                                dList = new Gson().fromJson(strJson, ArrayList.class);
                                saveJsonToFile(DISTRICT_FILE, strJson);
                                // Here callBack is the one from decodeCitiesJson, so reaching this
                                // point leads to transformList and the success report.
                                if (callBack != null) {
                                    callBack.onFinish("1", null);
                                }
                            }

                        });
                    }

                });
            }

        });
    }

    /**
     * 请求文件json 保存数据
     *
     * @param json
     */
    private void saveJsonToFile(String filename, String json) {
        // Saving and reading resolve the file through the same getPrivateFile arguments. They must
        // stay identical, or the cache written here is never found.
        File file = FileUtils.getPrivateFile("cities", filename, false, true);
        FileUtils.writeToFile(file, json);
    }

    /**
     * 请求文件json 读取数据
     *
     * @return
     */
    private String getJsonFromFile(String filename) {
        File file = FileUtils.getPrivateFile("cities", filename, false, true);
        // decodeCitiesJson treats both a null and an empty result as a missing file.
        return FileUtils.readStringFromFile(file, true);
    }

    /**
     * 请求省级data
     */
    private void getProvinceJson(final CallBack callBack) {
        LogUtils.i("getProvinceJson");
        OkNetUtil.getInstance().getAsync(PROVINCE_URL, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // A failure is reported only to the static initCallBack, with "0" and a message.
                // The callback passed in is not called.
                if (initCallBack != null) {
                    initCallBack.onFinish("0", "获取省信息失败");
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getProvinceJson back");
                if (callBack != null) {
                    try {
                        // The catch only covers JsonSyntaxException thrown while the callback
                        // parses. Any other exception from the callback passes through.
                        callBack.onFinish("1", response);
                    } catch (JsonSyntaxException e) {
                        // A body that does not parse fails as an unanswered request does.
                        onError(null, e);
                    }
                }
            }

        });
    }

    /**
     * 请求市级data
     */
    private void getCityJson(final CallBack callBack) {
        LogUtils.i("getCityJson");
        OkNetUtil.getInstance().getAsync(CITY_URL, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // A failure is reported only to initCallBack; the district request is never made.
                if (initCallBack != null) {
                    initCallBack.onFinish("0", "获取城市信息失败");
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getCityJson back");
                if (callBack != null) {
                    try {
                        callBack.onFinish("1", response);
                    } catch (JsonSyntaxException e) {
                        // A body that does not parse fails as an unanswered request does.
                        onError(null, e);
                    }
                }
            }

        });
    }

    /**
     * 请求区级data
     */
    private void getDistrictJson(final CallBack callBack) {
        LogUtils.i("getDistrictJson");
        OkNetUtil.getInstance().getAsync(DISTRICT_URL, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // On failure initCallBack gets "0", and transformList does not run.
                if (initCallBack != null) {
                    initCallBack.onFinish("0", "获取地区信息失败");
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getDistrictJson back");
                if (callBack != null) {
                    try {
                        callBack.onFinish("1", response);
                    } catch (JsonSyntaxException e) {
                        // A body that does not parse fails as an unanswered request does.
                        onError(null, e);
                    }
                }
            }

        });
    }

    /**
     * 请求街道级data
     */
    private void getStreetJson(final CallBack callBack) {
        // Follows the same request pattern, but onResponse here does not catch
        // JsonSyntaxException, so the callback must handle a body that fails to parse.
        LogUtils.i("getStreetJson");
        OkNetUtil.getInstance().getAsync(STREET_URL, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                if (initCallBack != null) {
                    initCallBack.onFinish("0", "获取街道信息失败");
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtils.i("getStreetJson back");
                if (callBack != null) {
                    callBack.onFinish("1", response);
                }
            }

        });
    }

    /**
     * 获取省
     */
    public synchronized String getProvince(int pIndex) {
        // Returns "" until the lists are built. After that, a pIndex outside provinceList throws
        // IndexOutOfBoundsException.
        if (provinceList == null || provinceList.size() <= 0) {
            return "";
        }
        return provinceList.get(pIndex);
    }

    /**
     * 获取市
     */
    public synchronized String getCity(int pIndex, int cIndex) {
        // Only the province level is checked for emptiness. An out-of-range pIndex, or a cIndex
        // beyond the city list, throws.
        if (cityList == null || cityList.size() <= 0
                || cityList.get(pIndex) == null
                || cityList.get(pIndex).size() <= 0) {
            return "";
        }

        return cityList.get(pIndex).get(cIndex);
    }

    /**
     * 获取区域
     */
    public synchronized String getDistrict(int pIndex, int cIndex, int dIndex) {
        // Returns "" when any level on the path is empty. Indexes beyond a non-empty level still
        // throw.
        if (districtList == null || districtList.size() <= 0
                || districtList.get(pIndex) == null
                || districtList.get(pIndex).size() <= 0
                || districtList.get(pIndex).get(cIndex) == null
                || districtList.get(pIndex).get(cIndex).size() <= 0) {
            return "";
        }
        return districtList.get(pIndex).get(cIndex).get(dIndex);
    }

    /**
     * 获取省列表
     */
    public synchronized ArrayList<String> getProvinceList() {
        // Once the data is loaded, this returns the internal list itself, so changes made by the
        // caller alter the manager's data.
        if (provinceList == null || provinceList.size() <= 0) {
            return new ArrayList<String>();
        }
        return provinceList;
    }

    /**
     * 获取市列表
     */
    public synchronized ArrayList<String> getCityList(int pIndex) {
        // Returns a fresh empty list when the province has no cities, and the internal list
        // otherwise.
        if (cityList == null || cityList.size() <= 0
                || cityList.get(pIndex) == null
                || cityList.get(pIndex).size() <= 0) {
            return new ArrayList<String>();
        }
        return cityList.get(pIndex);
    }

    /**
     * 获取区列表
     */
    public synchronized ArrayList<String> getDistrictList(int pIndex, int cIndex) {
        // Returns a fresh empty list when any level on the path is empty, and the internal list
        // otherwise.
        if (districtList == null || districtList.size() <= 0
                || districtList.get(pIndex) == null
                || districtList.get(pIndex).size() <= 0
                || districtList.get(pIndex).get(cIndex) == null
                || districtList.get(pIndex).get(cIndex).size() <= 0) {
            return new ArrayList<String>();
        }
        return districtList.get(pIndex).get(cIndex);
    }


    /**
     * For per-request callbacks strJson is the response body. For initCallBack it is the error
     * message on "0", and "" on "1".
     */
    public interface CallBack {
        //0 error  1 success
        void onFinish(String result, String strJson);
    }
}
