/*
 * Plays auxiliary-stage content, mainly adverts, by forwarding core player calls to a delegate and
 * swapping the delegate's internal player whenever the play target changes. Binding adds a module
 * to a dependency scope and stores the resolved view model in a MutableValue. Each time that value
 * is set, observers are attached for the play target and the finish-advert event, and the view
 * model's mediator is given the image view provider and the listener registries. Those observers
 * detach on the next set, so unbind must run before a different view model is bound. For each new
 * target, image adverts are handed to the view model, while other adverts get a freshly created
 * internal player.
 */
package net.torlevo.android.player.business.scene.auxiliary.player

import android.widget.ImageView
import com.pelrinex.foundationsdk.component.di.IPLVDependScope
import com.pelrinex.foundationsdk.component.di.PLVDependManager
import com.pelrinex.foundationsdk.component.event.PLVEvent
import com.pelrinex.foundationsdk.component.exts.MutableValue
import com.pelrinex.foundationsdk.utils.PLVSugarUtil
import net.torlevo.android.player.business.scene.auxiliary.di.auxiliaryMediaPlayerModule
import net.torlevo.android.player.business.scene.auxiliary.listener.IPLVAuxiliaryMediaPlayerListenerRegistry
import net.torlevo.android.player.business.scene.auxiliary.listener.PLVAuxiliaryMediaPlayerListenerRegistry
import net.torlevo.android.player.business.scene.auxiliary.listener.state.PLVAuxiliaryMediaPlayerStateAdapter
import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource
import net.torlevo.android.player.business.scene.auxiliary.viewmodel.PLVAuxiliaryMediaPlayerViewModel
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaPlayTargetContent
import net.torlevo.android.player.business.scene.common.player.PLVBaseMediaPlayerDelegate
import net.torlevo.android.player.core.api.IPLVMediaPlayerCore
import net.torlevo.android.player.core.api.PLVMediaPlayerFactory

/**
 * Kotlin interface delegation sends every IPLVMediaPlayerCore call not overridden here, such as
 * play controls, to the delegate.
 */
class PLVAuxiliaryMediaPlayer(
    private val delegate: PLVBaseMediaPlayerDelegate = PLVBaseMediaPlayerDelegate(),
) : IPLVAuxiliaryMediaPlayer,
    IPLVAuxiliaryMediaPlayerBindingHandler,
    IPLVMediaPlayerCore by delegate {

    private val auxiliaryListenerRegistry = PLVAuxiliaryMediaPlayerListenerRegistry()

    private val stateAdapter: PLVAuxiliaryMediaPlayerStateAdapter
    private var renderImageView: ImageView? = null
    /**
     * onMutate runs on every set, including set(null). Passing the MutableValue itself as the
     * scope means each observer added here is removed on the next set, so a stale view model never
     * calls back.
     */
    private val viewModel = MutableValue<PLVAuxiliaryMediaPlayerViewModel>().apply {
        onMutate {
            it?.mediaPlayTargetContent?.observeUntilMutableChanged(this) { target ->
                onPlayTargetContentChanged(target)
            }

            it?.mediator?.onFinishAdvertEvent?.observeUntilMutableChanged(this) { adData ->
                onFinishAdvert(adData)
            }

            // The lambda reads renderImageView when it is called, so calling setRenderImageView
            // after bind still takes effect.
            it?.mediator?.setRenderImageViewProvider { renderImageView }
            it?.mediator?.setAuxiliaryListenerRegistry(auxiliaryListenerRegistry)
            it?.mediator?.setMediaPlayerStateListenerRegistry(stateListenerRegistry)
        }
    }

    private var internalPlayer: IPLVMediaPlayerCore?
        get() = delegate.getInternalPlayer()
        set(value) = delegate.setInternalPlayer(value)

    /**
     * The init block runs after the property initializers above, so the adapter is handed an
     * instance whose registry and viewModel already exist.
     */
    init {
        stateAdapter = PLVAuxiliaryMediaPlayerStateAdapter().also {
            it.adapt(this)
        }
    }

    /**
     * 结束广告，销毁广告播放器
     */
    private fun onFinishAdvert(dataSource: PLVAdvertMediaDataSource?) {
        delegate.getInternalPlayer()?.destroy()
        delegate.setInternalPlayer(null)
    }

    /**
     * 目标播放内容发生变化回调
     *
     * 每次播放目标变更后，销毁旧的内部播放器并重新创建
     */
    private fun onPlayTargetContentChanged(playTargetContent: PLVMediaPlayTargetContent?) {
        // The old player is released first, so a non-auxiliary target, an image advert or a null
        // target leaves no internal player.
        delegate.getInternalPlayer()?.destroy()
        delegate.setInternalPlayer(null)
        if (playTargetContent != null && playTargetContent.stage?.isAuxiliaryStage() == true) {
            playTargetContent.dataSource.let {
                if (it is PLVAdvertMediaDataSource) {
                    if (it.isImage()) {
                        // 加载图片广告
                        viewModel.current?.loadImageAdvert(it)
                    } else {
                        val urlDataSource = it.toUrlDataSource()

                        // 更新播放器参数
                        delegate.configStorage.internalPlayerOptionStorage.clean()
                        // The storage was just cleaned, so options from the previous target do not
                        // persist. If two options share the same key, the later one wins.
                        for (playerOption in playTargetContent.playerOptions) {
                            delegate.configStorage.internalPlayerOptionStorage[playerOption.option] = playerOption
                        }

                        // 创建播放器并且进行绑定
                        PLVMediaPlayerFactory.create(urlDataSource, null).let {
                            // The player is stored first, so the following getter returns the new
                            // instance it then configures.
                            delegate.setInternalPlayer(it)
                            delegate.getInternalPlayer()?.setDataSource(urlDataSource)
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听事件，直到 [mutableValue] 下一次变更时移除监听
     */
    private fun <T> PLVEvent<T>.observeUntilMutableChanged(mutableValue: MutableValue<*>, observer: (T) -> Unit) {
        // Wrapping the observer yields one distinct instance that can be passed to removeObserver
        // later.
        val innerObserver = PLVSugarUtil.Consumer<T> { observer.invoke(it) }

        observe(innerObserver)

        // onMutateOnce fires only on the next mutation, so each set keeps at most one live
        // observer from this call.
        mutableValue.onMutateOnce {
            this.removeObserver(innerObserver)
        }
    }

    override val bindingHandler: IPLVAuxiliaryMediaPlayerBindingHandler
        get() = this

    override fun bind(scope: IPLVDependScope) {
        PLVDependManager.onScope(scope).let {
            it.addModule(auxiliaryMediaPlayerModule, allowReplace = true)
            viewModel.set(it.get())
        }
        // onBind runs after set, so the observers and mediator wiring from onMutate exist before
        // the view model starts emitting.
        viewModel.current?.onBind()
    }

    override fun getAuxiliaryListenerRegistry(): IPLVAuxiliaryMediaPlayerListenerRegistry {
        return auxiliaryListenerRegistry
    }

    override fun setRenderImageView(renderImageView: ImageView) {
        this.renderImageView = renderImageView
    }

    override fun skip() {
        viewModel.current?.skip()
    }

    override fun unbind() {
        // onUnbind runs while the view model is still wired. set(null) then triggers the pending
        // removals.
        viewModel.current?.onUnbind()
        viewModel.set(null)
    }

    override fun destroy() {
        delegate.destroy()
    }
}
