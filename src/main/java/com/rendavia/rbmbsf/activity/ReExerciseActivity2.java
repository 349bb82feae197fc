/*
 * Runs a multiple-choice practice over the questions tied to one video id, with the questions
 * drawn inside a WebView page. setupWebView loads a local HTML page, and only when that page
 * finishes loading does loadQuestions fetch the questions and push the first one into the page.
 * The page reports its events through the bridge object registered as "android". Each of these
 * bridge callbacks is turned into a Message, and messageHandler then runs showAnswerResult,
 * skipToNextQuestion, showNextQuestion or onBackPressed on the main thread. These methods share
 * the questions list and currentIndex. Only the next and skip paths move currentIndex forward;
 * showing a result reads it without changing it.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.OnlineExcerciseData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.StringTransform;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReExerciseActivity2 extends BaseActivity {

    @BindView(R.id.Layout_all)
    RelativeLayout              LayoutAll;
    @BindView(R.id.icon_grade)
    IconTextView                iconGrade;
    @BindView(R.id.image_answer_result)
    ImageView                   imageAnswerResult;
    @BindView(R.id.image_logo)
    TextView                    imageLogo;
    @BindView(R.id.layout_answer_result)
    RelativeLayout              layoutAnswerResult;
    @BindView(R.id.layout_bule_bg)
    RelativeLayout              layoutBuleBg;
    @BindView(R.id.layout_loading)
    FrameLayout                 layoutLoading;
    @BindView(R.id.layout_progress)
    LinearLayout                layoutProgress;
    @BindView(R.id.progressBar)
    ProgressBar                 progressBar;
    @BindView(R.id.scrollView)
    ScrollView                  scrollView;
    @BindView(R.id.topbar)
    TopBar                      topbar;
    @BindView(R.id.tv_answer_result)
    TextView                    tvAnswerResult;
    @BindView(R.id.tv_grade)
    TextView                    tvGrade;
    @BindView(R.id.tv_maxnum)
    TextView                    tvMaxnum;
    @BindView(R.id.tv_progress)
    TextView                    tvProgress;
    @BindView(R.id.tv_titlename)
    TextView                    tvTitlename;
    @BindView(R.id.webviewContent)
    WebView                     webviewContent;

    /**
     * Set from the size of the loaded list and shown as the "/N" total.
     */
    private int questionCount;//总题目数

    private int pendingIndex;

    private JavaScriptInterface jsInterface;//js和安卓交互接口

    /**
     * Read from the launching intent's "vid" extra and sent as the key of the question request.
     */
    private String              videoId;
    /**
     * Filled once by the question response. Every position in currentIndex refers into this list.
     */
    private List<OnlineExcerciseData.QuestionsBean> questions;

    private String              lastAnswer = "";
    private int                 currentIndex =
            0;//当前题目的下标

    /***************************** Handler 消息 **********************************/
    /**
     * 空闲消息
     */
    private final int    msgIdle        =
            0;
    /**
     * 保留消息
     */
    private final int    msgReserved         =
            1;
    /**
     * 绘图完成消息
     */
    private final int    msgPaintComplete    =
            2;
    /**
     * 提交按鈕点击消息
     */
    private final int    msgConfirmClick     =
            3;
    /**
     * 跳过按鈕点击消息
     */
    private final int    msgSkipClick         =
            4;
    /**
     * 下一题按鈕点击消息
     */
    private final int    msgNextClick         =
            5;
    /**
     * 结束练习消息
     */
    private final int    msgExerciseEnd       =
            6;

    /********************** Handler 消息结束**********************************/

    @Override public int getLayoutId() {
        // The layout has to contain every view bound by the @BindView fields above.
        return R.layout.activity_reexercise2;
    }

    @Override public void initData() {
        Bundle bundle = getIntent().getExtras();
        videoId = bundle.getString("vid");
        // Starts empty so that the response can append into it.
        questions = new ArrayList<>();
    }

    @Override public void initView() {
        // Starts the whole chain: page load, then the question request, then the first question is
        // drawn.
        setupWebView();

    }

    @Override public void bindListener() {

    }

    /**
     * 加载视频关联题目
     */
    private void loadQuestions() {
        // Runs from onPageFinished, so the page's JavaScript functions exist before setContent
        // calls them.
        mAPIService.getQuestion(videoId)
                .enqueue(new HttpCallback<BaseResponse<OnlineExcerciseData>>() {
                    @Override
                    public void onError(int i, String s) {
                        Toast.makeText(mContext,s,Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(Call<BaseResponse<OnlineExcerciseData>> call,
                            BaseResponse<OnlineExcerciseData> response) {
                        OnlineExcerciseData data = response.getData();
                        questions.addAll(data.getQuestions());
                        questionCount = questions.size();
                        tvTitlename.setText("当前练习：" + data.getTitle());
                        tvMaxnum.setText("/" + questionCount);
                        // The integer addition happens before the string is built. With
                        // currentIndex 0 this shows "1", not "01".
                        tvProgress.setText(currentIndex + 1 + "");
                        // The first question is read at index 0 only when the response holds at
                        // least one question.
                        if (questions.isEmpty()) {
                            return;
                        }
                        tvGrade.setText(questions.get(0).getHard());
                        // Arguments go in the order question, option A to D, explanation, matching
                        // the page's setContent parameters.
                        jsInterface.setContent(questions.get(0).getQuestion(),
                                questions.get(0).getOptions().getA(),
                                questions.get(0).getOptions().getB(),
                                questions.get(0).getOptions().getC(),
                                questions.get(0).getOptions().getD(),
                                questions.get(0).getDescription());
                    }
                });
    }

    /**
     * 初始化包含题目的webview
     */
    private void setupWebView() {
        // Created before the bridge is registered and before the page loads, because loadQuestions
        // and every handler step call through it.
        jsInterface = new JavaScriptInterface(this);
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                // Loading questions here rather than in initData guarantees the page script is
                // ready to receive them.
                loadQuestions();
            }
        });
        webviewContent.getSettings().setJavaScriptEnabled(true);//可用JS
        webviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 使用addJavascriptInterface API来让JS调用Android代码
        // 第一个参数是包含一个或多个方法的Java对象
        // 第二个参数是这些方法映射到的JS对象的名称
        webviewContent.addJavascriptInterface(jsInterface, "android");
        // TEXT_AUTOSIZING exists only from API 19 (KITKAT), so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewContent.getSettings()
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewContent.setWebChromeClient(new WebChromeClient());
        // The page is bundled in the app's assets under questionWeb.
        webviewContent.loadUrl("file:///android_asset/questionWeb/reExercise.html");
    }

    /**
     * 展示答题结果，当前题目下标不变
     */
    private void showAnswerResult(final String currentAnswer) {
        // Runs only while currentIndex points at an existing question. For example, with 3
        // questions and index 2, 3 >= 3 passes; with an empty list, 0 >= 1 fails and nothing is
        // shown.
        if (questions.size() >= currentIndex + 1) {
            // Shows the same number the progress view got when this question was drawn: index plus
            // one.
            int answeredCount = currentIndex + 1;
            tvProgress.setText(answeredCount + "");
            // The page is told the stored correct answer so it can mark it, whatever the user
            // chose.
            jsInterface.showResult(questions.get(currentIndex).getAnswer());
            layoutAnswerResult.setVisibility(View.VISIBLE);
            // The comparison ignores case, so an answer of "a" matches a stored "A".
            if (questions.get(currentIndex).getAnswer().equalsIgnoreCase(currentAnswer)) {
                imageAnswerResult.setImageBitmap(
                        mImageManager.readBitMap(ReExerciseActivity2.this,
                                R.drawable.answer_result_happy));
                tvAnswerResult.setText("恭喜你~回答正确");
            } else {
                imageAnswerResult.setImageBitmap(
                        mImageManager.readBitMap(ReExerciseActivity2.this,
                                R.drawable.answer_result_cry));
                tvAnswerResult.setText("啊哦~回答错了哟");
            }
            // This Handler is created on the main thread, so the overlay is hidden there 2000 ms
            // later. The question stays in place until the page sends nextClick.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    layoutAnswerResult.setVisibility(View.GONE);
                }
            }, 2000);
            // Closes the loading window opened by handleMessage just before this call.
            hideLoadWindow();
        }
    }

    /**
     * 展示下一道题目
     */
    private void showNextQuestion() {
        // Uses a strict comparison so it advances only when a later question exists. With 3
        // questions at index 1, 3 > 2 moves to index 2; at index 2, 3 > 3 fails and the activity
        // finishes.
        if (questions.size() > currentIndex + 1) {
            currentIndex++;
            tvGrade.setText(questions.get(currentIndex).getHard());
            tvProgress.setText(currentIndex + 1 + "");
            jsInterface.setContent(questions.get(currentIndex).getQuestion(),
                    questions.get(currentIndex).getOptions().getA(),
                    questions.get(currentIndex).getOptions().getB(),
                    questions.get(currentIndex).getOptions().getC(),
                    questions.get(currentIndex).getOptions().getD(),
                    questions.get(currentIndex).getDescription());
        } else {
            Toast.makeText(ReExerciseActivity2.this, "没有题目啦，请进行下一节的学习吧",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // Hides the result overlay in both branches, even if its 2-second timer has not fired yet.
        layoutAnswerResult.setVisibility(View.GONE);
    }

    /**
     * 跳过当前题目，展示下一道题目
     */
    private void skipToNextQuestion() {
        // Same advance rule as showNextQuestion, but the result overlay is left as it is.
        if (questions.size() > currentIndex + 1) {
            currentIndex++;
            tvGrade.setText(questions.get(currentIndex).getHard());
            tvProgress.setText(currentIndex + 1 + "");
            jsInterface.setContent(questions.get(currentIndex).getQuestion(),
                    questions.get(currentIndex).getOptions().getA(),
                    questions.get(currentIndex).getOptions().getB(),
                    questions.get(currentIndex).getOptions().getC(),
                    questions.get(currentIndex).getOptions().getD(),
                    questions.get(currentIndex).getDescription());
        } else {
            Toast.makeText(ReExerciseActivity2.this, "没有题目啦，请进行下一节的学习吧",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private class JavaScriptInterface {

        Context context;

        JavaScriptInterface(Context c) {
            context = c;
        }

        /**
         * 绘图完成的回调
         */
        @JavascriptInterface public void paintComplete() {
            // The bridge callbacks only post a Message, so all view work happens on the main
            // thread in messageHandler.
            Message message = new Message();
            message.what = msgPaintComplete;
            messageHandler.sendMessage(message);
        }

        /**
         * 提交按钮点击回调
         */
        @JavascriptInterface public void confirmClick(String answerStr) {
            Message message = new Message();
            message.what = msgConfirmClick;
            Bundle bundle = new Bundle();
            // The chosen answer travels under the "answerStr" key, which handleMessage reads back.
            bundle.putString("answerStr", answerStr);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }

        /**
         * 跳过按钮点击回调
         */
        @JavascriptInterface public void skipClick() {
            Message message = new Message();
            message.what = msgSkipClick;
            messageHandler.sendMessage(message);
        }

        /**
         * 下一题按钮点击回调
         */
        @JavascriptInterface public void nextClick() {
            Message message = new Message();
            message.what = msgNextClick;
            messageHandler.sendMessage(message);
        }

        /**
         * 结束练习回调
         */
        @JavascriptInterface public void exerciseEnd() {
            Message message = new Message();
            message.what = msgExerciseEnd;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface public void setContent(final String content, final String optionA
                , final String optionB
                , final String optionC
                , final String optionD
                , final String explain) {
            // loadUrl must run on the WebView's UI thread, so the call is posted to the view
            // instead of run directly.
            webviewContent.post(new Runnable() {
                @Override public void run() {
                    // Each text is passed through StringTransform.stringToJson and then wrapped in
                    // single quotes. This builds a javascript: URL that calls the page's
                    // setContent with six string literals.
                    webviewContent.loadUrl("javascript: setContent('"
                            + StringTransform.stringToJson(content, true) + "'"
                            + "," + "'" + StringTransform.stringToJson(optionA, true) + "'"
                            + "," + "'" + StringTransform.stringToJson(optionB, true) + "'"
                            + "," + "'" + StringTransform.stringToJson(optionC, true) + "'"
                            + "," + "'" + StringTransform.stringToJson(optionD, true) + "'"
                            + "," + "'" + StringTransform.stringToJson(explain, true) + "'" + ")");
                }
            });
        }

        /**
         * 展示正确结果
         */
        @JavascriptInterface public void showResult(final String answer) {
            // Posted like setContent so that the page's showResult runs on the UI thread.
            webviewContent.post(new Runnable() {
                @Override public void run() {
                    webviewContent.loadUrl("javascript: showResult('"
                            + StringTransform.stringToJson(answer, true) + "')");
                }
            });
        }
    }

    /******************************************************************************************************************************************************
     * ！！！ Handler接收到响应 ！！！
     *****************************************************************************************************************************************************/

    private Handler messageHandler = new Handler() {
        // msgIdle and any unknown code fall through to the default case and do nothing.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgReserved:
                    break;
                case msgPaintComplete:
                    // After the page redraws a question, the outer ScrollView is returned to its
                    // top.
                    scrollView.scrollTo(0,0);
                    break;
                case msgConfirmClick:
                    // The loading window shown here is closed inside showAnswerResult, but only
                    // when its index guard passes.
                    showLoadWindow("正在提交");
                    showAnswerResult(msg.getData().getString("answerStr"));
                    break;
                case msgSkipClick:
                    skipToNextQuestion();
                    break;
                case msgNextClick:
                    showNextQuestion();
                    break;
                case msgExerciseEnd:
                    // Ending the practice from the page behaves like the back key.
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

}
