/*
 * Provides one shared Gson whose deserializer for Map.class replaces the default. A JSON object
 * read as Map becomes a HashMap built by toPlain, nested objects also become HashMaps, arrays
 * become ArrayLists, and JSON null stays null. Callers such as Initial can therefore cast nested
 * values to HashMap or List without checking which Gson map type was produced.
 */
package io.influx.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 共用的 Gson。按 Map.class 解析的 json 对象得到 HashMap（内层对象也是 HashMap，数组为 ArrayList），
 * 如 NISAdAlert 把 release_data 当作 HashMap 使用
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Map.class, new JsonDeserializer<Map>() {
                @Override
                public Map deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // typeOfT is ignored, so every target matched by this adapter gets the same
                    // plain structure.
                    return (Map) toPlain(json);
                }
            })
            .create();

    public static Gson getGson() {
        return gson;
    }

    /**
     * Recurses through the tree. For example, {"a":1,"b":[true,"x"],"c":null,"d":"1"} becomes
     * {a=1.0, b=[true, x], c=null, d="1"}; a quoted number stays a String, because only unquoted
     * numbers are JSON numbers.
     */
    private static Object toPlain(JsonElement json) {
        if (json.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        } else if (json.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : json.getAsJsonArray()) {
                list.add(toPlain(e));
            }
            return list;
        } else if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        // 与 Gson 默认一致：数字为 Double
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsDouble() : p.getAsString();
    }
}
