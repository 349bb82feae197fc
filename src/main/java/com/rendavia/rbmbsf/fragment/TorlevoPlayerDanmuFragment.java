/*
 * Each sent comment becomes a TextView in one full-size FrameLayout, moved or held by an
 * ObjectAnimator that removes the view when it ends. The animators list lets pause, resume, seek
 * and a new video act on every comment at once. The paused flag makes comments sent during a pause
 * start frozen. Before onCreateView there is no layout, so work on the view is skipped.
 */
package com.rendavia.rbmbsf.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.video.PolyvVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet-comment layer over the player: shows the comments sent while a video plays, rolling
 * across ("roll") or held at the "top" or "bottom" for a few seconds, and follows the player's
 * start, pause, resume and seek.
 */
public class TorlevoPlayerDanmuFragment extends Fragment {

    private static final long ROLL_DURATION = 8000;
    private static final long FIXED_DURATION = 5000;
    private FrameLayout danmuLayout;
    /**
     * Holds only the animators whose comments are still on screen: an animator is added on send
     * and removed when it ends or on clear.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    private boolean paused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        danmuLayout = new FrameLayout(getActivity());
        return danmuLayout;
    }

    /**
     * A new video drops the comments on screen.
     */
    public void setVid(String vid, PolyvVideoView videoView) {
        clear();
    }

    public void start() {
        paused = false;
        show();
    }

    public void show() {
        if (danmuLayout != null) danmuLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (danmuLayout != null) danmuLayout.setVisibility(View.GONE);
    }

    public void pause() {
        pause(true);
    }

    /**
     * fromUser is false while the player buffers; both stop the comments where they are.
     */
    public void pause(boolean fromUser) {
        paused = true;
        for (ObjectAnimator animator : animators) {
            animator.pause();
        }
    }

    public void resume() {
        resume(true);
    }

    public void resume(boolean fromUser) {
        paused = false;
        for (ObjectAnimator animator : animators) {
            animator.resume();
        }
    }

    /**
     * The comments on screen belong to the old position, so a seek drops them.
     */
    public void seekTo() {
        clear();
    }

    public void send(PolyvVideoView videoView, String text, String fontmode, String fontsize, int color) {
        // Whitespace-only text counts as empty because it is trimmed before the check.
        if (TextUtils.isEmpty(text.trim())) {
            Toast.makeText(getActivity(), "弹幕内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (danmuLayout == null) {
            return;
        }
        final TextView danmu = new TextView(getActivity());
        danmu.setText(text);
        danmu.setTextColor(color);
        // fontsize must be a decimal integer in sp; anything else throws NumberFormatException
        // after the view is created but before it is added to the layout.
        danmu.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(fontsize));
        danmu.setSingleLine(true);
        // bottom and top centre the comment at that edge; every other mode, roll included, places
        // it at the top-left.
        int gravity = "bottom".equals(fontmode) ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                : "top".equals(fontmode) ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.LEFT;
        danmuLayout.addView(danmu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        final ObjectAnimator animator;
        if ("roll".equals(fontmode)) {
            int width = danmuLayout.getWidth();
            // Measured with no limits because the new view has not been laid out yet, so its width
            // is known at this point.
            danmu.measure(0, 0);
            // Moves the comment from just past the right edge to just past the left; for example,
            // a layout width of 1080 and a comment width of 200 move translationX from 1080 to
            // -200.
            animator = ObjectAnimator.ofFloat(danmu, "translationX", width, -danmu.getMeasuredWidth());
            animator.setDuration(ROLL_DURATION);
        } else {
            // Holds the comment in place; the animator only times how long it stays.
            animator = ObjectAnimator.ofFloat(danmu, "alpha", 1f, 1f);
            animator.setDuration(FIXED_DURATION);
        }
        // Also runs after cancel, since a cancelled animator still ends; removing an animator that
        // is already gone from the list does nothing.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animator);
                danmuLayout.removeView(danmu);
            }
        });
        animators.add(animator);
        animator.start();
        // Started and then paused at once, so a comment sent during a pause appears but waits for
        // resume.
        if (paused) {
            animator.pause();
        }
    }

    private void clear() {
        // Iterates over a copy because cancel fires the end callback, which removes from animators
        // and would break a loop over the live list.
        for (ObjectAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        if (danmuLayout != null) danmuLayout.removeAllViews();
    }
}
