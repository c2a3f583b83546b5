package com.oblafen.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread (background = true) or posts it to the main thread.
 */
public class TaskUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task_utils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task, boolean background) {
        if (background) {
            EXECUTOR.execute(task);
        } else {
            MAIN.post(task);
        }
    }
}
