/*
 * Callbacks for a download's outcome and progress: success, or an error with a cause, an info code
 * and optional lists of failed and total items, plus progress against a maximum.
 */
package com.pelrinex.foundationsdk.download.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public interface IPLVDownloaderSDKListener {

    void onDownloadSuccess();

    void onDownloadError(@NonNull String cause, int downloadInfoCode, @Nullable ArrayList<String> failedList, @Nullable ArrayList<String> totalList);

    void onDownloadProgress(long max, long progress);

    void onByte(int byteSecond);

}
