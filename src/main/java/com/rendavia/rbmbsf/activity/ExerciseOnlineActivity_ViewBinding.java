/*
 * Binds and releases ExerciseOnlineActivity's views: a web view, icon labels, text views, images,
 * buttons and layouts. Binding starts from the decor view or a given root and uses Butter Knife's
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong class stops binding with an
 * error that names the field. unbind releases the target first and then nulls each field, so any
 * access after it finds null, and a repeated unbind throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.TopBar;

/**
 * Binds the ExerciseOnlineActivity views, and clears them on unbind; a missing id or a view of
 * another class fails at bind time.
 */
public class ExerciseOnlineActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; null afterwards.
     */
    private ExerciseOnlineActivity target;

    @UiThread
    public ExerciseOnlineActivity_ViewBinding(ExerciseOnlineActivity target) {
        // Must be called after the activity's content view is set, or the ids are not in the decor
        // view yet.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseOnlineActivity_ViewBinding(ExerciseOnlineActivity target, View source) {
        this.target = target;

        // The first argument is the root searched; the id must sit somewhere below it.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
        // The view must be a WebView or a subclass, otherwise binding stops here.
        target.webviewExercise = Utils.findRequiredViewAsType(source, R.id.webview_exercise, "field 'webviewExercise'", WebView.class);
        // Three fields are typed as the app's IconTextView, so those ids must refer to that class
        // in the layout.
        target.iconHard = Utils.findRequiredViewAsType(source, R.id.icon_hard, "field 'iconHard'", IconTextView.class);
        target.tvHard = Utils.findRequiredViewAsType(source, R.id.tv_hard, "field 'tvHard'", TextView.class);
        target.iconTime = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'iconTime'", IconTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.ivMultiple = Utils.findRequiredViewAsType(source, R.id.iv_multiple, "field 'ivMultiple'", ImageView.class);
        target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
        target.rlMultiple = Utils.findRequiredViewAsType(source, R.id.rl_multiple, "field 'rlMultiple'", RelativeLayout.class);
        target.rlAnswerResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_result, "field 'rlAnswerResult'", RelativeLayout.class);
        // The field and id names are used exactly as spelled; renaming either breaks the match
        // with the activity's field or the layout.
        target.iconCridits = Utils.findRequiredViewAsType(source, R.id.icon_cridits, "field 'iconCridits'", IconTextView.class);
        target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        target.iconRightrate = Utils.findRequiredViewAsType(source, R.id.icon_rightrate, "field 'iconRightrate'", IconTextView.class);
        target.tvCorrectDegree = Utils.findRequiredViewAsType(source, R.id.tv_correct_degree, "field 'tvCorrectDegree'", TextView.class);
        target.btnEnd = Utils.findRequiredViewAsType(source, R.id.btn_end, "field 'btnEnd'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.rlBuleBg = Utils.findRequiredViewAsType(source, R.id.rl_bule_bg, "field 'rlBuleBg'", RelativeLayout.class);
        target.ivAnswerResult = Utils.findRequiredViewAsType(source, R.id.iv_answer_result, "field 'ivAnswerResult'", ImageView.class);
        // Every lookup is required, so the layout must contain all twenty of these ids.
        target.tvAnswerResult = Utils.findRequiredViewAsType(source, R.id.tv_answer_result, "field 'tvAnswerResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseOnlineActivity target = this.target;
        // Reading and clearing target first makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity is released before its fields are, so a failure while nulling cannot leave
        // the binding looking active.
        this.target = null;

        // Afterwards every bound field is null; code in the activity that runs after unbind must
        // not use them.
        target.tb = null;
        target.webviewExercise = null;
        target.iconHard = null;
        target.tvHard = null;
        target.iconTime = null;
        target.tvTime = null;
        target.tvCount = null;
        target.ivMultiple = null;
        target.tvMultiple = null;
        target.rlMultiple = null;
        target.rlAnswerResult = null;
        target.iconCridits = null;
        target.tvCredits = null;
        target.iconRightrate = null;
        target.tvCorrectDegree = null;
        target.btnEnd = null;
        target.btnNext = null;
        target.rlBuleBg = null;
        target.ivAnswerResult = null;
        target.tvAnswerResult = null;
    }
}
