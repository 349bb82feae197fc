/*
 * Connects a HostFragment's fields to views in its layout and wires one click, then undoes both.
 * The constructor looks up each id in the source root, casts the view to the field's class and
 * stores it on the fragment. The iv_practice view also gets a debounced listener that calls the
 * fragment's onclick method. unbind nulls every field and removes that listener, and it must
 * follow the constructor exactly once.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TabLayout.TabLayout;

/**
 * Binds the HostFragment views and the iv_practice click to onclick, and clears them on unbind; a
 * missing id or a view of another class fails at bind time.
 */
public class HostFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; a second unbind finds null and throws.
     */
    private HostFragment target;

    /**
     * Kept apart from target.ivPractice so unbind can still detach the listener after the
     * fragment's fields have been nulled.
     */
    private View practiceView;

    /**
     * Runs on the UI thread; target is final because the click listener below captures it, and any
     * absent id or wrong class throws partway, leaving the earlier fields set.
     */
    @UiThread
    public HostFragment_ViewBinding(final HostFragment target, View source) {
        this.target = target;

        target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'banner'", ConvenientBanner.class);
        target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
        target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
        // The field name and the id differ; the layout must provide the can_scroll_view id, and
        // the view under it must be a ViewPager.
        target.vpCourse = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'vpCourse'", ViewPager.class);
        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
        // Found without a cast first so the same view can be both stored in the field and given
        // the click listener; the description names both in any error.
        View view = Utils.findRequiredView(source, R.id.iv_practice, "field 'ivPractice' and method 'onclick'");
        target.ivPractice = Utils.castView(view, R.id.iv_practice, "field 'ivPractice'", ImageView.class);
        practiceView = view;
        // Ignores clicks that arrive before it re-enables after the previous one, so a fast double
        // tap reaches onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick();
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.tvTopbarCustomSetvice = Utils.findRequiredViewAsType(source, R.id.tv_topbar_custom_setvice, "field 'tvTopbarCustomSetvice'", TextView.class);
        target.llTopbarCustomService = Utils.findRequiredViewAsType(source, R.id.ll_topbar_custom_service, "field 'llTopbarCustomService'", LinearLayout.class);
        target.llTopbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'llTopbar'", RelativeLayout.class);
        target.llFrontContainer = Utils.findRequiredViewAsType(source, R.id.ll_front_container, "field 'llFrontContainer'", LinearLayout.class);
        target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
        target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
        target.llExperience = Utils.findRequiredViewAsType(source, R.id.ll_experience, "field 'llExperience'", LinearLayout.class);
        target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
        target.llStudy = Utils.findRequiredViewAsType(source, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
        target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    }

    /**
     * Must be called once, at teardown; an override must call super, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Taken into a local so this.target can be cleared before the fields are nulled.
        HostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing each reference lets the views be collected while the fragment object stays
        // alive.
        target.rvTasteCourse = null;
        target.banner = null;
        target.ivCustomService = null;
        target.tabCourse = null;
        target.vpCourse = null;
        target.crlRefresh = null;
        target.canRefreshHeader = null;
        target.appbar = null;
        target.rvFreeCourse = null;
        target.canContentView = null;
        target.ivPractice = null;
        target.tvTopbarTitle = null;
        target.tvTopbarCustomSetvice = null;
        target.llTopbarCustomService = null;
        target.llTopbar = null;
        target.llFrontContainer = null;
        target.clSnackbar = null;
        target.llSubject = null;
        target.llExperience = null;
        target.llGift = null;
        target.llStudy = null;
        target.llBrand = null;
        target.rlPractice = null;

        // Detached explicitly because the listener captures the fragment, which would otherwise
        // stay reachable from the view.
        practiceView.setOnClickListener(null);
        // Cleared last so the binding itself no longer holds the view.
        practiceView = null;
    }
}
