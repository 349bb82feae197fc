// Stand-in for the SVGA player's parser: reads the asset and hands its bytes on as the entity,
// or reports an error when the asset cannot be read.
package com.opensource.svgaplayer

import android.content.Context
import java.io.IOException

class SVGAParser {

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Calls back synchronously here; the SVGA player parses on a worker thread.
     */
    fun decodeFromAssets(name: String, callback: ParseCompletion) {
        val bytes = try {
            context?.assets?.open(name)?.use { it.readBytes() }
        } catch (e: IOException) {
            null
        }
        if (bytes != null) callback.onComplete(SVGAVideoEntity(bytes)) else callback.onError()
    }

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    companion object {
        private val shared = SVGAParser()

        fun shareParser() = shared
    }
}
