// Stand-in for the player core's factory: makes a renderer that draws nothing and only keeps its
// data source and state.
package net.torlevo.android.player.core.api

import android.content.Context

object PLVMediaPlayerFactory {

    fun create(dataSource: String, context: Context?): IPLVMediaPlayerCore = StandInPlayer(dataSource)

    private class StandInPlayer(private var source: String) : IPLVMediaPlayerCore {
        override val stateListenerRegistry = PLVMediaPlayerStateListenerRegistry()

        override fun setDataSource(dataSource: String) {
            source = dataSource
            stateListenerRegistry.state = PLVMediaPlayerState.PREPARED
        }

        override fun destroy() {
            stateListenerRegistry.state = PLVMediaPlayerState.DESTROYED
        }
    }
}
