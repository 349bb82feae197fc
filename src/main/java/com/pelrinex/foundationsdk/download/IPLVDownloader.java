/*
 * Contract for a downloader that can be started and stopped, report whether it is running, and
 * delete what it fetched.
 */
package com.pelrinex.foundationsdk.download;

import android.support.annotation.NonNull;

public interface IPLVDownloader {

    abstract class Builder {
        @NonNull
        public abstract String createDwonloadKey();
    }

    void start();

    void stop();

    boolean isDownloading();

    void deleteDownloadContent();

}
