/*
 * Connects an ExerciseWebFragment to its WebView: the constructor looks up wv_exercise in the
 * given root view and stores it in the fragment, and unbind clears that field again so the
 * fragment no longer holds the view.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class ExerciseWebFragment_ViewBinding implements Unbinder {
    private ExerciseWebFragment target;

    @UiThread
    public ExerciseWebFragment_ViewBinding(ExerciseWebFragment target, View source) {
        this.target = target;

        target.wvExercise = Utils.findRequiredViewAsType(source, R.id.wv_exercise, "field 'wvExercise'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseWebFragment target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvExercise = null;
    }
}
