/*
 * Fills ExerciseOnceDayActivity's view fields from a view tree and empties them again. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * activity's content view is set. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, which checks that the id exists under the root and that the view
 * has the expected class. unbind drops the target and then nulls every field, so a second call
 * fails.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.NoScrollViewPager;
import com.rendavia.rbmbsf.view.TopBar;

/**
 * Binds the ExerciseOnceDayActivity views, and clears them on unbind; a missing id or a view of
 * another class fails at bind time.
 */
public class ExerciseOnceDayActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how unbind detects bindings that were already cleared.
     */
    private ExerciseOnceDayActivity target;

    @UiThread
    public ExerciseOnceDayActivity_ViewBinding(ExerciseOnceDayActivity target) {
        // The decor view contains the content view, so every id in the activity's layout can be
        // reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseOnceDayActivity_ViewBinding(ExerciseOnceDayActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the id is missing or the view
        // has another class.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.llCounts = Utils.findRequiredViewAsType(source, R.id.ll_counts, "field 'llCounts'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.fmState = Utils.findRequiredViewAsType(source, R.id.fm_state, "field 'fmState'", FrameLayout.class);
        target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
        // Typed as NoScrollViewPager, so the view with this id must be that class or a subclass.
        target.vpExercise = Utils.findRequiredViewAsType(source, R.id.vp_exercise, "field 'vpExercise'", NoScrollViewPager.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.ivStateBg = Utils.findRequiredViewAsType(source, R.id.iv_state_bg, "field 'ivStateBg'", ImageView.class);
        target.tvLoadingCount = Utils.findRequiredViewAsType(source, R.id.tv_loading_count, "field 'tvLoadingCount'", TextView.class);
        target.tvStateDes = Utils.findRequiredViewAsType(source, R.id.tv_state_des, "field 'tvStateDes'", TextView.class);
        target.rlContinue = Utils.findRequiredViewAsType(source, R.id.rl_continue, "field 'rlContinue'", RelativeLayout.class);
        target.tvContinueCount = Utils.findRequiredViewAsType(source, R.id.tv_continue_count, "field 'tvContinueCount'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
        // This id and the next two differ from their field names (tv_add_rank to tvAddRanks,
        // tv_add_count to tvAddCounts); the layout must keep these ids.
        target.tvAddRanks = Utils.findRequiredViewAsType(source, R.id.tv_add_rank, "field 'tvAddRanks'", TextView.class);
        target.tvAddCounts = Utils.findRequiredViewAsType(source, R.id.tv_add_count, "field 'tvAddCounts'", TextView.class);
        target.tvAddCredits = Utils.findRequiredViewAsType(source, R.id.tv_add_credits, "field 'tvAddCredits'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseOnceDayActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before the fields are reset.
        this.target = null;

        // From here the activity's view fields are null, so later code that touches them gets a
        // NullPointerException.
        target.topbar = null;
        target.llCounts = null;
        target.tvCount = null;
        target.tvCredits = null;
        target.tvRank = null;
        target.fmState = null;
        target.rlFirst = null;
        target.vpExercise = null;
        target.rlBottom = null;
        target.ivStateBg = null;
        target.tvLoadingCount = null;
        target.tvStateDes = null;
        target.rlContinue = null;
        target.tvContinueCount = null;
        target.tvContinue = null;
        target.tvChoose = null;
        target.tvAddRanks = null;
        target.tvAddCounts = null;
        target.tvAddCredits = null;
    }
}
