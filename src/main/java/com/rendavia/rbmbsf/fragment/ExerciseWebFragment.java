/*
 * Shows one daily-exercise question in a WebView and relays what the learner does there.
 * initHolder reads the question and its index from the arguments, exposes an ExerciseJavaScript
 * bridge to the page and loads a local page, which is filled once it finishes loading. A confirmed
 * answer goes to the host activity with the index, and the activity calls showResult back with the
 * outcome. A feedback dialog posts a problem type and a description to the server.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.ExerciseOnceDayActivity;
import com.rendavia.rbmbsf.adapter.SimpleRvAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.QuestionBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.javascript.ExerciseJavaScript;
import com.rendavia.rbmbsf.listener.OnSingleChoseRecylerViewListener;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;

import java.util.HashMap;

import retrofit2.Call;

/**
 * One question of the daily exercise (arguments "exercise" and "position") in the question page;
 * a pick goes to ExerciseOnceDayActivity, which later asks for the result.
 */
public class ExerciseWebFragment extends BaseFragment {

    @BindView(R.id.wv_exercise)
    WebView wvExercise;
    /**
     * Set in initHolder from the "exercise" argument; the page callback, showResult and the
     * feedback request all read it.
     */
    private QuestionBean question;
    private int position;
    private ExerciseJavaScript exerciseJavaScript;
    /**
     * Question type chosen in the feedback dialog, 1-based; -1 means none chosen yet.
     */
    private int feedbackType = -1;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_exercise_web, container, false);
    }

    @Override
    public void initHolder(View view) {
        // The arguments must hold a Serializable QuestionBean under "exercise"; a missing
        // "position" reads as 0.
        question = (QuestionBean) getArguments().getSerializable("exercise");
        position = getArguments().getInt("position");
        exerciseJavaScript = new ExerciseJavaScript(mContext, wvExercise);
        wvExercise.getSettings().setJavaScriptEnabled(true);
        // Registered under the name android before loadUrl, so the bridge is already reachable on
        // the first page load.
        wvExercise.addJavascriptInterface(exerciseJavaScript, "android");
        wvExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Filled here rather than after loadUrl because the page must finish loading
                // first; an option missing from the map is passed on as null.
                HashMap<String, String> options = question.getOptions();
                exerciseJavaScript.setContent(question.getQuestion(), options.get("A"), options.get("B"),
                        options.get("C"), options.get("D"), question.getDescription());
                // A question done before (cached) shows its answer again.
                if (question.isdo()) {
                    exerciseJavaScript.showResult(question.getAnswer());
                }
            }
        });
        wvExercise.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        exerciseJavaScript.setOnWebClickListener(new ExerciseJavaScript.OnWebClickListener() {
            // The cast assumes the host is ExerciseOnceDayActivity; any other host throws
            // ClassCastException.
            @Override
            public void onConfirmClick(String answer) {
                ((ExerciseOnceDayActivity) getActivity()).markDoQuestionByFm(position, answer);
            }

            @Override
            public void onFeedbackClick() {
                showFeedbackWindow();
            }

            @Override
            public void onRecommendVideoClick() {
            }
        });
    }

    /**
     * Marks the right answer in the page and tells how long the question took.
     */
    public void showResult(String time, boolean right) {
        // The correct answer is shown either way, and right only picks the toast text; for
        // example, right false with time "12s" shows 回答错误，用时12s.
        exerciseJavaScript.showResult(question.getAnswer());
        Toast.makeText(mContext, (right ? "回答正确，用时" : "回答错误，用时") + time, Toast.LENGTH_SHORT).show();
    }

    /**
     * 习题纠错: as in ExerciseOnlineActivity's feedback, a type and more than 10 characters of
     * description are needed before submitting.
     */
    public void showFeedbackWindow() {
        // Hints line up with the type list by position, so arrExerciseFeedbackHint needs at least
        // as many entries as arrExerciseFeedback.
        final String[] arrHint = getResources().getStringArray(R.array.arrExerciseFeedbackHint);
        View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_question_feedback, null, false);
        // show() returns the AlertDialog, which the close and submit handlers keep so they can
        // dismiss it.
        final AlertDialog feedbackDialog = new MyDailogBuilder(mContext)
                .setCustomView(view, true)
                .setWidth(0.84f)
                .create()
                .show();
        // Clearing this flag lets the dialog's EditText bring up the soft keyboard, which an
        // AlertDialog window blocks by default.
        feedbackDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final RecyclerView rvQuestionType = (RecyclerView) view.findViewById(R.id.rv_question_type);
        final EditText editDesc = (EditText) view.findViewById(R.id.edit_desc);
        rvQuestionType.setAdapter(new SimpleRvAdapter(mContext, R.layout.item_question_feedback_rv,
                getResources().getStringArray(R.array.arrExerciseFeedback)));
        rvQuestionType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvQuestionType.addOnItemTouchListener(new OnSingleChoseRecylerViewListener(rvQuestionType) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // selectPosition is 0-based, so the first type gives feedbackType 1 and shows the
                // first hint.
                feedbackType = selectPosition + 1;
                editDesc.setHint(arrHint[selectPosition]);
            }
        });
        view.findViewById(R.id.icon_feedback_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });
        // Reset each time the dialog opens so a type chosen in an earlier dialog does not carry
        // over.
        feedbackType = -1;
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked first, then the length: a 10-character description is
                // refused and an 11-character one is sent.
                if (feedbackType < 0) {
                    Toast.makeText(mContext, "请选择问题类型", Toast.LENGTH_SHORT).show();
                } else if (editDesc.getText().toString().length() > 10) {
                    // Posts the question id, the type and the description, with 4 as a fixed
                    // argument; on error the dialog stays open so the text can be sent again.
                    mAPIService.postExcerciseFeedback(question.getId(), feedbackType, 4, editDesc.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            // The dialog closes only on success.
                            feedbackDialog.dismiss();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请输入问题描述，且内容不低于10个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
