/*
 * Provider whose onProvide passes itself to the wrapped function, returning that result.
 */
package net.torlevo.android.player.business.library

import kotlin.jvm.functions.Function1

class PLVDependModuleExtKt26(private val function: Function1<LazyProviderExt, Any?>) : LazyProviderExt() {
    override fun onProvide(): Any? {
        return function(this)
    }
}
