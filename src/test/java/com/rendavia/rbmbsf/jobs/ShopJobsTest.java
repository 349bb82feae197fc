/*
 * Drives buying through the cart, the order confirmation, the web shop page and the wallet, each
 * test starting logged in on a reset backend with the login toast already read. No payment is
 * real: PayTask returns whatever result the test set, so with none set the app reports 支付失败 and
 * with PAID it reports 支付成功. An order only counts as paid on the server once
 * BackendServer.completePayment is called. The shop web page is driven through its bridge named
 * android with pageCalls: buyPackage opens the confirm screen and payPackage pays an order.
 */
package com.rendavia.rbmbsf.jobs;

import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.CashBackActivity;
import com.rendavia.rbmbsf.activity.ConfirmOrderActivity;
import com.rendavia.rbmbsf.activity.PayActivity;
import com.rendavia.rbmbsf.activity.ShoppingCartActivity;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cart, order confirmation and payment, orders, wallet and cash back. */
@RunWith(StubServerRunner.class)
public class ShopJobsTest {

    /**
     * A result whose resultStatus is 9000, which these tests show the app reports as 支付成功.
     */
    private static final String PAID = "resultStatus={9000};memo={};result={}";
    /**
     * Title of the course listed on the home screen; tapping it opens the course, and it is also
     * the item put in the cart.
     */
    private static final String COURSE = "初中数学·几何证明";

    private AppDriver app;

    @Before
    public void setUp() {
        BackendServer.reset();
        // Clears any result a previous test set, so payment fails unless a test sets PAID.
        PayTask.setResultForTest(null);
        app = new AppDriver();
        app.logIn();
        // Reads away the login toast so each test's first newToast check sees only its own
        // message.
        app.newToast();
    }

    private void openCourse() {
        app.tapText(COURSE);
        app.waitFor(3000);
    }

    /** Orders package 1 from the shop page's "buy" and returns the order id on the confirm screen. */
    private String orderPackage() {
        app.tapText("品牌");
        app.pageLoaded("wv");
        // The bridge is called only after pageLoaded reports the shop page loaded.
        app.pageCalls("wv", "android", "buyPackage", "1");
        assertTrue(app.current() instanceof ConfirmOrderActivity);
        // The order id travels to the confirm screen as the "id" extra, which later steps need for
        // completePayment and payPackage.
        return app.current().getIntent().getStringExtra("id");
    }

    private void openCart() {
        openCourse();
        // The first tap adds the course, and the second, with the course already in the cart,
        // opens the cart.
        app.tap("btn_addcart");
        app.tap("btn_addcart");
        assertTrue(app.current() instanceof ShoppingCartActivity);
    }

    @Test
    public void cartListsSelectsTotalsAndDeletes() {
        openCart();
        assertTrue(app.texts().contains(COURSE));
        // The single item at 129 starts selected; deselecting it drops the total to 0, and
        // checkout is then refused.
        assertTrue(app.texts().contains("129书法币"));
        app.tap("iv_select");
        assertTrue(app.texts().contains("0书法币"));
        app.tap("tv_accounts");
        assertEquals("请选择要购买的课程或套餐", app.newToast());
        app.tapText("编辑");
        // Deleting with nothing selected is refused. Reselecting then deleting removes the course,
        // and it stays gone when the cart is reopened.
        app.tap("tv_delete");
        assertEquals("请选择要删除的课程或套餐", app.newToast());
        app.tap("iv_select");
        app.tap("tv_delete");
        assertFalse(app.texts().contains(COURSE));
        app.back();
        app.tap("btn_addcart");
        assertFalse(app.texts().contains(COURSE));
    }

    @Test
    public void confirmOrderShowsCouponAndUnpaidOutcome() {
        openCart();
        app.tap("tv_accounts");
        assertTrue(app.current() instanceof ConfirmOrderActivity);
        assertTrue(app.texts().contains("订单金额：¥129"));
        // The 满50立减 coupon applies on its own, so 129 becomes 119; tapping the coupon removes it
        // and the charge returns to 129.
        assertTrue(app.texts().contains("订单金额满50立减"));
        assertTrue(app.texts().contains("实付：¥119"));
        app.tapItem("lv_coupon", 0);
        assertTrue(app.texts().contains("实付：¥129"));
        // With no PayTask result set, payment fails; WeChat pay is refused without WeChat, and the
        // user stays on the confirm screen.
        app.tap("tv_submit");
        assertEquals("支付失败", app.newToast());
        app.tap("tv_wxpay");
        assertEquals("请先安装微信应用", app.newToast());
        assertTrue(app.current() instanceof ConfirmOrderActivity);
        app.back();
        assertFalse(app.texts().contains(COURSE));
    }

    @Test
    public void paidOrderOpensTheCourse() {
        String orderId = orderPackage();
        // Package 1 is charged at 189.
        assertTrue(app.texts().contains("实付：¥189"));
        PayTask.setResultForTest(PAID);
        app.tap("tv_submit");
        assertEquals("支付成功", app.newToast());
        assertTrue(app.current() instanceof WebDisActivity);
        // Only after this call does the server treat the order as paid, and the course page then
        // no longer offers 加入购物车.
        BackendServer.completePayment(orderId);
        app.back();
        openCourse();
        assertTrue(app.texts().contains(COURSE));
        assertFalse(app.texts().contains("加入购物车"));
    }

    @Test
    public void chosenCouponIsChargedAndUsedUp() {
        String orderId = orderPackage();
        assertTrue(app.texts().contains("实付：¥189"));
        PayTask.setResultForTest(PAID);
        app.tap("tv_submit");
        // The order info handed to PayTask carries the 189.00 charge as total_fee.
        assertTrue(PayTask.lastOrderInfoForTest().contains("total_fee=\"189.00\""));
        BackendServer.completePayment(orderId);
        // After payment, package 2 shows no coupon and 169 to pay, so the coupon the paid order
        // took is no longer offered.
        app.pageCalls("wv", "android", "buyPackage", "2");
        assertFalse(app.texts().contains("订单金额满50立减"));
        assertTrue(app.texts().contains("实付：¥169"));
    }

    @Test
    public void ordersCancelBuyAgainAndDelete() {
        orderPackage();
        // Two backs leave the confirm screen and the shop page to reach the main tabs.
        app.back();
        app.back();
        app.tap("ll_mine");
        app.tap("ll_my_order");
        assertTrue(app.texts().contains("初中数学全套"));
        app.tapText("取消订单");
        assertEquals("取消成功", app.newToast());
        // 重新购买 reopens confirmation for the cancelled order; after back it shows 去支付 again, so it
        // is cancelled once more before deleting.
        app.tapText("重新购买");
        assertTrue(app.current() instanceof ConfirmOrderActivity);
        app.back();
        assertTrue(app.texts().contains("去支付"));
        app.tapText("取消订单");
        app.tapText("删除订单");
        assertEquals("删除成功", app.newToast());
        assertFalse(app.texts().contains("初中数学全套"));
    }

    @Test
    public void ordersCancelRefund() {
        String orderId = orderPackage();
        BackendServer.completePayment(orderId);
        BackendServer.set("orders.0.status", "4"); // customer service took a refund request
        app.back();
        app.back();
        app.tap("ll_mine");
        app.tap("ll_my_order");
        // The refund status shows as 退款中, and cancelling the refund returns the order to 已付款.
        assertTrue(app.texts().contains("退款中"));
        app.tapText("取消退款");
        assertEquals("取消成功", app.newToast());
        assertFalse(app.texts().contains("退款中"));
        assertTrue(app.texts().contains("已付款"));
    }

    @Test
    public void walletRechargeAndHistory() {
        app.tap("ll_mine");
        app.tap("ll_wallet");
        // The seeded balance is 20; recharging 10 and completing the payment brings it to 30, with
        // a +10 record.
        assertTrue(app.texts().contains("20"));
        app.tap("iv_online_recharge");
        app.type("et_money", "10");
        app.tap("tv_recharge");
        assertTrue(app.texts().contains("¥10"));
        PayTask.setResultForTest(PAID);
        app.tap("tv_surepay");
        assertEquals("支付成功", app.newToast());
        String info = PayTask.lastOrderInfoForTest();
        // The order number is taken from the order info: the text after out_trade_no=" up to the
        // next quote.
        BackendServer.completePayment(info.split("out_trade_no=\"")[1].split("\"")[0]);
        app.back();
        app.back();
        app.back();
        app.tap("ll_wallet");
        assertTrue(app.texts().contains("30"));
        app.tap("tv_recharge_record");
        assertTrue(app.texts().contains("在线充值"));
        assertTrue(app.texts().contains("+10"));
    }

    @Test
    public void rechargeSaysWhyTheBalanceDidNotLoad() {
        app.tap("ll_mine");
        app.tap("ll_wallet");
        BackendServer.set("tokens", "{}"); // the server ended the session
        app.tap("iv_online_recharge");
        // The expired session is reported instead of a silently missing balance.
        assertEquals("登录已失效，请重新登录", app.newToast());
    }

    @Test
    public void rechargeNeedsAnAmountAndStaysUnpaidUntilPaid() {
        app.tap("ll_mine");
        app.tap("ll_wallet");
        app.tap("iv_online_recharge");
        app.tap("tv_recharge");
        // An empty amount is refused before any payment screen opens.
        assertEquals("请输入充值金额", app.newToast());
        app.type("et_money", "10");
        app.tap("tv_recharge");
        app.tap("tv_surepay");
        // With no result set, the recharge fails and the app stays on PayActivity, leaving the
        // balance at 20.
        assertEquals("支付失败", app.newToast());
        assertTrue(app.current() instanceof PayActivity);
        app.back();
        app.back();
        app.back();
        app.tap("ll_wallet");
        assertTrue(app.texts().contains("20"));
    }

    /** From the home banner's 我的积分: the invite task's 去分享 opens the share page, whose 我的佣金 opens cash back. */
    private void openCashBack() {
        app.tapItem("cb_fragment_my_index", 7);
        ((RecyclerView) app.find("rv_new_task")).scrollToPosition(3);
        app.settle();
        app.tapText("去分享");
        app.pageLoaded("wv");
        app.tapText("我的佣金");
        assertTrue(app.current() instanceof CashBackActivity);
    }

    @Test
    public void cashBackQualifyBindAccountAndList() {
        openCashBack();
        app.type("et_phone", "13800138000");
        app.tap("tv_send_captcha");
        // Uses the code the backend sent to this phone, and qualifying then shows ¥5.00.
        app.type("et_verification_code", BackendServer.lastSmsCode("13800138000"));
        app.tap("tv_get_qualification");
        assertTrue(app.texts().contains("¥5.00"));
        app.tap("tv_go_get_cash");
        app.type("et_account", "pay@example.com");
        app.type("et_true_name", "王小明");
        app.tap("tv_bind_sure");
        // Binding the payout account succeeds and returns to CashBackActivity, whose detail list
        // shows the seeded 学员小王.
        assertEquals("绑定成功！", app.newToast());
        assertTrue(app.current() instanceof CashBackActivity);
        app.tap("tv_check_cash_detail");
        assertTrue(app.texts().contains("学员小王"));
    }

    @Test
    public void cashBackServiceShowsTheServersWechatId() {
        openCashBack();
        app.tap("iv_custom_service");
        // Shows the same server-provided WeChat id as the mine tab's support dialog.
        assertTrue(app.texts().contains("微信号:rendavia_kefu 已复制"));
    }

    @Test
    public void cashBackQualifyNeedsTheSmsCode() {
        openCashBack();
        app.type("et_phone", "13800138000");
        app.tap("tv_send_captcha");
        // Enters whichever of 111111 or 000000 differs from the sent code, so qualifying must fail
        // and no amount shows.
        app.type("et_verification_code", "000000".equals(BackendServer.lastSmsCode("13800138000")) ? "111111" : "000000");
        app.tap("tv_get_qualification");
        assertEquals("验证码错误", app.newToast());
        assertFalse(app.texts().contains("¥5.00"));
    }

    @Test
    public void shopPagePaysAnOrderThroughTheBridge() {
        String orderId = orderPackage();
        // Back leaves the confirm screen and returns to the shop page that holds the bridge.
        app.back();
        app.pageCalls("wv", "android", "payPackage", orderId, "alipay");
        assertEquals("支付失败", app.newToast());
        PayTask.setResultForTest(PAID);
        // The same order can be paid again after a failed attempt, and succeeds once PAID is set.
        app.pageCalls("wv", "android", "payPackage", orderId, "alipay");
        assertEquals("支付成功", app.newToast());
    }
}
