// Stand-in for a cast service and the TV device it casts to on the local network, which these
// machines lack: a search finds one device, and the device records what it is told to play, pause,
// resume and stop. It reports the end of a video when finish() is called (only tests call it).
package com.screencast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class CastService {

    public static final String DEVICE = "客厅的电视";
    private static String playing;
    private static boolean paused;
    private static OnCompletionListener completionListener;

    public interface OnSearchListener {
        void onFound(List<String> devices);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public CastService(Context context) {
    }

    /** Answers on the main thread, as after a search of the network. */
    public void search(final OnSearchListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFound(Collections.singletonList(DEVICE));
            }
        });
    }

    public void play(String device, String media, OnCompletionListener listener) {
        playing = media;
        paused = false;
        completionListener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        playing = null;
        completionListener = null;
    }

    /** The media the device plays, or null once stopped. */
    public static String getPlaying() {
        return playing;
    }

    public static boolean isPaused() {
        return paused;
    }

    /** The device reaches the end of the video it plays. */
    public static void finish() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }
}
