package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rendavia.rbmbsf.utils.MediaController;

/**
 * The bar shown over the player while a video is being cast; its content comes from the layout.
 * It keeps the player, its controller, the search panels and the orientation listener that a cast
 * in progress works with. It starts hidden.
 */
public class TorlevoScreencastStatusLayout extends FrameLayout {
    private OnLandChangeListener onLandChangeListener;
    private TorlevoScreencastSearchLayout screencastSearchLayout;
    private TorlevoScreencastSearchLayout landScreencastSearchLayout;
    private View videoView;
    private MediaController mediaController;

    public TorlevoScreencastStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void hide(boolean anim) {
        if (anim) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        }
        setVisibility(GONE);
    }
}
