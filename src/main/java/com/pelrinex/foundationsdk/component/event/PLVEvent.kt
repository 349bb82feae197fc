/*
 * Pushes each assigned value to registered consumers in registration order; only subclasses can
 * assign value, while any caller can add or remove consumers.
 */
package com.pelrinex.foundationsdk.component.event

import com.pelrinex.foundationsdk.utils.PLVSugarUtil

/**
 *  事件相关基础类
 */
sealed class PLVEvent<T> {
    /**
     * Being a set, observing the same consumer twice still notifies it only once per assignment.
     */
    private val observer = LinkedHashSet<PLVSugarUtil.Consumer<T>>()

    protected var value: T? = null
        set(value) {
            field = value
            // 遍历一份Observer copy, 防止 callback 内部操作 observer 导致遍历时异常
            observer.toList().forEach {
                it.accept(value)
            }
        }

    fun clearObserver() {
        observer.clear()
    }

    fun observe(observer: PLVSugarUtil.Consumer<T>) {
        this.observer.add(observer)
    }

    fun removeObserver(observer: PLVSugarUtil.Consumer<T>) {
        this.observer.remove(observer)
    }
}
