/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): access to the event bus. */
package com.jkl.mymvp.event;

/** Hands out the app-wide {@link EventBus}. */
public class BusHelper {
    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
