/*
 * The callback EventBus calls with each posted value whose class matches the one the observer
 * registered for.
 */
package com.rendavia.rbmbsf.utils.eventBus;

public interface EventObserver<T> {

    void update(Event<T> event);
}
