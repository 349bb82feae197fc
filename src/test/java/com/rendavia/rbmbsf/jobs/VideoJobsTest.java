/*
 * Exercises the course detail screen end to end through AppDriver: chapters, trial play, bitrate
 * and speed, cart, likes and ratings, the mobile-data prompt, downloads, casting, invitations and
 * watch history. setUp clears the DBManager singleton, resets BackendServer, fakes Wi-Fi, grants
 * storage and logs in. A test can then switch the connection with network before opening screens.
 * Outcomes are checked on screen, on the player view, on CastService's static state, and on the
 * server through detail and other APIService calls.
 */
package com.rendavia.rbmbsf.jobs;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.APPShareActivity;
import com.rendavia.rbmbsf.activity.DownloadListActivity;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.activity.VideoHistoryActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.bean.VideoDetailBean;
import com.rendavia.rbmbsf.bean.VideoHistoryData;
import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.screencast.CastService;
import com.rendavia.rbmbsf.sqlite.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video detail, full-screen play, downloads and watch history, on the backend stand-in. */
@RunWith(StubServerRunner.class)
public class VideoJobsTest {

    /**
     * The vid that play loads for course 1 while it is unbought, for any chapter tapped. It is
     * also the vid sent when chapter 0 is cast.
     */
    private static final String TRIAL = "3f2a9c7d1e4b5a6c8d0e1f2a3b4c5d6e_3";

    private AppDriver app;
    private APIService api;

    @Before
    public void setUp() throws Exception {
        // the app's download database outlives the app of an earlier test in this class loader
        Field instance = DBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // This runs before AppDriver is created, so the test's screens never reach the previous
        // test's instance.
        instance.set(null, null);
        BackendServer.reset();
        // Wi-Fi is the default. A test can call network again before opening a screen, as
        // onMobileDataPlayingAsksFirst does with mobile data.
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = new AppDriver();
        app.logIn();
        api = RetrofitClient.getAPIService();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given ConnectivityManager type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Buys course 1 as the payment provider would confirm it. */
    private void buyCourse() throws Exception {
        // Without this payment step, course 1 stays unbought with trial-only play, and both
        // download and rating stay locked.
        String id = String.valueOf(api.postSubmitOrder("1", "", "").execute().body().getData().getId());
        BackendServer.completePayment(id);
    }

    /** From the home tab, the first trial course: 初中数学·函数入门. */
    private void openCourse() {
        app.tapItem("rv_taste_course", 0);
        assertTrue(app.current() instanceof VideoDetailActivity);
        // Discards the toast from opening, so later newToast checks see only the test's own
        // actions.
        app.newToast();
    }

    private PolyvVideoView player() {
        return (PolyvVideoView) app.current().findViewById(R.id.videoview);
    }

    private VideoDetailBean detail() throws Exception {
        // Course 1 as the server holds it, used to check cart state, rating, likes and chapter
        // pl_ids after actions on screen.
        return api.getVideoDeatailData("1", null).execute().body().getData();
    }

    @Test
    public void unboughtCourseShowsChaptersPlaysTrialAndGoesToCart() throws Exception {
        openCourse();
        List<String> texts = app.texts();
        assertTrue(texts.contains("初中数学·函数入门"));
        // Chapter rows show a two-digit index, two spaces, then the title.
        assertTrue(texts.contains("01  1. 什么是函数"));
        assertTrue(texts.contains("03  3. 二次函数的性质"));
        app.tapText("推荐");
        assertTrue(app.texts().contains("优惠套餐：¥199"));
        app.tap("tv_play");
        app.waitFor(5000);
        // Five seconds after play, the player must be on the trial vid, still playing, and past
        // 5000 ms.
        assertEquals(TRIAL, player().getVideo().getVid());
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() >= 5000);
        app.tap("tv_select_bitrate");
        app.tap("tv_hd");
        // The HD choice shows as bit rate 2 on the player.
        assertEquals(2, player().getBitRate());
        app.tap("tv_speed");
        app.tap("tv_speed_1_5");
        assertTrue(app.texts().contains("1.5X"));
        app.tapText("02  2. 一次函数的图像");
        // Tapping another chapter while unbought keeps the trial vid.
        assertEquals(TRIAL, player().getVideo().getVid());
        app.tap("btn_addcart");
        assertEquals("课程已成功加入购物车", app.newToast());
        // in_cart is 1 only if the cart request reached the server.
        assertEquals(1, detail().getIn_cart());
    }

    @Test
    public void unboughtCourseKeepsDownloadAndEvaluationLocked() throws Exception {
        openCourse();
        app.find("fl_download").performClick();
        app.settle();
        assertEquals("您尚未购买此课程，暂不能进行下载", app.newToast());
        app.tap("ll_evaluate_container");
        app.tap("tv_sure");
        assertEquals("购买课程后才能评价", app.newToast());
        // A user_star of 0 shows the refused rating was never sent.
        assertEquals(0, detail().getUser_star());
    }

    @Test
    public void onMobileDataPlayingAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        openCourse();
        app.tap("tv_play");
        assertTrue(app.texts().contains("当前无wifi，是否允许用流量播放"));
        // Playback waits for the user's answer to the prompt.
        assertFalse(player().isPlaying());
    }

    @Test
    public void boughtCourseVideoPlaysToEndIsReportedLikedAndRated() throws Exception {
        buyCourse();
        openCourse();
        app.tap("ll_liked_container");
        app.tap("ll_evaluate_container");
        // Confirming without touching the stars submits the default rating, which the server
        // reports as 3 below.
        app.tap("tv_sure");
        assertEquals("评价成功！", app.newToast());
        app.tap("tv_play");
        // 61000 ms lets the video run to completion, so its end is reported and it appears in
        // history.
        app.waitFor(61000);
        assertTrue(player().isCompletedState());
        VideoDetailBean detail = detail();
        assertEquals(3, detail.getUser_star());
        assertEquals(1, detail.getVideos().get(0).getLiked());
        // The like count is a string; "13" is the count after this like.
        assertEquals("13", detail.getVideos().get(0).getLike());
        List<VideoHistoryData> history = api.getVideoHistory(2, 21, 1).execute().body().getData();
        // Video 101 is course 1's first video, the one just played to the end.
        assertEquals("101", history.get(0).getId());
    }

    @Test
    public void historyListsWatchedVideoAndOpensIt() throws Exception {
        buyCourse();
        // Reports video 102 as watched straight to the server, so history has an entry without
        // playing it.
        api.postPlayEnd("102", "30", "0", 30).execute();
        // Item 9 of the grid on the "my" tab opens watch history.
        app.tapItem("cb_fragment_my_index", 9);
        assertTrue(app.current() instanceof VideoHistoryActivity);
        assertTrue(app.texts().contains("2. 一次函数的图像"));
        app.tapItem("can_content_view", 0);
        assertTrue(app.current() instanceof VideoDetailActivity);
        // Opening from history preselects that video on the detail screen.
        assertTrue(app.texts().contains("即将播放 : 2. 一次函数的图像"));
    }

    @Test
    public void emptyHistoryShowsBlankFrame() {
        app.tapItem("cb_fragment_my_index", 9);
        // With no history on a fresh server, the blank frame is shown instead of a list.
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.fl_blank).getVisibility());
    }

    /** Downloads the first video of the bought course and opens the download list from the course tab. */
    private void downloadAndOpenList() {
        openCourse();
        app.find("fl_download").performClick();
        app.settle();
        app.tapItem("list_bitrate", 0);
        // The first bitrate is chosen, and the toast confirms the task was queued.
        assertEquals("下载任务已经增加到队列", app.newToast());
        // 6000 ms lets the queued download finish before the list is opened.
        app.waitFor(6000);
        app.back();
        app.tapText("课程");
        app.tap("img_download");
        assertTrue(app.current() instanceof DownloadListActivity);
        assertTrue(app.texts().contains("1. 什么是函数"));
    }

    @Test
    public void downloadFinishesAndPlaysFromTheList() throws Exception {
        buyCourse();
        downloadAndOpenList();
        app.tap("btn_play");
        assertTrue(app.current() instanceof VideoFullActivity);
        PolyvVideoView full = (PolyvVideoView) app.current().findViewById(R.id.videoview);
        // A finished download plays from the local file, not the network.
        assertTrue(full.isLocalPlay());
        assertTrue(full.isPlaying());
    }

    private void castChapter(int position) {
        ((ListView) app.find("lv_video")).getChildAt(position).findViewById(R.id.iv_screen_cast).performClick();
        app.settle();
    }

    @Test
    public void castsChaptersToTheDeviceFoundAndControlsIt() throws Exception {
        buyCourse();
        openCourse();
        castChapter(0);
        // Tapping a chapter's cast icon lists CastService's device for the user to pick.
        assertTrue(app.texts().contains(CastService.DEVICE));
        app.tapItem("lv_screencast_device", 0);
        assertTrue(app.texts().contains("正在投屏：" + CastService.DEVICE));
        assertEquals(TRIAL, CastService.getPlaying());
        castChapter(1);
        assertEquals(detail().getVideos().get(1).getPl_id(), CastService.getPlaying());
        // finish ends the video being cast; the app then casts the next chapter, index 2 after
        // index 1.
        CastService.finish();
        app.settle();
        assertEquals(detail().getVideos().get(2).getPl_id(), CastService.getPlaying());
        app.tap("tv_screencast_pause");
        assertTrue(CastService.isPaused());
        app.tap("tv_screencast_exit");
        // Exiting clears the cast and hides the status bar.
        assertNull(CastService.getPlaying());
        assertFalse(app.current().findViewById(R.id.fl_screencast_status).isShown());
    }

    @Test
    public void castingALaterChapterFirstCastsThatChapter() throws Exception {
        buyCourse();
        openCourse();
        // The chapter is chosen before the device, and that chapter, not chapter 0, must be the
        // first one cast.
        castChapter(1);
        app.tapItem("lv_screencast_device", 0);
        assertEquals(detail().getVideos().get(1).getPl_id(), CastService.getPlaying());
    }

    @Test
    public void inviteListsInvitedFriends() {
        openCourse();
        app.tap("iv_to_invite");
        assertTrue(app.current() instanceof APPShareActivity);
        assertTrue(app.texts().contains("学员小王"));
    }

    @Test
    public void expiredDownloadIsRefusedInTheList() throws Exception {
        buyCourse();
        BackendServer.set("orders.0.pay_time", "1000000000"); // paid in 2001: its 365 days are over
        downloadAndOpenList();
        app.tap("btn_play");
        // Playback is refused for an expired course, and the list stays open.
        assertEquals("您此课程已过期，请购买后重新下载", app.newToast());
        assertTrue(app.current() instanceof DownloadListActivity);
    }
}
