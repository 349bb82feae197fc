/*
 * Runs a daily practice quiz: a state overlay shows the user's totals and whether today's set can
 * be started, resumed or is finished, and a pager of per-question web fragments runs the quiz
 * itself. At start, personal data is fetched and, if the server says the set is not done and the
 * cache holds a set saved today for this user, that set is restored. Otherwise tapping the overlay
 * fetches a fresh set, builds the pages and plays a loading animation. Each answer is confirmed,
 * timed and checked locally. Finishing submits a credit score, refetches the totals, and a Boolean
 * event then animates the score change.
 */
package com.rendavia.rbmbsf.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.ExerciseOnceDayBean;
import com.rendavia.rbmbsf.bean.ExerciseOnceDayData;
import com.rendavia.rbmbsf.bean.QuestionBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.fragment.ExerciseWebFragment;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.ValueStore;
import com.rendavia.rbmbsf.utils.VisibleUtil;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.eventBus.Event;
import com.rendavia.rbmbsf.utils.eventBus.EventBus;
import com.rendavia.rbmbsf.utils.eventBus.EventObserver;
import com.rendavia.rbmbsf.view.NoScrollViewPager;
import com.rendavia.rbmbsf.view.TopBar;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * @desc 每日一练
 */
public class ExerciseOnceDayActivity extends BaseActivity implements EventObserver<Boolean> {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.ll_counts)
    LinearLayout llCounts;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_credits)
    TextView tvCredits;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.fm_state)
    FrameLayout fmState;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.vp_exercise)
    NoScrollViewPager vpExercise;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_state_bg)
    ImageView ivStateBg;
    @BindView(R.id.tv_loading_count)
    TextView tvLoadingCount;
    @BindView(R.id.tv_state_des)
    TextView tvStateDes;
    @BindView(R.id.rl_continue)
    RelativeLayout rlContinue;
    @BindView(R.id.tv_continue_count)
    TextView tvContinueCount;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.tv_add_rank)
    TextView tvAddRanks;
    @BindView(R.id.tv_add_count)
    TextView tvAddCounts;
    @BindView(R.id.tv_add_credits)
    TextView tvAddCredits;
    /**
     * Pages backing the pager, one per question and in question order; the adapter reads this list
     * live, so the page index equals the question index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Built in initView and read by saveRunnable, so saveRunnable only works after initView has
     * run.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Today's question set. It stays null until restored from cache or fetched, and several
     * listeners index into it without a null check.
     */
    private List<QuestionBean> questions;

    /**
     * 按用户缓存的习题
     */
    private Map<String/*userId*/, List<QuestionBean>> questionCache;
    /**
     * 缓存 获取每日一练题目日期的Map
     */
    private Map<String, String> dateCache;
    /**
     * Key for both per-user caches, read from the stored "USER_ID" value in initData.
     */
    private String userId;
    /**
     * Storage key under which questionCache is persisted as a whole map.
     */
    public static final String EXERCISE_ONCEDAY_QUESTION = "EXERCISE_ONCEDAY_QUESTION_MAP";
    /**
     * Storage key for dateCache; comparing it with today decides whether the cached set may be
     * resumed.
     */
    public static final String EXERCISE_ONCEDAY_DATE = "EXERCISE_ONCEDAY_DATE_MAP";
    /**
     * Runs saveRunnable and timerRunnable. It is created in initData, so both runnables execute on
     * the thread that called initData.
     */
    private Handler handler;
    /**
     * Builds one page per question, moves the pager to the done count, and writes the set and
     * today's date into both caches.
     */
    private Runnable saveRunnable;
    /**
     * 可以再做
     */
    private static final int STATE_CAN_DO = 0;
    /**
     * 已经完成
     */
    private static final int STATE_FINISHED = 1;
    /**
     * 继续
     */
    private static final int STATE_CONTINUE = -1;
    /**
     * 状态（-1继续，0未开始，1完成）
     */
    private int doState;
    /**
     * 获取的次数
     */
    private String beforeCounts = "0";
    /**
     * 前排名
     */
    private String beforeRank = "0";
    /**
     * 前积分
     */
    private String beforeCredits = "0";
    /**
     * Count of answered questions, recomputed by saveRunnable and read by its page-positioning
     * step.
     */
    private int doneCount = 0;
    /**
     * 选中的题目位置
     */
    private int selectedPosition = -1;
    /**
     * Answer reported by the current page through markDoQuestionByFm; it is upper-cased before
     * being compared with the stored answer.
     */
    private String selectedChoice = "";
    /**
     * 单题用时
     */
    private int elapsedSeconds = 0;
    /**
     * Adds one to elapsedSeconds every second by reposting itself, so any reposting path must
     * remove it first or the count would run twice as fast.
     */
    private Runnable timerRunnable;
    /**
     * Totals fetched again after a successful commit; showScoreChange subtracts the before values
     * from these.
     */
    private ExerciseOnceDayData exerciseData;
    private Dialog loadingDialog;

    @Override
    public void bindListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Feedback is only opened for an answered question; the page at the current item is cast
        // to ExerciseWebFragment because every page is built as one.
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.get(vpExercise.getCurrentItem()).isdo()) {
                    ExerciseWebFragment wfm = (ExerciseWebFragment) fragments.get(vpExercise.getCurrentItem());
                    wfm.showFeedbackWindow();
                } else {
                    Toast.makeText(mContext,"做完此习题才能报错", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The button's text works as its state: "确定选择" checks the chosen answer, "下一题" advances,
        // and "完成" submits. The outer guard requires the pager to be within range and a selection
        // to exist.
        tvChoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //弹出结果信息
                if (vpExercise.getCurrentItem() < questions.size()&&(selectedPosition!=-1||(!TextUtils.isEmpty(selectedChoice)))) {
                    if (tvChoose.getText().equals("确定选择")) {
                        //关闭计时器
                        handler.removeCallbacks(timerRunnable);
                        // The question is looked up by the position the fragment reported, not by
                        // the current pager item.
                        QuestionBean question = questions.get(selectedPosition);
                        question.setIsdo(true);
                        question.setChoice(selectedChoice);
                        // Recomputes the overlay state after marking the question done. Answering
                        // the last question switches doState to STATE_FINISHED.
                        refreshProgress();
                        //显示答案
                        ExerciseWebFragment wfm = (ExerciseWebFragment) fragments.get(selectedPosition);
                        // A zero time is raised to one second, so an instant answer still shows a
                        // non-zero duration.
                        if (elapsedSeconds == 0) {
                            elapsedSeconds++;
                        }
                        // The comparison is case-insensitive only on the choice side. For example,
                        // a choice "b" with answer "B" counts as correct, but answer "b" would
                        // never match.
                        if (question.getChoice().toUpperCase().equals(question.getAnswer())) {
                            wfm.showResult(DateUtils.transformTime(elapsedSeconds), true);
                        } else {
                            wfm.showResult(DateUtils.transformTime(elapsedSeconds), false);
                        }
                        elapsedSeconds = 0;
                        // The last question turns the button into "完成" instead of "下一题".
                        if (selectedPosition == questions.size() - 1) {
                            tvChoose.setText("完成");
                        } else {
                            tvChoose.setText("下一题");
                        }
                    } else if (tvChoose.getText().equals("下一题")) {
                        // After advancing, the button is disabled and greyed until the next page
                        // reports a choice. The timer is removed before being reposted, so only
                        // one tick loop runs.
                        vpExercise.setCurrentItem(vpExercise.getCurrentItem() + 1, true);
                        tvChoose.setText("确定选择");
                        tvChoose.setEnabled(false);
                        tvChoose.setTextColor(ContextCompat.getColor(mContext, R.color.font_82));
                        handler.removeCallbacks(timerRunnable);
                        handler.postDelayed(timerRunnable, 1000);
                    } else if (tvChoose.getText().equals("完成")) {
                        // Submitting only happens from the "完成" state, which is reached after the
                        // last question is confirmed.
                        commitResult();
                    }
                }
            }
        });

        // Returning true consumes every touch on the overlay, so taps do not fall through to the
        // quiz views behind it.
        rlFirst.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // A tap in STATE_CAN_DO starts fetching a new set. A tap in STATE_CONTINUE hides the
        // overlay, restarts the timer and sets the title to the current page number.
        // STATE_FINISHED does nothing.
        fmState.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (doState == STATE_CAN_DO) {
                    tvLoadingCount.setVisibility(View.VISIBLE);
                    ivStateBg.setImageResource(R.drawable.exer_onceday_loading);
                    loadExercises();
                } else if (doState == STATE_CONTINUE) {
                    VisibleUtil.setVisibleWithAlpha(rlFirst, View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                    handler.postDelayed(timerRunnable, 1000);
                    topbar.setTitle(String.format("每日练习（%d/%d)", vpExercise.getCurrentItem() + 1, questions.size()));
                }
            }
        });

        // The title counter is only updated while the quiz area is showing, so paging behind the
        // overlay leaves the plain title.
        vpExercise.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (rlBottom.getVisibility() == View.VISIBLE) {
                    topbar.setTitle(String.format("每日练习（%d/%d)", position+1, questions.size()));
                }
            }
        });
    }

    @Override
    public void initData() {
        // This flag is set on entry and removed in onDestroy, so it only holds while this screen
        // exists.
        ValueStore.put(this, "APP_SHARE_KEY", 4);
        userId = CacheUtils.getString(mContext, "USER_ID");
        // Missing caches become empty maps, so later get/put calls never meet a null map.
        HashMap<String, List<QuestionBean>> cacheMap = (HashMap<String, List<QuestionBean>>) CacheUtils.getObject(mContext, EXERCISE_ONCEDAY_QUESTION);
        if (cacheMap == null) {
            questionCache = new HashMap<>();
        } else {
            questionCache = cacheMap;
        }
        HashMap<String, String> dateMap = (HashMap<String, String>) CacheUtils.getObject(mContext, EXERCISE_ONCEDAY_DATE);
        if (dateMap == null) {
            dateCache = new HashMap<>();
        } else {
            dateCache = dateMap;
        }
        handler = new Handler();
        //习题保存的线程
        saveRunnable = new Runnable() {
            @Override
            public void run() {
                // The page loop runs through the main thread. For each question it notifies the
                // adapter and moves to the count of answered questions seen so far, ending on the
                // first unanswered page: with 2 of 5 answered it lands on page 2.
                if (questionCache != null && questions != null) {
                    doneCount = 0;
                    for (int i = 0; i < questions.size(); i++) {
                        QuestionBean question = questions.get(i);
                        String id = question.getId() + "";
                        if (question.isdo()) {
                            doneCount++;
                        }
                        // Pages are appended to the list, not replacing it, so each run adds one
                        // page per question.
                        Fragment fragment = new ExerciseWebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exercise", question);
                        bundle.putInt("position", i);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pagerAdapter.notifyDataSetChanged();
                                vpExercise.setCurrentItem(doneCount);
                            }
                        });
                    }
                    // Caching happens right after the set is obtained, stamped with today's date,
                    // so a restart the same day can resume it.
                    questionCache.put(userId, questions);
                    dateCache.put(userId, getToday());
                    CacheUtils.putObject(mContext, EXERCISE_ONCEDAY_QUESTION, questionCache);
                    CacheUtils.putObject(mContext, EXERCISE_ONCEDAY_DATE,dateCache);
                }
            }
        };
        //计时器
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Counts seconds for the current question; the bottom button and back navigation
                // remove it.
                elapsedSeconds++;
                handler.postDelayed(this, 1000);
            }
        };
        // Initial load in local mode: sets doState and decides whether the cached set is resumed.
        loadExerciseData(true);
    }

    /**
     * 刷新习题状态
     */
    private void refreshProgress() {
        // With no questions loaded this does nothing. Otherwise, for example, 3 of 5 answered
        // shows "3/5" in the continue state, and 5 of 5 switches to the finished overlay.
        if (questions != null) {
            int doneCount = 0;
            for (QuestionBean bean : questions) {
                if (bean.isdo()) {
                    doneCount++;
                }
            }
            if (doneCount == questions.size()) {
                doState = STATE_FINISHED;
                initFmState(doneCount);
            } else {
                doState = STATE_CONTINUE;
                ivStateBg.setImageResource(R.drawable.exer_onceday_continue);
                tvLoadingCount.setVisibility(View.GONE);
                tvStateDes.setVisibility(View.GONE);
                rlContinue.setVisibility(View.VISIBLE);
                tvContinueCount.setText(doneCount + "/" + questions.size());
            }
        }
    }

    /**
     * Applies the overlay look for the current doState. The continue branch also moves the pager
     * to the first unanswered page when the quiz is visible, and shows "1/N" when nothing is
     * answered yet.
     */
    public void initFmState(int doneCount) {
        String info = "初始化状态--do_state：" + doState + "已做" + doneCount;
        switch (doState) {
            case STATE_CAN_DO:
                ivStateBg.setImageResource(R.drawable.exer_onceday_cando);
                tvStateDes.setText("点击开始");
                break;
            case STATE_CONTINUE:
                ivStateBg.setImageResource(R.drawable.exer_onceday_continue);
                tvLoadingCount.setVisibility(View.GONE);
                tvStateDes.setVisibility(View.GONE);
                rlContinue.setVisibility(View.VISIBLE);
                tvContinueCount.setText(doneCount + "/" + questions.size());
                if (rlBottom.getVisibility() == View.VISIBLE) {
                    vpExercise.setCurrentItem(doneCount);
                    if (doneCount == 0) {
                        topbar.setTitle(String.format("每日练习（%d/%d)", 1, questions.size()));
                    }
                }
                break;
            case STATE_FINISHED:
                tvStateDes.setVisibility(View.VISIBLE);
                rlContinue.setVisibility(View.GONE);
                ivStateBg.setImageResource(R.drawable.exer_onceday_finish);
                tvStateDes.setText("已完成");
                break;
        }
    }

    @Override
    public void initView() {
        // The adapter reads the fragments list on each call, so pages appended later become
        // visible after notifyDataSetChanged.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vpExercise.setAdapter(pagerAdapter);
        //原始化loading加载区
        tvLoadingCount.setVisibility(View.GONE);
        rlContinue.setVisibility(View.GONE);
        topbar.getTv_right().setVisibility(View.GONE);
        // Registers for Boolean events delivered to update; onDestroy unregisters.
        EventBus.getBus().register(this, Boolean.class);
    }

    /**
     * Records the chosen answer and its page, then enables the confirm button in white. Calls are
     * ignored until a question set exists.
     */
    public void markDoQuestionByFm(int position, String choice) {
        if (questions != null) {
            selectedPosition = position;
            selectedChoice = choice;
            tvChoose.setEnabled(true);
            tvChoose.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_once_day;
    }

    /**
     * Formats the device's current local date as yyyy-MM-dd. This string is the value compared
     * against dateCache to test for the same day.
     */
    private String getToday() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String toDay = formatter.format(date);
        return toDay;
    }

    /**
     * 播放加载习题的动画
     */
    private void playLoadingAnimation() {
        // Turns the state image from 1080 to 0 degrees over 3000 ms, three full turns.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivStateBg, "rotation", 1080, 0);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the spin ends, the quiz area opens, timing starts, and the overlay is set
                // to continue with zero answered.
                doState = STATE_CONTINUE;
                tvLoadingCount.setText("100%");
                VisibleUtil.setVisibleWithAlpha(rlFirst, View.GONE);
                rlBottom.setVisibility(View.VISIBLE);
                topbar.getTv_right().setVisibility(View.VISIBLE);
                handler.postDelayed(timerRunnable, 1000);
                initFmState(0);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Percent is elapsed play time over duration. For example, 1500 of 3000 ms shows
                // "50%"; the end listener then forces "100%".
                int currentPlayTime = (int) animation.getCurrentPlayTime();
                int duration = (int) animation.getDuration();
                int progress = (int) (((float) currentPlayTime / (float) duration) * 100);
                tvLoadingCount.setText(progress + "%");
            }
        });
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to UMShareAPI before the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the quiz is showing, back returns to the overlay, stops the timer and resets the
        // per-question time instead of leaving the screen.
        if (rlFirst.getVisibility() == View.GONE) {
            VisibleUtil.setVisibleWithAlpha(rlFirst, View.VISIBLE);
            handler.removeCallbacks(timerRunnable);
            elapsedSeconds = 0;
            rlBottom.setVisibility(View.GONE);
            topbar.setTitle("每日练习");
            topbar.getTv_right().setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ValueStore.remove(this, "APP_SHARE_KEY");
        EventBus.getBus().unRegister(this);
        // Pending saving and timing callbacks are dropped so they do not run after the screen is
        // gone.
        if (handler != null && saveRunnable != null) {
            handler.removeCallbacks(saveRunnable);
            handler.removeCallbacks(timerRunnable);
        }
        // A set whose stored date is not today is emptied so it is not saved again as today's set.
        if (!getToday().equals(getSavedDate())) {
            if (questions != null) {
                questions.clear();
            }
        }
        // Saves the current answers with today's date, so progress made on this screen can be
        // resumed later the same day.
        if (questions != null && questions.size() != 0) {
            questionCache.put(userId, questions);
            CacheUtils.putObject(mContext, EXERCISE_ONCEDAY_QUESTION, questionCache);
            dateCache.put(userId, getToday());
            CacheUtils.putObject(mContext, EXERCISE_ONCEDAY_DATE, dateCache);
        }
    }

    /**
     * Looks up the date stored for the current user. Without an entry it returns an empty string,
     * which never equals a yyyy-MM-dd date, so the set counts as not from today.
     */
    private String getSavedDate() {
        if (dateCache != null) {
            for (Map.Entry<String, String> entry : dateCache.entrySet()) {
                if (userId.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return "";
    }

    /**
     * 提交每日练习积分，成功后重新获取个人数据
     */
    private void commitResult() {
        // On success, personal data is refetched in non-local mode, which only stores exerciseData
        // for the score comparison. Errors are ignored.
        mAPIService.getCommitExerciseOnceDay(calculateCredits()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                loadExerciseData(false);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 已做习题数
     */
    private int countDone() {
        // Counts answered questions regardless of correctness; returns 0 when no set is loaded.
        int doneCount = 0;
        if (questions != null) {
            for (QuestionBean bean : questions) {
                if (bean.isdo()) {
                    doneCount++;
                }
            }
        }
        return doneCount;
    }

    /**
     * 计算总积分
     */
    private int calculateCredits() {
        // Score is 10 base plus 5 per correct answer, with 50 more when every question is correct.
        // For example, 3 correct of 5 gives 25, and 5 of 5 gives 10 + 25 + 50 = 85. An unloaded
        // set gives 0.
        int totalCredit = 0;
        int doneCount = 0;
        if (questions != null) {
            totalCredit = 10;
            for (QuestionBean bean : questions) {
                if (bean.isdo()) {
                    // Only answered questions are checked; an answered question's choice is
                    // upper-cased and compared with the stored answer as given.
                    if (bean.getChoice().toUpperCase().equals(bean.getAnswer())) {
                        doneCount++;
                        totalCredit += 5;
                    }
                }
            }
            if (doneCount == questions.size()) {
                //全部答对加分
                totalCredit += 50;
            }
        }
        return totalCredit;
    }

    /**
     * 获取个人的信息
     */
    private void loadExerciseData(final boolean loadLocal) {
        // With loadLocal true this sets doState and the displayed totals and keeps them as the
        // before values. With false it only stores the new totals in exerciseData.
        mAPIService.getExercisesOnceDayData().enqueue(new HttpCallback<BaseResponse<ExerciseOnceDayData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(ExerciseOnceDayActivity.this, message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExerciseOnceDayData>> call, BaseResponse<ExerciseOnceDayData> response) {
                ExerciseOnceDayData data = response.getData();
                if (loadLocal) {
                    doState = data.getIs_done();
                    if (doState == STATE_CAN_DO) {
                        String savedDate = getSavedDate();
                        // A server state of "can do" is turned into "continue" only when this
                        // user's cached set was saved today. If every cached question is answered,
                        // it becomes "finished".
                        if (getToday().equals(savedDate)) {
                            doState = STATE_CONTINUE;
                            // The cached set is reused and saveRunnable is posted to rebuild its
                            // pages and re-save it.
                            questions = questionCache.get(userId);
                            handler.post(saveRunnable);
                            String info = "获取缓存已做：" + countDone();
                            if (countDone() == questions.size()) {
                                doState = STATE_FINISHED;
                            }
                            initFmState(countDone());
                        } else {
                            //不是相同的
                            initFmState(0);
                        }
                    } else {
                        initFmState(0);
                    }
                    beforeCounts = data.getCounts();
                    beforeRank = data.getRank();
                    beforeCredits = data.getCredits();
                    tvCount.setText(data.getCounts());
                    tvCredits.setText(data.getCredits());
                    tvRank.setText(data.getRank());
                } else {
                    exerciseData = response.getData();
                }
            }
        });
    }

    /**
     * 获取习题的题目
     */
    private void loadExercises() {
        mAPIService.getExercisesOnceDay().enqueue(new HttpCallback<BaseResponse<ExerciseOnceDayBean>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(mContext, message,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(Call<BaseResponse<ExerciseOnceDayBean>> call, BaseResponse<ExerciseOnceDayBean> response) {
                // A response is ignored once a set exists, so repeated overlay taps while loading
                // do not replace or rebuild the set.
                if (questions == null) {
                    questions = response.getData().getExercises();
                    handler.post(saveRunnable);
                    playLoadingAnimation();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Hides the BaseActivity loading window whenever the screen pauses.
        hideLoadWindow();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void update(Event<Boolean> event) {
        hideLoadWindow();
        // Only a true event plays the score change; either value hides the loading window first.
        if (event.data) {
            showScoreChange();
        }
    }

    /**
     * Brings back the overlay and shows the change in each total. It needs exerciseData from the
     * post-commit fetch, and both the before and new values must parse as integers.
     */
    private void showScoreChange() {
        //显示分数变化
        VisibleUtil.setVisibleWithAlpha(rlFirst, View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
        topbar.setTitle("每日练习");
        topbar.getTv_right().setVisibility(View.GONE);
        String addCount = "+" + String.valueOf(Integer.parseInt(exerciseData.getCounts()) - Integer.parseInt(beforeCounts));
        String addCredits = "+" + String.valueOf(Integer.parseInt(exerciseData.getCredits()) - Integer.parseInt(beforeCredits));
        String addRank = "0";
        // A lower rank number is shown as a gain. For example, rank 12 before and 9 after gives a
        // difference of -3, shown "+3"; 9 to 12 shows "-3"; no change keeps "0".
        int dContent = Integer.parseInt(exerciseData.getRank()) - Integer.parseInt(beforeRank);
        if (dContent > 0) {
            addRank = "-" + String.valueOf(dContent);
        } else if (dContent < 0) {
            addRank = "+" + String.valueOf(Math.abs(dContent));
        }

        //处理动画
        AnimationSet animSet = new AnimationSet(true);
        // One set slides each delta label up 50 px while fading it out over one second. When it
        // ends, the new totals are written and the deltas hidden.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -50f);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(alpha);
        animSet.setDuration(1000);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvCount.setText(exerciseData.getCounts());
                tvCredits.setText(exerciseData.getCredits());
                tvRank.setText(exerciseData.getRank());
                tvAddCounts.setVisibility(View.GONE);
                tvAddRanks.setVisibility(View.GONE);
                tvAddCredits.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        tvAddCounts.setText(addCount);
        tvAddRanks.setText(addRank);
        tvAddCredits.setText(addCredits);
        tvAddCounts.setVisibility(View.VISIBLE);
        tvAddRanks.setVisibility(View.VISIBLE);
        tvAddCredits.setVisibility(View.VISIBLE);
        tvAddCounts.startAnimation(animSet);
        // The rank delta is only animated when the rank changed; the count and credit deltas
        // always play the shared animation.
        if (!addRank.equals("0")) {
            tvAddRanks.startAnimation(animSet);
        }
        tvAddCredits.startAnimation(animSet);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
