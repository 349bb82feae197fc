// Stand-in for the video SDK's player view: a renderer that draws nothing. It keeps what the app
// sets and reads (video id, bit rate, local play, playing, position, duration, speed, volume,
// brightness), calls the app's listeners on prepare, play and completion, and a tap calls the
// gesture click listener. A playing video's position moves with the main looper's clock. Every
// video id is the clip of PolyvVideoVO; with mustFromLocal only a downloaded file is played.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

public class PolyvVideoView extends PolyvVideoViewListenerEvent implements IPolyvVideoView {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private PolyvVideoVO video;
    private int bitRate;
    private boolean localPlay;
    private long position;
    private long playStartTime;
    private float speed = 1f;
    private int volume = 50;
    private int brightness = 50;
    private View bufferingIndicator;
    private boolean needGestureDetector;
    private boolean openPreload;
    private int preloadCount;
    private boolean autoContinue;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public void setMediaBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setNeedGestureDetector(boolean need) {
        needGestureDetector = need;
    }

    public void setOpenPreload(boolean open, int count) {
        openPreload = open;
        preloadCount = count;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setVid(String vid) {
        setVid(vid, PolyvBitRate.ziDong.getNum());
    }

    public void setVid(String vid, int bitRate) {
        prepare(vid, bitRate, localBitRate(vid) > 0, 0);
    }

    public void setVid(String vid, boolean mustFromLocal) {
        int local = localBitRate(vid);
        if (local > 0 || !mustFromLocal) {
            prepare(vid, Math.max(local, 0), local > 0, 0);
        }
    }

    /**
     * Goes on from the current position in the new bit rate.
     */
    public void changeBitRate(int bitRate) {
        if (video != null) {
            prepare(video.getVid(), bitRate, localPlay, getCurrentPosition());
        }
    }

    private int localBitRate(String vid) {
        for (int rate = PolyvBitRate.chaoQing.getNum(); rate > 0; rate--) {
            if (PolyvDownloader.getVideoFile(vid, rate).exists()) {
                return rate;
            }
        }
        return -1;
    }

    private void prepare(String vid, int bitRate, boolean localPlay, final long startPosition) {
        handler.removeCallbacksAndMessages(null);
        video = new PolyvVideoVO(vid);
        this.bitRate = bitRate;
        this.localPlay = localPlay;
        state = STATE_PREPARING;
        position = 0;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = STATE_PREPARED;
                position = startPosition;
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(GONE);
                }
                // The info listener is never called here, so no buffering start or end codes reach
                // the app, as they do from the SDK's player.
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                start();
            }
        });
    }

    public PolyvVideoVO getVideo() {
        return video;
    }

    public int getBitRate() {
        return bitRate;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            boolean first = state == STATE_PREPARED;
            if (state == STATE_COMPLETED && position >= getDuration()) {
                position = 0;
            }
            state = STATE_PLAYING;
            playStartTime = SystemClock.uptimeMillis();
            scheduleCompletion();
            if (first && onPreloadPlayListener != null) {
                onPreloadPlayListener.onPlay();
            }
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            state = STATE_PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long msec) {
        if (state >= STATE_PREPARED) {
            position = Math.max(0, Math.min(msec, getDuration()));
            if (state == STATE_PLAYING) {
                playStartTime = SystemClock.uptimeMillis();
                scheduleCompletion();
            }
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((getDuration() - position) / speed));
    }

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = getDuration();
            state = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPauseState() {
        return state == STATE_PAUSED;
    }

    public boolean isCompletedState() {
        return state == STATE_COMPLETED;
    }

    public int getDuration() {
        return state >= STATE_PREPARED ? (int) video.getDuration2Millisecond() : 0;
    }

    public int getCurrentPosition() {
        long current = position;
        if (state == STATE_PLAYING) {
            current += (long) ((SystemClock.uptimeMillis() - playStartTime) * speed);
        }
        return (int) Math.min(current, getDuration());
    }

    public int getBufferPercentage() {
        return state >= STATE_PREPARED ? 100 : 0;
    }

    public void setSpeed(float speed) {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            playStartTime = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleCompletion();
        } else {
            this.speed = speed;
        }
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getBrightness(Activity activity) {
        return brightness;
    }

    public void setBrightness(Activity activity, int brightness) {
        this.brightness = brightness;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        position = 0;
    }

    public void release(boolean isRemoveView) {
        stopPlayback();
    }

    public void destroy() {
        stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        // Only a lifted finger is reported, always as a click. The swipe listeners and the left or
        // right side up and down listeners are never called here, while the SDK's player calls
        // them for those gestures.
        if (event.getAction() == MotionEvent.ACTION_UP && onGestureClickListener != null) {
            onGestureClickListener.callback(true, true);
        }
        return true;
    }
}
