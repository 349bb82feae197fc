package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rendavia.rbmbsf.utils.cast.TorlevoScreencastManager;

/**
 * The panel over the player where the user looks for a device to cast the video to; its content
 * comes from the layout. It keeps the course data a cast needs (bought, last video, position) and
 * the finish listener, which a connected device would report to; the screencast manager offers no
 * device here, so no cast starts. It starts hidden.
 */
public class TorlevoScreencastSearchLayout extends FrameLayout {
    private TorlevoScreencastManager screencastHelper;
    private TorlevoScreencastStatusLayout screencastStatusLayout;
    private OnScreenCastVideoFinishListener videoFinishListener;
    private OnVisibilityChangedListener visibilityChangedListener;
    private boolean isBought;
    private boolean isLast;
    private int position;

    public TorlevoScreencastSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public interface OnScreenCastVideoFinishListener {
        void screenCastVideoFinish(int position);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(@NonNull View changedView, int visibility);
    }

    public void setOnScreenCastVideoFinishListener(OnScreenCastVideoFinishListener listener) {
        this.videoFinishListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    public void setScreencastHelper(TorlevoScreencastManager screencastHelper) {
        this.screencastHelper = screencastHelper;
    }

    public void setScreencastStatusLayout(TorlevoScreencastStatusLayout screencastStatusLayout) {
        this.screencastStatusLayout = screencastStatusLayout;
    }

    public void setCourseData(boolean isBought, boolean isLast, int position) {
        this.isBought = isBought;
        this.isLast = isLast;
        this.position = position;
    }

    /**
     * Sends the newly picked video to the connected device; with no device connected there is
     * nothing to send.
     */
    public void changeScreenCastVideo() {
    }

    public void show() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setVisibility(VISIBLE);
    }

    public void hide(boolean anim) {
        if (anim) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        }
        setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(changedView, visibility);
        }
    }
}
