// Stand-in for the player library's provider base: a subclass says in onProvide what it provides.
package net.torlevo.android.player.business.library

abstract class LazyProviderExt {
    abstract fun onProvide(): Any?
}
