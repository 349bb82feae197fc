/*
 * Builds a floating overlay that holds a PolyvVideoView, loads the video named by "pl_id" and
 * seeks to the given position once it is prepared. Each start replaces any existing window. A tap
 * hands pl_id, the current position and canShare to VideoFullActivity and stops the service.
 * onDestroy then releases the player and removes the window.
 */
package com.rendavia.rbmbsf.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.utils.DensityUtil;

/**
 * Keeps a video playing in a small floating window after the player page closed. It is started
 * with "pl_id", "video_position" (ms) and "canShare"; a tap on the window reopens the full
 * player at the current position and closes the window.
 */
public class SmallVideoService extends Service {

    private WindowManager windowManager;
    private PolyvVideoView videoView;
    private String plId;
    private boolean canShare;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            plId = intent.getStringExtra("pl_id");
            // canShare defaults to true when the extra is missing.
            canShare = intent.getBooleanExtra("canShare", true);
            showWindow(intent.getIntExtra("video_position", 0));
        }
        // A killed service is not restarted, so no window comes back by itself.
        return START_NOT_STICKY;
    }

    private void showWindow(final int position) {
        // Frees the previous player and view first, so a second start never leaves two windows.
        removeWindow();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        videoView = new PolyvVideoView(this, null);
        // The window is 192 by 108 dp, a 16:9 box. Android O and later require
        // TYPE_APPLICATION_OVERLAY for app overlays, and FLAG_NOT_FOCUSABLE leaves key input to
        // the window behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                DensityUtil.dip2px(this, 192), DensityUtil.dip2px(this, 108),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // END follows the layout direction, so this is the bottom right corner in left-to-right
        // layouts.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        windowManager.addView(videoView, params);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmallVideoService.this, VideoFullActivity.class);
                // A service has no task of its own, so starting an activity from it needs
                // NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pl_id", plId);
                // Read before stopSelf, whose onDestroy releases the player.
                intent.putExtra("video_position", videoView.getCurrentPosition());
                intent.putExtra("canShare", canShare);
                startActivity(intent);
                stopSelf();
            }
        });
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Seeking waits until the player is prepared; position is the value passed to
                // showWindow.
                videoView.seekTo(position);
            }
        });
        // plId is used as the video id, and this call starts loading.
        videoView.setVid(plId);
    }

    private void removeWindow() {
        if (videoView != null) {
            // The player is released before its view leaves the window; windowManager is always
            // set whenever videoView is.
            videoView.release(true);
            windowManager.removeView(videoView);
            videoView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
