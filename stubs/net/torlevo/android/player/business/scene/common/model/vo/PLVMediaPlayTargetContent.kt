// Stand-in for the player scene's play target: what to play, at which stage, with which options.
package net.torlevo.android.player.business.scene.common.model.vo

class PLVMediaPlayTargetContent(
    val dataSource: Any?,
    val stage: Stage?,
    val playerOptions: List<PlayerOption> = emptyList()
) {
    enum class Stage {
        MAIN, AUXILIARY;

        fun isAuxiliaryStage() = this == AUXILIARY
    }

    class PlayerOption(val option: String, val value: Any?)
}
