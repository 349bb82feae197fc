/*
 * Connects the fields of a DoExerciseFragment to views in its layout and later releases them. The
 * constructor looks up each id in the given root view, casts the view to the declared class and
 * stores it directly in the fragment's field. unbind sets every one of those fields back to null.
 * The two calls must come in that order, and unbind may run only once, because the binding keeps
 * its fragment only between them.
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

/**
 * Binds the DoExerciseFragment views, and clears them on unbind; a missing id or a view of another
 * class fails at bind time.
 */
public class DoExerciseFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is non-null from construction until unbind, which
     * clears it so that a second unbind can be detected.
     */
    private DoExerciseFragment target;

    /**
     * Must run on the UI thread with source as the root of the inflated layout; each lookup throws
     * as soon as an id is absent or of the wrong class, and the fields bound before it stay set.
     */
    @UiThread
    public DoExerciseFragment_ViewBinding(DoExerciseFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the error message when this view cannot be
        // found or cast.
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvExerciseProgress = Utils.findRequiredViewAsType(source, R.id.tv_exercise_progress, "field 'tvExerciseProgress'", TextView.class);
        target.tvExerciseInfo = Utils.findRequiredViewAsType(source, R.id.tv_exerciseInfo, "field 'tvExerciseInfo'", TextView.class);
        target.tvExerciseRange = Utils.findRequiredViewAsType(source, R.id.tv_exercise_range, "field 'tvExerciseRange'", TextView.class);
        target.iconExerciseRange = Utils.findRequiredViewAsType(source, R.id.icon_exercise_range, "field 'iconExerciseRange'", IconTextView.class);
        target.layoutExerciseRange = Utils.findRequiredViewAsType(source, R.id.layout_exercise_range, "field 'layoutExerciseRange'", RelativeLayout.class);
        target.tvExerciseResult = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result, "field 'tvExerciseResult'", TextView.class);
        target.iconExerciseResult = Utils.findRequiredViewAsType(source, R.id.icon_exercise_result, "field 'iconExerciseResult'", IconTextView.class);
        target.layoutExerciseResult = Utils.findRequiredViewAsType(source, R.id.layout_exercise_result, "field 'layoutExerciseResult'", RelativeLayout.class);
        target.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_time, "field 'tvExerciseTime'", TextView.class);
        target.iconExerciseTime = Utils.findRequiredViewAsType(source, R.id.icon_exercise_time, "field 'iconExerciseTime'", IconTextView.class);
        target.layoutExerciseTime = Utils.findRequiredViewAsType(source, R.id.layout_exercise_time, "field 'layoutExerciseTime'", RelativeLayout.class);
        // Dividers are bound as plain View, so a view of any class under these ids is accepted.
        target.viewDivider1 = Utils.findRequiredViewAsType(source, R.id.view_divider1, "field 'viewDivider1'", View.class);
        target.viewDivider2 = Utils.findRequiredViewAsType(source, R.id.view_divider2, "field 'viewDivider2'", View.class);
        target.viewDivider3 = Utils.findRequiredViewAsType(source, R.id.view_divider3, "field 'viewDivider3'", View.class);
        target.layoutRangeChose = Utils.findRequiredViewAsType(source, R.id.layout_range_chose, "field 'layoutRangeChose'", LinearLayout.class);
        target.viewDivider4 = Utils.findRequiredViewAsType(source, R.id.view_divider4, "field 'viewDivider4'", View.class);
        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
        // Only the reference is stored; nothing here configures the WebView or loads a page into
        // it.
        target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webviewContent, "field 'webviewContent'", WebView.class);
        target.btnLast = Utils.findRequiredViewAsType(source, R.id.btn_last, "field 'btnLast'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * Must be called once, at teardown; an override must call super, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fragment can still be
        // reached for the nulling below.
        DoExerciseFragment target = this.target;
        // A second call finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the fragment object itself stays
        // alive.
        target.tvVideoTitle = null;
        target.tvExerciseProgress = null;
        target.tvExerciseInfo = null;
        target.tvExerciseRange = null;
        target.iconExerciseRange = null;
        target.layoutExerciseRange = null;
        target.tvExerciseResult = null;
        target.iconExerciseResult = null;
        target.layoutExerciseResult = null;
        target.tvExerciseTime = null;
        target.iconExerciseTime = null;
        target.layoutExerciseTime = null;
        target.viewDivider1 = null;
        target.viewDivider2 = null;
        target.viewDivider3 = null;
        target.layoutRangeChose = null;
        target.viewDivider4 = null;
        target.tvBlank = null;
        target.layoutBlank = null;
        target.webviewContent = null;
        target.btnLast = null;
        target.btnNext = null;
        target.layoutButton = null;
        target.scrollView = null;
    }
}
