/*
 * Wraps LiveData creation, writing and observation so callers need not check the thread or
 * unregister by hand. Writes go through setOrPostValue, which sets synchronously on the main
 * thread and posts otherwise. The factories seed their initial value this way, so a plain
 * MutableLiveData created off the main thread reads null until the post is dispatched. Observers
 * added by the view helpers are removed on the view's first detach from its window.
 */
@file:JvmName("PLVLiveDataExt")

package com.pelrinex.foundationsdk.component.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.view.View
import com.pelrinex.foundationsdk.utils.PLVAppUtils

fun <T> LiveData<T>.asMutable(): MutableLiveData<T> {
    // This is an unchecked cast that throws ClassCastException if the instance is not a
    // MutableLiveData.
    return this as MutableLiveData<T>
}

fun <T> mutableLiveData(defaultValue: T): MutableLiveData<T> {
    val l = MutableLiveData<T>()
    l.setOrPostValue(defaultValue)
    return l
}

fun <T> mutableStateLiveData(): PLVMutableStateLiveData<T> = PLVMutableStateLiveData()

fun <T> LiveData<T>.observeForeverUntilViewDetached(view: View, observer: Observer<T>) {
    // If the view is currently detached, no removal happens until it is attached and then detached
    // again.
    observeForever(observer)
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {}
        override fun onViewDetachedFromWindow(v: View?) {
            removeObserver(observer)
            view.removeOnAttachStateChangeListener(this)
        }
    })
}

/**
 * view的context为LifecycleOwner时按其生命周期监听，否则永久监听；view从window分离时移除监听
 */
fun <T> LiveData<T>.observeUntilViewDetached(view: View, observer: Observer<T>) {
    // A lifecycle-bound observer is also removed by LiveData when that owner is destroyed.
    if (view.context is LifecycleOwner) {
        observe(view.context as LifecycleOwner, observer)
    } else {
        observeForever(observer)
    }

    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {}
        override fun onViewDetachedFromWindow(v: View?) {
            removeObserver(observer)
            view.removeOnAttachStateChangeListener(this)
        }
    })
}

fun <T> MutableLiveData<T>.setOrPostValue(value: T?) {
    if (PLVAppUtils.isMainThread()) {
        setValue(value)
    } else {
        postValue(value)
    }
}

fun <T> mutableStateLiveData(defaultValue: T?): PLVMutableStateLiveData<T> {
    val l = PLVMutableStateLiveData<T>()
    l.setOrPostValue(defaultValue)
    return l
}
