/*
 * Finds each view the exercise screen uses in an inflated layout, casts it to its declared type
 * and stores it in the fragment's fields, then clears those fields again on unbind. The
 * constructor does all lookups in one pass. The Butter Knife Utils lookups throw when an id is
 * missing or the view has the wrong type, and the quoted field name appears in that error. The
 * target reference is the only state: it is set by the constructor and cleared by unbind, so each
 * binding can be unbound once.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class LookExerciseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings are already
     * cleared.
     */
    private LookExerciseFragment target;

    /**
     * Must run on the UI thread with source being the root of a layout that holds all 24 ids. If
     * one lookup throws, the fields assigned before it stay set on the fragment.
     */
    @UiThread
    public LookExerciseFragment_ViewBinding(LookExerciseFragment target, View source) {
        this.target = target;

        target.tvExerciseRange = Utils.findRequiredViewAsType(source, R.id.tv_exercise_range, "field 'tvExerciseRange'", TextView.class);
        target.iconExerciseRange = Utils.findRequiredViewAsType(source, R.id.icon_exercise_range, "field 'iconExerciseRange'", IconTextView.class);
        target.layoutExerciseRange = Utils.findRequiredViewAsType(source, R.id.layout_exercise_range, "field 'layoutExerciseRange'", RelativeLayout.class);
        target.tvExerciseResult = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result, "field 'tvExerciseResult'", TextView.class);
        target.iconExerciseResult = Utils.findRequiredViewAsType(source, R.id.icon_exercise_result, "field 'iconExerciseResult'", IconTextView.class);
        target.layoutExerciseResult = Utils.findRequiredViewAsType(source, R.id.layout_exercise_result, "field 'layoutExerciseResult'", RelativeLayout.class);
        target.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_time, "field 'tvExerciseTime'", TextView.class);
        target.iconExerciseTime = Utils.findRequiredViewAsType(source, R.id.icon_exercise_time, "field 'iconExerciseTime'", IconTextView.class);
        target.layoutExerciseTime = Utils.findRequiredViewAsType(source, R.id.layout_exercise_time, "field 'layoutExerciseTime'", RelativeLayout.class);
        target.layoutRangeChose = Utils.findRequiredViewAsType(source, R.id.layout_range_chose, "field 'layoutRangeChose'", LinearLayout.class);
        // Divider entries use the untyped lookup, so any View with that id is accepted and no cast
        // is checked.
        target.viewDivider4 = Utils.findRequiredView(source, R.id.view_divider4, "field 'viewDivider4'");
        target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
        target.tvExerciseInfo = Utils.findRequiredViewAsType(source, R.id.tv_exerciseInfo, "field 'tvExerciseInfo'", TextView.class);
        // The content web view is bound like any other view; nothing here loads content into it.
        target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webviewContent, "field 'webviewContent'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.viewDivider3 = Utils.findRequiredView(source, R.id.view_divider3, "field 'viewDivider3'");
        target.btnLast = Utils.findRequiredViewAsType(source, R.id.btn_last, "field 'btnLast'", Button.class);
        target.tvExerciseProgress = Utils.findRequiredViewAsType(source, R.id.tv_exercise_progress, "field 'tvExerciseProgress'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same 24 fields the constructor assigned, releasing the view hierarchy. A
        // field added to one list must be added to the other.
        target.tvExerciseRange = null;
        target.iconExerciseRange = null;
        target.layoutExerciseRange = null;
        target.tvExerciseResult = null;
        target.iconExerciseResult = null;
        target.layoutExerciseResult = null;
        target.tvExerciseTime = null;
        target.iconExerciseTime = null;
        target.layoutExerciseTime = null;
        target.layoutRangeChose = null;
        target.viewDivider4 = null;
        target.viewDivider1 = null;
        target.tvVideoTitle = null;
        target.viewDivider2 = null;
        target.tvExerciseInfo = null;
        target.webviewContent = null;
        target.scrollView = null;
        target.viewDivider3 = null;
        target.btnLast = null;
        target.tvExerciseProgress = null;
        target.btnNext = null;
        target.layoutButton = null;
        target.tvBlank = null;
        target.layoutBlank = null;
    }
}
