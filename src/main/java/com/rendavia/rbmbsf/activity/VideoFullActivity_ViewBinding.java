/*
 * Fills VideoFullActivity's view fields from its layout and sets them back to null on unbind. The
 * one-argument constructor takes the window's decor view as source, so the content view must
 * already be set. The two-argument one assigns the fields in order and stops at the first failing
 * lookup. The activity reference is the binding's only state and is cleared first, so unbind works
 * once.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.utils.MediaController;

/**
 * Binds the VideoFullActivity views, and clears them on unbind; a missing id or a view of another
 * class fails at bind time.
 */
public class VideoFullActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind throws on it.
     */
    private VideoFullActivity target;

    @UiThread
    public VideoFullActivity_ViewBinding(VideoFullActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoFullActivity_ViewBinding(VideoFullActivity target, View source) {
        this.target = target;

        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", PolyvVideoView.class);
        // imageBack is bound from iv_back; the field name and the id differ, so a search by one
        // does not find the other.
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imageBack'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
        target.layoutChange = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
        // container is a LinearLayout and rlContainer a RelativeLayout, at the ids container and
        // rl_container; mixing them up throws at bind time.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        // Same id as the media controller bound in VideoDetailActivity, here held as
        // torlevoPlayerMediaController.
        target.torlevoPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.torlevo_player_media_controller, "field 'torlevoPlayerMediaController'", MediaController.class);
        target.rlAfterPlay = Utils.findRequiredViewAsType(source, R.id.rl_after_play, "field 'rlAfterPlay'", RelativeLayout.class);
        target.ivReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
        target.ivShareAfterPlay = Utils.findRequiredViewAsType(source, R.id.iv_share_after_play, "field 'ivShareAfterPlay'", ImageView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFullActivity target = this.target;
        // Clearing this.target before the fields means the check fails on any later call, even
        // though the fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the order they were bound; after this, activity code that reads
        // them gets null.
        target.videoview = null;
        target.imageBack = null;
        target.tvType = null;
        target.tvValue = null;
        target.progressBar = null;
        target.flDanmu = null;
        target.layoutChange = null;
        target.layoutProgress = null;
        target.imageLogo = null;
        target.container = null;
        target.rlContainer = null;
        target.torlevoPlayerMediaController = null;
        target.rlAfterPlay = null;
        target.ivReplay = null;
        target.ivShareAfterPlay = null;
        target.tvShare = null;
    }
}
