/*
 * Shows a subject's exercise history one question at a time inside a local WebView page, with
 * popups that filter by scope, result and time. Once the page finishes loading, loadQuestions
 * fetches page 1 and pushes the first question into the page through
 * JavaScriptInterface.setContent. Next and Previous move questionIndex over the accumulated
 * questions list, and a further page is fetched when the index reaches a page boundary past what
 * is loaded. Choosing any filter clears questions, resets questionIndex, pageNumber and
 * loadedPages, and reloads from page 1. Script in the page calls back through the same interface
 * object, and each call becomes a Handler message handled on the fragment's thread.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.adapter.MyRecyclerViewQueResultAdapter;
import com.rendavia.rbmbsf.adapter.MyRecyclerViewQueScopeAdapter;
import com.rendavia.rbmbsf.adapter.MyRecyclerViewQueTimeAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.LookQuestionBean;
import com.rendavia.rbmbsf.bean.QuestionHistoryCountBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.StringTransform;
import com.rendavia.rbmbsf.utils.dialog.LoadingDialogBuilder;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DoExerciseFragment extends BaseFragment {

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_exercise_progress)
    TextView tvExerciseProgress;
    @BindView(R.id.tv_exerciseInfo)
    TextView tvExerciseInfo;
    @BindView(R.id.tv_exercise_range)
    TextView tvExerciseRange;
    @BindView(R.id.icon_exercise_range)
    IconTextView iconExerciseRange;
    @BindView(R.id.layout_exercise_range)
    RelativeLayout layoutExerciseRange;
    @BindView(R.id.tv_exercise_result)
    TextView tvExerciseResult;
    @BindView(R.id.icon_exercise_result)
    IconTextView iconExerciseResult;
    @BindView(R.id.layout_exercise_result)
    RelativeLayout layoutExerciseResult;
    @BindView(R.id.tv_exercise_time)
    TextView tvExerciseTime;
    @BindView(R.id.icon_exercise_time)
    IconTextView iconExerciseTime;
    @BindView(R.id.layout_exercise_time)
    RelativeLayout layoutExerciseTime;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.view_divider3)
    View viewDivider3;
    @BindView(R.id.layout_range_chose)
    LinearLayout layoutRangeChose;
    @BindView(R.id.view_divider4)
    View viewDivider4;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;
    @BindView(R.id.webviewContent)
    WebView webviewContent;
    @BindView(R.id.btn_last)
    Button btnLast;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.layout_button)
    RelativeLayout layoutButton;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Subject id read from the fragment arguments in initData and sent with both the question and
     * history-count requests.
     */
    private int subject;

    /**
     * Time filter sent to the server: empty for all, otherwise one of "1 day", "3 day", "7 day",
     * "1 month" or "3 month", as chosen in the time popup.
     */
    private String timeFilter = "";
    /**
     * -1 means all results, 1 means answered correctly and 0 means answered wrongly, matching
     * result popup positions 0, 1 and 2.
     */
    private int resultFilter = -1;//result
    /**
     * Stays -1 until a scope item is picked, then holds that history entry's id.
     */
    private int historyId = -1;
    private PopupWindow rangePopup, resultPopup, timePopup;
    private MyRecyclerViewQueScopeAdapter scopeAdapter;
    private MyRecyclerViewQueResultAdapter resultAdapter;
    private MyRecyclerViewQueTimeAdapter timeAdapter;
    private RecyclerView rangeRecyclerView, resultRecyclerView, timeRecyclerView;
    /**
     * 1-based page sent with the next request; it is raised before a Next-triggered fetch and
     * lowered again if that fetch fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    private int questionIndex = 0;
    /**
     * Counts pages fetched by Next beyond the first. It is compared with questionIndex / pageSize
     * so the same boundary does not request a page twice.
     */
    private int loadedPages = 0;
    /**
     * Labels mean All, Correct and Wrong; their positions map onto resultFilter values in the
     * result popup listener.
     */
    private String[] resultLabels = {"全部", "正确", "错误"};
    /**
     * Labels mean All, Today, within three days, seven days, one month and three months; positions
     * 0 to 5 map onto timeFilter strings.
     */
    private String[] timeLabels = {"全部", "今天", "三天内", "七天内", "一个月内", "三个月内"};
    private List<QuestionHistoryCountBean> historyCounts = new ArrayList<>();
    private List<Map<String, String>> resultItems = new ArrayList<>();
    private List<Map<String, String>> timeItems = new ArrayList<>();
    /**
     * Every question fetched since the last reset, in page order; questionIndex indexes into it.
     */
    private List<LookQuestionBean.QuestionsBean> questions;


    private final int MSG_REVISE = 1;
    private final int MSG_PAINT_COMPLETE = 2;
    private final int MSG_CONFIRM = 3;
    private JavaScriptInterface jsInterface;
    public AlertDialog loadingDialog;

    /**
     * Receives the messages posted by JavaScriptInterface so that view and activity work runs on
     * the thread the fragment was created on, not on the thread the page script calls in on. Each
     * case first checks that questionIndex is still inside questions.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the video page for the question now shown, passing its cid and vid.
                case MSG_REVISE:
                    if (questionIndex < questions.size()) {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", questions.get(questionIndex).getCid());
                        bundle.putString("vid", questions.get(questionIndex).getVid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                // The page reports that it has drawn a question, so the ScrollView returns to the
                // top.
                case MSG_PAINT_COMPLETE:
                    scrollView.scrollTo(0, 0);
                    break;
                // Sends the current question's true answer back into the page.
                case MSG_CONFIRM:
                    if (questionIndex < questions.size()) {
                        jsInterface.showResult(questions.get(questionIndex).getTrue_answer());
                    }
                    break;
            }
        }
    };

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_lookexercise, container, false);
        return view;
    }

    @Override
    public void initHolder(View view) {
        // On API 19 and above, remote debugging of WebView contents is turned on, and the page
        // uses text autosizing for its layout.
        int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 初始化与js交互的接口
        jsInterface = new JavaScriptInterface(getActivity());

        webviewContent.getSettings().setJavaScriptEnabled(true);
        webviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webviewContent.addJavascriptInterface(jsInterface, "android");

        if (version >= 19) {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        webviewContent.setWebChromeClient(new WebChromeClient());
        // Questions are not requested here; the WebViewClient set in bindListener starts the load
        // in onPageFinished, so the page's setContent function already exists when the first
        // question is sent.
        webviewContent.loadUrl("file:///android_asset/questionWeb/doExercise.html");
    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 if "subject" is absent.
        subject = getArguments().getInt("subject");
        questions = new ArrayList<>();
    }

    /**
     * Requests page pageNumber with the current filters and appends the result to questions. When
     * isFirst is true it sets totalCount from the response and shows questions.get(0); this relies
     * on callers clearing the list first. Otherwise it redraws the question at questionIndex,
     * which Next has already moved onto the new page. Next stays disabled until either callback
     * runs.
     */
    private void loadQuestions(boolean isFirst) {
        btnNext.setEnabled(false);
        showLoadWindow("正在加载中...");
        mAPIService.getLookQuestionData(subject, timeFilter, resultFilter, historyId, pageNumber, pageSize)
                .enqueue(new HttpCallback<BaseResponse<LookQuestionBean>>() {
                    @Override
                    public void onError(int error_code, String error) {
                        // Undoes what a Next-triggered fetch changed, without going below the
                        // starting values. With pageSize 10, a failed fetch for index 10 returns
                        // pageNumber from 2 to 1, loadedPages from 1 to 0 and questionIndex from
                        // 10 to 9.
                        if (loadedPages != 0)
                            loadedPages--;
                        if (pageNumber != 1)
                            pageNumber--;
                        if (questionIndex != 0)
                            questionIndex--;
                        hideLoadWindow();
                        btnNext.setEnabled(true);
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<LookQuestionBean>> call, BaseResponse<LookQuestionBean> response) {
                        LookQuestionBean data = response.getData();
                        if (data != null) {
                            List<LookQuestionBean.QuestionsBean> questionsArr = data.getQuestions();
                            if (questionsArr != null && questionsArr.size() != 0) {
                                questions.addAll(questionsArr);
                                if (isFirst) {
                                    layoutBlank.setVisibility(View.GONE);
                                    // totalCount comes only from a first-page response, and it
                                    // bounds Next and the "n/total" progress text.
                                    totalCount = data.getCount();
                                    LookQuestionBean.QuestionsBean questionSegment = questions.get(0);
                                    tvVideoTitle.setText(questionSegment.getTitle());
                                    // On a first load questionIndex is 0, so the progress text
                                    // reads "1/" followed by the total.
                                    tvExerciseProgress.setText((questionIndex + 1) + "/" + totalCount);
                                    tvExerciseInfo.setText("做对" + questionSegment.getRights() + "次  做错" + questionSegment.getWrongs()
                                            + "次  习题完成时间:" + questionSegment.getTime());
                                    jsInterface.setContent(questionSegment.getQuestion(), questionSegment.getOptions().getA(), questionSegment.getOptions().getB(),
                                            questionSegment.getOptions().getC(), questionSegment.getOptions().getD(), questionSegment.getDescription());
                                } else {
                                    showCurrentQuestion();
                                }
                            } else if (isFirst) {
                                totalCount = 0;
                                layoutBlank.setVisibility(View.VISIBLE);
                            }
                        } else if (isFirst) {
                            totalCount = 0;
                            layoutBlank.setVisibility(View.VISIBLE);
                        }
                        btnNext.setEnabled(true);
                        hideLoadWindow();
                    }
                });
    }

    /**
     * Fills the scope list from the server's history counts and selects the first entry. It runs
     * once, when the scope popup is first built.
     */
    private void loadQuestionHistory() {
        mAPIService.getQuestionHistoryCount(subject)
                .enqueue(new HttpCallback<BaseResponse<List<QuestionHistoryCountBean>>>() {
                    @Override
                    public void onError(int error_code, String error) {
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<List<QuestionHistoryCountBean>>> call, BaseResponse<List<QuestionHistoryCountBean>> response) {
                        List<QuestionHistoryCountBean> data = response.getData();
                        if (data != null && data.size() != 0) {
                            historyCounts.addAll(data);
                            // The adapter was built over this same historyCounts list in
                            // showScopePopup, so the list and adapter share one data source.
                            scopeAdapter.addAllAndUpdata(historyCounts);
                            scopeAdapter.changeSelected(0);
                        }
                    }
                });
    }

    /**
     * 初始化范围弹出窗口
     */
    private void showScopePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow_courseversions, null);
        rangeRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_courseversion);
        rangePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the focusable popup a background, which lets it respond to outside touches and the
        // back key on older platform versions.
        rangePopup.setBackgroundDrawable(new BitmapDrawable());
        // The transparent area below the list closes the popup when tapped.
        View blank = contentView.findViewById(R.id.view_window_blank);
        blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rangePopup.dismiss();
            }
        });

        rangeRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rangeRecyclerView.setLayoutManager(gridLayoutManager);
        scopeAdapter = new MyRecyclerViewQueScopeAdapter(getActivity(), historyCounts, rangeRecyclerView);
        rangeRecyclerView.setAdapter(scopeAdapter);
        scopeAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueScopeAdapter.OnRecyclerViewQueScopeListener() {
            @Override
            public void onItemClick(View view, int position) {
                scopeAdapter.changeSelected(position);
                // Picking an entry sets historyId from that entry, then resets paging and reloads
                // from page 1 with the new scope.
                historyId = historyCounts.get(position).getId();

                // Removing the list from itself empties it, so the first-load branch can read the
                // new page from index 0.
                questions.removeAll(questions);
                questionIndex = 0;
                loadedPages = 0;
                pageNumber = 1;
                loadQuestions(true);

                rangePopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        loadQuestionHistory();
    }

    /**
     * 初始化结果弹出窗口
     */
    private void showResultPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow_courseversions, null);
        resultRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_courseversion);
        resultPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());
        View blank = contentView.findViewById(R.id.view_window_blank);
        blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resultPopup.dismiss();
            }
        });

        resultRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        resultRecyclerView.setLayoutManager(gridLayoutManager);
        for (int i = 0; i < resultLabels.length; i++) {
            Map<String, String> item = new HashMap<>();
            // Each grid item is a one-entry map under the key "resultchoose".
            item.put("resultchoose", resultLabels[i]);
            resultItems.add(item);
        }
        resultAdapter = new MyRecyclerViewQueResultAdapter(getActivity(), resultItems, resultRecyclerView);
        resultRecyclerView.setAdapter(resultAdapter);
        // Position 0 (All) starts selected, matching the initial resultFilter of -1.
        resultAdapter.changeSelected(0);
        resultAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueResultAdapter.OnRecyclerViewQueResultListener() {
            @Override
            public void onItemClick(View view, int position) {
                resultAdapter.changeSelected(position);

                // Maps grid positions to server values: 0 gives -1, 1 gives 1 and 2 gives 0.
                // Picking Wrong, for example, sends 0.
                if (position == 0) resultFilter = -1;
                else if (position == 1) resultFilter = 1;
                else if (position == 2) resultFilter = 0;

                questions.removeAll(questions);
                pageNumber = 1;
                questionIndex = 0;
                loadedPages = 0;
                loadQuestions(true);

                resultPopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * 初始化时间弹出窗口
     */
    private void showTimePopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow_courseversions, null);
        timeRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_courseversion);
        timePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        View blank = contentView.findViewById(R.id.view_window_blank);
        blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timePopup.dismiss();
            }
        });

        timeRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        timeRecyclerView.setLayoutManager(gridLayoutManager);
        for (int i = 0; i < timeLabels.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("timechoose", timeLabels[i]);
            timeItems.add(item);
        }
        timeAdapter = new MyRecyclerViewQueTimeAdapter(getActivity(), timeItems, timeRecyclerView);
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.changeSelected(0);
        timeAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueTimeAdapter.OnRecyclerViewQueTimeListener() {
            @Override
            public void onItemClick(View view, int position) {
                timeAdapter.changeSelected(position);
                // Position 2 (within three days), for example, sends "3 day", and position 0 sends
                // an empty filter.
                if (position == 0) timeFilter = "";
                else if (position == 1) timeFilter = "1 day";
                else if (position == 2) timeFilter = "3 day";
                else if (position == 3) timeFilter = "7 day";
                else if (position == 4) timeFilter = "1 month";
                else if (position == 5) timeFilter = "3 month";

                questions.removeAll(questions);
                pageNumber = 1;
                questionIndex = 0;
                loadedPages = 0;
                loadQuestions(true);

                timePopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Renders questions[questionIndex] into the page and the header views. Callers must keep
     * questionIndex below questions.size(), or get throws.
     */
    private void showCurrentQuestion() {
        LookQuestionBean.QuestionsBean questionSegment = questions.get(questionIndex);
        LookQuestionBean.QuestionsBean.OptionsBean options = questionSegment.getOptions();
        jsInterface.setContent(questionSegment.getQuestion(), options.getA(), options.getB(),
                options.getC(), options.getD(), questionSegment.getDescription());
        tvVideoTitle.setText(questionSegment.getTitle());
        tvExerciseProgress.setText((questionIndex + 1) + "/" + totalCount);
        tvExerciseInfo.setText("做对" + questionSegment.getRights() + "次  做错" + questionSegment.getWrongs()
                + "次  习题完成时间:" + questionSegment.getTime());
    }

    @Override
    public void bindListener() {
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // webview加载完毕后再加载试题
                loadQuestions(true);
            }
        });
        webviewContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView does not start its own
                // long-press handling such as text selection.
                return true;
            }
        });
        layoutExerciseRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter header toggles its popup under viewDivider4, building the popup on
                // first use.
                if (rangePopup != null) {
                    if (rangePopup.isShowing())
                        rangePopup.dismiss();
                    else rangePopup.showAsDropDown(viewDivider4);
                } else {
                    showScopePopup();
                    rangePopup.showAsDropDown(viewDivider4);
                }
            }
        });
        layoutExerciseResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (resultPopup != null) {
                    if (resultPopup.isShowing())
                        resultPopup.dismiss();
                    else resultPopup.showAsDropDown(viewDivider4);
                } else {
                    showResultPopup();
                    resultPopup.showAsDropDown(viewDivider4);
                }
            }
        });
        layoutExerciseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePopup != null) {
                    if (timePopup.isShowing())
                        timePopup.dismiss();
                    else timePopup.showAsDropDown(viewDivider4);
                } else {
                    showTimePopup();
                    timePopup.showAsDropDown(viewDivider4);
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is advanced first and then checked. The else branches below step it
                // back when no move happens, so questionIndex stays within 0..totalCount-1. With
                // totalCount 25, the reachable indices are 0..24, and index 24 is handled by the
                // first branch like the others.
                questionIndex++;
                if (questionIndex < totalCount) {
                    // A new page is needed only when the index lands exactly on a page start and
                    // every loaded question is used. With pageSize 10 and 10 questions loaded,
                    // index 10 qualifies; if 20 were already loaded, index 10 just shows the
                    // cached question.
                    if (questionIndex % pageSize == 0 && questionIndex == questions.size()) {
                        btnNext.setEnabled(false);
                        // Since loadedPages starts at 0 for the already-loaded first page, index
                        // 10 gives 0 <= 1 and fetches page 2, leaving loadedPages at 1.
                        if (loadedPages <= questionIndex / pageSize) {
                            pageNumber++;
                            // Navigation resumes only when the request returns, since
                            // loadQuestions re-enables btnNext in both callbacks. With isFirst
                            // false, the new page is appended and the current question is drawn
                            // once it arrives.
                            loadQuestions(false);
                            loadedPages++;
                        }
                    } else
                        showCurrentQuestion();
                } else if (questionIndex == totalCount - 1) {
                    showCurrentQuestion();
                } else {
                    questionIndex--;
                    Toast.makeText(getActivity(), "当前已是最后一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stepped back first and restored if it falls below 0, so it never
                // goes negative; the toast says this is already the first question.
                questionIndex--;
                if (questionIndex >= 0)
                    showCurrentQuestion();
                else {
                    questionIndex++;
                    Toast.makeText(getActivity(), "当前已是第一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Bridge between the Java side and the page script. Page calls arrive on a thread that is not
     * the UI thread, so confirmClick, paintComplete and reviseClick only post Handler messages,
     * while setContent and showResult post their work to the WebView.
     */
    private class JavaScriptInterface {
        Context context;

        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void confirmClick(String answerStr) {
            // The answer string is stored in the message's data bundle, but the MSG_CONFIRM case
            // reads only the question's true answer.
            Message message = new Message();
            message.what = MSG_CONFIRM;
            Bundle bundle = new Bundle();
            bundle.putString("answerStr", answerStr);
            message.setData(bundle);
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void paintComplete() {
            Message message = new Message();
            message.what = MSG_PAINT_COMPLETE;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void reviseClick() {
            Message message = new Message();
            message.what = MSG_REVISE;
            handler.sendMessage(message);
        }

        // 与webview中的js交互
        @JavascriptInterface
        public void setContent(final String question, final String A, final String B, final String C, final String D, final String ti) {
            // The page's setContent function receives six single-quoted arguments: the question,
            // options A to D, and the description, each passed through
            // StringTransform.stringToJson first.
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    webviewContent.loadUrl("javascript: setContent('" + StringTransform.stringToJson(question, true) + "','"
                            + StringTransform.stringToJson(A, true) + "','"
                            + StringTransform.stringToJson(B, true) + "','"
                            + StringTransform.stringToJson(C, true) + "','"
                            + StringTransform.stringToJson(D, true) + "','"
                            + StringTransform.stringToJson(ti, true) + "')");
                }
            });
        }

        @JavascriptInterface
        public void showResult(final String answer) {
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    // The answer is escaped with escapeJsString before it is placed inside the
                    // single-quoted argument of the page's showResult function.
                    webviewContent.loadUrl("javascript: showResult('" + escapeJsString(answer) + "')");
                }
            });
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        // The extra 16 chars of capacity leave room for a few six-character escapes before the
        // builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void showLoadWindow(String message) {
        // Any dialog already showing is dismissed first, so loadingDialog always refers to the
        // most recent one.
        hideLoadWindow();
        LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getActivity());
        loadingDialog = dialogBuilder.create().show(message);
    }

    @Override
    public void hideLoadWindow() {
        // Dismisses only a visible dialog, and only while the fragment is neither detached nor
        // being removed.
        if (loadingDialog != null && loadingDialog.isShowing() && !isDetached() && !isRemoving()) {
            loadingDialog.dismiss();
        }
    }
}
