/*
 * Creates a directory, making up to three tries with a 300 ms pause after each failed one, and
 * reports whether the directory exists at the end.
 */
package com.pelrinex.foundationsdk.download.utils;

import android.support.annotation.NonNull;

import com.pelrinex.foundationsdk.log.PLVCommonLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PLVDownloadDirUtil {

    // <editor-fold defaultstate="collapsed" desc="变量">
    private static final String TAG = "PLVDownloadDirUtil";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="util">
    private static boolean executeMkdirs(File dir) {
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                return true;
            }
        }

        // Checking exists again, rather than returning false, lets a directory that appeared
        // through another thread or process count as success.
        return dir.exists();
    }

    public static boolean mkdirs(@NonNull File dir) {
        if (dir.exists()){
            return true;
        }
        // The pause also follows the third failed try, so a full failure takes about 900 ms before
        // returning false.
        for (int i = 3; i > 0; i--) {
            if (executeMkdirs(dir)) {
                return true;
            }
            try {
                TimeUnit.MILLISECONDS.sleep(300);
            } catch (InterruptedException e) {
                PLVCommonLog.e(TAG, PLVDownloadErrorMessageUtils.getExceptionFullMessage(e, -1));
            }
        }

        return false;
    }
    // </editor-fold>

}
