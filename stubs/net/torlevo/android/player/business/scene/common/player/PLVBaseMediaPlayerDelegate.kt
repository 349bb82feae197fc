// Stand-in for the player scene's delegate: holds the internal player and its options, passes
// calls on to it and repeats its state in its own registry.
package net.torlevo.android.player.business.scene.common.player

import com.pelrinex.foundationsdk.utils.PLVSugarUtil
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaPlayTargetContent
import net.torlevo.android.player.core.api.IPLVMediaPlayerCore
import net.torlevo.android.player.core.api.PLVMediaPlayerState
import net.torlevo.android.player.core.api.PLVMediaPlayerStateListenerRegistry

open class PLVBaseMediaPlayerDelegate : IPLVMediaPlayerCore {

    val configStorage = ConfigStorage()

    override val stateListenerRegistry = PLVMediaPlayerStateListenerRegistry()

    private var player: IPLVMediaPlayerCore? = null

    private val stateForwarder = PLVSugarUtil.Consumer<PLVMediaPlayerState> { stateListenerRegistry.state = it }

    fun getInternalPlayer(): IPLVMediaPlayerCore? = player

    fun setInternalPlayer(internalPlayer: IPLVMediaPlayerCore?) {
        player?.stateListenerRegistry?.removeListener(stateForwarder)
        player = internalPlayer
        internalPlayer?.stateListenerRegistry?.addListener(stateForwarder)
    }

    override fun setDataSource(dataSource: String) {
        player?.setDataSource(dataSource)
    }

    override fun destroy() {
        player?.destroy()
        setInternalPlayer(null)
    }

    class ConfigStorage {
        val internalPlayerOptionStorage = OptionStorage()
    }

    class OptionStorage : HashMap<String, PLVMediaPlayTargetContent.PlayerOption>() {
        fun clean() = clear()
    }
}
