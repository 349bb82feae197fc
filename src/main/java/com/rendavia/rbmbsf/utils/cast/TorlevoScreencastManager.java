package com.rendavia.rbmbsf.utils.cast;

import android.content.Context;

/**
 * Screencasting to TV devices. Casting needs a device on the local network and this build
 * carries no casting protocol, so it finds no devices and starts no cast.
 */
public class TorlevoScreencastManager {

    private static TorlevoScreencastManager instance;

    private TorlevoScreencastManager() {
    }

    public static synchronized TorlevoScreencastManager getInstance(Context context) {
        if (instance == null) {
            instance = new TorlevoScreencastManager();
        }
        return instance;
    }
}
