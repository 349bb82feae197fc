/*
 * Shows a single question from the intent in a local web page with its answer revealed. initView
 * reads the question and sets up the web view with JavaScript and a bridge object. initData loads
 * the bundled page. When the page finishes loading, the WebViewClient pushes the question, options
 * and explanation through the bridge and then shows the answer. Filling waits for onPageFinished
 * so that the bridge calls reach a loaded page.
 */
package com.rendavia.rbmbsf.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.bean.QuestionBean;
import com.rendavia.rbmbsf.javascript.ExerciseJavaScript;

import java.util.HashMap;

/**
 * One question (extra "exercise") shown in the question page with its answer and explanation.
 */
public class ExerciseSingleActivity extends BaseActivity {

    @BindView(R.id.wv_exercise)
    WebView wvExercise;
    private QuestionBean question;
    private ExerciseJavaScript exerciseJavaScript;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exercise_web;
    }

    @Override
    public void initView() {
        question = (QuestionBean) getIntent().getSerializableExtra("exercise");
        exerciseJavaScript = new ExerciseJavaScript(mContext, wvExercise);
        wvExercise.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge under the name "android".
        wvExercise.addJavascriptInterface(exerciseJavaScript, "android");
        wvExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                HashMap<String, String> options = question.getOptions();
                // Only options A to D are passed; a key missing from the map passes null.
                exerciseJavaScript.setContent(question.getQuestion(), options.get("A"), options.get("B"),
                        options.get("C"), options.get("D"), question.getDescription());
                // The answer is shown at once, right after the content, rather than after any user
                // choice.
                exerciseJavaScript.showResult(question.getAnswer());
            }
        });
    }

    @Override
    public void initData() {
        wvExercise.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }

    @Override
    public void bindListener() {
    }
}
