/*
 * Keeps a volatile copy of the latest set or posted value, so getValue reflects postValue at once.
 * A private sentinel separates never-written from a written null, in which case getValue falls
 * back to LiveData's own value.
 */
package com.pelrinex.foundationsdk.component.livedata

import android.arch.lifecycle.MutableLiveData

private val VALUE_NOT_SET = Any()

/**
 * 状态LiveData
 *
 * getValue 立即返回最近一次 setValue 或 postValue 设置的值，
 * postValue 之后无需等待主线程分发即可读取到新值
 */
class PLVMutableStateLiveData<T> : MutableLiveData<T>() {

    @Volatile
    private var value: Any? = VALUE_NOT_SET

    override fun getValue(): T? = if (value == VALUE_NOT_SET) super.getValue() else value as T?

    override fun postValue(value: T?) {
        this.value = value
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        this.value = value
        super.setValue(value)
    }
}
