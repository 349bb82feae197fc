/*
 * Shows a user's past answers to questions one at a time inside a WebView page, and lets them
 * filter by scope, by right or wrong result and by time range, loading the list from the server
 * page by page. initHolder loads a local HTML page and registers a JavaScript bridge. When the
 * page finishes loading, loadQuestions(true) fetches page 1 and pushes its first question into the
 * page through setContent. The next and previous buttons move currentIndex through the growing
 * questions list, requesting further pages ahead of the user. Each filter popup is built on its
 * first tap, and picking an option resets the list, index and paging, then reloads.
 */
package com.rendavia.rbmbsf.fragment;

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
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LookExerciseFragment extends BaseFragment {

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_exercise_progress)
    TextView tvExerciseProgress;
    @BindView(R.id.tv_exerciseInfo)
    TextView tvExerciseInfo;
    @BindView(R.id.webviewContent)
    WebView webviewContent;
    @BindView(R.id.btn_last)
    Button btnLast;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.icon_exercise_range)
    IconTextView iconExerciseRange;
    @BindView(R.id.icon_exercise_result)
    IconTextView iconExerciseResult;
    @BindView(R.id.icon_exercise_time)
    IconTextView iconExerciseTime;
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;
    @BindView(R.id.layout_button)
    RelativeLayout layoutButton;
    @BindView(R.id.layout_exercise_range)
    RelativeLayout layoutExerciseRange;
    @BindView(R.id.layout_exercise_result)
    RelativeLayout layoutExerciseResult;
    @BindView(R.id.layout_exercise_time)
    RelativeLayout layoutExerciseTime;
    @BindView(R.id.layout_range_chose)
    LinearLayout layoutRangeChose;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.tv_exercise_range)
    TextView tvExerciseRange;
    @BindView(R.id.tv_exercise_result)
    TextView tvExerciseResult;
    @BindView(R.id.tv_exercise_time)
    TextView tvExerciseTime;
    @BindView(R.id.view_divider1)
    View viewDivider1;
    @BindView(R.id.view_divider2)
    View viewDivider2;
    @BindView(R.id.view_divider3)
    View viewDivider3;
    @BindView(R.id.view_divider4)
    View viewDivider4;

    @Override
    public View getLayourView(LayoutInflater mInflater, ViewGroup mContainer) {
        // Passing false for attachToRoot returns the inflated view without adding it to the
        // container, leaving that to the fragment machinery.
        return mInflater.inflate(R.layout.fragment_lookexercise, mContainer, false);
    }

    /**
     * Subject id read from the "subject" argument and sent with both the question request and the
     * history-count request; it stays 0 when the fragment has no arguments.
     */
    private int subject;
    private MyRecyclerViewQueScopeAdapter scopeAdapter;
    private MyRecyclerViewQueResultAdapter resultAdapter;
    private MyRecyclerViewQueTimeAdapter timeAdapter;
    /**
     * Time filter sent to the server; the empty string is set for the "全部" (all) option, and the
     * other options set values such as "3 day" or "1 month".
     */
    private String timeRange = "";
    /**
     * Result filter as mapped in the result popup: -1 for all, 1 for "正确" (correct), 0 for "错误"
     * (wrong).
     */
    private int resultFilter = -1;
    /**
     * Scope id sent to the server; it stays -1 until the user clicks an entry in the scope popup.
     */
    private int scopeId = -1;
    /**
     * Questions from every page fetched so far under the current filters, appended in arrival
     * order, so an index here is also the question's position in the filtered set.
     */
    private List<LookQuestionBean.QuestionsBean> questions;
    /**
     * page is the page number of the most recent request, totalCount is the server's total for the
     * current filters, and it is only updated by forced loads.
     */
    private int page = 1, pageSize = 10, totalCount = 0;
    /**
     * Index into questions of the question on screen; the progress label shows it plus one.
     */
    private int currentIndex = 0;
    /**
     * Counts the look-ahead page requests made by the next button. For example, with pageSize 10,
     * reaching index 9 with loadedPageCount 0 requests page 2 and raises it to 1. Returning to
     * index 9 later gives 1 <= 0, which is false, so page 2 is not requested twice.
     */
    private int loadedPageCount = 0;//已额外加载的分页数

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            subject = arguments.getInt("subject");
        }
        // Created here so the button handlers and callbacks can read its size before any page has
        // arrived.
        questions = new ArrayList<>();
    }

    /**
     * 加载题目数据
     */
    private void loadQuestions(final boolean isForce) {
        // Next is disabled while a request is in flight and re-enabled in both callbacks, so the
        // user cannot step past the loaded list while data is pending.
        btnNext.setEnabled(false);
        showLoadWindow("正在加载中...");
        mAPIService.getLookQuestionData(subject, timeRange, resultFilter, scopeId, page, pageSize).enqueue(new HttpCallback<BaseResponse<LookQuestionBean>>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                btnNext.setEnabled(true);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LookQuestionBean>> call, BaseResponse<LookQuestionBean> response) {
                LookQuestionBean data = response.getData();
                if (data != null) {
                    List<LookQuestionBean.QuestionsBean> questionsBeans = data.getQuestions();
                    if (questionsBeans != null && questionsBeans.size() != 0) {
                        // New questions are always appended, also on non-forced loads that only
                        // prefetch. In that case nothing is redrawn, and the user sees the new
                        // questions on their next tap.
                        questions.addAll(questionsBeans);
                        // A forced load follows a reset of questions and currentIndex. Index 0 is
                        // therefore the first result of the new filter, and the header, progress
                        // and page content are redrawn from it.
                        if (isForce) {
                            layoutBlank.setVisibility(View.GONE);
                            totalCount = data.getCount();
                            LookQuestionBean.QuestionsBean bean = questions.get(0);
                            tvVideoTitle.setText(bean.getTitle());
                            // Java evaluates currentIndex + 1 as a number before joining the
                            // strings, so index 0 with totalCount 25 gives "1/25".
                            tvExerciseProgress.setText(currentIndex + 1 + "/" + totalCount);
                            tvExerciseInfo.setText("做对" + bean.getRights() + "次  " + "做错" + bean.getWrongs() + "次  " + "习题完成时间:" + bean.getTime());
                            jsInterface.setContent(bean.getQuestion(), bean.getOptions().getA(), bean.getOptions().getB(), bean.getOptions().getC(), bean.getOptions().getD(), bean.getDescription(), bean.getAnswer(), bean.getTrue_answer());
                        }
                    } else if (isForce) {
                        layoutBlank.setVisibility(View.VISIBLE);
                    }
                } else if (isForce) {
                    layoutBlank.setVisibility(View.VISIBLE);
                }
                btnNext.setEnabled(true);
                hideLoadWindow();
            }
        });
    }

    private List<QuestionHistoryCountBean> scopeList = new ArrayList<>();

    /**
     * 加载题目历史记录计数
     */
    private void loadHistoryCounts() {
        // Fills the scope popup with per-scope history counts, and is called once, when the scope
        // popup is first built.
        mAPIService.getQuestionHistoryCount(subject).enqueue(new HttpCallback<BaseResponse<List<QuestionHistoryCountBean>>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<QuestionHistoryCountBean>>> call, BaseResponse<List<QuestionHistoryCountBean>> response) {
                List<QuestionHistoryCountBean> data = response.getData();
                if (data != null && data.size() != 0) {
                    scopeList.addAll(data);
                    // The adapter is refreshed and its first entry is marked selected. Only an
                    // item click changes scopeId, so the request filter stays -1 until then.
                    scopeAdapter.addAllAndUpdata(scopeList);
                    scopeAdapter.changeSelected(0);
                }
            }
        });
    }

    /**
     * Bridge object exposed to the page under the name "android". Methods the page calls run on
     * the WebView's own background thread, so reviseClick and paintComplete only send a message to
     * handler, which does the UI work.
     */
    private class JavaScriptInterface {

        Context context;

        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void reviseClick() {
            Message msg = new Message();
            msg.what = messageRevise;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void paintComplete() {
            Message msg = new Message();
            msg.what = messagePaintComplete;
            handler.sendMessage(msg);
        }

        /**
         * Called from Java to render a question. The null answer becomes "" and the answer is
         * upper-cased. The script is posted to the WebView, which must be touched from the UI
         * thread.
         */
        @JavascriptInterface
        public void setContent(final String question, final String answerA, final String answerB, final String answerC, final String answerD, final String degree, final String answer, final String result) {
            final String answer1 = answer == null ? "" : answer.toUpperCase();
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    // Builds a javascript: URL that calls the page's setContent with eight
                    // single-quoted arguments, each passed through StringTransform.stringToJson
                    // first. The slot named degree receives the question's description.
                    String javaStr = "javascript: " + "setContent" + "('"
                            + StringTransform.stringToJson(question, true) + "','"
                            + StringTransform.stringToJson(answerA, true) + "','"
                            + StringTransform.stringToJson(answerB, true) + "','"
                            + StringTransform.stringToJson(answerC, true) + "','"
                            + StringTransform.stringToJson(answerD, true) + "','"
                            + StringTransform.stringToJson(degree, true) + "','"
                            + StringTransform.stringToJson(answer1, true) + "','"
                            + StringTransform.stringToJson(result, true) + "'" + ")";
                    webviewContent.loadUrl(javaStr);
                }
            });
        }
    }

    private JavaScriptInterface jsInterface;

    @Override
    public void initHolder(View mainView) {
        // The bridge is created and registered before loadUrl, so the page's scripts can reach it
        // as soon as lookExercise.html loads.
        jsInterface = new JavaScriptInterface(getActivity());
        webviewContent.getSettings().setJavaScriptEnabled(true);
        webviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webviewContent.addJavascriptInterface(jsInterface, "android");
        // TEXT_AUTOSIZING is only available from KitKat on; older versions fall back to NORMAL
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewContent.setWebChromeClient(new WebChromeClient());
        webviewContent.loadUrl("file:///android_asset/questionWeb/lookExercise.html");
    }

    private PopupWindow scopePopup;
    private RecyclerView scopeRecyclerView;
    private PopupWindow resultPopup;
    private RecyclerView resultRecyclerView;
    private PopupWindow timePopup;
    private RecyclerView timeRecyclerView;

    private List<Map<String, String>> resultItems = new ArrayList<>();
    private List<Map<String, String>> timeItems = new ArrayList<>();

    /**
     * Message codes used by the bridge methods and matched in handleMessage; they are compile-time
     * constants, so they can serve as case labels.
     */
    private final int messageRevise = 1;
    private final int messagePaintComplete = 2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageRevise://进入纠错
                    // The bounds check stops a tap in the page from crashing the fragment when the
                    // list is empty or has just been cleared by a filter change. The activity
                    // receives the current question's cid and vid.
                    if (currentIndex < questions.size()) {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", questions.get(currentIndex).getCid());
                        bundle.putString("vid", questions.get(currentIndex).getVid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case messagePaintComplete://绘制完成
                    // Sent by the page once a question is drawn, so each new question starts
                    // scrolled to the top instead of keeping the previous scroll offset.
                    scrollView.scrollTo(0, 0);
                    break;
            }
        }
    };
    /**
     * Labels for the result and time popups. Their positions match the position checks in the two
     * click handlers, so reordering one means reordering the other.
     */
    private String[] resultLabels = {"全部", "正确", "错误"};
    private String[] timeLabels = {"全部", "一天内", "三天内", "七天内", "一个月内", "三个月内"};

    /**
     * 初始化试题所负考点的弹出window
     */
    private void initScopePopup() {
        // The three popups share the popupwindow_courseversions layout and differ only in grid
        // width, adapter and what a click sets.
        View popWindow = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null, false);
        scopeRecyclerView = (RecyclerView) popWindow.findViewById(R.id.recyclerView_courseversion);
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        scopePopup = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        scopePopup.setBackgroundDrawable(new BitmapDrawable());

        // view_window_blank is the empty area of the popup layout; tapping it closes the popup
        // without changing any filter.
        popWindow.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scopePopup.dismiss();
            }
        });
        scopeRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        scopeRecyclerView.setLayoutManager(gridLayoutManager);

        scopeAdapter = new MyRecyclerViewQueScopeAdapter(mContext, scopeList, scopeRecyclerView);
        scopeRecyclerView.setAdapter(scopeAdapter);

        scopeAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueScopeAdapter.OnRecyclerViewQueScopeListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selecting a scope resets currentIndex, loadedPageCount, page and the list before
                // the forced load. Without this, index 0 and the progress label would point into
                // results from the old filter.
                scopeAdapter.changeSelected(position);
                scopeId = scopeList.get(position).getId();
                questions.removeAll(questions);
                currentIndex = 0;
                loadedPageCount = 0;
                page = 1;
                loadQuestions(true);
                scopePopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // The scope list is only requested once the popup exists, because the callback writes into
        // scopeAdapter, which is created just above.
        loadHistoryCounts();
    }

    /**
     * 初始化试题答题情况的弹出window
     */
    private void initResultPopup() {
        View popWindow = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null, false);
        resultRecyclerView = (RecyclerView) popWindow.findViewById(R.id.recyclerView_courseversion);
        resultPopup = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());

        popWindow.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultPopup.dismiss();
            }
        });
        resultRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        resultRecyclerView.setLayoutManager(gridLayoutManager);

        // Runs once per fragment, because this method is only called while resultPopup is null, so
        // resultItems never gets duplicate labels.
        for (int i = 0; i < resultLabels.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("resultchoose", resultLabels[i]);
            resultItems.add(item);
        }

        resultAdapter = new MyRecyclerViewQueResultAdapter(getActivity(), resultItems, resultRecyclerView);
        resultRecyclerView.setAdapter(resultAdapter);
        // Starts with "全部" highlighted, which matches the initial resultFilter of -1.
        resultAdapter.changeSelected(0);

        resultAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueResultAdapter.OnRecyclerViewQueResultListener() {
            @Override
            public void onItemClick(View view, int position) {
                resultAdapter.changeSelected(position);
                // Any position other than 0 to 2 leaves resultFilter unchanged, but the list is
                // still cleared and reloaded.
                if (position == 0) {
                    resultFilter = -1;
                } else if (position == 1) {
                    resultFilter = 1;
                } else if (position == 2) {
                    resultFilter = 0;
                }
                questions.removeAll(questions);
                page = 1;
                currentIndex = 0;
                loadedPageCount = 0;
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
     * 初始化试题做题时间的弹出window
     */
    private void initTimePopup() {
        View popWindow = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null, false);
        timeRecyclerView = (RecyclerView) popWindow.findViewById(R.id.recyclerView_courseversion);
        timePopup = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());

        popWindow.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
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
        // Starts with "全部" highlighted, which matches the initial empty timeRange.
        timeAdapter.changeSelected(0);

        timeAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueTimeAdapter.OnRecyclerViewQueTimeListener() {
            @Override
            public void onItemClick(View view, int position) {
                timeAdapter.changeSelected(position);
                // Positions 1 to 5 map to "1 day", "3 day", "7 day", "1 month" and "3 month";
                // these strings are sent to the server as they are.
                if (position == 0) {
                    timeRange = "";
                } else if (position == 1) {
                    timeRange = "1 day";
                } else if (position == 2) {
                    timeRange = "3 day";
                } else if (position == 3) {
                    timeRange = "7 day";
                } else if (position == 4) {
                    timeRange = "1 month";
                } else if (position == 5) {
                    timeRange = "3 month";
                }
                questions.removeAll(questions);
                page = 1;
                currentIndex = 0;
                loadedPageCount = 0;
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
     * 显示当前题目
     */
    private void showCurrentQuestion() {
        // The caller must make sure currentIndex < questions.size(); List.get throws for an index
        // that has not been loaded yet.
        LookQuestionBean.QuestionsBean questionsBean = questions.get(currentIndex);
        LookQuestionBean.QuestionsBean.OptionsBean options = questionsBean.getOptions();
        jsInterface.setContent(questionsBean.getQuestion(), options.getA(), options.getB(), options.getC(), options.getD(), questionsBean.getDescription(), questionsBean.getAnswer(), questionsBean.getTrue_answer());
        tvVideoTitle.setText(questionsBean.getTitle());
        // Same numbering as the forced load: index 12 with totalCount 25 shows "13/25".
        tvExerciseProgress.setText(currentIndex + 1 + "/" + totalCount);
        tvExerciseInfo.setText("做对" + questionsBean.getRights() + "次  " + "做错" + questionsBean.getWrongs() + "次  " + "习题完成时间:" + questionsBean.getTime());
    }

    @Override
    public void bindListener() {
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The first forced load waits for the page to finish loading, so its setContent
                // script has a page function to call.
                loadQuestions(true);
            }
        });
        // Consuming the long click keeps the WebView from starting text selection or showing its
        // context menu.
        webviewContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The first tap builds the popup; later taps toggle it. All three popups drop down from
        // viewDivider4.
        layoutExerciseRange.setOnClickListener(new View.OnClickListener() {//设置试题范围
            @Override
            public void onClick(View v) {
                if (scopePopup != null) {
                    if (scopePopup.isShowing()) {
                        scopePopup.dismiss();
                    } else {
                        scopePopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    initScopePopup();
                    scopePopup.showAsDropDown(viewDivider4);
                }
            }
        });
        layoutExerciseResult.setOnClickListener(new View.OnClickListener() {//设置对错
            @Override
            public void onClick(View v) {
                if (resultPopup != null) {
                    if (resultPopup.isShowing()) {
                        resultPopup.dismiss();
                    } else {
                        resultPopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    initResultPopup();
                    resultPopup.showAsDropDown(viewDivider4);
                }
            }
        });
        layoutExerciseTime.setOnClickListener(new View.OnClickListener() {//设置时间
            @Override
            public void onClick(View v) {
                if (timePopup != null) {
                    if (timePopup.isShowing()) {
                        timePopup.dismiss();
                    } else {
                        timePopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    initTimePopup();
                    timePopup.showAsDropDown(viewDivider4);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward first and undoes the step where needed. For example, with
                // totalCount 25 and 20 questions loaded, going from index 19 to 20 fails the size
                // check, so the index goes back to 19 and a load is requested. With totalCount 0,
                // index 1 matches neither branch for -1 and the "last question" toast is shown.
                currentIndex++;
                if (currentIndex < totalCount - 1) {
                    if (currentIndex < questions.size()) {
                        showCurrentQuestion();
                        // Prefetch happens at the last index of each page, such as 9 or 19 with
                        // pageSize 10. It only fires when loadedPageCount shows that the following
                        // page has not been requested yet.
                        if (currentIndex % pageSize == pageSize - 1 && loadedPageCount <= currentIndex / pageSize) {//到达当前页最后一题且下一页尚未加载时加载下一页
                            page++;
                            loadQuestions(false);
                            loadedPageCount++;
                        }
                    } else {
                        // The target question is not in the list yet, for example while a prefetch
                        // is pending, so the index stays put. page is not incremented here, so the
                        // same page number is requested again and appended.
                        currentIndex--;
                        loadQuestions(false);
                    }
                } else if (currentIndex == totalCount - 1 && currentIndex < questions.size()) {
                    showCurrentQuestion();
                } else if (currentIndex == totalCount - 1) {
                    currentIndex--;
                    loadQuestions(false);
                } else {
                    currentIndex--;
                    Toast.makeText(getActivity(), "当前已是最后一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Questions before currentIndex are already in the list, because it only grows
                // until a filter reset sets the index back to 0. Stepping back only needs the
                // lower bound check.
                currentIndex--;
                if (currentIndex >= 0) {
                    showCurrentQuestion();
                } else {
                    // The decrement is undone so the index does not go to -1, and the "当前已是第一题"
                    // (already the first question) toast is shown instead.
                    currentIndex++;
                    Toast.makeText(getActivity(), "当前已是第一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
