/*
 * Application subclass that publishes itself through a static getter and tracks every live
 * activity through lifecycle callbacks. It also sets up the Polyv video client when asked.
 * getInstance returns something only after onCreate has run, initSDK does its setup at most once,
 * and exit finishes every activity the callbacks have recorded.
 */
package com.rendavia.rbmbsf.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Set in onCreate; until then getInstance returns null.
     */
    private static MyApplication instance;
    /**
     * Every activity still alive, so that exit can close them all.
     */
    private final List<Activity> activities = new LinkedList<>();
    private boolean sdkInited;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity is added when created and removed when destroyed, so the list
                // holds exactly the activities between those two points.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Sets up the video SDK client once: its context and the directory videos download to.
     * Called after the phone-state permission is answered, whatever the answer.
     */
    public void initSDK() {
        if (sdkInited) {
            return;
        }
        // The flag is raised before the setup work, so every later call returns early.
        sdkInited = true;
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.initSetting(this);
        // A subfolder of the app-specific external files directory. mkdirs creates any missing
        // parents and leaves an existing folder alone.
        File downloadDir = new File(getExternalFilesDir(null), "torlevodownload");
        downloadDir.mkdirs();
        client.setDownloadDir(downloadDir);
    }

    /**
     * Finishes every open activity, which ends the app.
     */
    public void exit() {
        // Loops over a copy because onActivityDestroyed removes entries from the live list during
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
