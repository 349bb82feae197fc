/*
 * Connects each view field of TestOrbitFragment to the view with its layout id, and later clears
 * those fields. The constructor looks up fifteen ids in the given source view and casts each one
 * to the field's type. unbind nulls the same fields and may be called only once.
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

public class TestOrbitFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private TestOrbitFragment target;

  /**
   * Each lookup throws an exception naming the field if its id is missing from source or has the
   * wrong view type, so the layout must contain all fifteen ids.
   */
  @UiThread
  public TestOrbitFragment_ViewBinding(TestOrbitFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in that error message.
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ccvBgChart = Utils.findRequiredViewAsType(source, R.id.ccv_bg_chart, "field 'ccvBgChart'", BarChart.class);
    target.ccvTestNum = Utils.findRequiredViewAsType(source, R.id.ccv_test_num, "field 'ccvTestNum'", BarChart.class);
    target.tvTimeChoose = Utils.findRequiredViewAsType(source, R.id.tv_time_choose, "field 'tvTimeChoose'", TextView.class);
    target.chartTestCountPie = Utils.findRequiredViewAsType(source, R.id.chart_testCount_Pie, "field 'chartTestCountPie'", PieChart.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvCompleteQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_question_num, "field 'tvCompleteQuestionNum'", TextView.class);
    target.tvRightRate = Utils.findRequiredViewAsType(source, R.id.tv_right_rate, "field 'tvRightRate'", TextView.class);
    target.tvDoQueationTime = Utils.findRequiredViewAsType(source, R.id.tv_do_queation_time, "field 'tvDoQueationTime'", TextView.class);
    target.gvSubject = Utils.findRequiredViewAsType(source, R.id.gv_subject, "field 'gvSubject'", MyGridView.class);
    target.tvTotalCompleteQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_total_complete_question_num, "field 'tvTotalCompleteQuestionNum'", TextView.class);
    target.tvTotalTightRate = Utils.findRequiredViewAsType(source, R.id.tv_total_tight_rate, "field 'tvTotalTightRate'", TextView.class);
    target.tvBeatStudentPercent = Utils.findRequiredViewAsType(source, R.id.tv_beat_student_percent, "field 'tvBeatStudentPercent'", TextView.class);
    target.llCheckLastStudyReport = Utils.findRequiredViewAsType(source, R.id.ll_check_last_study_report, "field 'llCheckLastStudyReport'", LinearLayout.class);
  }

  /**
   * Lets the fragment's views be released, for example once its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestOrbitFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.crlRefresh = null;
    target.ccvBgChart = null;
    target.ccvTestNum = null;
    target.tvTimeChoose = null;
    target.chartTestCountPie = null;
    target.tvPercent = null;
    target.tvSubject = null;
    target.tvCompleteQuestionNum = null;
    target.tvRightRate = null;
    target.tvDoQueationTime = null;
    target.gvSubject = null;
    target.tvTotalCompleteQuestionNum = null;
    target.tvTotalTightRate = null;
    target.tvBeatStudentPercent = null;
    target.llCheckLastStudyReport = null;
  }
}
