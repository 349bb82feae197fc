// Stand-in for the auxiliary player's advert: an image or a video at a URL.
package net.torlevo.android.player.business.scene.auxiliary.model.vo

class PLVAdvertMediaDataSource(val url: String, private val image: Boolean) {

    fun isImage() = image

    fun toUrlDataSource() = url
}
