/*
 * Covers the exercise flows reached after buying a course: the post-video exercise with its result
 * and lottery, redoing finished questions, the daily exercise, learning statistics, the question
 * bank and works evaluation. Each test resets the server and logs in. Several tests answer
 * questions 1001 and 1002 through the API first, so the server is already in a done state.
 * Exercise pages are WebViews: the test feeds page loads and JavaScript bridge calls through
 * AppDriver and checks the scripts the app sends back, such as setContent and showResult. The
 * showResult asserts show that 1001's right answer is A and 1002's is B.
 */
package com.rendavia.rbmbsf.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.ExerciseOnlineActivity;
import com.rendavia.rbmbsf.activity.ExerciseRuleActivity;
import com.rendavia.rbmbsf.activity.LotteryActivity;
import com.rendavia.rbmbsf.activity.QuestionBankSActivity;
import com.rendavia.rbmbsf.activity.ReExerciseActivity2;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.activity.WorksDetailActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.bean.ExerciseOnceDayData;
import com.rendavia.rbmbsf.fragment.TestOrbitFragment;
import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video, re-, single and daily exercises, the question bank, learning records and works. */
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
    public void videoExercise_answersAllThenResultAndLottery() throws IOException {
        playFirstVideoAndDoItsExercise();
        assertTrue(app.current() instanceof ExerciseOnlineActivity);
        // The question is pushed into the page only after the page reports it has loaded.
        app.pageLoaded("webview_exercise");
        assertTrue(app.pageScript("webview_exercise").startsWith("javascript: setContent('下列关系中，y是x的函数的是？','y=2x+1'"));
        assertTrue(app.texts().contains("1/2"));

        // Acts as the page's JavaScript calling the app's android bridge with the choice A.
        app.pageCalls("webview_exercise", "android", "confirmClick", "A");
        app.tap("btn_next");
        // After a choice, btn_next makes the app reveal the right answer in the page, A here.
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
        // The earned draw count reaches LotteryActivity as an intent extra.
        assertEquals(1, app.current().getIntent().getIntExtra("hasLotteryCount", 0));
        assertTrue(app.texts().containsAll(Arrays.asList("学员小王", "20积分")));

        // Drains any pending toast, so the assertNull below sees only toasts raised during the
        // draw.
        app.newToast();
        app.tap("image_start");
        app.tap("image_start"); // a second tap while the wheel spins draws nothing more
        // Waits out the wheel's spin before reading the outcome.
        app.waitDrawing(6000);
        assertNull(app.newToast());
        List<String> shown = app.texts();
        assertEquals("恭喜你抽中了", shown.get(0));
        // The prize shown second is logged on the server as the newest credits record, with 抽奖： in
        // front.
        assertEquals("抽奖：" + shown.get(1), api.getCreditsDetailData("", "1", "", "").execute().body().getData().getLogs().get(0).getDesc());
        // A further draw for video 101 is refused because its one draw is used.
        assertEquals("抽奖次数已用完", api.getLotteryResultData("101").execute().body().getMsg());
        app.tap("btn_ok");
        assertTrue(app.current() instanceof ExerciseOnlineActivity);
        // Back on the result screen, the spent draw leaves the lottery button disabled.
        assertFalse(app.find("btn_lottery").isEnabled());
    }

    @Test
    public void videoExercise_rulesAndFeedback() throws IOException {
        playFirstVideoAndDoItsExercise();
        app.pageLoaded("webview_exercise");
        app.tapText("答题规则");
        assertTrue(app.current() instanceof ExerciseRuleActivity);
        app.back();

        // feedbackClick from the page opens the error-report form.
        app.pageCalls("webview_exercise", "android", "feedbackClick");
        app.type("edit_desc", "这道题的答案好像不对啊");
        app.tap("tv_sure");
        // A problem type is required first; the description is checked only after one is chosen.
        assertEquals("请选择问题类型", app.newToast());
        app.tapItem("rv_question_type", 5);
        // 太短了 is three characters, below the limit of 10; the 11-character text below passes.
        app.type("edit_desc", "太短了");
        app.tap("tv_sure");
        assertEquals("请输入问题描述，且内容不低于10个字符", app.newToast());
        app.type("edit_desc", "这道题的答案好像不对啊");
        app.tap("tv_sure");
        assertEquals("问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", app.newToast());
    }

    @Test
    public void reExercise_redoesQuestionsInThePage() throws IOException {
        // Answering both questions of the first video through the API marks the section done
        // before it is opened.
        answer(1001, "A");
        answer(1002, "A");
        playFirstVideoAndDoItsExercise();
        // The finished section is offered as a review without credits, and btn_sure accepts it.
        assertTrue(app.texts().contains("本节题目已全部做完，复习题目将不会获得积分"));
        app.tap("btn_sure");
        assertTrue(app.current() instanceof ReExerciseActivity2);
        app.pageLoaded("webviewContent");
        assertTrue(app.texts().contains("当前练习：1. 什么是函数"));
        assertTrue(app.pageScript("webviewContent").contains("下列关系中"));

        app.pageCalls("webviewContent", "android", "confirmClick", "B");
        // The wrong choice B makes the page show the right answer A.
        assertEquals("javascript: showResult('A')", app.pageScript("webviewContent"));
        assertTrue(app.texts().contains("啊哦~回答错了哟"));
        app.pageCalls("webviewContent", "android", "nextClick");
        assertTrue(app.pageScript("webviewContent").contains("函数y=3x的自变量是？"));
        app.pageCalls("webviewContent", "android", "nextClick");
        // Going past the last question ends the review and returns to the video.
        assertEquals("没有题目啦，请进行下一节的学习吧", app.newToast());
        assertTrue(app.current() instanceof VideoDetailActivity);
    }

    @Test
    public void dailyExercise_doAllAndCommit() throws IOException {
        app.tap("rl_practice");
        assertTrue(app.texts().contains("点击开始"));
        app.tap("fm_state");
        app.waitFor(3500);
        // Each answer is confirmed in the page, then tv_choose is tapped twice: once to check it,
        // once to move on.
        String[] answers = {"A", "A", "C"};
        for (int i = 0; i < answers.length; i++) {
            app.pageLoaded("wv_exercise");
            app.pageCalls("wv_exercise", "android", "confirmClick", answers[i]);
            app.tap("tv_choose");
            assertEquals("javascript: showResult('" + answers[i] + "')", app.pageScript("wv_exercise"));
            app.tap("tv_choose");
        }
        ExerciseOnceDayData data = api.getExercisesOnceDayData().execute().body().getData();
        // The server marks today's exercise done, with one completion.
        assertEquals(1, data.getIs_done());
        assertEquals("1", data.getCounts());
        // 300 seeded + 5 for logging in + 10 + 3 x 5 right + 50 all right.
        assertEquals("380", data.getCredits());
        app.back();
        assertTrue(app.texts().contains("已完成"));
    }

    @Test
    public void dailyExercise_timeCountsOnceAfterLeavingAndContinuing() {
        app.tap("rl_practice");
        app.tap("fm_state");
        app.waitFor(3500);
        app.pageCalls("wv_exercise", "android", "confirmClick", "A");
        app.tap("tv_choose");
        // Leaves after the first answer, then continues through fm_state and tv_choose.
        app.back();
        app.tap("fm_state");
        app.tap("tv_choose");
        app.waitFor(2000);
        app.pageLoaded("wv_exercise");
        app.pageCalls("wv_exercise", "android", "confirmClick", "A");
        app.tap("tv_choose");
        // Only the 2000 ms since continuing is reported, so time spent before leaving is not
        // added.
        assertEquals("回答正确，用时2秒", app.newToast());
    }

    @Test
    public void dailyExercise_feedbackNeedsATypeAndADescription() {
        app.tap("rl_practice");
        app.tap("fm_state");
        app.waitFor(3500);
        app.pageCalls("wv_exercise", "android", "confirmClick", "A");
        // 纠错 opens the same report form as the video exercise, with the same checks but a shorter
        // success toast.
        app.tap("tv_choose");
        app.tapText("纠错");
        app.type("edit_desc", "这道题的答案好像不对啊");
        app.tap("tv_sure");
        assertEquals("请选择问题类型", app.newToast());
        app.tapItem("rv_question_type", 5);
        app.type("edit_desc", "太短了");
        app.tap("tv_sure");
        assertEquals("请输入问题描述，且内容不低于10个字符", app.newToast());
        app.type("edit_desc", "这道题的答案好像不对啊");
        app.tap("tv_sure");
        assertEquals("提交成功", app.newToast());
    }

    @Test
    public void learningRecords_questions() throws IOException {
        answer(1001, "A");
        answer(1002, "A");
        // Puts the learning-record fragment into the current screen's container so its statistics
        // can be read.
        show(new TestOrbitFragment());
        assertEquals("2", text("tv_total_complete_question_num"));
        // One of the two answers was right (1001 with A, while 1002 needs B), so the rate is 50%.
        assertEquals("50%", text("tv_total_tight_rate"));
        assertEquals("初中数学", text("tv_subject"));
        app.tap("tv_time_choose");
        app.tapItem("gv_time", 1);
        assertEquals("近一月", text("tv_time_choose"));
        // Switching the range to 近一月 still counts both answers made in this test.
        assertEquals("2", text("tv_total_complete_question_num"));
    }

    @Test
    public void questionBank_redoesAndLooksAtAnsweredQuestions() throws IOException {
        answer(1001, "A");
        answer(1002, "A");
        app.tapItem("cb_fragment_my_index", 10);
        assertTrue(app.current() instanceof QuestionBankSActivity);
        app.pageLoaded("webviewContent");
        // Both answered questions are in the bank, and the first is shown.
        assertEquals("1/2", text("tv_exercise_progress"));
        app.tap("layout_exercise_range");
        assertTrue(app.texts().contains("初中数学·函数入门"));
        // Tapping the blank area closes the range popup before the result filter opens.
        app.tap("view_window_blank");
        app.tap("layout_exercise_result");
        app.tapItem("recyclerView_courseversion", 2);
        // The third result filter leaves only question 1002, which was answered A while B is
        // right.
        assertEquals("1/1", text("tv_exercise_progress"));
        assertTrue(app.pageScript("webviewContent").contains("函数y=3x的自变量是？"));
        app.pageCalls("webviewContent", "android", "confirmClick", "A");
        // Answering A again makes the page show B as the right answer.
        assertEquals("javascript: showResult('B')", app.pageScript("webviewContent"));

        app.tapText("看题");
        app.pageLoaded("webviewContent");
        // 看题 reloads the page and sends the question through setContent.
        assertTrue(app.pageScript("webviewContent").startsWith("javascript: setContent('"));
    }

    @Test
    public void works_evaluatedFromAPhotoAndShared() {
        app.tap("iv_practice");
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Registers an activity for the image picker intent, so the pick started from iv_works
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        app.tap("btn_submit");
        // Submitting before a picture is chosen is refused.
        assertEquals("请先选择作品图片", app.newToast());
        app.tap("iv_works");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery/works.png");
        // Registers real PNG bytes behind the URI, so the app can read the picked picture.
        shadowOf(app.current().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Answers the picker opened by iv_works with the registered URI.
        app.reply(Activity.RESULT_OK, new Intent().setData(uri));
        app.type("edit_chars", "永和");
        app.tap("btn_submit");
        assertTrue(app.current() instanceof WorksDetailActivity);
        assertTrue(app.texts().contains("小明"));
        app.tap("tv_share");
        app.tap("tv_share");
        app.tap("layout_square");
        assertEquals("分享成功", app.newToast());
    }

    /**
     * Buys 初中数学·函数入门, opens it from the home tab, plays its first video (101) to the end on
     * wifi and taps 做题 under the player.
     */
    private void playFirstVideoAndDoItsExercise() throws IOException {
        // Submits an order for course 1, then completes its payment on the server, so the course
        // counts as bought.
        BackendServer.completePayment(String.valueOf(api.postSubmitOrder("1", "", "").execute().body().getData().getId()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to connected wifi before the player starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.tapItem("rv_taste_course", 0);
        app.tap("tv_play");
        // The 61000 ms wait lets playback run to the end before ll_do_exercise is tapped.
        app.waitFor(61000);
        app.tap("ll_do_exercise");
    }

    private void answer(int questionId, String answer) throws IOException {
        // Posts an answer without going through the screens; the response is not checked.
        api.postSubmitAnswer(questionId, answer, 5).execute();
    }

    /**
     * commitNow attaches the fragment synchronously, and settle lets its loads finish before views
     * are read.
     */
    private void show(Fragment fragment) {
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, fragment).commitNow();
        app.settle();
    }

    private String text(String idName) {
        // Finds a view by id name on the current screen and returns its text.
        return ((TextView) app.find(idName)).getText().toString();
    }
}
