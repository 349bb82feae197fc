// Stand-in for the SVGA player's parsed animation: keeps the bytes of the file.
package com.opensource.svgaplayer

class SVGAVideoEntity(bytes: ByteArray) {
    var bytes: ByteArray? = bytes
        private set

    fun clear() {
        bytes = null
    }
}
