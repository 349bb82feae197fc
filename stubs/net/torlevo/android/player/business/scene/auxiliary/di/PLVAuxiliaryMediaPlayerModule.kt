// Stand-in for the auxiliary player's dependency module: provides its view model.
package net.torlevo.android.player.business.scene.auxiliary.di

import com.pelrinex.foundationsdk.component.di.PLVDependModule
import net.torlevo.android.player.business.scene.auxiliary.viewmodel.PLVAuxiliaryMediaPlayerViewModel

val auxiliaryMediaPlayerModule = PLVDependModule {
    provide { PLVAuxiliaryMediaPlayerViewModel() }
}
