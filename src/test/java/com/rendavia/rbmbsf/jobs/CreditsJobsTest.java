/*
 * Exercises the credits area: the 我的积分 screen with its tasks and store, gift detail with quantity
 * and favourite, exchange orders with delivery addresses, and the paged, filterable credit
 * records. Each test resets the server, starts a fresh AppDriver and keeps an APIService to read
 * server state after the screens act. The seeded account holds 305 credits and the store has three
 * gifts, the cheapest 中性笔套装 at 120; the numbers in the asserts come from these. Helpers follow the
 * order the app needs: log in, open 我的积分, switch to the store, then sort and open a gift.
 */
package com.rendavia.rbmbsf.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.CriditsDetailActivity;
import com.rendavia.rbmbsf.activity.CriditsOrderActivity;
import com.rendavia.rbmbsf.activity.GoodsDetailActivity;
import com.rendavia.rbmbsf.activity.LoginActivity;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.MyAddressActivity;
import com.rendavia.rbmbsf.activity.MyCreditsActivity;
import com.rendavia.rbmbsf.activity.OnlineRechargeActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.bean.AddressBean;
import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(StubServerRunner.class)
public class CreditsJobsTest {

    /**
     * The three gift titles; giftTitles filters the screen texts down to these.
     */
    private static final List<String> GIFTS = Arrays.asList("定制笔记本", "中性笔套装", "学霸书包");

    private AppDriver app;
    private APIService api;

    @Before
    public void setUp() {
        BackendServer.reset();
        app = new AppDriver();
        api = RetrofitClient.getAPIService();
    }

    /** Opens 我的积分 from its home banner page. */
    private void openMyCredits() {
        app.logIn();
        app.tapItem("cb_fragment_my_index", 7);
        assertTrue(app.current() instanceof MyCreditsActivity);
    }

    /**
     * retainAll keeps the copy's order, so the result lists the visible gifts in the order
     * app.texts() returns them.
     */
    private List<String> giftTitles() {
        List<String> titles = new ArrayList<>(app.texts());
        titles.retainAll(GIFTS);
        return titles;
    }

    private int serverCredits() throws Exception {
        // Reads the user's current credits from the first page of the store endpoint, apart from
        // anything a screen shows.
        return api.getCreditsStore(Collections.singletonMap("page", 1)).execute().body().getData().getCredits();
    }

    /** Opens the store tab and the detail of the gift sorted first by credits needed (中性笔套装, 120). */
    private void openPens() {
        app.tapText("积分商城");
        // One tap on the credits-needed sort puts the cheapest gift first, so index 0 is 中性笔套装.
        app.tap("ll_credit_need");
        app.tapItem("can_content_view", 0);
    }

    /** From the address list: adds an address, picking the area through the region screens. */
    private void addAddress(String name, String phone, String street) {
        app.tap("tv_bottom");
        app.tap("layout_area");
        // Three region screens in turn: first entry, first entry, then second entry; later asserts
        // show this gives 北京市 北京市 朝阳区.
        app.tapItem("listview", 0);
        app.tapItem("listview", 0);
        app.tapItem("listview", 1);
        app.type("edit_name", name);
        app.type("edit_phone", phone);
        app.type("edit_place", street);
        app.tap("btn_submit");
    }

    @Test
    public void storeShowsCreditsAndSortsGiftsThreeWays() {
        openMyCredits();
        app.tapText("积分商城");
        // 305 is the seeded balance.
        assertTrue(app.texts().containsAll(Arrays.asList("305", "0")));
        assertEquals(Arrays.asList("学霸书包", "中性笔套装"), giftTitles());
        // Each sort header flips direction on a second tap: credits-needed goes cheapest first,
        // then dearest first, and exchange count alternates the same way.
        app.tap("ll_credit_need");
        assertEquals(Arrays.asList("中性笔套装", "定制笔记本"), giftTitles());
        app.tap("ll_credit_need");
        assertEquals(Arrays.asList("学霸书包", "定制笔记本"), giftTitles());
        app.tap("ll_exchange_num");
        assertEquals(Arrays.asList("学霸书包", "定制笔记本"), giftTitles());
        app.tap("ll_exchange_num");
        assertEquals(Arrays.asList("中性笔套装", "定制笔记本"), giftTitles());
    }

    @Test
    public void loadMorePastTheLastGiftKeepsTheListAndSaysSo() {
        openMyCredits();
        app.tapText("积分商城");
        // Two upward drags on the refresh layout ask for more, and the wait lets the request
        // finish before the toast is read.
        app.drag("crl_refresh", -400);
        app.drag("crl_refresh", -400);
        app.waitFor(1000);
        assertEquals("已无更多", app.newToast());
        // Still 3 items: an empty further page leaves the list as it was.
        assertEquals(3, ((RecyclerView) app.find("can_content_view")).getAdapter().getItemCount());
    }

    @Test
    public void giftQuantityIsCheckedAgainstCreditsAndFavouriteTurnsOnAndOff() throws Exception {
        openMyCredits();
        openPens();
        assertTrue(app.current() instanceof GoodsDetailActivity);
        app.tap("btn_add");
        // Two of the 120-credit gift cost 240, and the total sits two texts after the quantity.
        assertEquals("240", app.texts().get(app.texts().indexOf("2") + 2));
        assertTrue(app.find("btn_exchange").isEnabled());
        app.tap("btn_add");
        // Three would cost 360, more than the 305 held, so exchange is disabled and the warning
        // shows.
        assertFalse(app.find("btn_exchange").isEnabled());
        assertTrue(app.find("tv_enable_false").isShown());
        app.tap("btn_minus");
        assertTrue(app.find("btn_exchange").isEnabled());

        app.tap("layout_favourite");
        assertEquals("成功收藏", app.newToast());
        // The favourite flag for gift id 2 is read back from the server after each tap.
        assertEquals(1, api.getGoodsData("2", null).execute().body().getData().getFavorite());
        app.tap("layout_favourite");
        assertEquals("已取消收藏", app.newToast());
        assertEquals(0, api.getGoodsData("2", null).execute().body().getData().getFavorite());
    }

    @Test
    public void withoutLoginTheFavouriteOpensTheLoginAfterWhichTheStoreReloadsOnce() {
        // Launched without logging in; the reference is kept so this store can be inspected after
        // the login finishes on other screens.
        Activity store = app.launch(MyCreditsActivity.class);
        openPens();
        // Without a session there are no credits, so even one gift cannot be exchanged.
        assertFalse(app.find("btn_exchange").isEnabled());
        app.tap("layout_favourite");
        assertTrue(app.current() instanceof LoginActivity);
        app.type("et_phone", "13800138000");
        app.type("et_password", "123456");
        // The user-agreement box must be ticked before fl_login logs in.
        app.tap("cb_user_agreement");
        app.tap("fl_login");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("305", ((TextView) store.findViewById(R.id.tv_can_exchange_credits)).getText().toString());
        // Three items, not six: the store reloaded its list once and replaced it instead of
        // appending.
        assertEquals(3, ((RecyclerView) store.findViewById(R.id.can_content_view)).getAdapter().getItemCount());
    }

    @Test
    public void exchangeWithAPickedAddressSpendsCreditsAndIsListed() throws Exception {
        openMyCredits();
        openPens();
        app.tap("btn_add");
        app.tap("btn_exchange");
        // The order screen starts with no address and carries quantity 2 and total 240 from the
        // detail screen.
        assertTrue(app.texts().containsAll(Arrays.asList("请添加收货地址", "兑换数量x2", "240")));
        app.tap("btn_exchange");
        assertEquals("请填写收货地址", app.newToast());

        app.tap("layout_address");
        addAddress("张三", "13900001111", "长安街1号");
        // Picking the new address returns it to the waiting order screen.
        app.tapItem("lv_list", 0);
        assertTrue(app.current() instanceof CriditsOrderActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("13900001111", "北京市 北京市 朝阳区 长安街1号")));
        app.tap("btn_exchange");
        assertEquals("兑换成功", app.newToast());
        // 305 minus the 240 spent leaves 65 on the server.
        assertEquals(305 - 240, serverCredits());

        app.back();
        // tv_header_right opens the exchange records, where the order is listed with its cost.
        app.tap("tv_header_right");
        assertTrue(app.texts().containsAll(Arrays.asList("中性笔套装", "240")));
    }

    @Test
    public void addressesAreListedAddedAndEdited() throws Exception {
        openMyCredits();
        app.tapText("积分商城");
        app.tap("ll_edit");
        assertTrue(app.current() instanceof MyAddressActivity);
        addAddress("张三", "13900001111", "长安街1号");
        assertEquals("增加成功", app.newToast());
        // The first entry's text begins with the name and phone, separated by two spaces.
        assertTrue(app.texts().get(1).startsWith("张三  13900001111"));

        app.tapItem("lv_list", 0);
        assertTrue(app.texts().containsAll(Arrays.asList("修改收货地址", "张三", "北京市 北京市 朝阳区", "长安街1号")));
        app.type("edit_name", "李四");
        app.tap("btn_submit");
        assertEquals("修改成功", app.newToast());
        // Only the name changed; phone, region and street are kept, and a newline separates the
        // phone from the address.
        assertTrue(app.texts().get(1).startsWith("李四  13900001111\n北京市 北京市 朝阳区 长安街1号"));
        List<AddressBean> saved = api.getAddressList(null).execute().body().getData();
        // One stored address: editing replaced the entry rather than adding a second.
        assertEquals(1, saved.size());
        assertEquals("李四", saved.get(0).getRealname());
    }

    @Test
    public void creditRecordsArePagedAndFilteredByTypeAndDates() {
        app.logIn();
        // Builds thirteen records as JSON: eleven +10 records of type 3, one day apart in one
        // month, a twelfth in a later year, and a -120 spend of type 4.
        StringBuilder logs = new StringBuilder("[");
        // Days below 10 get a leading zero, so day 9 is written 09 and every create_time keeps
        // two-digit days.
        for (int i = 1; i <= 11; i++) {
            logs.append("{\"id\":").append(i).append(",\"credits\":\"10\",\"desc\":\"任务").append(i)
                    .append("\",\"create_time\":\"2020-05-").append(i < 10 ? "0" : "").append(i).append(" 08:00:00\",\"type\":\"3\"},");
        }
        logs.append("{\"id\":12,\"credits\":\"10\",\"desc\":\"任务12\",\"create_time\":\"2021-03-01 08:00:00\",\"type\":\"3\"},");
        logs.append("{\"id\":13,\"credits\":\"-120\",\"desc\":\"兑换中性笔套装\",\"create_time\":\"2026-12-01 08:00:00\",\"type\":\"4\"}]");
        // Replaces the logged-in user's credit logs on the server before the records screen loads
        // them.
        BackendServer.set("users.0.credit_logs", logs.toString());

        app.tapItem("cb_fragment_my_index", 8);
        // Earnings show with a plus sign, spends with their minus.
        assertTrue(app.texts().containsAll(Arrays.asList("兑换中性笔套装", "-120", "任务12", "+10")));
        // Scrolls to the list end, pulls up to load the next page, then scrolls again to reach the
        // oldest record, 任务1.
        app.drag("can_content_view", -3000);
        app.drag("crl_refresh", -400);
        app.drag("can_content_view", -3000);
        assertTrue(app.texts().contains("任务1"));
        app.drag("crl_refresh", -400);
        // A pull after the last page gives this toast.
        assertEquals("没有更多记录了", app.newToast());

        app.tap("layout_sort");
        app.tap("layout_type");
        app.drag("wheel_type", -120);
        app.tap("btn_typesure");
        // The year drag is 40 per year back: with the current year five after 2020 it moves the
        // wheel by 200.
        app.tap("layout_endtime");
        // the year wheel opens on this year; turned back to 2020
        app.drag("wheel_year", (Calendar.getInstance().get(Calendar.YEAR) - 2020) * 40);
        app.tap("btn_sure");
        // After confirming, the chosen type's label 任务 is shown.
        assertTrue(app.texts().contains("任务"));
        app.tap("btn_search");
        ListView list = (ListView) app.find("can_content_view");
        assertTrue(app.current() instanceof CriditsDetailActivity);
        // Eleven records match the type and the end year; the list holds 10 of them, newest first,
        // starting with 任务11.
        assertEquals(10, list.getCount());
        assertEquals("任务11", ((CriditsDetailActivity.CriditsDetail) list.getItemAtPosition(0)).desc);
    }

    @Test
    public void tasksClaimRewardsAndOpenTheirScreens() throws Exception {
        openMyCredits();
        // Novice tasks: two of three done, with the 设置昵称 reward of 20 still to claim.
        assertTrue(app.texts().containsAll(Arrays.asList("新人任务(2/3)", "设置昵称", "+20")));
        app.tapText("领取");
        assertEquals("积分+20", app.newToast());
        assertTrue(app.texts().contains("已领取"));
        // 305 plus the 20 claimed gives 325.
        assertEquals(325, serverCredits());
        // The server now records the first novice task as claimed.
        assertEquals("0", api.getCreditsTaskData("credits").execute().body().getData().getNovice().get(0).getGet_ids());

        // Scrolls the task list until the recharge task's button is on screen.
        app.drag("rv_new_task", -1500);
        app.tapText("去充值");
        assertTrue(app.current() instanceof OnlineRechargeActivity);
        app.back();
        // The second button switches the list to one that has the lesson task and its purchase
        // button.
        app.tap("itv_item_second_btn");
        assertTrue(app.texts().contains("累计听课1节"));
        app.tapText("去购买");
        assertTrue(app.current() instanceof MainActivity);
    }
}
