// Stand-in for the SVGA player's view: an ImageView that only keeps whether it is animating.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var playing = false
        private set

    fun startAnimation() {
        playing = true
    }
}
