// Stand-in for the video SDK's video info. The stand-in serves every video id as the same clip:
// 60 s long, in 3 bit rates, 64 KB per bit rate step.
package com.easefun.polyvsdk.vo;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.Video;

public class PolyvVideoVO {
    private static final long DURATION_MS = 60000;
    private final String vid;

    public PolyvVideoVO(String vid) {
        this.vid = vid;
    }

    /**
     * Answers on the main thread, as after a request.
     */
    public static void loadVideo(final String vid, final Video.OnVideoLoaded callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onloaded(new Video(vid));
            }
        });
    }

    public String getVid() {
        return vid;
    }

    public int getDfNum() {
        return 3;
    }

    /**
     * In milliseconds.
     */
    public String getDuration() {
        return String.valueOf(DURATION_MS);
    }

    public long getDuration2Millisecond() {
        return DURATION_MS;
    }

    public long getFileSize(int bitRate) {
        return bitRate * 64 * 1024L;
    }

    /**
     * No play record is kept on a server, so play never continues from one.
     */
    public boolean isKeepPlay() {
        return false;
    }
}
