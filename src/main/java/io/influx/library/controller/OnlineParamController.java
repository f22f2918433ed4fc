/*
 * Saves the "OnlineParameters" map from Initial.commonData to a private file named online.param as
 * JSON, and keeps a static in-memory copy of it. updateParameters serializes the map, writes the
 * file and sets the cache, all on a pool thread. getParameters returns the cache when present and
 * otherwise rebuilds it from the file. Both methods share the static cacheData field, so a read
 * made before a pending update finishes sees the earlier content.
 */
package io.influx.library.controller;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.influx.library.utils.FileUtils;
import io.influx.library.utils.JsonUtils;
import io.influx.library.utils.ThreadPoolUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OnlineParamController {

    /**
     * Null until one of the two methods fills it. Once set, getParameters returns it without
     * touching the file until updateParameters replaces it.
     */
    private static Map<String, String> cacheData;

    public static void updateParameters() {
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (Initial.commonData != null && Initial.commonData.get("OnlineParameters") != null) {
                    try {
                        // The cast is unchecked, so a map whose values are not strings is not
                        // rejected here.
                        Map<String, String> onlineParams = (Map<String, String>) Initial.commonData.get("OnlineParameters");
                        String fileStr = JsonUtils.getGson().toJson(onlineParams);
                        File file = FileUtils.getPrivateFile(null, "online.param", false, false);
                        FileUtils.writeToFile(file, new ByteArrayInputStream(fileStr.getBytes("UTF-8")));
                        // Parsing the written string back gives the cache its own HashMap, so
                        // later changes to the commonData map do not show through it.
                        cacheData = JsonUtils.getGson().fromJson(fileStr, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static Map<String, String> getParameters(Context context) {
        if (cacheData != null) {
            return cacheData;
        }
        File file = FileUtils.getPrivateFile(null, "online.param", false, false);
        StringBuffer fileStr = new StringBuffer(512);
        if (file != null && file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line = null;
                // Line breaks are dropped. Gson writes the JSON as one string, so joining the
                // lines rebuilds it.
                while ((line = reader.readLine()) != null) {
                    fileStr.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // When the file is missing or unreadable, fileStr is empty and Gson returns null, so
            // cacheData stays null and the next call tries the file again.
            cacheData = JsonUtils.getGson().fromJson(fileStr.toString(), new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheData;
    }

}
