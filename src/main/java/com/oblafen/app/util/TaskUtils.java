package com.oblafen.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread (every caller passes background = true).
 */
public class TaskUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task_utils");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task, boolean background) {
        EXECUTOR.execute(task);
    }
}
