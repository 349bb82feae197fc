/*
 * Finds a saved playback position in milliseconds for a video by running up to three lookups at
 * once: a network record for a viewer, a local record keyed by video id, and a local record keyed
 * by play path. getPlayProgress blocks its caller, starts the chosen lookups on the IO dispatcher,
 * waits for all of them, and keeps the first valid result in the fixed order network, vid, path.
 * The seconds extension turns second counts into milliseconds, both for the network value and for
 * the 10-second margins. Any failure gives -1.
 */
package com.easefun.polyvsdk.video.progress

import android.support.annotation.WorkerThread

import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.log.PolyvCommonLog
import com.easefun.polyvsdk.net.api.apiScriptPolyvNet
import com.easefun.polyvsdk.vo.PolyvVideoVO

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 获取视频播放进度逻辑入口
 *
 * 优先度由高到低的查找逻辑
 * 1. 网络查找的播放进度
 * 2. 通过vid查找的播放进度
 * 3. 通过path查找的播放进度
 */
object PLVVideoPlayProgressManager {

    /**
     * 通过网络请求获取播放记录
     * @return 播放进度毫秒值，null为无效进度
     */
    internal suspend fun getNetworkProgress(video: PolyvVideoVO?, videoId: String?, viewerId: String?): Long? {
        val tempVideo = video
        val tempVideoId = videoId
        val tempViewerId = viewerId
        // The network lookup is skipped when there is no video, keep-play is off, the viewer id is
        // null or blank, or the video id is null.
        if (tempVideo == null
            || tempVideo.isKeepPlay == false
            || tempViewerId.isNullOrBlank()
            || tempVideoId == null) {
            return null
        }
        // Drops the last "_" and everything after it, so "abc_1" becomes "abc". An id without "_"
        // is kept whole.
        val vid :String = tempVideoId.substringBeforeLast("_")
        try {
            // The request gets 3000 ms. A timeout or a missing cts gives null, and a cts of 42
            // seconds gives 42000.
            val nullableProgress = withTimeoutOrNull(3L.seconds()) {
                val cts = apiScriptPolyvNet.getPlayProgress(vid,tempViewerId)?.cts
                return@withTimeoutOrNull cts?.seconds()
            }
            return nullableProgress
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 通过vid查找本地的播放进度
     * @return 播放进度毫秒值，null为无效进度
     */
    internal suspend fun getVideoProgress2(vid: String?): Long? {
        if (vid != null) {
            // A missing record or a missing progress value gives null.
            val progress  = PolyvSDKClient.getInstance().videoProgressService.getVideoProgress(vid)?.progress?.toLong()
            PolyvCommonLog.d("PLVVideoPlayProgressManager","=== 通过vid查找进度，当前vid是：$vid 进度是： ${progress}")
            return progress
        }else{
            return null
        }
    }

    /**
     * 通过path查找本地的播放进度
     * @return 播放进度毫秒值，null为无效进度
     */
    internal suspend fun getPathProgress2(path: String?): Long? {
        if (path != null) {
            val progress = PolyvSDKClient.getInstance().pathProgressService.getPathProgress(path)?.progress?.toLong()
            PolyvCommonLog.d("PLVVideoPlayProgressManager","=== 通过路径查找进度，当前path是：$path 进度是： ${progress}")
            return progress
        }else{
            return null
        }
    }

    /**
     * 秒转换为毫秒，null返回0
     */
    internal fun Long?.seconds():Long{
        // A null receiver gives 0, and 5 gives 5000.
        this?.run{
            return this * 1000L
        }?: return 0L
    }

    @WorkerThread
    fun getPlayProgress(
        video: PolyvVideoVO?,
        videoId: String?,
        viewerId: String?,
        playPath: String?,
        searchNetworkProgress: Boolean,
        searchLocalProgress: Boolean
    ):Long{
        try {
            // runBlocking holds the calling thread until every lookup ends, which is why this must
            // run off the main thread.
            return runBlocking {
                val deferredList = arrayListOf<Deferred<Long?>>()
                if (searchNetworkProgress) {
                    val deferred: Deferred<Long?> = async(Dispatchers.IO){
                        getNetworkProgress(video, videoId, viewerId)
                    }
                    deferredList.add(deferred)
                }
                if (searchLocalProgress) {
                    deferredList.add(async(Dispatchers.IO){
                        getVideoProgress2(videoId)
                    })
                    deferredList.add(async(Dispatchers.IO){
                        getPathProgress2(playPath)
                    })
                }
                // Results are read in the order they were added, so network beats vid and vid
                // beats path, whichever finishes first. Negative values are skipped, and if no
                // value is left the result is -1.
                deferredList.map {
                    it.await()
                }?.firstOrNull {
                    it != null && it >= 0L
                }?.also { progress ->
                    // 进度需在开头10秒之后、结尾10秒之前，否则视为无效
                    require(progress > 10L.seconds())
                    // With a duration2Millisecond of 60000, progress must be below 50000. A failed
                    // require does not fall back to the next source; the whole call ends with -1.
                    video?.let { require(progress < it.duration2Millisecond - 10L.seconds()) }
                }?: -1L
            }
        }catch (e: Throwable){
            // This catch also handles a failed range check, so every failure returns -1.
            e.printStackTrace()
            return -1
        }
    }

}
