/*
 * Small static helpers: a null-or-empty list check, an hours:minutes:seconds formatter and a
 * mainland mobile-number check against a pattern compiled once.
 */
package io.influx.apmall.common.util;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class CommonUtils {

    /**
     * 中国大陆手机号：11 位，以 13~19 开头
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null 或者没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 秒数转成 "HH:MM:SS"，例如 3725 得到 "01:02:05"；负数按 0 处理
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped at 24, so 90000 gives "25:00:00". Locale.US keeps the digits ASCII
        // whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60,
                seconds % 60);
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE_PATTERN.matcher(phone).matches();
    }
}
