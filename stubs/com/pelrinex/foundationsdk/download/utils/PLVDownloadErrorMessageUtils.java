// Stand-in for the foundation SDK's download error text: the exception with its stack trace.
package com.pelrinex.foundationsdk.download.utils;

import android.util.Log;

public class PLVDownloadErrorMessageUtils {

    /**
     * maxLength below 0 keeps the whole text.
     */
    public static String getExceptionFullMessage(Throwable e, int maxLength) {
        String message = Log.getStackTraceString(e);
        return maxLength < 0 || message.length() <= maxLength ? message : message.substring(0, maxLength);
    }
}
