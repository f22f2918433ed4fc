/*
 * Builds an explicit Intent for a target class and copies a map of parameters into its extras,
 * choosing the extra type from each value's type.
 */
package io.influx.apmall.common.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * 根据参数生成启动页面的 Intent
 */
public class IntentFactory {

    /**
     * 每个参数作为一个 extra：String 按字符串放入，其余 Serializable（如 "orderInfo"）按序列化对象放入，
     * 其他类型的值忽略
     */
    public static Intent factory(Context context, Class<?> clazz, Map<String, Object> params) {
        Intent intent = new Intent(context, clazz);
        // A null map gives an Intent with no extras.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // String is tested first, so it takes the String overload even though String is
                // also Serializable. Values of other types, and null values, add no extra.
                if (value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                }
            }
        }
        return intent;
    }
}
