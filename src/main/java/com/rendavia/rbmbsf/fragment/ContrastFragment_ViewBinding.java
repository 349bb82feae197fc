/*
 * Butter Knife binding for ContrastFragment. The constructor finds each annotated view in the
 * source view, stores it in the fragment, and routes clicks on tv_study to study(). unbind nulls
 * those fields and removes the click listener. It may run only once per binding.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class ContrastFragment_ViewBinding implements Unbinder {
  private ContrastFragment target;

  /**
   * Kept only so unbind can remove the listener it attached; the fragment has no field for this
   * view.
   */
  private View studyView;

  @UiThread
  public ContrastFragment_ViewBinding(final ContrastFragment target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from the
    // inflated layout or has the wrong type. A layout change can therefore fail at bind time
    // rather than later.
    target.tvChars = Utils.findRequiredViewAsType(source, R.id.tv_chars, "field 'tvChars'", TextView.class);
    target.rvChars = Utils.findRequiredViewAsType(source, R.id.rv_chars, "field 'rvChars'", RecyclerView.class);
    target.imgHandwritten = Utils.findRequiredViewAsType(source, R.id.img_handwritten, "field 'imgHandwritten'", ImageView.class);
    target.imgStandard = Utils.findRequiredViewAsType(source, R.id.img_standard, "field 'imgStandard'", ImageView.class);
    target.imgMerge = Utils.findRequiredViewAsType(source, R.id.img_merge, "field 'imgMerge'", ImageView.class);
    target.tvSimilarity = Utils.findRequiredViewAsType(source, R.id.tv_similarity, "field 'tvSimilarity'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvStrokes = Utils.findRequiredViewAsType(source, R.id.tv_strokes, "field 'tvStrokes'", TextView.class);
    target.tvStructure = Utils.findRequiredViewAsType(source, R.id.tv_structure, "field 'tvStructure'", TextView.class);
    target.tvCenterReview = Utils.findRequiredViewAsType(source, R.id.tv_center_review, "field 'tvCenterReview'", TextView.class);
    target.tvAreaReview = Utils.findRequiredViewAsType(source, R.id.tv_area_review, "field 'tvAreaReview'", TextView.class);
    target.tvStrokesReview = Utils.findRequiredViewAsType(source, R.id.tv_strokes_review, "field 'tvStrokesReview'", TextView.class);
    target.tvStructureReview = Utils.findRequiredViewAsType(source, R.id.tv_structure_review, "field 'tvStructureReview'", TextView.class);
    target.tvAiComment = Utils.findRequiredViewAsType(source, R.id.tv_ai_comment, "field 'tvAiComment'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_study, "method 'study'");
    studyView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a double tap starts CharStudyActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.study();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContrastFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing a
    // fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChars = null;
    target.rvChars = null;
    target.imgHandwritten = null;
    target.imgStandard = null;
    target.imgMerge = null;
    target.tvSimilarity = null;
    target.tvCenter = null;
    target.tvArea = null;
    target.tvStrokes = null;
    target.tvStructure = null;
    target.tvCenterReview = null;
    target.tvAreaReview = null;
    target.tvStrokesReview = null;
    target.tvStructureReview = null;
    target.tvAiComment = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous listener after unbinding.
    studyView.setOnClickListener(null);
    studyView = null;
  }
}
