/*
 * Carries one posted value in a public data field that EventBus hands to observers.
 */
package com.rendavia.rbmbsf.utils.eventBus;

public class Event<T> {

    public T data;

    public Event(T data) {
        this.data = data;
    }
}
