/*
 * The one worker thread Dlog runs its setup and its server requests on, in the order given.
 */
package com.ms.sdk.plugin.dlog.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DlogThreadPool {
    private static final DlogThreadPool INSTANCE = new DlogThreadPool();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "dlog");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static DlogThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
