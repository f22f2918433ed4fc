/*
 * Lazily creates one shared instance, using double-checked locking on the volatile field. The
 * instance holds a pool of five threads, and tasks beyond five wait in the pool's queue until a
 * thread is free.
 */
package io.influx.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用的固定大小线程池
 */
public class ThreadPoolUtils {

    private static volatile ThreadPoolUtils instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(5);

    public static ThreadPoolUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtils.class) {
                if (instance == null) instance = new ThreadPoolUtils();
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
