/*
 * Holds a current value and calls listeners every time set is called, even with an unchanged value
 * or null. Listeners from onMutate stay registered, while those from onMutateOnce remove
 * themselves after their first call. Notification walks a copy of the list, so a listener removing
 * itself does not disturb the loop.
 */
package com.pelrinex.foundationsdk.component.exts

/**
 * 一个可以主动触发监听器更新的持有类
 */
class MutableValue<T> {
    var current: T? = null // 当前值
        private set

    private val onMutateListeners: MutableList<OnMutateListener<T>> = mutableListOf()

    private fun setCurrent(value: T?) {
        current = value

        // 遍历一份Observer copy, 防止 callback 内部操作 observer 导致遍历时异常
        onMutateListeners.toList().forEach {
            it.onMutate(value)
        }
    }

    /**
     * 监听值的变更
     */
    fun onMutate(block: (T?) -> Unit) {
        onMutateListeners.add(object : OnMutateListener<T> {
            override fun onMutate(value: T?) {
                block(value)
            }
        })
    }

    /**
     * 监听值的变更一次
     */
    fun onMutateOnce(block: (T?) -> Unit) {
        onMutateListeners.add(OnMutateOnceListener(block))
    }

    /**
     * 设置新的值
     */
    fun set(value: T?) {
        setCurrent(value)
    }

    interface OnMutateListener<T> {
        fun onMutate(value: T?)
    }

    /**
     * Declared inner so it can reach onMutateListeners and remove itself.
     */
    inner class OnMutateOnceListener(
        private val block: (T?) -> Unit
    ) : OnMutateListener<T> {
        override fun onMutate(value: T?) {
            block(value)
            // The block runs before removal, so a set call made inside the block reaches this
            // listener again.
            onMutateListeners.remove(this)
        }
    }
}
