/*
 * Fills VideoDetailActivity's view fields from its layout and sets them back to null on unbind.
 * The one-argument constructor uses the window's decor view as source and hands over to the
 * two-argument one, which assigns the fields in a fixed order; a failing lookup stops there, so
 * the fields after it stay unassigned. The activity reference is the only state, and unbind clears
 * it before the fields, so unbind works once and a second call throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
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
import com.rendavia.rbmbsf.view.TabLayout.TabLayout;

/**
 * Binds the VideoDetailActivity views, and clears them on unbind; a missing id or a view of
 * another class fails at bind time.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on that.
     */
    private VideoDetailActivity target;

    /**
     * Because lookups go through the decor view, the activity's content view has to be set before
     * this constructor runs, or the first lookup throws.
     */
    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root view can be given; only views under source are found.
     */
    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        // videoview must be a PolyvVideoView or a subclass of it, since the lookup checks the view
        // against that class.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", PolyvVideoView.class);
        // The field name and the id differ here: mediaController is bound from
        // torlevo_player_media_controller, the same id VideoFullActivity binds, and must be the
        // app's MediaController class.
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.torlevo_player_media_controller, "field 'mediaController'", MediaController.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
        target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
        // tvNowPrice, tvOldPrice and tvOldPriceLine are three separate views with their own ids,
        // and each must exist as a TextView.
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
        target.layoutChange = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        // The view at ll_container must be a RelativeLayout, since that is the class checked.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        // TabLayout is the app's own class from com.rendavia.rbmbsf.view.TabLayout, so the layout
        // must declare that class and not another TabLayout.
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
        target.llVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_container, "field 'llVideoContainer'", LinearLayout.class);
        // tvWaiteTime is bound from tv_waite_time; the spelling must match the layout id exactly.
        target.tvWaiteTime = Utils.findRequiredViewAsType(source, R.id.tv_waite_time, "field 'tvWaiteTime'", TextView.class);
        target.ivReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
        target.tvDoVideoExercise = Utils.findRequiredViewAsType(source, R.id.tv_do_video_exercise, "field 'tvDoVideoExercise'", TextView.class);
        target.ivToInvite = Utils.findRequiredViewAsType(source, R.id.iv_to_invite, "field 'ivToInvite'", ImageView.class);
        target.btnCustomerService = Utils.findRequiredViewAsType(source, R.id.btn_customer_service, "field 'btnCustomerService'", Button.class);
        target.rlNextVideo = Utils.findRequiredViewAsType(source, R.id.rl_next_video, "field 'rlNextVideo'", RelativeLayout.class);
        target.btnAddcart = Utils.findRequiredViewAsType(source, R.id.btn_addcart, "field 'btnAddcart'", Button.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
        // rootView is bound from ll_rootview and must also be a RelativeLayout.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'rootView'", RelativeLayout.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvVideoShare = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tvVideoShare'", TextView.class);
        target.llReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'llReplay'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
        target.llDoExercise = Utils.findRequiredViewAsType(source, R.id.ll_do_exercise, "field 'llDoExercise'", LinearLayout.class);
        target.llYpriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
        // flDanmu and flToBuyContainer are the only FrameLayouts; every other container here is a
        // LinearLayout or RelativeLayout, and a view of the wrong type throws rather than casting
        // silently.
        target.flDanmu = Utils.findRequiredViewAsType(source, R.id.fl_danmu, "field 'flDanmu'", FrameLayout.class);
        target.flToBuyContainer = Utils.findRequiredViewAsType(source, R.id.fl_to_buy_container, "field 'flToBuyContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the check and the nulling use one value; the field is
        // cleared before the views, so the binding no longer references the activity.
        VideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field of the activity reads null, and activity code that runs
        // after unbind and touches these views gets null.
        target.videoview = null;
        target.mediaController = null;
        target.ivBack = null;
        target.progressBar = null;
        target.layoutProgress = null;
        target.layoutBtn = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.tvOldPriceLine = null;
        target.layoutChange = null;
        target.tvType = null;
        target.tvValue = null;
        target.llContainer = null;
        target.vpContainer = null;
        target.tlTab = null;
        target.layoutVideo = null;
        target.tvVideoName = null;
        target.llVideoContainer = null;
        target.tvWaiteTime = null;
        target.ivReplay = null;
        target.tvDoVideoExercise = null;
        target.ivToInvite = null;
        target.btnCustomerService = null;
        target.rlNextVideo = null;
        target.btnAddcart = null;
        target.imageLogo = null;
        target.rootView = null;
        target.tvPlay = null;
        target.ivShare = null;
        target.tvVideoShare = null;
        target.llReplay = null;
        target.llShare = null;
        target.llPriceContainer = null;
        target.llDoExercise = null;
        target.llYpriceContainer = null;
        target.flDanmu = null;
        target.flToBuyContainer = null;
    }
}
