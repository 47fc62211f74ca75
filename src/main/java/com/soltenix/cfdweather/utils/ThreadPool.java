/*
 * A fixed pool of three workers.
 */
package com.soltenix.cfdweather.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池，由 KApplication 持有
 * Threads are made only when a task is given, and end after a minute without work.
 */
public class ThreadPool extends ThreadPoolExecutor {

    public ThreadPool() {
        // Core and maximum are both 3 and the queue is unbounded, so a fourth task waits instead
        // of being rejected.
        super(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }
}
