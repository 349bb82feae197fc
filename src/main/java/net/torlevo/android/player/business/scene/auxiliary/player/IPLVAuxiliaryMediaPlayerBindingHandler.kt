package net.torlevo.android.player.business.scene.auxiliary.player

import android.support.annotation.RestrictTo
import com.pelrinex.foundationsdk.component.di.IPLVDependScope

/**
 * 辅助播放器绑定处理器
 */
interface IPLVAuxiliaryMediaPlayerBindingHandler {

    /**
     * 将辅助播放器绑定到指定依赖作用域
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun bind(scope: IPLVDependScope)

    /**
     * 解绑定[PLVAuxiliaryMediaPlayer]
     */
    fun unbind()

}
