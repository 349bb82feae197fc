/*
 * Keeps one shared instance that maps each observer to the class it listens for. post walks a
 * snapshot of that map in registration order and gives every observer whose class matches a new
 * Event. Registering the same observer again replaces its class and keeps its place in the order.
 */
package com.rendavia.rbmbsf.utils.eventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Delivers posted values to the observers registered for their class, on the posting thread.
 */
public class EventBus {

    private static EventBus bus;
    /**
     * A LinkedHashMap keeps delivery in registration order, with one entry per observer.
     */
    private final Map<EventObserver, Class> observers = new LinkedHashMap<>();

    public static synchronized EventBus getBus() {
        if (bus == null) {
            bus = new EventBus();
        }
        return bus;
    }

    public synchronized <T> void register(EventObserver<T> observer, Class<T> type) {
        observers.put(observer, type);
    }

    public synchronized void unRegister(Object observer) {
        observers.remove(observer);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(T data) {
        ArrayList<Map.Entry<EventObserver, Class>> entries;
        synchronized (this) {
            // A copy taken under the lock lets observers register or unregister while delivery
            // runs without disturbing this loop.
            entries = new ArrayList<>(observers.entrySet());
        }
        for (Map.Entry<EventObserver, Class> entry : entries) {
            // isInstance also matches subclasses and never matches null, so a null post reaches no
            // one.
            if (entry.getValue().isInstance(data)) {
                entry.getKey().update(new Event<>(data));
            }
        }
    }
}
