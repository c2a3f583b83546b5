/*
 * Gives the app one static executor for background Runnables. On API 11 and later, if AsyncTask's
 * shared pool is a ThreadPoolExecutor, that pool is reused. Otherwise a private pool with one
 * thread and a 10-slot queue is built. In both cases a full queue drops its oldest waiting task to
 * make room.
 */
package com.oblafen.app.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池帮助类
 */
public final class ThreadPoolHelper {

    /**
     * 核心线程数
     */
    public static final int CORE_POOL_SIZE = 1;

    /**
     * 最大线程数
     */
    public static final int MAX_POOL_SIZE = 1;

    /**
     * 空闲线程存活时间（秒）
     */
    public static final int KEEP_ALIVE_SECONDS = 5;

    /**
     * 线程池
     */
    public static ThreadPoolExecutor executor;

    /**
     * 工作队列
     */
    public static BlockingQueue<Runnable> workQueue;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor) {
            executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            /** 执行拒绝策略的对象 */
            executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
            workQueue = executor.getQueue();
        } else {
            workQueue = new LinkedBlockingQueue<Runnable>(10);
            ThreadFactory threadFactory = new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "thread_low_version");
                }
            };
            // With one thread and ten queue slots, a twelfth task sent while the first still runs
            // evicts the oldest queued task.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

        }
    }

    private ThreadPoolHelper() {

    }

    @SuppressLint("NewApi")
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
