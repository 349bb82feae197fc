/*
 * Binds StudyFragment's view fields: the constructor looks up each of the seven views by id in the
 * inflated layout and assigns it to the fragment, and unbind clears them all so the fragment no
 * longer holds the views.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class StudyFragment_ViewBinding implements Unbinder {
    private StudyFragment target;

    @UiThread
    public StudyFragment_ViewBinding(StudyFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view is
        // of another type; the quoted field description names the field in that message.
        target.rlStudy = Utils.findRequiredViewAsType(source, R.id.rl_study, "field 'rlStudy'", RelativeLayout.class);
        target.rlNoplan = Utils.findRequiredViewAsType(source, R.id.rl_noplan, "field 'rlNoplan'", RelativeLayout.class);
        target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rvCourses'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'imgDownload'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind call fail instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlStudy = null;
        target.rlNoplan = null;
        target.rvCourses = null;
        target.tvTitle = null;
        target.tvProgress = null;
        target.pbProgress = null;
        target.imgDownload = null;
    }
}
