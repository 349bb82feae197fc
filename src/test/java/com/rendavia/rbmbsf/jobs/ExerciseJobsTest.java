package com.rendavia.rbmbsf.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.ExerciseOnlineActivity;
import com.rendavia.rbmbsf.activity.ExerciseRuleActivity;
import com.rendavia.rbmbsf.activity.ExerciseSingleActivity;
import com.rendavia.rbmbsf.activity.LotteryActivity;
import com.rendavia.rbmbsf.activity.QuestionBankSActivity;
import com.rendavia.rbmbsf.activity.ReExerciseActivity2;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.WorksDetailActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.bean.ExerciseOnceDayData;
import com.rendavia.rbmbsf.bean.QuestionBean;
import com.rendavia.rbmbsf.fragment.ExerciseWebFragment;
import com.rendavia.rbmbsf.fragment.LookExerciseFragment;
import com.rendavia.rbmbsf.fragment.TestOrbitFragment;
import com.rendavia.rbmbsf.fragment.VideoOrbitFragment;
import com.rendavia.rbmbsf.javascript.ExerciseJavaScript;
import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: video, re-, single and daily exercises, the question bank, learning records and works. */
@RunWith(StubServerRunner.class)
public class ExerciseJobsTest {

    private AppDriver app;
    private APIService api;

    @Before
    public void setUp() {
        BackendServer.reset();
        app = new AppDriver();
        app.logIn();
        api = RetrofitClient.getAPIService();
    }

    @Test
    public void videoExercise_answersAllThenResultAndLottery() {
        openVideoExercise();
        assertTrue(app.current() instanceof ExerciseOnlineActivity);
        app.pageLoaded("webview_exercise");
        assertTrue(app.pageScript("webview_exercise").startsWith("javascript: setContent('下列关系中，y是x的函数的是？','y=2x+1'"));
        assertTrue(app.texts().contains("1/2"));

        app.pageCalls("webview_exercise", "android", "confirmClick", "A");
        app.tap("btn_next");
        assertEquals("javascript: showResult('A')", app.pageScript("webview_exercise"));
        assertTrue(app.texts().contains("恭喜你~回答正确"));
        assertTrue(app.texts().contains("2/4"));

        app.tap("btn_next");
        assertTrue(app.pageScript("webview_exercise").contains("函数y=3x的自变量是？"));
        app.pageCalls("webview_exercise", "android", "confirmClick", "A");
        app.tap("btn_next");
        // All done: the server's result opens, and the finished set earned one lottery draw.
        List<String> texts = app.texts();
        assertTrue(texts.contains("你击败了全球50%的人"));
        assertTrue(texts.contains("50%"));
        assertTrue(app.find("btn_lottery").isEnabled());
        assertTrue(!app.find("btn_go_on").isEnabled());
        app.tap("btn_lottery");
        assertTrue(app.current() instanceof LotteryActivity);
        assertEquals(1, app.current().getIntent().getIntExtra("hasLotteryCount", 0));
    }

    @Test
    public void videoExercise_rulesAndFeedback() {
        openVideoExercise();
        app.pageLoaded("webview_exercise");
        app.tapText("答题规则");
        assertTrue(app.current() instanceof ExerciseRuleActivity);
        app.back();

        app.pageCalls("webview_exercise", "android", "feedbackClick");
        app.type("edit_desc", "这道题的答案好像不对啊");
        app.tap("tv_sure");
        assertEquals("请选择问题类型", app.newToast());
        app.tapItem("rv_question_type", 5);
        app.type("edit_desc", "太短了");
        app.tap("tv_sure");
        assertEquals("请输入问题描述，且内容不低于10个字符", app.newToast());
        app.type("edit_desc", "这道题的答案好像不对啊");
        app.tap("tv_sure");
        assertEquals("问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", app.newToast());
    }

    @Test
    public void reExercise_redoesQuestionsInThePage() {
        // As the video screen's "all done" dialog opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReExerciseActivity2.class);
        intent.putExtra("vid", "101");
        start(intent);
        app.pageLoaded("webviewContent");
        assertTrue(app.texts().contains("当前练习：1. 什么是函数"));
        assertTrue(app.pageScript("webviewContent").contains("下列关系中"));

        app.pageCalls("webviewContent", "android", "confirmClick", "B");
        assertEquals("javascript: showResult('A')", app.pageScript("webviewContent"));
        assertTrue(app.texts().contains("啊哦~回答错了哟"));
        app.pageCalls("webviewContent", "android", "nextClick");
        assertTrue(app.pageScript("webviewContent").contains("函数y=3x的自变量是？"));
        app.pageCalls("webviewContent", "android", "nextClick");
        assertEquals("没有题目啦，请进行下一节的学习吧", app.newToast());
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void dailyExercise_doAllAndCommit() throws IOException {
        app.tap("rl_practice");
        assertTrue(app.texts().contains("点击开始"));
        app.tap("fm_state");
        app.waitFor(3500);
        String[] answers = {"A", "A", "C"};
        for (int i = 0; i < answers.length; i++) {
            WebView web = dailyPage(i);
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            ((ExerciseJavaScript) shadowOf(web).getJavascriptInterface("android")).confirmClick(answers[i]);
            app.settle();
            app.tap("tv_choose");
            assertEquals("javascript: showResult('" + answers[i] + "')", shadowOf(web).getLastLoadedUrl());
            app.tap("tv_choose");
        }
        ExerciseOnceDayData data = api.getExercisesOnceDayData().execute().body().getData();
        assertEquals(1, data.getIs_done());
        assertEquals("1", data.getCounts());
        // 300 seeded + 5 for logging in + 10 + 3 x 5 right + 50 all right.
        assertEquals("380", data.getCredits());
        app.back();
        assertTrue(app.texts().contains("已完成"));
    }

    @Test
    public void singleExercise_showsQuestionWithItsAnswer() throws IOException {
        QuestionBean question = api.getExercisesOnceDay().execute().body().getData().getExercises().get(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseSingleActivity.class);
        intent.putExtra("exercise", question);
        start(intent);
        app.pageLoaded("wv_exercise");
        assertEquals("javascript: showResult('C')", app.pageScript("wv_exercise"));
    }

    @Test
    public void learningRecords_questionsAndQuestionBank() throws IOException {
        answer(1001, "A");
        answer(1002, "A");
        show(new TestOrbitFragment());
        assertEquals("2", text("tv_total_complete_question_num"));
        assertEquals("50%", text("tv_total_tight_rate"));
        assertEquals("初中数学", text("tv_subject"));
        app.tap("tv_time_choose");
        app.tapItem("gv_time", 1);
        assertEquals("近一月", text("tv_time_choose"));
        assertEquals("2", text("tv_total_complete_question_num"));

        app.tap("ll_check_last_study_report");
        assertTrue(app.current() instanceof QuestionBankSActivity);
        app.pageLoaded("webviewContent");
        assertEquals("1/2", text("tv_exercise_progress"));
        app.tap("layout_exercise_range");
        assertTrue(app.texts().contains("初中数学·函数入门"));
        app.tap("view_window_blank");
        app.tap("layout_exercise_result");
        app.tapItem("recyclerView_courseversion", 2);
        assertEquals("1/1", text("tv_exercise_progress"));
        assertTrue(app.pageScript("webviewContent").contains("函数y=3x的自变量是？"));
        app.pageCalls("webviewContent", "android", "confirmClick", "A");
        assertEquals("javascript: showResult('B')", app.pageScript("webviewContent"));

        app.tapText("看题");
        WebView look = (WebView) fragment(LookExerciseFragment.class).getView().findViewById(R.id.webviewContent);
        shadowOf(look).getWebViewClient().onPageFinished(look, shadowOf(look).getLastLoadedUrl());
        app.settle();
        assertTrue(shadowOf(look).getLastLoadedUrl().startsWith("javascript: setContent('"));
    }

    @Test
    public void learningRecords_videos() throws IOException {
        api.postPlayEnd("101", "600", "0", 1800).execute();
        show(new VideoOrbitFragment());
        assertEquals("1", text("tv_all_watched_video_num"));
        assertEquals("30mins", text("tv_all_watched_video_time"));
        assertEquals("1", text("tv_watched_video_num"));
        assertEquals("4", text("tv_not_watched_video_num"));
        assertEquals("初中数学", text("tv_subject"));
    }

    @Test
    public void works_othersAreLikedAndOwnAreShared() throws IOException {
        // A work of another user, opened as the evaluation screen opens one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class);
        intent.putExtra("cp_id", 1);
        start(intent);
        assertTrue(app.texts().containsAll(Arrays.asList("学员小王", "86", "良好")));
        assertTrue(!app.current().findViewById(R.id.tv_share).isShown());
        app.tap("tv_zan");
        assertEquals("1", text("tv_zan"));
        assertEquals(1, api.getWorksDetail(1).execute().body().getData().getIs_praised());
        app.back();

        app.tap("iv_practice");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        app.tap("btn_submit");
        assertEquals("请先选择作品图片", app.newToast());
        app.tap("iv_works");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery/works.png");
        shadowOf(app.current().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        app.type("edit_chars", "永和");
        app.tap("btn_submit");
        assertTrue(app.current() instanceof WorksDetailActivity);
        assertTrue(app.texts().contains("小明"));
        app.tap("tv_share");
        app.tap("tv_share");
        app.tap("layout_square");
        assertEquals("分享成功", app.newToast());
    }

    /** Opens the exercise of free video 101 as the video screen's 做题 does. */
    private void openVideoExercise() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseOnlineActivity.class);
        intent.putExtra("vid", 101);
        intent.putExtra("from", "视频");
        start(intent);
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
        app.settle();
    }

    private void answer(int questionId, String answer) throws IOException {
        api.postSubmitAnswer(questionId, answer, 5).execute();
    }

    private void show(Fragment fragment) {
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, fragment).commitNow();
        app.settle();
    }

    private String text(String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type);
    }

    private WebView dailyPage(int position) {
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerciseWebFragment && f.getArguments().getInt("position") == position) {
                return (WebView) f.getView().findViewById(R.id.wv_exercise);
            }
        }
        throw new AssertionError("no page " + position);
    }
}
