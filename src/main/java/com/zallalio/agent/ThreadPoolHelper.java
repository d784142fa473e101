/*
 * A single shared executor for background Runnables: one thread, a queue bounded at 100, and
 * RejectHandler dropping overflow. It is built once in the static initializer. execute hands tasks
 * to it and logs, rather than throws, any exception raised while submitting.
 */
package com.zallalio.agent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 * 
 */

public class ThreadPoolHelper {

    // 线程池维护线程的最少数量
    private static int corePoolSize = 1;
    // 线程池维护线程的最大数量
    private static int maxPoolSize = 1;
    // 线程池维护线程所允许的空闲时间
    private static int keepAliveSeconds = 10000;
    // 线程池所使用的缓冲队列的容量
    private static int queueCapacity = 100;


    // 任务队列
    private static final BlockingQueue workQueue = new ArrayBlockingQueue(queueCapacity);

    // 线程工厂
    private static final ThreadFactory threadFactory = new ThreadNameFactory();

    private static ThreadPoolExecutor executor = null;

    static {
        // Class initialization runs once, so this check sees null and the pool is built a single
        // time.
        if (isExecutorNull()) {
            try {
                // Core and maximum are both 1, so the 10000-second keep-alive never retires the
                // one thread. With one task running and 100 queued, the next is rejected.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                        workQueue, threadFactory, new RejectHandler());
            } catch (Exception e) {
                // 捕捉异常，不要向外抛出。
            }
        }

    }

    public static void execute(Runnable command) {
        try {
            // If construction failed, executor stays null and this call's exception is caught and
            // logged below.
            executor.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
            DeviceUtils.logMessage("warn", e.getMessage());
        }
    }

    /**
     * Synchronized so the read of the static field is done under the class lock.
     */
    public synchronized static boolean isExecutorNull() {
        return executor == null;
    }

}
