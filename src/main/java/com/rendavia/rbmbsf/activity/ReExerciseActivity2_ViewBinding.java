/*
 * Binds the views of ReExerciseActivity2 from a root view and clears them again. The constructor
 * looks up each bound id under the root and assigns the view to the activity field of the same
 * name; unbind nulls those fields. One instance serves one bind and one unbind; a second unbind
 * throws IllegalStateException.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.TopBar;

public class ReExerciseActivity2_ViewBinding implements Unbinder {
  private ReExerciseActivity2 target;

  @UiThread
  public ReExerciseActivity2_ViewBinding(ReExerciseActivity2 target) {
    // Given only the activity, the search starts at the window's decor view, so the whole window
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReExerciseActivity2_ViewBinding(ReExerciseActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type. The string argument is that field description.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvTitlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'tvTitlename'", TextView.class);
    target.iconGrade = Utils.findRequiredViewAsType(source, R.id.icon_grade, "field 'iconGrade'", IconTextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvMaxnum = Utils.findRequiredViewAsType(source, R.id.tv_maxnum, "field 'tvMaxnum'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webviewContent, "field 'webviewContent'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", TextView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.layoutBuleBg = Utils.findRequiredViewAsType(source, R.id.layout_bule_bg, "field 'layoutBuleBg'", RelativeLayout.class);
    target.imageAnswerResult = Utils.findRequiredViewAsType(source, R.id.image_answer_result, "field 'imageAnswerResult'", ImageView.class);
    target.tvAnswerResult = Utils.findRequiredViewAsType(source, R.id.tv_answer_result, "field 'tvAnswerResult'", TextView.class);
    target.layoutAnswerResult = Utils.findRequiredViewAsType(source, R.id.layout_answer_result, "field 'layoutAnswerResult'", RelativeLayout.class);
    target.LayoutAll = Utils.findRequiredViewAsType(source, R.id.Layout_all, "field 'LayoutAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReExerciseActivity2 target = this.target;
    // Guards against a second unbind, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to views of a layout that is being
    // discarded.
    target.topbar = null;
    target.tvTitlename = null;
    target.iconGrade = null;
    target.tvGrade = null;
    target.tvMaxnum = null;
    target.tvProgress = null;
    target.webviewContent = null;
    target.scrollView = null;
    target.progressBar = null;
    target.imageLogo = null;
    target.layoutProgress = null;
    target.layoutLoading = null;
    target.layoutBuleBg = null;
    target.imageAnswerResult = null;
    target.tvAnswerResult = null;
    target.layoutAnswerResult = null;
    target.LayoutAll = null;
  }
}
