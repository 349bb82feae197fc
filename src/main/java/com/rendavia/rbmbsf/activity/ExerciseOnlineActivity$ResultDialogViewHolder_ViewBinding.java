/*
 * Connects the ten views of the exercise result dialog to the fields of a ResultDialogViewHolder:
 * the status image, the beat, credits and rate texts, the content layout, four buttons and the
 * cancel icon. ButterKnife.bind(holder, dialog) finds and creates this class. The constructor
 * resolves every view by id in the given source and stores it, and unbind clears them again. The
 * constructor must therefore come first, and unbind may run only once.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class ExerciseOnlineActivity$ResultDialogViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; afterwards null, which makes a repeated unbind
     * throw.
     */
    private ExerciseOnlineActivity.ResultDialogViewHolder target;

    @UiThread
    public ExerciseOnlineActivity$ResultDialogViewHolder_ViewBinding(ExerciseOnlineActivity.ResultDialogViewHolder target,
                                                                     View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another class, and the
        // quoted field name appears in that message, so a mismatch with
        // alertdialog_exercise_result can be traced to one field.
        target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
        target.tvBeat = Utils.findRequiredViewAsType(source, R.id.tv_beat, "field 'tvBeat'", TextView.class);
        target.tvCridits = Utils.findRequiredViewAsType(source, R.id.tv_cridits, "field 'tvCridits'", TextView.class);
        target.tvRightrate = Utils.findRequiredViewAsType(source, R.id.tv_rightrate, "field 'tvRightrate'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.btnGoOn = Utils.findRequiredViewAsType(source, R.id.btn_go_on, "field 'btnGoOn'", Button.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.btnLottery = Utils.findRequiredViewAsType(source, R.id.btn_lottery, "field 'btnLottery'", Button.class);
        // The view with id itv_cancel is stored in ivCancel and has to be an IconTextView in the
        // layout.
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.itv_cancel, "field 'ivCancel'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseOnlineActivity.ResultDialogViewHolder target = this.target;
        // Reading target into a local first lets the fields be cleared after the instance
        // reference is gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the holder keeps none of the dialog's views.
        target.imageStatus = null;
        target.tvBeat = null;
        target.tvCridits = null;
        target.tvRightrate = null;
        target.llContent = null;
        target.btnGoOn = null;
        target.btnShare = null;
        target.btnNext = null;
        target.btnLottery = null;
        target.ivCancel = null;
    }
}
