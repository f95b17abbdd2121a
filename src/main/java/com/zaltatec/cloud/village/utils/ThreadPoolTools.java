/*
 * Lazily created singleton that posts runnables either to the main thread's looper, optionally
 * delayed, or to a cached thread pool for background work.
 */
package com.zaltatec.cloud.village.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程任务与后台任务的投递工具
 */
public class ThreadPoolTools {

    private static ThreadPoolTools instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads as needed and reuses idle ones, so worker tasks start at once
     * rather than waiting in a queue.
     */
    private final ExecutorService workerPool = Executors.newCachedThreadPool();

    private ThreadPoolTools() {
    }

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized ThreadPoolTools getInstance() {
        if (instance == null) {
            instance = new ThreadPoolTools();
        }
        return instance;
    }

    public void postMainTask(Runnable task) {
        mainHandler.post(task);
    }

    public void postMainTask(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void postWorkerTask(Runnable task) {
        workerPool.execute(task);
    }
}
