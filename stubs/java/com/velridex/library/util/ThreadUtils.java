/* Stand-in for the maker's unserved com.velridex.library ThreadUtils: only the members this app calls. */
package com.velridex.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared background executors. */
public class ThreadUtils {
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE_POOL = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    /** For blocking I/O; grows as needed. */
    public static ExecutorService getIoPool() {
        return IO_POOL;
    }

    /** Runs tasks one after another, in submission order. */
    public static ExecutorService getSinglePool() {
        return SINGLE_POOL;
    }
}
