/*
 * Connects the views of the question feedback dialog to the fields of a FeedBackViewHolder.
 * ButterKnife.bind(holder, dialog) finds and creates this class. The constructor looks up each
 * view by id in the source view and stores it in the holder. unbind later drops those references.
 * It can run only once, after the constructor.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class ExerciseOnlineActivity$FeedBackViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which sets it to null; that null is how a second unbind is detected.
     */
    private ExerciseOnlineActivity.FeedBackViewHolder target;

    @UiThread
    public ExerciseOnlineActivity$FeedBackViewHolder_ViewBinding(ExerciseOnlineActivity.FeedBackViewHolder target,
                                                                 View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not inside source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.iconFeedbackClose = Utils.findRequiredViewAsType(source, R.id.icon_feedback_close, "field 'iconFeedbackClose'", TextView.class);
        target.rvQuestionType = Utils.findRequiredViewAsType(source, R.id.rv_question_type, "field 'rvQuestionType'", RecyclerView.class);
        target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseOnlineActivity.FeedBackViewHolder target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the holder with no references to dialog views after unbinding.
        target.iconFeedbackClose = null;
        target.rvQuestionType = null;
        target.editDesc = null;
        target.tvSure = null;
    }
}
