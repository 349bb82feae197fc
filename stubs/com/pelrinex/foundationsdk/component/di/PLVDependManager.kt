// Stand-in for the foundation SDK's dependency container: one container per scope, filled from
// modules, each dependency made on first get and then kept.
package com.pelrinex.foundationsdk.component.di

import java.util.WeakHashMap

object PLVDependManager {

    private val containers = WeakHashMap<IPLVDependScope, Container>()

    @Synchronized
    fun onScope(scope: IPLVDependScope): Container = containers.getOrPut(scope) { Container() }

    class Container {
        private val dependencies = HashMap<Class<*>, Lazy<Any>>()

        @Synchronized
        fun addModule(module: PLVDependModule, allowReplace: Boolean = false) {
            module.providers.forEach { (type, provider) ->
                require(allowReplace || !dependencies.containsKey(type)) { "$type is already provided" }
                dependencies[type] = lazy(provider)
            }
        }

        inline fun <reified T : Any> get(): T = get(T::class.java)

        @Synchronized
        fun <T> get(type: Class<T>): T {
            val dependency = dependencies[type] ?: throw IllegalStateException("$type is not provided")
            return type.cast(dependency.value)
        }
    }
}

/**
 * A set of providers, written as `PLVDependModule { provide { SomeClass() } }`.
 */
class PLVDependModule(init: PLVDependModule.() -> Unit) {
    val providers = LinkedHashMap<Class<*>, () -> Any>()

    init {
        init()
    }

    inline fun <reified T : Any> provide(noinline provider: () -> T) {
        providers[T::class.java] = provider
    }
}
