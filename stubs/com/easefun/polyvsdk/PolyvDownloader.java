// Stand-in for the video SDK's downloader (a video CDN client): it writes the video file of one
// video id and bit rate into the SDK's download directory in steps on the main thread, and tells
// its listeners of the start, each step's progress, the completion or a failure.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PolyvDownloader {
    private static final int STEPS = 4;
    private static final long STEP_DELAY_MS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String vid;
    private final int bitRate;
    private IPolyvDownloaderProgressListener progressListener;
    private IPolyvDownloaderStartListener startListener;
    private boolean downloading;
    private long current;

    PolyvDownloader(String vid, int bitRate) {
        this.vid = vid;
        this.bitRate = bitRate;
    }

    /**
     * Where the downloaded video of this id and bit rate is kept.
     */
    public static File getVideoFile(String vid, int bitRate) {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid + "_" + bitRate + ".mp4");
    }

    public void setTorlevoDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        progressListener = listener;
    }

    public void setTorlevoDownloadStartListener(IPolyvDownloaderStartListener listener) {
        startListener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        if (startListener != null) {
            startListener.onStart();
        }
        handler.post(step);
    }

    public void start(Context context) {
        start();
    }

    public void stop() {
        downloading = false;
        handler.removeCallbacks(step);
    }

    public boolean deleteVideo() {
        stop();
        current = 0;
        return getVideoFile(vid, bitRate).delete();
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long total = new PolyvVideoVO(vid).getFileSize(bitRate);
            File file = getVideoFile(vid, bitRate);
            long size = Math.min(total - current, (total + STEPS - 1) / STEPS);
            try {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file, current > 0);
                try {
                    // Zero bytes stand in for the video. The file reaches the size that
                    // PolyvVideoVO reports but holds no playable data, whereas the SDK fetches the
                    // video from its servers on background threads.
                    out.write(new byte[(int) size]);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                downloading = false;
                if (progressListener != null) {
                    progressListener.onDownloadFail(new PolyvDownloaderErrorReason());
                }
                return;
            }
            current += size;
            if (progressListener != null) {
                progressListener.onDownload(current, total);
            }
            if (current < total) {
                handler.postDelayed(this, STEP_DELAY_MS);
            } else {
                downloading = false;
                if (progressListener != null) {
                    progressListener.onDownloadSuccess();
                }
            }
        }
    };
}
