// Stand-in for the auxiliary player's view model: keeps the play target, the image advert shown
// and the bound state; skip finishes the current advert.
package net.torlevo.android.player.business.scene.auxiliary.viewmodel

import android.view.View
import android.widget.ImageView
import com.pelrinex.foundationsdk.component.event.PLVMutableEvent
import net.torlevo.android.player.business.scene.auxiliary.listener.IPLVAuxiliaryMediaPlayerListenerRegistry
import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaPlayTargetContent
import net.torlevo.android.player.core.api.PLVMediaPlayerStateListenerRegistry

class PLVAuxiliaryMediaPlayerViewModel {

    val mediaPlayTargetContent = PLVMutableEvent<PLVMediaPlayTargetContent?>()

    val mediator = Mediator()

    var bound = false
        private set

    var imageAdvert: PLVAdvertMediaDataSource? = null
        private set

    fun onBind() {
        bound = true
    }

    fun onUnbind() {
        bound = false
    }

    /**
     * The stand-in draws no image: it shows the render view and keeps the advert.
     */
    fun loadImageAdvert(dataSource: PLVAdvertMediaDataSource) {
        imageAdvert = dataSource
        mediator.renderImageView()?.visibility = View.VISIBLE
    }

    fun skip() {
        mediator.renderImageView()?.visibility = View.GONE
        mediator.onFinishAdvertEvent.post(imageAdvert)
        imageAdvert = null
    }

    class Mediator {
        val onFinishAdvertEvent = PLVMutableEvent<PLVAdvertMediaDataSource?>()
        private var renderImageViewProvider: (() -> ImageView?)? = null
        private var auxiliaryListenerRegistry: IPLVAuxiliaryMediaPlayerListenerRegistry? = null
        private var mediaPlayerStateListenerRegistry: PLVMediaPlayerStateListenerRegistry? = null

        fun renderImageView() = renderImageViewProvider?.invoke()

        fun setRenderImageViewProvider(provider: () -> ImageView?) {
            renderImageViewProvider = provider
        }

        fun setAuxiliaryListenerRegistry(registry: IPLVAuxiliaryMediaPlayerListenerRegistry) {
            auxiliaryListenerRegistry = registry
        }

        fun setMediaPlayerStateListenerRegistry(registry: PLVMediaPlayerStateListenerRegistry) {
            mediaPlayerStateListenerRegistry = registry
        }
    }
}
