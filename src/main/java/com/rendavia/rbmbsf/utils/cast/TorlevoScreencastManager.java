/*
 * Holds one process-wide instance that wraps a CastService built on the application context.
 * Callers search first, then connect a device name, then play and control. isPlaying is a local
 * flag set after each command is issued; it is not read back from the device.
 */
package com.rendavia.rbmbsf.utils.cast;

import android.content.Context;

import com.screencast.CastService;

/**
 * Screencasting to TV devices through the cast service: it searches the local network for
 * devices, keeps the one picked and tells it to play, pause, resume and stop a video.
 */
public class TorlevoScreencastManager {

    private static TorlevoScreencastManager instance;
    private CastService castService;
    private String device;
    private boolean isPlaying;

    private TorlevoScreencastManager(Context context) {
        castService = new CastService(context);
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized TorlevoScreencastManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept because the instance outlives any activity that
            // first asks for it.
            instance = new TorlevoScreencastManager(context.getApplicationContext());
        }
        return instance;
    }

    public void search(CastService.OnSearchListener listener) {
        castService.search(listener);
    }

    public void connect(String device) {
        // Nothing is contacted here; the name is only kept for the next play call.
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public void play(String vid, CastService.OnCompletionListener listener) {
        // device holds whatever connect last set, and is null if connect was never called.
        castService.play(device, vid, listener);
        isPlaying = true;
    }

    public void pause() {
        castService.pause();
        isPlaying = false;
    }

    public void resume() {
        castService.resume();
        isPlaying = true;
    }

    public void stop() {
        castService.stop();
        isPlaying = false;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
