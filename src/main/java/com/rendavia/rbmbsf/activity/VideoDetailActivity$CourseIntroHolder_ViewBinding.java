/*
 * Fills twenty-five view fields of a CourseIntroHolder by looking up each id under a given root
 * view, and nulls them again on unbind. There is no window-based constructor, so the caller must
 * pass the inflated page view that holds these ids. Every lookup is required: the page layout must
 * contain each id with a view of the named class, or construction throws before the remaining
 * fields are set. unbind runs once, and later calls throw.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.MyListView;

/**
 * Binds the course intro page views of VideoDetailActivity from the page view given as source.
 */
public class VideoDetailActivity$CourseIntroHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; that null is what makes a second unbind fail.
     */
    private VideoDetailActivity.CourseIntroHolder target;

    @UiThread
    public VideoDetailActivity$CourseIntroHolder_ViewBinding(VideoDetailActivity.CourseIntroHolder target, View source) {
        // If a later lookup throws, the constructor never returns this object, so unbind can never
        // be reached for a half-filled holder.
        this.target = target;

        // Each call checks both that the id exists under source and that the view has the given
        // class; the string names the field in the error message.
        target.ivDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_detail_share, "field 'ivDetailShare'", ImageView.class);
        // The field is typed as the app's MyListView, so a plain ListView under mlv_img_list would
        // fail the type check.
        target.mlvImgList = Utils.findRequiredViewAsType(source, R.id.mlv_img_list, "field 'mlvImgList'", MyListView.class);
        // From here to tvUserEvaluateNum the evaluation section is bound: counts, result
        // containers and their "all" containers, in general and user variants.
        target.llEvaluateContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_container, "field 'llEvaluateContainer'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLearnedNum = Utils.findRequiredViewAsType(source, R.id.tv_learned_num, "field 'tvLearnedNum'", TextView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
        target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
        target.llEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_result_container, "field 'llEvaluateResultContainer'", LinearLayout.class);
        target.llEvaluateAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_all_container, "field 'llEvaluateAllContainer'", LinearLayout.class);
        target.llUserEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_container, "field 'llUserEvaluateResultContainer'", LinearLayout.class);
        target.llUserEvaluateResultAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_all_container, "field 'llUserEvaluateResultAllContainer'", LinearLayout.class);
        target.tvUserEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_user_evaluate_num, "field 'tvUserEvaluateNum'", TextView.class);
        // Video and exercise progress each bind a ProgressBar plus a done-count and a total text
        // view.
        target.pbVideoLearn = Utils.findRequiredViewAsType(source, R.id.pb_video_learn, "field 'pbVideoLearn'", ProgressBar.class);
        target.tvVideoLearned = Utils.findRequiredViewAsType(source, R.id.tv_video_learned, "field 'tvVideoLearned'", TextView.class);
        target.tvVideoTotal = Utils.findRequiredViewAsType(source, R.id.tv_video_total, "field 'tvVideoTotal'", TextView.class);
        target.pbExerciseComplete = Utils.findRequiredViewAsType(source, R.id.pb_exercise_complete, "field 'pbExerciseComplete'", ProgressBar.class);
        target.tvExerciseComplete = Utils.findRequiredViewAsType(source, R.id.tv_exercise_complete, "field 'tvExerciseComplete'", TextView.class);
        target.tvExerciseTotal = Utils.findRequiredViewAsType(source, R.id.tv_exercise_total, "field 'tvExerciseTotal'", TextView.class);
        // tvCourseIntro and tvCourseDesc have separate ids, so both must exist in the layout even
        // if one is hidden.
        target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
        target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
        target.ivPreView = Utils.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'ivPreView'", ImageView.class);
        // The two progress containers are bound last; the order of lookups only decides which
        // missing id is reported first.
        target.llVideoProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_progress_container, "field 'llVideoProgressContainer'", LinearLayout.class);
        target.llExerciseProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_exercise_progress_container, "field 'llExerciseProgressContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity.CourseIntroHolder target = this.target;
        // Copying the field to a local before the check lets the fields be cleared after
        // this.target is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields, so a repeated unbind fails fast at the
        // check.
        this.target = null;

        // After clearing, the holder no longer references any page view, and it must not use these
        // fields after unbind.
        target.ivDetailShare = null;
        target.mlvImgList = null;
        target.llEvaluateContainer = null;
        target.tvTitle = null;
        target.tvLearnedNum = null;
        target.tvTeacherName = null;
        target.tvVideoNum = null;
        target.tvExerciseNum = null;
        target.tvEvaluateNum = null;
        target.llEvaluateResultContainer = null;
        target.llEvaluateAllContainer = null;
        target.llUserEvaluateResultContainer = null;
        target.llUserEvaluateResultAllContainer = null;
        target.tvUserEvaluateNum = null;
        target.pbVideoLearn = null;
        target.tvVideoLearned = null;
        target.tvVideoTotal = null;
        target.pbExerciseComplete = null;
        target.tvExerciseComplete = null;
        target.tvExerciseTotal = null;
        target.tvCourseIntro = null;
        target.tvCourseDesc = null;
        target.ivPreView = null;
        target.llVideoProgressContainer = null;
        // The cleared fields mirror the constructor's lookups; a field added to one must be added
        // to the other.
        target.llExerciseProgressContainer = null;
    }
}
