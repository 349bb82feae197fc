/*
 * Receives a download speed value, always on the main thread.
 */
package com.pelrinex.foundationsdk.download.listener;

import android.support.annotation.MainThread;

public interface IPLVDownloaderSpeedListener {

    @MainThread
    void onSpeed(int second);

}
