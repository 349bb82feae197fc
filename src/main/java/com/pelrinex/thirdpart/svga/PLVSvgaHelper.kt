/*
 * Decodes SVGA animations from the app's assets through the shared parser and hands each result
 * over as a drawable. The plain loader decodes on every call and reports failure to an optional
 * callback. The SVGAImageView extension caches decoded entities by file name, sets the drawable
 * and can start it. When the view's context is a LifecycleOwner, it also clears the cached entity
 * once that owner reaches DESTROYED. The init block must run before any decode, because it
 * initialises the shared parser with the application on first access to the object.
 */
package com.pelrinex.thirdpart.svga

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.foundationsdk.utils.PLVAppUtils
import com.pelrinex.foundationsdk.utils.PLVSugarUtil

object PLVSvgaHelper {

    private val TAG = PLVSvgaHelper::class.java.simpleName

    /**
     * svga文件解析并缓存起来
     */
    private val svgaVideoEntityMap = mutableMapOf<String, SVGAVideoEntity>()

    /**
     * If getApp returns null, the parser is left uninitialised.
     */
    init {
        PLVAppUtils.getApp()?.let {
            SVGAParser.shareParser().init(it)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadFromAssets(
            fileName: String,
            onSuccess: PLVSugarUtil.Consumer<SVGADrawable>,
            onError: PLVSugarUtil.Callback? = null
    ) {
        // Nothing is cached on this path, so each call decodes the asset again.
        SVGAParser.shareParser().decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                onSuccess.accept(drawable)
            }

            override fun onError() {
                PLVCommonLog.e(TAG, "loadFromAssets error: $fileName")
                onError?.onCallback()
            }
        })
    }

    @JvmStatic
    @JvmOverloads
    fun SVGAImageView.loadFromAssets(fileName: String, autoStart: Boolean = true, autoRelease: Boolean = true) {
        val onSuccess = object : PLVSugarUtil.Consumer<SVGADrawable> {
            override fun accept(drawable: SVGADrawable) {
                setImageDrawable(drawable)
                if (autoStart) {
                    this@loadFromAssets.startAnimation()
                }
            }
        }

        // On a cache hit, a new drawable wraps the stored entity and no observer is registered, so
        // release depends on the observer added by the load that filled the entry.
        if (svgaVideoEntityMap.containsKey(fileName))
            onSuccess.accept(SVGADrawable(svgaVideoEntityMap[fileName]!!))
        else {
            SVGAParser.shareParser().decodeFromAssets(fileName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaVideoEntityMap[fileName] = videoItem
                    onSuccess.accept(SVGADrawable(videoItem))
                }

                override fun onError() {
                    PLVCommonLog.e(TAG, "loadFromAssets error: $fileName")
                }
            })
            // 通常在 activity 的 onDestroy 中释放资源
            val context = context

            // The observer is added only when autoRelease is true and the context is a
            // LifecycleOwner; otherwise the entry stays in the map.
            if (autoRelease && context is LifecycleOwner) {
                context.lifecycle.addObserver(object : GenericLifecycleObserver {
                    override fun onStateChanged(source: LifecycleOwner?, event: Lifecycle.Event?) {
                        // Checks the owner's current state rather than the event, so removal
                        // happens once the owner has reached DESTROYED.
                        val innerEvent = source?.lifecycle?.currentState
                        if (innerEvent == Lifecycle.State.DESTROYED) {
                            // remove returns null if the entry is already gone, so a repeated
                            // removal does nothing.
                            svgaVideoEntityMap.remove(fileName)?.clear()
                        }
                    }
                })
            }
        }
    }

}
