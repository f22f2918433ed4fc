/*
 * Computes MD5 digests of strings as lowercase hex.
 */
package io.influx.library.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * 字符串（UTF-8）的 MD5，小写十六进制；为 null 或出错时返回 null
     */
    public static String enCode(String str) {
        if (str == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff".
                // Each of the 16 digest bytes therefore gives exactly two digits, 32 characters in
                // all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
