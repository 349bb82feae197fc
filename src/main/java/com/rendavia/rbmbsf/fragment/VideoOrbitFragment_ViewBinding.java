/*
 * Assigns each of VideoOrbitFragment's view fields by looking up its id in the given root view and
 * casting it to the field's type. unbind later sets all those fields to null and drops the target
 * reference, so it can be called only once.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.MyGridView;

/**
 * The lookup and release run as a fixed pair: the constructor assigns the fields and unbind clears
 * them.
 */
public class VideoOrbitFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call uses this to detect that the bindings are
     * already cleared.
     */
    private VideoOrbitFragment target;

    /**
     * Must run on the UI thread with the fragment's inflated root view.
     */
    @UiThread
    public VideoOrbitFragment_ViewBinding(VideoOrbitFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.ccvBgChart = Utils.findRequiredViewAsType(source, R.id.ccv_bg_chart, "field 'ccvBgChart'", BarChart.class);
        target.ccvWhatchTime = Utils.findRequiredViewAsType(source, R.id.ccv_whatch_time, "field 'ccvWhatchTime'", BarChart.class);
        target.tvTimeChoose = Utils.findRequiredViewAsType(source, R.id.tv_time_choose, "field 'tvTimeChoose'", TextView.class);
        target.chartVideoCountPie = Utils.findRequiredViewAsType(source, R.id.chart_videoCount_Pie, "field 'chartVideoCountPie'", PieChart.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
        target.tvWatchedVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_watched_video_num, "field 'tvWatchedVideoNum'", TextView.class);
        target.tvNotWatchedVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_not_watched_video_num, "field 'tvNotWatchedVideoNum'", TextView.class);
        target.tvWatchedVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_watched_video_time, "field 'tvWatchedVideoTime'", TextView.class);
        target.gvSubject = Utils.findRequiredViewAsType(source, R.id.gv_subject, "field 'gvSubject'", MyGridView.class);
        target.tvAllWatchedVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_all_watched_video_num, "field 'tvAllWatchedVideoNum'", TextView.class);
        target.tvAllWatchedVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_all_watched_video_time, "field 'tvAllWatchedVideoTime'", TextView.class);
        target.tvBeatStudentPercent = Utils.findRequiredViewAsType(source, R.id.tv_beat_student_percent, "field 'tvBeatStudentPercent'", TextView.class);
        target.llCheckLastStudyReport = Utils.findRequiredViewAsType(source, R.id.ll_check_last_study_report, "field 'llCheckLastStudyReport'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoOrbitFragment target = this.target;
        // A second call fails, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field so the fragment stops referring to views that have been released.
        target.crlRefresh = null;
        target.ccvBgChart = null;
        target.ccvWhatchTime = null;
        target.tvTimeChoose = null;
        target.chartVideoCountPie = null;
        target.tvPercent = null;
        target.tvSubject = null;
        target.tvWatchedVideoNum = null;
        target.tvNotWatchedVideoNum = null;
        target.tvWatchedVideoTime = null;
        target.gvSubject = null;
        target.tvAllWatchedVideoNum = null;
        target.tvAllWatchedVideoTime = null;
        target.tvBeatStudentPercent = null;
        target.llCheckLastStudyReport = null;
    }
}
