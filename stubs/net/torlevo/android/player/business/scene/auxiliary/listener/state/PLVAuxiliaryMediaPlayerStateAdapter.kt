// Stand-in for the auxiliary player's state adapter: keeps the player it adapts.
package net.torlevo.android.player.business.scene.auxiliary.listener.state

import net.torlevo.android.player.core.api.IPLVMediaPlayerCore

class PLVAuxiliaryMediaPlayerStateAdapter {
    var player: IPLVMediaPlayerCore? = null
        private set

    fun adapt(player: IPLVMediaPlayerCore) {
        this.player = player
    }
}
