/*
 * Fills the seven view fields of a FeedbackActivity from its layout and nulls them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one accepts any root view. Each lookup throws if the id is absent or the view has another type,
 * so a layout change must keep all seven ids and types.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.TopBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when a lookup fails.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", RecyclerView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.iconBlank = Utils.findRequiredViewAsType(source, R.id.icon_blank, "field 'iconBlank'", IconTextView.class);
        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", RelativeLayout.class);
        target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.rvFeedback = null;
        target.tvFeedback = null;
        target.iconBlank = null;
        target.tvBlank = null;
        target.layoutBlank = null;
        target.vpPhotos = null;
    }
}
