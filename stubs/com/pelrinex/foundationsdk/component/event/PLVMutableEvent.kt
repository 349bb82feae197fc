// Stand-in for the foundation SDK's settable event (PLVEvent is sealed, so its kinds live in this
// package): post hands the value to the observers.
package com.pelrinex.foundationsdk.component.event

class PLVMutableEvent<T> : PLVEvent<T>() {

    fun post(value: T?) {
        this.value = value
    }
}
