/*
 * Callbacks on the main thread through which an unzip reports its progress and its finish.
 */
package com.pelrinex.foundationsdk.download.zip;

import android.support.annotation.MainThread;

public interface IPLVDownloaderUnzipListener {

    /**
     * 解压进度
     */
    @MainThread
    void onProgress(int progress);

    /**
     * 解压完成
     */
    @MainThread
    void onDone();

}
