/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the event bus. */
package com.jkl.mymvp.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event bus ({@link BusProvider} and {@link BusHelper} hand out this same bus). A
 * registered object subscribes through its public one-argument methods named {@code onEvent}: a
 * posted event reaches, on the main thread, every such method whose parameter type it is an
 * instance of. An object without such methods may register and simply receives nothing.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> post(event));
            return;
        }
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException ex) {
                        Log.e("EventBus", "delivery of " + event + " to " + subscriber + " failed", ex);
                    }
                }
            }
        }
    }
}
