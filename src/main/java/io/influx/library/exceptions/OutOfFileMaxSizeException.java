/*
 * A checked exception whose message carries both the total size and the limit.
 */
package io.influx.library.exceptions;

/**
 * 上传文件总大小超出限制
 */
public class OutOfFileMaxSizeException extends Exception {

    public OutOfFileMaxSizeException(long size, long max) {
        super("文件大小 " + size + " 超出限制 " + max);
    }
}
