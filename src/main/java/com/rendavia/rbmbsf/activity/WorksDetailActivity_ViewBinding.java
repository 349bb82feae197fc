/*
 * Binds WorksDetailActivity's views and click handlers in the ButterKnife pattern. The constructor
 * looks up each required view in the source view, assigns it to the activity's fields, and routes
 * taps on tv_share and tv_zan to share() and zan(). unbind() can run once: it clears those fields
 * and detaches both listeners.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendavia.rbmbsf.R;

public class WorksDetailActivity_ViewBinding implements Unbinder {
    private WorksDetailActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View shareView;
    private View zanView;

    @UiThread
    public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
        // Binds against the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        // Found and cast in separate steps because the same view also receives the click listener
        // below.
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'share'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        shareView = view;
        // ButterKnife's debouncing listener suppresses repeat clicks delivered in quick
        // succession, so share() is not run twice for one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'zan'");
        target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
        zanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksDetailActivity target = this.target;
        // A second unbind call fails here because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.tvScore = null;
        target.tvRate = null;
        target.stlTab = null;
        target.vpContent = null;
        target.tvShare = null;
        target.tvZan = null;

        // Detaching the listeners drops their references to the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        zanView.setOnClickListener(null);
        zanView = null;
    }
}
