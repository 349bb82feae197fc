package com.rendavia.rbmbsf.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.ExerciseOnceDayActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.QuestionBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.javascript.ExerciseJavaScript;

import java.util.HashMap;

import retrofit2.Call;

/**
 * One question of the daily exercise (arguments "exercise" and "position") in the question page;
 * a pick goes to ExerciseOnceDayActivity, which later asks for the result.
 */
public class ExerciseWebFragment extends BaseFragment {

    @BindView(R.id.wv_exercise)
    WebView wvExercise;
    private QuestionBean question;
    private int position;
    private ExerciseJavaScript exerciseJavaScript;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_exercise_web, container, false);
    }

    @Override
    public void initHolder(View view) {
        question = (QuestionBean) getArguments().getSerializable("exercise");
        position = getArguments().getInt("position");
        exerciseJavaScript = new ExerciseJavaScript(mContext, wvExercise);
        wvExercise.getSettings().setJavaScriptEnabled(true);
        wvExercise.addJavascriptInterface(exerciseJavaScript, "android");
        wvExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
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
        exerciseJavaScript.showResult(question.getAnswer());
        Toast.makeText(mContext, (right ? "回答正确，用时" : "回答错误，用时") + time, Toast.LENGTH_SHORT).show();
    }

    /**
     * 习题纠错: sends what the user writes about this question.
     */
    public void showFeedbackWindow() {
        final EditText editDesc = new EditText(mContext);
        editDesc.setHint("请描述题目的错误");
        new AlertDialog.Builder(mContext)
                .setTitle("习题纠错")
                .setView(editDesc)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAPIService.postExcerciseFeedback(question.getId(), 1, 4, editDesc.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .show();
    }
}
