/*
 * Connects the WebView with id wv_exercise in an ExerciseSingleActivity layout to the activity's
 * wvExercise field, and clears it again on unbind. Unbind may run only once: it drops the stored
 * target, so a second call finds it null and throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class ExerciseSingleActivity_ViewBinding implements Unbinder {
    private ExerciseSingleActivity target;

    @UiThread
    public ExerciseSingleActivity_ViewBinding(ExerciseSingleActivity target) {
        // Without an explicit root view, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseSingleActivity_ViewBinding(ExerciseSingleActivity target, View source) {
        this.target = target;

        target.wvExercise = Utils.findRequiredViewAsType(source, R.id.wv_exercise, "field 'wvExercise'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseSingleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvExercise = null;
    }
}
