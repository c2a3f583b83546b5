/*
 * Shows short toasts through one lazily created instance. Every overload ends in show(Context,
 * String), which runs the toast directly on the main thread or posts it to a handler bound to the
 * main looper.
 */
package com.oblafen.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblafen.app.App;

/**
 * Short toasts on the application context. Calls from a background thread are posted to the main
 * thread; empty messages show nothing.
 */
public class ToastUtils {

    /**
     * volatile, so the double-checked locking in getInstance() never hands another thread a
     * half-built instance.
     */
    private static volatile ToastUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    public void show(String message) {
        show(App.getContext(), message);
    }

    public void show(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding an activity. A null context falls
        // back to App.getContext().
        Context appContext = context == null ? App.getContext() : context.getApplicationContext();
        Runnable task = () -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        // Calls already on the main thread show the toast at once. Any other thread posts it, so
        // toasts from worker threads still appear.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void showInContext(Context context, String message) {
        show(context, message);
    }

    public void showToast(String message) {
        show(message);
    }

    public void showToast(Context context, String message) {
        show(context, message);
    }
}
