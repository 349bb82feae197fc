/*
 * Walks the home, study and extend tabs and the screens they open, through AppDriver against a
 * reset stub backend, asserting the activity reached and the texts shown. Helpers cover the
 * recurring steps: checking texts, checking the screen, running a search through the keyboard
 * action, and buying the maths package with payment completed on the backend. Banner items are
 * reached by index on cb_fragment_my_index, and indices 0 to 6 open a video, a package, a web
 * page, search, more packages, more apps and ads.
 */
package com.rendavia.rbmbsf.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.AdsActivity;
import com.rendavia.rbmbsf.activity.AiEvaluationActivity;
import com.rendavia.rbmbsf.activity.CommentRewardActivity;
import com.rendavia.rbmbsf.activity.ConfirmOrderActivity;
import com.rendavia.rbmbsf.activity.CourseCenterActivity;
import com.rendavia.rbmbsf.activity.CustomizedPackageActivity;
import com.rendavia.rbmbsf.activity.ExerciseOnceDayActivity;
import com.rendavia.rbmbsf.activity.FindMoreActivity;
import com.rendavia.rbmbsf.activity.FindMorePackageActivity;
import com.rendavia.rbmbsf.activity.FreeVideosActivity;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.PackageDetailActivity;
import com.rendavia.rbmbsf.activity.SearchActivity;
import com.rendavia.rbmbsf.activity.ShoppingCartActivity;
import com.rendavia.rbmbsf.activity.SplashActivity;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.fragment.PackageListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the home, study and extend tabs, the course centre, free videos, search and packages. */
@RunWith(StubServerRunner.class)
public class HomeCourseJobsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // the app's single package list outlives the app of an earlier test in this class loader
        Field instance = PackageListFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared before the new AppDriver is built, so the app starts with a fresh list.
        instance.set(null, null);
        BackendServer.reset();
        app = new AppDriver();
    }

    private void assertShows(String... texts) {
        // The full text list is the failure message, so a miss shows everything that was on
        // screen.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
    }

    private void assertOn(Class<? extends Activity> screen, String... texts) {
        assertEquals(screen, app.current().getClass());
        assertShows(texts);
    }

    private void search(String keyword) {
        // Types the keyword, then fires the keyboard search action instead of tapping a button;
        // settle lets the request and redraw finish before any assertion.
        app.type("edit_course", keyword);
        ((EditText) app.find("edit_course")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    /** Buys package 1 (both maths courses) from the home banner; the provider confirms the payment. */
    private void buyMathsPackage() {
        app.tapItem("cb_fragment_my_index", 1);
        app.tap("btn_buy");
        // The id extra of the screen opened by buy is given to the backend, which must confirm the
        // payment. The two backs that follow return to the home tab.
        assertTrue(BackendServer.completePayment(app.current().getIntent().getStringExtra("id")));
        app.back();
        app.back();
    }

    @Test
    public void homeTab_showsServerContentRefreshesAndOpensEachEntry() {
        app.logIn();
        // trial courses, basic courses, module tabs and the module's courses with prices
        assertShows("初中数学·函数入门", "初中物理·力学基础", "初中数学·几何证明", "初中数学", "初中物理", "129");
        app.drag("crl_refresh", 800);
        // A scroll of 0 after the drag shows the refresh finished and the header returned. The
        // module tab appearing once shows the reload replaced the list rather than appending to
        // it.
        assertEquals(0, app.find("crl_refresh").getScrollY());
        assertEquals(1, Collections.frequency(app.texts(), "初中物理"));

        app.tapItem("rv_taste_course", 1);
        assertOn(VideoDetailActivity.class, "初中物理·力学基础");
        app.back();
        app.tapItem("cb_fragment_my_index", 0);
        assertOn(VideoDetailActivity.class, "初中数学·函数入门");
        app.back();
        app.tapItem("cb_fragment_my_index", 1);
        assertOn(PackageDetailActivity.class, "初中数学全套");
        app.back();
        app.tap("rl_practice");
        assertOn(ExerciseOnceDayActivity.class);
        app.back();
        app.tap("iv_practice");
        assertOn(AiEvaluationActivity.class);
        app.back();
        app.tap("ll_gift");
        assertOn(CommentRewardActivity.class);
        app.back();
        app.tapItem("cb_fragment_my_index", 2);
        assertOn(WebDisActivity.class);
        String jumpUrl = app.current().getIntent().getStringExtra("jump_url");
        assertTrue(jumpUrl.endsWith("static/page/summer.html"));
        // a link on the page's own host loads in it; one to another site does not reach the bridge
        WebView page = (WebView) app.find("wv");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the WebView loads the same-host page itself; true means the client
        // intercepts the link to another site.
        assertFalse(client.shouldOverrideUrlLoading(page, jumpUrl.replace("summer.html", "rules.html")));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.example.org/today.html"));
    }

    @Test
    public void freeVideos_listsServerFreeVideosAndPlaysOne() {
        app.logIn();
        app.tap("ll_experience");
        assertOn(FreeVideosActivity.class, "1. 什么是函数", "1. 全等三角形", "1. 认识力");
        // Each course contributes only its first video to the list, so the function course's
        // second video is absent.
        assertFalse(app.texts().contains("2. 一次函数的图像"));
        app.tapItem("rv_videos", 1);
        assertOn(VideoFullActivity.class);
        assertEquals("201", app.current().getIntent().getStringExtra("shareId"));
    }

    @Test
    public void studyTab_showsBoughtCoursesWithProgress() {
        app.logIn();
        buyMathsPackage();
        app.tapItem("cb_fragment_my_index", 1);
        // a bought package offers neither cart nor purchase
        assertOn(PackageDetailActivity.class, "初中数学全套");
        assertFalse(app.texts().contains("立即购买"));
        app.back();

        app.tap("ll_my_course");
        // Progress for each bought course reads 0 of 3 and 0 of 2 right after purchase.
        assertShows("初中数学·函数入门", "0/3", "初中数学·几何证明", "0/2");
        app.tap("rl_study");
        assertOn(VideoDetailActivity.class, "初中数学·函数入门");
    }

    @Test
    public void home_offersToContinueTheLastVideoSeen() {
        app.logIn();
        buyMathsPackage();
        app.tapText("初中数学·几何证明");
        app.tap("tv_play");
        app.tapText("前往设置");
        // Flips switch_net on the settings screen opened from the play prompt, then plays for
        // 20000 ms of app time before leaving, so a last-seen video exists on relaunch.
        app.tap("switch_net");
        app.back();
        app.waitFor(20000);
        app.back();
        assertOn(MainActivity.class);

        app.launch(SplashActivity.class);
        app.waitFor(3000);
        assertShows("您上次退出时正在观看《1. 全等三角形》，继续观看?");
        app.tapText("继续");
        assertOn(VideoDetailActivity.class, "初中数学·几何证明");
        // The vid extra ties the continue dialog to the video named in it.
        assertEquals("201", app.current().getIntent().getStringExtra("vid"));
    }

    @Test
    public void extendTab_pensAndBrushOpenTheirModulesCourses() {
        app.logIn();
        app.tap("ll_my_course");
        // Before any purchase, the study tab shows its empty-plan text.
        assertShows("暂无学习计划");

        app.tap("ll_orbit");
        // img_pen1 opens the maths courses and img_brush the physics one, and each list leaves out
        // the other module's courses.
        app.tap("img_pen1");
        assertOn(CourseCenterActivity.class, "初中数学·函数入门", "初中数学·几何证明");
        assertFalse(app.texts().contains("初中物理·力学基础"));
        app.tapItem("can_content_view", 1);
        assertOn(VideoDetailActivity.class, "初中数学·几何证明");
        app.back();
        app.back();
        app.tap("img_brush");
        assertOn(CourseCenterActivity.class, "初中物理·力学基础");
        assertFalse(app.texts().contains("初中数学·函数入门"));
    }

    @Test
    public void packages_detailAddToCartAndBuyNow() {
        app.logIn();
        app.tap("ll_orbit");
        app.tap("img_pen1");
        app.tapText("套餐");
        assertShows("初中数学全套", "数理精选套餐");
        app.tapItem("rv_package_list", 1);
        assertOn(PackageDetailActivity.class, "数理精选套餐", "视频 : 5集", "初中数学·函数入门", "初中物理·力学基础");
        app.tap("btn_addcart");
        assertEquals("套餐已成功加入购物车", app.newToast());
        app.back();
        // the server keeps it in the cart
        app.tapItem("rv_package_list", 1);
        // Once the package is in the cart, the detail offers the cart instead, and the same button
        // now opens it.
        assertShows("前往购物车");
        app.tap("btn_addcart");
        assertOn(ShoppingCartActivity.class, "数理精选套餐");
        app.back();
        app.tap("btn_buy");
        // Buying now skips the cart and goes straight to order confirmation, at a total of 169.
        assertOn(ConfirmOrderActivity.class, "数理精选套餐", "订单金额：¥169");
    }

    @Test
    public void customizedPackage_listsTheCoursesOnSaleAndOrdersThePicked() {
        app.logIn();
        app.tap("ll_orbit");
        app.tap("img_pen1");
        app.tapText("套餐");
        app.tap("iv_customized_package");
        assertOn(CustomizedPackageActivity.class, "初中数学·函数入门", "初中数学·几何证明", "初中物理·力学基础");
        // Row 2 is the physics course, so the order holds only it, at 89.
        app.tapItem("lv_list", 2);
        app.tap("tv_bottom");
        assertOn(ConfirmOrderActivity.class, "初中物理·力学基础", "订单金额：¥89");
    }

    @Test
    public void search_findsChaptersAndVideosAndKeepsHistory() {
        app.logIn();
        app.tapItem("cb_fragment_my_index", 3);
        assertOn(SearchActivity.class, "函数", "几何", "力学");
        search("函数");
        assertShows("初中数学·函数入门", "1. 什么是函数", "2. 一次函数的图像", "3. 二次函数的性质");
        app.tapItem("listview_video", 1);
        assertOn(VideoDetailActivity.class, "初中数学·函数入门");
        // The tapped result opens its course, with the chosen video's id in the vid extra.
        assertEquals("102", app.current().getIntent().getStringExtra("vid"));
        app.back();
        app.back();

        app.tapItem("cb_fragment_my_index", 3);
        // History item 0 re-runs the earlier search, and the same chapter and video are shown
        // again.
        app.tapItem("grid_search_history", 0);
        assertShows("初中数学·函数入门", "1. 什么是函数");
    }

    @Test
    public void search_rules_emptyQueryNoResultsAndHistoryOnce() {
        app.logIn();
        app.tapItem("cb_fragment_my_index", 3);
        search("");
        // An empty query is refused with a toast, and the history count below shows it is not
        // stored.
        assertEquals("请输入搜索内容", app.newToast());

        search("化学");
        // no chapter or video: the hot courses are suggested, with the hot keywords
        assertShows("初中数学·函数入门", "初中数学·几何证明", "力学");
        app.tapItem("rv_suggest", 1);
        assertOn(VideoDetailActivity.class, "初中数学·几何证明");
        app.back();
        search("函数");
        search("化学");
        app.back();

        app.tapItem("cb_fragment_my_index", 3);
        // The searches were empty, 化学, 函数 and 化学 again. Two entries, with 化学 appearing once, show
        // a repeated keyword is kept only once and the empty one not at all.
        assertEquals(2, ((AdapterView<?>) app.find("grid_search_history")).getCount());
        assertEquals(1, Collections.frequency(app.texts(), "化学"));
    }

    @Test
    public void findMoreScreens_listServerItems() {
        app.logIn();
        app.tapItem("cb_fragment_my_index", 4);
        assertOn(FindMorePackageActivity.class, "初中数学全套", "数理精选套餐");
        app.tapItem("rv_find_more_package", 0);
        assertOn(PackageDetailActivity.class, "初中数学全套", "课程 : 2个");
        app.back();
        app.back();

        app.tapItem("cb_fragment_my_index", 5);
        assertOn(FindMoreActivity.class, "口算练习", "每天十分钟口算");
        app.back();

        app.tapItem("cb_fragment_my_index", 6);
        assertOn(AdsActivity.class, "函数入门限时优惠", "初中数学全套");
        ((RecyclerView) app.find("rv_ads")).scrollToPosition(10);
        // Scrolling to 10 binds the later ad rows; returning to 2 before tapItem makes sure that
        // row is laid out again.
        app.settle();
        assertShows("题库练习");
        ((RecyclerView) app.find("rv_ads")).scrollToPosition(2);
        app.settle();
        app.tapItem("rv_ads", 2);
        assertOn(WebDisActivity.class);
        assertTrue(app.current().getIntent().getStringExtra("jump_url").endsWith("static/page/summer.html"));
    }
}
