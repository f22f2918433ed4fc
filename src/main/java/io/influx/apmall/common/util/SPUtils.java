/*
 * Reads and writes single values in one private SharedPreferences file, choosing the typed put or
 * get from the runtime class of the value or of the default. Anything that is not an Integer,
 * Boolean, Float or Long is stored and read as its toString text. A value must therefore be read
 * back with a default of the type it was saved as.
 */
package io.influx.apmall.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，按值（或默认值）的类型选择 String、Integer、Boolean、Float、Long
 */
public class SPUtils {

    /**
     * Every key from every caller lives in this single file, so keys must be distinct across the
     * app.
     */
    private static final String SP_NAME = "apmall_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Other types are stored as text, so a Double 1.5 is saved as the String "1.5". A null
            // saves a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getData call right after already sees the value.
        editor.apply();
    }

    /**
     * 取不到时返回 defValue
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A String, a null or any other default falls through to here, so such a default comes
        // back as its text, not as the original object.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
