/*
 * Coordinates a cast between the phone player and the device. After a device is picked, show()
 * hides both search panels, starts playback through the portrait panel, pauses the phone and shows
 * the bar. The player, the controller and both search panels must be set before show() or the
 * change button runs. The manager is taken once from TorlevoScreencastManager.getInstance.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.utils.MediaController;
import com.rendavia.rbmbsf.utils.cast.TorlevoScreencastManager;

/**
 * The bar shown over the player while a video is being cast: it names the device, and its
 * controls pause or resume the device, open the device search again and end the cast. It keeps
 * the player, its controller and the search panels a cast works with. It starts hidden.
 */
public class TorlevoScreencastStatusLayout extends FrameLayout {
    private OnLandChangeListener onLandChangeListener;
    private TorlevoScreencastSearchLayout screencastSearchLayout;
    private TorlevoScreencastSearchLayout landScreencastSearchLayout;
    private PolyvVideoView videoView;
    private MediaController mediaController;
    private TorlevoScreencastManager screencastManager;
    private TextView deviceView;
    private TextView pauseView;

    public TorlevoScreencastStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_screencast_status, this);
        screencastManager = TorlevoScreencastManager.getInstance(context);
        deviceView = (TextView) findViewById(R.id.tv_screencast_device);
        pauseView = (TextView) findViewById(R.id.tv_screencast_pause);
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the device's state at the moment of the tap and then
                // set to name the opposite action.
                if (screencastManager.isPlaying()) {
                    screencastManager.pause();
                    pauseView.setText("播放");
                } else {
                    screencastManager.resume();
                    pauseView.setText("暂停");
                }
            }
        });
        findViewById(R.id.tv_screencast_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel for the current orientation reopens, so the search covers the player
                // in either layout.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landScreencastSearchLayout.show();
                } else {
                    screencastSearchLayout.show();
                }
            }
        });
        findViewById(R.id.tv_screencast_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the device, then fades the bar out; the phone player is not resumed here.
                screencastManager.stop();
                hide(true);
            }
        });
        setVisibility(GONE);
    }

    public interface OnLandChangeListener {
        void onLandscape();

        void onPortrait();
    }

    public void setOnLandChangeListener(OnLandChangeListener listener) {
        this.onLandChangeListener = listener;
    }

    public void setScreencastSearchLayout(TorlevoScreencastSearchLayout layout) {
        this.screencastSearchLayout = layout;
    }

    public void setLandScreencastSearchLayout(TorlevoScreencastSearchLayout layout) {
        this.landScreencastSearchLayout = layout;
    }

    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    /** The video in the player, which a cast plays; null before the player has one. */
    public String getVid() {
        // The null check keeps this from throwing before the player has a video.
        return videoView.getVideo() == null ? null : videoView.getVideo().getVid();
    }

    /**
     * Casts the player's video to the device just picked and shows the bar; the phone stops
     * playing while the device plays.
     */
    public void show() {
        // Both panels are hidden without animation, whichever one the device was picked from.
        screencastSearchLayout.hide(false);
        landScreencastSearchLayout.hide(false);
        // Playback always goes through the portrait panel, so that panel's course data decides
        // what happens when the device finishes.
        screencastSearchLayout.changeScreenCastVideo();
        // The controller's toggle runs only while the phone is playing, so it can never start the
        // phone instead of pausing it.
        if (videoView.isPlaying()) {
            mediaController.doPauseResume();
        }
        // Shows the device name the manager reports after the connect made by the search panel.
        deviceView.setText("正在投屏：" + screencastManager.getDevice());
        // Resets the button to the same label that the resume branch sets.
        pauseView.setText("暂停");
        setVisibility(VISIBLE);
    }

    public void hide(boolean anim) {
        // hide(true) fades out, as the exit button does; otherwise the bar vanishes at once.
        if (anim) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        }
        setVisibility(GONE);
    }
}
