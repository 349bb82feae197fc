/*
 * Butter Knife binding for AdsActivity. The one-argument constructor binds against the window's
 * decor view, and the two-argument one finds four required views in source and writes them into
 * the activity's fields. unbind nulls those fields and the stored target, so it can run once; a
 * second call throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

/**
 * Binds the AdsActivity views, and clears them on unbind; a missing id or a view of another class
 * fails at bind time.
 */
public class AdsActivity_ViewBinding implements Unbinder {
    private AdsActivity target;

    @UiThread
    public AdsActivity_ViewBinding(AdsActivity target) {
        // Uses the decor view as the root, so the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdsActivity_ViewBinding(AdsActivity target, View source) {
        this.target = target;

        target.rvAds = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'rvAds'", RecyclerView.class);
        target.activityAds = Utils.findRequiredViewAsType(source, R.id.activity_ads, "field 'activityAds'", FrameLayout.class);
        target.tvNoAds = Utils.findRequiredViewAsType(source, R.id.tv_no_ads, "field 'tvNoAds'", TextView.class);
        target.rlNoAds = Utils.findRequiredViewAsType(source, R.id.rl_no_ads, "field 'rlNoAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAds = null;
        target.activityAds = null;
        target.tvNoAds = null;
        target.rlNoAds = null;
    }
}
