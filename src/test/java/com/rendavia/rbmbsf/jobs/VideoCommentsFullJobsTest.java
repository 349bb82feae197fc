/*
 * Drives the app's screens through video comments and replies, full-screen and small-window
 * playback, download pause, resume and delete, sharing and the comment-reward screen, then checks
 * both what the screens show and what the server returns through APIService afterwards. setUp
 * gives every test the same starting point: server state reset, a connected Wi-Fi network, storage
 * permissions, mounted external storage and a logged-in user. Tests that need a buyer call
 * buyCourse before opening any screen, so the purchase already exists when the screens load. The
 * helpers chain UI steps in the order the screens appear, and each one asserts the screen it
 * expects before going on.
 */
package com.rendavia.rbmbsf.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.APPShareActivity;
import com.rendavia.rbmbsf.activity.CommentRewardActivity;
import com.rendavia.rbmbsf.activity.DiscussDetailActivity;
import com.rendavia.rbmbsf.activity.DownloadListActivity;
import com.rendavia.rbmbsf.activity.FreeVideosActivity;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.bean.VideoCommentBeanNew;
import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.service.SmallVideoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments, full-screen play, download pause/resume/delete and sharing, on the backend stand-in. */
@RunWith(StubServerRunner.class)
public class VideoCommentsFullJobsTest {

    /**
     * The one comment that exists on the trial video after reset. Counts below depend on it: 1
     * comment after a refused post, and 20 posted plus this one gives 21.
     */
    private static final String SEEDED = "讲得很清楚，一听就懂。";

    private AppDriver app;
    private APIService api;

    @Before
    public void setUp() {
        // Reset comes first, so comments, orders and downloads from an earlier test never leak
        // into the next one.
        BackendServer.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow now reports an active, connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Both the picture crop in pickPicture and the download test write to storage, so
        // permission and a mounted state are set up before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = new AppDriver();
        app.logIn();
        // Taken after logIn. The tests use it to set up and read back the same server state that
        // the screens use.
        api = RetrofitClient.getAPIService();
    }

    private void buyCourse() throws Exception {
        // Orders course "1" with empty extra arguments. The returned order id is then marked paid,
        // because completePayment accepts an order's id as well as its out_trade_no.
        String id = String.valueOf(api.postSubmitOrder("1", "", "").execute().body().getData().getId());
        BackendServer.completePayment(id);
    }

    /** Opens the first trial course from the home tab and pulls its comments tab to refresh. */
    private void openComments() {
        // After the detail screen's comment tab is opened, the 400-pixel drag on the list pulls
        // down to refresh. The newToast result is dropped here, so later toast assertions compare
        // only the toast raised by their own action.
        app.tapItem("rv_taste_course", 0);
        assertTrue(app.current() instanceof VideoDetailActivity);
        app.tapText("书法晒图");
        app.drag("crl_discuss", 400);
        app.newToast();
    }

    /** The gallery picks a picture and the crop app writes its output, as the device's apps would. */
    private void pickPicture() throws Exception {
        // This picker intent is registered with the package manager so that it resolves to an
        // activity when the app fires it.
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(picker, gallery);
        app.tap("iv_pic_comment");
        // The first reply hands the gallery result, a picked image URI, back to the app.
        // app.outside() then gives the next intent the app sent out, the crop request, whose
        // EXTRA_OUTPUT names the file the crop must write.
        app.reply(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Uri output = app.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(output.getPath());
        // A blank 318×407 bitmap is written as a quality-80 JPEG to that path. The following
        // RESULT_OK reply then tells the app the crop has finished.
        Bitmap.createBitmap(318, 407, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        app.reply(Activity.RESULT_OK, new Intent());
    }

    private List<VideoCommentBeanNew.DataBean> comments() throws Exception {
        // Reads comments of video 101 directly from the server, asking for 20.
        // buyerReadsCommentsAndPostsOneWithAPicture takes element 0 as the newest comment.
        return api.getVideoCommentData(101, 0, 1, 20).execute().body().getData().getData();
    }

    private PolyvVideoView player() {
        return (PolyvVideoView) app.current().findViewById(R.id.videoview);
    }

    /** Home → 免费体验 → the first free video, full screen. */
    private void openFreeVideo() {
        app.tap("ll_experience");
        assertTrue(app.current() instanceof FreeVideosActivity);
        app.tapItem("rv_videos", 0);
        assertTrue(app.current() instanceof VideoFullActivity);
    }

    /** A finger put down and lifted at that fraction of a seek bar's width. */
    private void touchBar(String idName, float fraction) {
        View bar = app.find(idName);
        // The touch point is taken from the bar's size: for example, fraction 0.5 on a
        // 600-pixel-wide bar gives x = 300 at half the height. DOWN and UP land at the same point
        // 50 ms apart.
        float x = bar.getWidth() * fraction;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    @Test
    public void buyerReadsCommentsAndPostsOneWithAPicture() throws Exception {
        buyCourse();
        openComments();
        assertTrue(app.texts().contains(SEEDED));
        // A picture is picked before typing, so the post carries both text and an image.
        pickPicture();
        app.type("et_discuss", "第一次交作业");
        app.tap("btn_send_comment");
        assertEquals("评论发表成功！", app.newToast());
        assertTrue(app.texts().contains("第一次交作业"));
        // The newest comment comes first, so index 0 is the one just posted. A non-empty image
        // field shows the picture reached the server.
        VideoCommentBeanNew.DataBean posted = comments().get(0);
        assertEquals("第一次交作业", posted.getContent());
        assertFalse(posted.getImage().isEmpty());
    }

    @Test
    public void commentsShowWhenTheTabOpens() {
        // No pull-to-refresh here: opening the tab alone must already show the seeded comment.
        app.tapItem("rv_taste_course", 0);
        app.tapText("书法晒图");
        assertTrue(app.texts().contains(SEEDED));
    }

    @Test
    public void olderCommentsLoadWhenPulledUpAtTheEnd() throws Exception {
        // Twenty comments are posted through the API before the screen opens. With the seeded one
        // there are 21, one more than the first page of 20 holds.
        for (int i = 1; i <= 20; i++) {
            api.submitVideoComment(101, "第" + i + "次作业", "", "1").execute();
        }
        openComments();
        RecyclerView list = (RecyclerView) app.find("crl_discuss").findViewById(R.id.can_content_view);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        app.settle();
        // A negative drag at the end of the list pulls up to load the next page. Only the seeded
        // comment is left for it, the oldest, which ends up at position 20.
        app.drag("crl_discuss", -400);
        assertEquals(21, list.getAdapter().getItemCount());
        list.scrollToPosition(20);
        app.settle();
        assertTrue(app.texts().contains(SEEDED));
    }

    @Test
    public void commentLongerThan100IsRefused() throws Exception {
        buyCourse();
        openComments();
        pickPicture();
        // new char[101] gives 101 '\0' characters, and replace turns each into 字, one character
        // over the limit. Because a picture was also picked, the refusal comes from the length,
        // not from empty content.
        app.type("et_discuss", new String(new char[101]).replace('\0', '字'));
        app.tap("btn_send_comment");
        assertEquals("不能超过100字", app.newToast());
        // Still only the seeded comment, so nothing was sent to the server.
        assertEquals(1, comments().size());
    }

    @Test
    public void buyerOpensACommentAndReplies() throws Exception {
        buyCourse();
        openComments();
        // Comment id 1 is the seeded comment, with one reply. Sending first with an empty field
        // must give a prompt; after a real reply the server holds 2 replies.
        app.tapText(SEEDED);
        assertTrue(app.current() instanceof DiscussDetailActivity);
        assertTrue(app.texts().contains("同感！"));
        app.tap("btn_send");
        assertEquals("请输入回复内容", app.newToast());
        app.type("et_reply", "我也这么觉得");
        app.tap("btn_send");
        assertEquals("回复成功", app.newToast());
        assertTrue(app.texts().contains("我也这么觉得"));
        assertEquals(2, api.getCommentDetail(1).execute().body().getData().getReplys().size());
    }

    @Test
    public void nonBuyerSeesCommentsButCannotCommentOrReply() throws Exception {
        // No buyCourse here: the comments are visible, but the input bar is hidden. The reply
        // screen still accepts typing, yet sending is refused and the reply count stays at 1.
        openComments();
        assertTrue(app.texts().contains(SEEDED));
        assertEquals(View.GONE, app.current().findViewById(R.id.layout_input).getVisibility());
        app.tapText(SEEDED);
        app.type("et_reply", "我也来");
        app.tap("btn_send");
        assertEquals("您尚未购买此课程，不能进行回复", app.newToast());
        assertEquals(1, api.getCommentDetail(1).execute().body().getData().getReplys().size());
    }

    @Test
    public void freeVideoPlaysPausesSeeksAndGoesLandscapeAndBack() {
        openFreeVideo();
        // The 2-second wait lets playback start on its own. icon_play then toggles pause and play.
        app.waitFor(2000);
        assertTrue(player().isPlaying());
        app.tap("icon_play");
        assertFalse(player().isPlaying());
        app.tap("icon_play");
        assertTrue(player().isPlaying());
        touchBar("media_seekBar", 0.5f);
        // Seeking to half the bar must land within 2000 ms of half the duration.
        assertTrue(Math.abs(player().getCurrentPosition() - player().getDuration() / 2) < 2000);
        app.tap("icon_zoom");
        assertTrue(app.find("Layout_bot_land").isShown());
        // The first back only leaves landscape: orientation returns to portrait and the landscape
        // bar hides. The second back leaves the player.
        app.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.current().getRequestedOrientation());
        assertFalse(app.current().findViewById(R.id.Layout_bot_land).isShown());
        app.back();
        assertTrue(app.current() instanceof FreeVideosActivity);
    }

    @Test
    public void smallWindowKeepsPlayingAndReopensThePlayer() {
        // With overlay drawing allowed, the small-window button returns to the list and starts
        // SmallVideoService. Robolectric only records a started service, so the test builds it
        // from that intent and runs onStartCommand with flags 0 and startId 1.
        ShadowSettings.setCanDrawOverlays(true);
        openFreeVideo();
        app.waitFor(3000);
        app.tap("itv_small_window");
        assertTrue(app.current() instanceof FreeVideosActivity);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), SmallVideoService.class), started.getComponent());
        Robolectric.buildService(SmallVideoService.class, started).create().startCommand(0, 1);
        app.settle();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The floating player is the last view added to the window manager. A position of at least
        // 3000 ms shows it carried on from the full-screen player rather than restarting.
        PolyvVideoView small = (PolyvVideoView) windows.get(windows.size() - 1);
        assertTrue(small.isPlaying());
        assertTrue(small.getCurrentPosition() >= 3000);
        small.performClick();
        app.settle();
        assertTrue(app.current() instanceof VideoFullActivity);
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() >= 3000);
    }

    @Test
    public void smallWindowWithoutOverlayPermissionStaysInThePlayer() {
        // Without overlay permission, 去开启 must send the overlay-settings intent. Cancelling it
        // gives a toast, leaves the player open and starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        openFreeVideo();
        app.tap("itv_small_window");
        assertTrue(app.texts().contains("浮窗权限被拒绝，请前往设置页面手动为软笔毛笔书法开启浮窗权限。"));
        app.tapText("去开启");
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", app.outside().getAction());
        app.reply(Activity.RESULT_CANCELED, null);
        assertEquals("权限授予失败，无法开启悬浮窗", app.newToast());
        assertTrue(app.current() instanceof VideoFullActivity);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void downloadPausesResumesAndIsDeleted() throws Exception {
        buyCourse();
        app.tapItem("rv_taste_course", 0);
        // Clicked directly, then settled, before the first bitrate is chosen. The download list is
        // then reached through the 课程 tab.
        app.find("fl_download").performClick();
        app.settle();
        app.tapItem("list_bitrate", 0);
        app.back();
        app.tapText("课程");
        app.tap("img_download");
        assertTrue(app.current() instanceof DownloadListActivity);
        TextView button = (TextView) app.find("btn_download");
        // The button reads 暂停 while downloading and 开始 once paused. An unchanged tv_rate after 3
        // seconds shows the download really stopped.
        assertEquals("暂停", button.getText().toString());
        app.tap("btn_download");
        assertEquals("开始", button.getText().toString());
        String rate = ((TextView) app.find("tv_rate")).getText().toString();
        app.waitFor(3000);
        assertEquals(rate, ((TextView) app.find("tv_rate")).getText().toString());
        app.tap("btn_download");
        // After resuming, 6 seconds must be enough for the download to finish and show btn_play.
        // After deletion, reopening the list shows only its blank view.
        app.waitFor(6000);
        assertTrue(app.find("btn_play").isShown());
        app.tap("icon_delete");
        app.back();
        app.tap("img_download");
        assertEquals(View.VISIBLE, app.find("tv_blank").getVisibility());
    }

    @Test
    public void sharingFromTheDetailAndInvitingEndCancelled() {
        // Both share attempts must end with the cancel toast. The check for 正在加载... confirms the
        // loading text was removed after the first cancel.
        app.tapItem("rv_taste_course", 0);
        app.tap("iv_detail_share");
        app.tap("layout_wechat");
        assertEquals("分享取消", app.newToast());
        assertFalse(app.texts().contains("正在加载..."));
        app.tap("iv_to_invite");
        assertTrue(app.current() instanceof APPShareActivity);
        app.tap("layout_qq");
        assertEquals("分享取消", app.newToast());
    }

    @Test
    public void commentRewardOpensTheAppMarket() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        app.tap("ll_gift");
        assertTrue(app.current() instanceof CommentRewardActivity);
        app.tap("btn_go_comment");
        assertEquals(market.getData(), app.outside().getData());
    }
}
