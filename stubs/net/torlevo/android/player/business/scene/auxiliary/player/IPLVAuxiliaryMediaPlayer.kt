// Stand-in for the auxiliary (advert) player's interface.
package net.torlevo.android.player.business.scene.auxiliary.player

import android.widget.ImageView
import net.torlevo.android.player.business.scene.auxiliary.listener.IPLVAuxiliaryMediaPlayerListenerRegistry

interface IPLVAuxiliaryMediaPlayer {
    val bindingHandler: IPLVAuxiliaryMediaPlayerBindingHandler

    fun getAuxiliaryListenerRegistry(): IPLVAuxiliaryMediaPlayerListenerRegistry

    fun setRenderImageView(renderImageView: ImageView)

    fun skip()
}
