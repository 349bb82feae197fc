/*
 * Runs the exercise screen for one video. It fetches questions one at a time, renders each in a
 * local HTML page inside a WebView and times the answer. It then submits the answer and shows the
 * credits earned, ending in a summary dialog with share, lottery and next-lesson actions. A
 * question appears only after both the page load and the question response have finished,
 * whichever comes last. The next button follows a three-state cycle in answerState: no choice yet,
 * choice made in the page, answer submitted. The page can also open a feedback dialog whose report
 * is posted with the current question id.
 */
package com.rendavia.rbmbsf.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.SimpleRvAdapter;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.ExcersizeResultBean;
import com.rendavia.rbmbsf.bean.ExerciseBean;
import com.rendavia.rbmbsf.bean.SubmitAnswerData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.javascript.ExerciseJavaScript;
import com.rendavia.rbmbsf.listener.OnSingleChoseRecylerViewListener;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.utils.ADFilterTool;
import com.rendavia.rbmbsf.utils.ClockUtils;
import com.rendavia.rbmbsf.utils.PhoneInfoUtils;
import com.rendavia.rbmbsf.utils.ShowCriditsWindow;
import com.rendavia.rbmbsf.utils.StringUtils;
import com.rendavia.rbmbsf.utils.ValueStore;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.Arrays;

import retrofit2.Call;

/**
 * 视频习题界面
 */
public class ExerciseOnlineActivity extends ShareActivity {

    @BindView(R.id.tb)
    TopBar tb;
    @BindView(R.id.webview_exercise)
    WebView webviewExercise;
    @BindView(R.id.icon_hard)
    IconTextView iconHard;
    @BindView(R.id.tv_hard)
    TextView tvHard;
    @BindView(R.id.icon_time)
    IconTextView iconTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_multiple)
    ImageView ivMultiple;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.rl_multiple)
    RelativeLayout rlMultiple;
    /**
     * Right/wrong overlay shown for 700 ms after each successful submission.
     */
    @BindView(R.id.rl_answer_result)
    RelativeLayout rlAnswerResult;
    @BindView(R.id.icon_cridits)
    IconTextView iconCridits;
    @BindView(R.id.tv_credits)
    TextView tvCredits;
    @BindView(R.id.icon_rightrate)
    IconTextView iconRightrate;
    @BindView(R.id.tv_correct_degree)
    TextView tvCorrectDegree;
    @BindView(R.id.btn_end)
    Button btnEnd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rl_bule_bg)
    RelativeLayout rlBuleBg;
    @BindView(R.id.iv_answer_result)
    ImageView ivAnswerResult;
    @BindView(R.id.tv_answer_result)
    TextView tvAnswerResult;
    /**
     * Stopwatch shown in tvTime; restarted for each displayed question and stopped on submission,
     * its reading becomes the posted answer time.
     */
    private ClockUtils clock;
    private ExerciseJavaScript exerciseJavaScript;
    /**
     * getQuestion's callback checks this flag, so a question that arrives before the page is ready
     * waits for onPageFinished to display it.
     */
    private boolean pageFinished;//webview是否加载完成
    /**
     * Video id from the "vid" extra, 0 when absent; sent with every question, result and lottery
     * request.
     */
    private int videoId;
    /**
     * Latest question response; replaced on each getQuestion success and updated locally with
     * earned credits.
     */
    private ExerciseBean exercise;
    /**
     * Id of the question on screen, 0 before the first; getQuestion sends it so the server returns
     * the following question, and postAnswer and submitFeedback use it.
     */
    private int questionId;
    /**
     * Holds one of the three state constants below and decides what a tap on btnNext does.
     */
    private int answerState;
    /**
     * Answer delivered by the page through onConfirmClick and sent by postAnswer.
     */
    private String selectedAnswer;
    public static final int UN_CHIOSE_STATE = 0;
    public static final int CHIOSING_STATE = 1;
    public static final int CHIOSED_STATE = 2;
    /**
     * Lottery chances from the last result response; showResultDialog enables the lottery button
     * only when this is above 0.
     */
    private int lotteryCount;
    private AlertDialog resultDialog;//结果dialog
    /**
     * Holder for the latest result dialog; replaced by every showResultDialog call and used by
     * onActivityResult.
     */
    private ResultDialogViewHolder resultHolder;
    /**
     * The "from" extra, passed unchanged to the share dialog.
     */
    private String fromSource;


    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_online;
    }

    @Override
    public void initData() {
        // The share key exists only while this screen lives; onDestroy removes it.
        ValueStore.put(this, "APP_SHARE_KEY", 4);
        Intent intent = getIntent();
        videoId = intent.getIntExtra("vid", 0);
        fromSource = intent.getStringExtra("from");
        // Starts the first question request immediately; it may finish before or after the page
        // load, and both paths lead to showQuestion.
        getQuestion();
    }

    @Override
    public void initView() {
        initWebView();
        clock = new ClockUtils(mContext);
        // The clock writes the elapsed time into tvTime in the mm:ss:S form.
        clock.init("mm:ss:S", tvTime);
    }

    @Override
    public void bindListener() {
        tb.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExerciseRuleActivity.class);
                startActivity(intent);
            }
        });

        // exerciseJavaScript is created in initWebView, so this registration needs initView to
        // have run first.
        exerciseJavaScript.setOnWebClickListener(new ExerciseJavaScript.OnWebClickListener() {
            @Override
            public void onConfirmClick(String answer) {
                // Moving to CHIOSING_STATE makes the next tap on btnNext submit instead of
                // skipping.
                selectedAnswer = answer;
                answerState = CHIOSING_STATE;
                btnNext.setText("确定");
            }

            @Override
            public void onFeedbackClick() {
                showFeedbackDialog();
            }

            @Override
            public void onRecommendVideoClick() {

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UN_CHIOSE_STATE skips to the next question unanswered, CHIOSING_STATE reveals
                // the correct answer in the page and submits, CHIOSED_STATE moves on after a
                // submission.
                switch (answerState) {
                    case UN_CHIOSE_STATE:
                        getQuestion();
                        break;
                    case CHIOSING_STATE:
                        // If no question response has arrived yet, the tap does nothing.
                        if (exercise != null) {
                            exerciseJavaScript.showResult(exercise.getQuestion().getAnswer());
                            postAnswer();
                        }
                        break;
                    case CHIOSED_STATE:
                        getQuestion();
                        break;
                }
            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExerciseResult();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5009 is the request code used to open LotteryActivity; on any return from it, whatever
        // the result code, the lottery button is disabled.
        if (requestCode == 5009) {
            resultHolder.btnLottery.setEnabled(false);
        }
    }

    /**
     * @Description:获取习题结果
     */
    private void loadExerciseResult() {
        // Fetches the summary for the whole video; reached from btnEnd and from postAnswer when
        // credits are full, a level is gained or the set is complete.
        mAPIService.getExcersizeResult(videoId).enqueue(new HttpCallback<BaseResponse<ExcersizeResultBean>>() {

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExcersizeResultBean>> call, BaseResponse<ExcersizeResultBean> response) {
                final ExcersizeResultBean result = response.getData();
                // Must be set before showResultDialog, which reads it to enable the lottery
                // button.
                lotteryCount = result.getIslottery();
                //complete是否全部完成
                showResultDialog(result.getComplete());
                // showResultDialog above creates resultHolder, so all the view updates below
                // depend on it having run first.
                String defeat = result.getDefeat() + "%";
                String strBeat = "你击败了全球" + defeat + "的人";
                // Example: defeat 35 gives "35%", and the prefix 你击败了全球 has 6 characters, so start
                // is 6, end is 9 and only "35%" is colored orange.
                int start = strBeat.indexOf(defeat);
                int end = start + defeat.length();
                SpannableStringBuilder sbuilder = new SpannableStringBuilder(strBeat);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_orange));
                sbuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                resultHolder.tvBeat.setText(sbuilder);
                resultHolder.tvCridits.setText(result.getCredits());
                resultHolder.tvRightrate.setText(result.getCorrect_rate() + "%");
                // getEx() indexes the five result images, so it must lie between 0 and 4; any
                // other value throws ArrayIndexOutOfBoundsException.
                int resId = new int[]{R.drawable.exercise_result0, R.drawable.exercise_result1,
                        R.drawable.exercise_result2, R.drawable.exercise_result3,
                        R.drawable.exercise_result4}[result.getEx()];
                mImageManager.loadCircleImageWithBorder(resId,
                        resultHolder.imageStatus, Color.parseColor("#ffccd7e1"));

                //点击分享
                resultHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share listener is set in this callback because the result object
                        // exists only here.
                        showShareDialog(mContext, false, result, fromSource);
                    }
                });


            }
        });
    }


    /**
     * @Description: 显示结果提示框
     * @param: complete: 1完成
     * @return: void
     */
    private void showResultDialog(int complete) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.alertdialog_exercise_result, null, false);
        // Each call builds a new dialog and replaces resultDialog and resultHolder; the listeners
        // below belong to this instance.
        resultDialog = new MyDailogBuilder(mContext, R.style.dialog_common)
                .setCustomView(view, true)
                .setWidth(0.84f)
                .create()
                .show();
        resultHolder = new ResultDialogViewHolder(resultDialog);
        //不能点back取消
        boolean enable = complete == 1 ? false : true;
        // When complete is 1 the continue button is disabled and back cannot close the dialog; any
        // other value keeps both enabled.
        resultHolder.btnGoOn.setEnabled(enable);
        resultDialog.setCancelable(enable);
        //能否点击抽奖
        resultHolder.btnLottery.setEnabled(lotteryCount > 0 ? true : false);
        //去学习，进入下节
        resultHolder.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 5019 with the original intent and closes the screen.
                setResult(5019, getIntent());
                finish();
            }
        });
        //抽奖
        resultHolder.btnLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LotteryActivity.class);
                Bundle bundle = new Bundle();
                // LotteryActivity receives the remaining count and the video id as a string;
                // request code 5009 is matched in onActivityResult.
                bundle.putInt("hasLotteryCount", lotteryCount);
                bundle.putString("vid", "" + videoId); //视频id
                intent.putExtras(bundle);
                startActivityForResult(intent, 5009);
            }
        });
        //继续做题
        resultHolder.btnGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; answerState stays as it was, so btnNext continues from
                // the same point.
                resultDialog.dismiss();
            }
        });

        resultHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon closes the dialog even when complete is 1, since only back and
                // the continue button are blocked.
                resultDialog.dismiss();
            }
        });
    }


    /**
     * @Description: 获取后面一道习题
     */
    public void getQuestion() {
        // Sends the current questionId, 0 on the first call, so the response is the question after
        // it.
        mAPIService.getVideoQuestion(videoId, questionId, 0).enqueue(new HttpCallback<BaseResponse<ExerciseBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // Error code 40001 disables btnNext so no more questions are requested from it;
                // every error is shown as a toast.
                if (code == 40001) {
                    btnNext.setEnabled(false);
                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExerciseBean>> call, BaseResponse<ExerciseBean> response) {
                exercise = response.getData();
                // If the page is not loaded yet, onPageFinished shows this question later.
                if (pageFinished) {
                    showQuestion();
                }
            }
        });
    }

    private void showQuestion() {
        // Guards the onPageFinished path, where no question may have arrived yet.
        if (exercise != null) {
            ExerciseBean.QuestionBean question = exercise.getQuestion();
            // questionId advances here, so the next getQuestion asks for the question after this
            // one.
            questionId = question.getId();
            ExerciseBean.QuestionBean.OptionsBean options = question.getOptions();
            String[] arrIcons = getResources().getStringArray(R.array.arrIconExerciseHard);
            String[] arrHards = getResources().getStringArray(R.array.arrExerciseHard);
            String hard = question.getHard();
            // The difficulty text must be an entry of arrExerciseHard; its index picks the icon at
            // the same position in arrIconExerciseHard, and an unknown value gives index -1, which
            // throws.
            String icon = arrIcons[Arrays.asList(arrHards).indexOf(hard)];
            iconHard.setText(icon);
            tvHard.setText(hard);
            tvCredits.setText(exercise.getAnswered_credits() + "/" + exercise.getTotal_credits());
            // Restarting for each question makes the posted time cover only this question.
            clock.reStart();
            tvCorrectDegree.setText("正确率" + exercise.getCorrect_rate() + "%");
            String stem = question.getQuestion();
            String A = options.getA();
            String B = options.getB();
            String C = options.getC();
            String D = options.getD();
            String note = question.getDescription();
            // Hands the stem, four options and the explanation to the page through the JavaScript
            // bridge.
            exerciseJavaScript.setContent(stem, A, B, C, D, note);
            tvCount.setText(exercise.getCurrent() + "/" + exercise.getTotal());
            // Reset so that tapping btnNext before choosing skips to the next question.
            answerState = UN_CHIOSE_STATE;
            btnNext.setText("下一题");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The bridge object must exist before addJavascriptInterface below and before bindListener
        // registers its callbacks.
        exerciseJavaScript = new ExerciseJavaScript(mContext, webviewExercise);
        webviewExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Whichever of this load and the getQuestion response finishes last calls
                // showQuestion.
                pageFinished = true;
                if (exercise != null) {
                    showQuestion();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The API 21 and later overload delegates to the string version, so both paths
                // share the same ad check.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) { //判断是否是广告
                // hasAd always receives the URL in lower case.
                url = url.toLowerCase();//转成小写
                if (ADFilterTool.hasAd(mContext, url)) {
                    // For a matched URL the WebView gets a response with no data instead of the
                    // real content.
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        String userAgent = webviewExercise.getSettings().getUserAgentString();
        userAgent += StringUtils.getRandomString(500);
        webviewExercise.getSettings().setUserAgentString(userAgent);
        webviewExercise.getSettings().setJavaScriptEnabled(true);
        webviewExercise.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach exerciseJavaScript as the global object "android"; this and
        // JavaScript support are set before loadUrl so the page sees them.
        webviewExercise.addJavascriptInterface(exerciseJavaScript, "android");
        // TEXT_AUTOSIZING exists from KitKat on; older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewExercise.setWebChromeClient(new WebChromeClient());
        // Loads the page bundled in the app's assets; its completion triggers onPageFinished
        // above.
        webviewExercise.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }


    public void postAnswer() { //提交答题答案
        // The loading window is hidden again on both success and error.
        showLoadWindow("正在提交...");
        long millis = clock.getTime();
        // Integer division truncates, so 12999 ms is sent as 12 s.
        int timeS = (int) (millis / 1000);
        // Stopping before the request keeps network time out of the measurement; showQuestion
        // restarts the clock.
        clock.stop();
        mAPIService.postSubmitAnswer(questionId, selectedAnswer, timeS).enqueue(new HttpCallback<BaseResponse<SubmitAnswerData>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitAnswerData>> call, BaseResponse<SubmitAnswerData> response) {
                // Sets result code 5018 after every successful submission.
                setResult(5018);
                hideLoadWindow();
                SubmitAnswerData data = response.getData();
                int credits = data.getCredits();
                int level_up = data.getLevel_up();
                int complete = data.getComplete();
                int istrue = data.getIstrue();
                int multiple = data.getMultiple();
                String correct_rate = data.getCorrect_rate();
                tvCorrectDegree.setText("准确率" + correct_rate + "%");
                // Earned credits are added to the local total: 8 answered plus 2 earned gives 10,
                // and with a total of 10 the summary loads.
                exercise.setAnswered_credits(exercise.getAnswered_credits() + credits);
                final int answered_credits = exercise.getAnswered_credits();
                final int total_credits = exercise.getTotal_credits();
                if (answered_credits == total_credits || level_up == 1 || complete == 1) {
                    loadExerciseResult();
                }
                rlAnswerResult.setVisibility(View.VISIBLE);
                mImageManager.loadResImage(istrue > 0 ? R.drawable.answer_result_happy : R.drawable.answer_result_cry, ivAnswerResult);
                tvAnswerResult.setText(istrue > 0 ? "恭喜你~回答正确" : "啊哦~回答错了哟");
                // Hides the overlay shown above 700 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlAnswerResult.setVisibility(View.GONE);
                    }
                }, 700);
                // Submitted state: the next tap on btnNext fetches the next question.
                answerState = CHIOSED_STATE;
                btnNext.setText("下一题");
                // The credit popup and the credits label change only on a correct answer.
                if (istrue > 0) {
                    ShowCriditsWindow.showCriditsWindow(mContext, credits, multiple);
                    tvCredits.setText(answered_credits + "/" + total_credits);
                }
            }
        });
    }


    /**
     * Feedback dialog state, recreated by each showFeedbackDialog call.
     */
    private FeedBackViewHolder feedbackHolder;
    private AlertDialog feedbackDialog;
    /**
     * Selected problem type counted from 1; -1 means none chosen.
     */
    private int feedbackType = -1;
    /**
     * Holds the close icon, type grid, description box and submit button of the feedback dialog,
     * bound from the dialog's views by ButterKnife.
     */
    static class FeedBackViewHolder {
        @BindView(R.id.icon_feedback_close)
        TextView iconFeedbackClose;
        @BindView(R.id.rv_question_type)
        RecyclerView rvQuestionType;
        @BindView(R.id.edit_desc)
        EditText editDesc;
        @BindView(R.id.tv_sure)
        TextView tvSure;

        FeedBackViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }

    private void showFeedbackDialog() {
        // Labels and hints are read by the same position, so both arrays need matching order and
        // length.
        final String[] arrFeedType = getResources().getStringArray(R.array.arrExerciseFeedback);
        final String[] arrHint = getResources().getStringArray(R.array.arrExerciseFeedbackHint);
        View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_question_feedback, null, false);
        feedbackDialog = new MyDailogBuilder(mContext)
                .setCustomView(view, true)
                .setWidth(0.84f)
                .create()
                .show();
        //dialog输入框弹起
        feedbackDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        feedbackHolder = new FeedBackViewHolder(feedbackDialog);
        feedbackHolder.rvQuestionType.setAdapter(new SimpleRvAdapter(mContext, R.layout.item_question_feedback_rv, arrFeedType));
        // Shows the type labels as a three-column grid.
        feedbackHolder.rvQuestionType.setLayoutManager(new GridLayoutManager(mContext, 3));
        feedbackHolder.rvQuestionType.addOnItemTouchListener(new OnSingleChoseRecylerViewListener(feedbackHolder.rvQuestionType) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // Position 0 maps to type 1, and the hint at the same position replaces the
                // description hint.
                feedbackType = selectPosition + 1;
                feedbackHolder.editDesc.setHint(arrHint[selectPosition]);
            }
        });
        //关闭
        feedbackHolder.iconFeedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });
        // Reset for every new dialog so a type picked in an earlier one does not carry over.
        feedbackType = -1;
        feedbackHolder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six grid entries map to types 1 to 6.
                if (feedbackType < 0 || feedbackType > 6) {
                    // Shown while no type is picked, since -1 fails the lower bound.
                    Toast.makeText(mContext, "请选择问题类型", Toast.LENGTH_SHORT).show();
                } else if (feedbackHolder.editDesc.getText().toString().length() > 10) {
                    // Only descriptions longer than 10 characters, so 11 or more, are sent;
                    // shorter ones get the toast below.
                    submitFeedback(questionId, feedbackType);

                } else {
                    Toast.makeText(mContext, "请输入问题描述，且内容不低于10个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    private void submitFeedback(int questionId, int feedbackType) {
        // The report text is the user's description, then a source line, then the device details
        // from PhoneInfoUtils.
        String content = feedbackHolder.editDesc.getText().toString()
                + "\n" + " 来源:android \n"
                + PhoneInfoUtils.getPhoneInfo(this);
        RetrofitClient.getAPIService().postExcerciseFeedback(questionId, feedbackType, 3, content).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(mContext, "问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", Toast.LENGTH_SHORT).show();
                // The dialog closes only on success, so after an error the typed text stays for
                // another attempt.
                feedbackDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the key stored in initData.
        ValueStore.remove(this, "APP_SHARE_KEY");
    }


    /**
     * Holds the views of the result dialog, bound by ButterKnife; a new holder is made for every
     * result dialog shown.
     */
    static class ResultDialogViewHolder {
        @BindView(R.id.image_status)
        ImageView imageStatus;
        @BindView(R.id.tv_beat)
        TextView tvBeat;
        @BindView(R.id.tv_cridits)
        TextView tvCridits;
        @BindView(R.id.tv_rightrate)
        TextView tvRightrate;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.btn_go_on)
        Button btnGoOn;
        @BindView(R.id.btn_share)
        Button btnShare;
        @BindView(R.id.btn_next)
        Button btnNext;
        @BindView(R.id.btn_lottery)
        Button btnLottery;
        @BindView(R.id.itv_cancel)
        IconTextView ivCancel;

        ResultDialogViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
