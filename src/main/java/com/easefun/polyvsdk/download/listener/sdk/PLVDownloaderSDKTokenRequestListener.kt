/*
 * Supplies a download token by running the SDK's own token request with the current viewer's id
 * and name. It returns the token string when the result type is 1 and null otherwise. On failure
 * it logs the result type, the message and each collected log line; any exception raised while
 * reading the failed result is swallowed, and null is still returned.
 */
package com.easefun.polyvsdk.download.listener.sdk

import android.support.annotation.WorkerThread

import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.download.listener.IPLVDownloaderTokenRequestListener
import com.easefun.polyvsdk.log.PolyvCommonLog
import com.easefun.polyvsdk.video.PolyvVideoUtil

/**
 * 使用 SDK 自带的方法获取token
 *
 * [PolyvVideoUtil.requestToken]
 */
object PLVDownloaderSDKTokenRequestListener : IPLVDownloaderTokenRequestListener {

    private val TAG = PLVDownloaderSDKTokenRequestListener::class.java.simpleName

    /**
     * @workerThread
     */
    @WorkerThread
    override fun onRequestToken(videoId: String, bitRate: Int): String? {
        val client = PolyvSDKClient.getInstance()
        val viewerInfo = client.viewerInfo

        // This list is handed to requestToken, and its entries are written out only when the
        // request fails.
        val logs:ArrayList<String> = arrayListOf()
        val result = PolyvVideoUtil.requestToken(PolyvSDKClient.getApplicationContext(), videoId, viewerInfo.viewerId, viewerInfo.viewerName, "", System.currentTimeMillis(), logs, arrayListOf())

        // result type 1 means the token was obtained successfully
        return if (result.resultType == 1) {
            result.tokenVO.tokenDataVO.token
        } else {
            runCatching {
                val resultType = result.resultType
                val errorMessage = result.tokenVO.message
                PolyvCommonLog.e(TAG, "request token failed, error type: ${resultType}, message: ${errorMessage}")
                logs.forEach {
                    PolyvCommonLog.e(TAG, it)
                }
            }
            null
        }
    }
}
