// Stand-in for the player core's interface and its state registry (the renderer draws nothing).
package net.torlevo.android.player.core.api

import com.pelrinex.foundationsdk.utils.PLVSugarUtil

interface IPLVMediaPlayerCore {
    val stateListenerRegistry: PLVMediaPlayerStateListenerRegistry

    fun setDataSource(dataSource: String)

    fun destroy()
}

enum class PLVMediaPlayerState { IDLE, PREPARED, DESTROYED }

/**
 * Keeps a player's state and tells each listener when it changes.
 */
class PLVMediaPlayerStateListenerRegistry {
    private val listeners = LinkedHashSet<PLVSugarUtil.Consumer<PLVMediaPlayerState>>()

    var state = PLVMediaPlayerState.IDLE
        set(value) {
            field = value
            listeners.toList().forEach { it.accept(value) }
        }

    fun addListener(listener: PLVSugarUtil.Consumer<PLVMediaPlayerState>) {
        listeners.add(listener)
    }

    fun removeListener(listener: PLVSugarUtil.Consumer<PLVMediaPlayerState>) {
        listeners.remove(listener)
    }
}
