/*
 * Drives the app's launch and sign-in screens end to end through AppDriver, against a
 * BackendServer that setUp resets before every test so each test starts from the seeded accounts.
 * Tests reach the login screen through toLogin, which confirms the privacy dialog only when it is
 * shown. They simulate a later app start with relaunch, which builds a fresh driver. Global state
 * that some tests change, namely the main address, the debug-URL switch and the debuggable flag,
 * is put back in tearDown so later tests see the defaults. assertScreen compares activity classes
 * and treats a closed app as null.
 */
package com.rendavia.rbmbsf.jobs;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.BindAccountActivity;
import com.rendavia.rbmbsf.activity.GetPasswordBackActivity;
import com.rendavia.rbmbsf.activity.LoadAssetHtmlActivity;
import com.rendavia.rbmbsf.activity.LoginActivity;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.RestPasswordActivity;
import com.rendavia.rbmbsf.activity.SplashActivity;
import com.rendavia.rbmbsf.activity.UseAgreementActivity;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.common.ConstantData;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.utils.APPUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubServerRunner.class)
public class LaunchLoginJobsTest {

    private AppDriver app;
    /**
     * Captured when the test instance is built, before any test rewrites
     * ConstantData.MAIN_ADDRESS, so tearDown can restore it.
     */
    private final String address = ConstantData.MAIN_ADDRESS;

    @Before
    public void setUp() {
        BackendServer.reset();
        // With no profile set, QQ sign-in does not complete, which is the outcome
        // qqLoginNeedsTheAppAndACompletedSignIn expects; newQqSignInIsBoundToAnExistingAccount
        // sets its own profile after this.
        UMShareAPI.setSignInProfile(null);
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // serverSwitchUsesTheTypedAddress replaces this global, and without the restore the
        // changed address would carry into later tests in the same run.
        ConstantData.MAIN_ADDRESS = address;
        APPUtils.setDebugUrl(false);
        // Clears only the debuggable bit, leaving the other application flags as they were.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void acceptingPrivacyIsStoredAndLaunchGoesToLoginWithoutToken() {
        app.launch(SplashActivity.class);
        assertTrue(app.texts().contains("同意"));
        app.tap("tv_confirm");
        // The splash screen hands over only after this wait, and a fresh app with no stored login
        // is expected to land on LoginActivity.
        app.waitFor(3000);
        assertScreen(LoginActivity.class);

        // A new driver stands for a second app start, so the missing dialog shows that the
        // acceptance was stored.
        app = new AppDriver();
        app.launch(SplashActivity.class);
        assertFalse(app.texts().contains("同意"));
    }

    @Test
    public void refusingPrivacyAsksAgainAndNothingMovesOn() {
        app.launch(SplashActivity.class);
        app.tap("tv_cancel");
        app.waitFor(3000);
        // Refusing keeps the splash screen and replaces the dialog with a notice; confirming that
        // notice brings the privacy dialog back.
        assertScreen(SplashActivity.class);
        assertTrue(app.texts().contains("需要同意隐私政策才能继续使用"));
        assertFalse(app.texts().contains("同意"));
        app.tap("tv_confirm");
        assertTrue(app.texts().contains("同意"));
    }

    @Test
    public void policyAndAgreementLinksOpenTheirPages() {
        app.launch(SplashActivity.class);
        app.tapLink("tv_content", "隐私权相关政策");
        assertScreen(WebDisActivity.class);
        app.back();
        app.tapLink("tv_content", "用户协议");
        assertScreen(UseAgreementActivity.class);
        app.back();
        // With no active network, the same privacy link opens the bundled LoadAssetHtmlActivity
        // instead of the web page.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(null);
        app.tapLink("tv_content", "隐私权相关政策");
        assertScreen(LoadAssetHtmlActivity.class);
        assertTrue(app.texts().contains("隐私保护政策"));
    }

    @Test
    public void loginIsKeptSoNextLaunchesGreetOnMainUntilTheTokenExpires() {
        app.logIn();
        assertScreen(MainActivity.class);
        assertEquals("登录成功,+5积分", app.newToast());

        // Sets the seeded first user's login-day count before relaunching, so the greeting shows 5
        // and is gone after 3.5 seconds.
        BackendServer.set("users.0.login_days", "5");
        relaunch();
        assertScreen(MainActivity.class);
        assertEquals("5", ((TextView) app.find("tv_days")).getText().toString());
        app.waitFor(3500);
        assertFalse(app.texts().contains("5"));

        // Resetting the server data leaves the token the app kept unknown to the backend, so the
        // next launch falls back to login.
        BackendServer.reset();
        relaunch();
        assertScreen(LoginActivity.class);
    }

    @Test
    public void loginNeedsAgreementValidAccountAndRightPassword() {
        toLogin();
        // A 7-digit number keeps the login button disabled, and the full 11 digits enable it.
        app.type("et_phone", "1380013");
        assertFalse(app.find("fl_login").isEnabled());
        app.type("et_phone", "13800138000");
        assertTrue(app.find("fl_login").isEnabled());
        app.type("et_password", "654321");
        // With the agreement box unticked, login is refused before any credential check.
        app.tap("fl_login");
        assertEquals("请先阅读并勾选用户协议和隐私保护政策", app.newToast());
        app.tap("cb_user_agreement");
        app.tap("fl_login");
        assertEquals("用户名或密码错误", app.newToast());
        // After the wrong password for a registered phone, an unregistered phone gets its own
        // message.
        app.type("et_phone", "13900000000");
        app.tap("fl_login");
        assertEquals("该账号未注册", app.newToast());
        assertScreen(LoginActivity.class);
    }

    @Test
    public void smsCodeLoginRegistersANewPhone() throws Exception {
        toLogin();
        app.tap("cb_user_agreement");
        app.tap("tv_change_login_type");
        assertTrue(app.texts().contains("快速登录"));
        app.type("et_second_phone", "13900000001");
        app.tap("tv_send_captcha");
        assertEquals("发送成功", app.newToast());
        // After one second the resend label counts down from 60.
        app.waitFor(1000);
        assertTrue(app.texts().contains("60秒后重新获取"));
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000. This guarantees the first attempt fails.
        app.type("et_captcha", "000000".equals(BackendServer.lastSmsCode("13900000001")) ? "111111" : "000000");
        app.tap("fl_login");
        assertEquals("注册失败，请重试！", app.newToast());
        app.type("et_captcha", BackendServer.lastSmsCode("13900000001"));
        app.tap("fl_login");
        assertScreen(MainActivity.class);
        // Fetches the profile straight from the API to show the signed-in account is the new
        // phone.
        assertEquals("13900000001", RetrofitClient.getAPIService().getPersonal().execute().body().getData().getPhone());
    }

    @Test
    public void serverSwitchUsesTheTypedAddress() {
        // The flag is set before the app launches, which this test relies on to show the 正式服
        // server switch on the login screen.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        toLogin();
        assertTrue(app.texts().contains("正式服"));
        // the same stand-in under another name than the one the app starts with
        String typed = address.replace("127.0.0.1", "localhost");
        app.type("et_url_change", typed);
        app.tap("tv_url_change");
        assertTrue(app.texts().contains("测试服"));
        assertTrue(APPUtils.isDebugUrl());
        // The switch labels the server 测试服, turns on the debug-URL flag and replaces the global
        // address. The login below then proves requests reach the typed address.
        assertEquals(typed, ConstantData.MAIN_ADDRESS);
        app.type("et_phone", "13800138000");
        app.type("et_password", "123456");
        app.tap("cb_user_agreement");
        app.tap("fl_login");
        assertScreen(MainActivity.class);
        assertTrue(app.texts().contains("初中数学·函数入门"));
    }

    @Test
    public void qqLoginNeedsTheAppAndACompletedSignIn() {
        toLogin();
        // The checks run in a fixed order: the agreement first, then the installed app. After
        // installing, sign-in still ends with 取消授权 because setUp cleared the profile.
        app.tap("img_qq");
        assertEquals("请先阅读并勾选用户协议和隐私保护政策", app.newToast());
        app.tap("cb_user_agreement");
        app.tap("img_qq");
        assertEquals("请先安装QQ应用", app.newToast());
        installQQ();
        app.tap("img_qq");
        assertEquals("取消授权", app.newToast());
        assertScreen(LoginActivity.class);
    }

    @Test
    public void newQqSignInIsBoundToAnExistingAccount() throws Exception {
        installQQ();
        // This QQ identity has no linked account yet, so a completed sign-in leads to
        // BindAccountActivity.
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "qq-openid-1");
        profile.put("accessToken", "qq-token-1");
        UMShareAPI.setSignInProfile(profile);
        toLogin();
        app.tap("cb_user_agreement");
        app.tap("img_qq");
        assertScreen(BindAccountActivity.class);
        app.type("et_phone", "13800138000");
        app.type("et_password", "654321");
        app.tap("tv_bind_login");
        assertEquals("用户名或密码错误", app.newToast());
        app.type("et_password", "123456");
        app.tap("tv_bind_login");
        assertScreen(MainActivity.class);
        // Logging in with the same token and openid now returns code 0, which shows the bind was
        // stored on the server.
        assertEquals(0, RetrofitClient.getAPIService().postUserNameLogin("android", "openid", null, null, "qq-token-1", "qq-openid-1", "qq")
                .execute().body().getCode());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        toLogin();
        app.type("et_phone", "13800138000");
        app.tap("tv_forget_password");
        // Opening password recovery with a phone typed carries the number over and sends a code at
        // once.
        assertScreen(GetPasswordBackActivity.class);
        assertTrue(app.texts().contains("13800138000"));
        assertEquals("发送成功", app.newToast());
        app.waitFor(1000);
        assertTrue(app.texts().contains("60秒后重新获取"));
        String code = BackendServer.lastSmsCode("13800138000");
        // Uses the same trick as the SMS login test: 111111 or 000000, whichever differs from the
        // sent code, so the first attempt fails.
        app.type("et_code", "000000".equals(code) ? "111111" : "000000");
        app.tap("tv_next_step");
        assertEquals("验证码错误", app.newToast());
        app.type("et_code", code);
        app.tap("tv_next_step");
        assertScreen(RestPasswordActivity.class);
        app.type("edit_newpassword", "654321");
        app.type("edit_surepassword", "654320");
        app.tap("btn_sure");
        assertEquals("两次输入的密码不一致", app.newToast());
        app.type("edit_surepassword", "654321");
        app.tap("btn_sure");
        assertScreen(LoginActivity.class);
        assertEquals("密码重置成功，请重新登录", app.newToast());

        // The old password 123456 must now fail and the new 654321 must succeed.
        app.type("et_phone", "13800138000");
        app.type("et_password", "123456");
        app.tap("cb_user_agreement");
        app.tap("fl_login");
        assertEquals("用户名或密码错误", app.newToast());
        app.type("et_password", "654321");
        app.tap("fl_login");
        assertScreen(MainActivity.class);
    }

    @Test
    public void mainTabsSwitchAndBackTwiceLeaves() {
        app.logIn();
        app.tap("ll_my_course");
        app.tap("ll_orbit");
        app.tap("ll_mine");
        assertTrue(app.texts().contains("小明"));
        app.tap("ll_host");
        assertTrue(app.texts().contains("初中数学·函数入门"));
        // The first back only warns with a toast; the second closes the app, leaving no current
        // activity.
        app.back();
        assertEquals("再按一次退出程序", app.newToast());
        app.back();
        assertEquals(null, app.current());
    }

    @Test
    public void updateIsOfferedAtLevelTwoAndForcedAtLevelThree() {
        // Offers version 99 at changeLevel "2", which shows the optional dialog with 以后再说 and no
        // 立即更新.
        BackendServer.set("app_update", "{\"versionCode\": 99, \"versionName\": \"9.9\", \"changeLevel\": \"2\", \"changeLog\": \"修复若干问题\", \"url\": \"\"}");
        app.logIn();
        assertTrue(app.texts().contains("修复若干问题"));
        assertTrue(app.texts().contains("以后再说"));
        assertFalse(app.texts().contains("立即更新"));
        app.tap("tv_normal_update_cancel");
        assertFalse(app.texts().contains("修复若干问题"));

        // Only the level changes, and it is written as a quoted JSON string to match the "2" in
        // the record.
        BackendServer.set("app_update.changeLevel", "\"3\"");
        // Storage permissions are granted before relaunch so that tapping the forced update
        // reaches the in-progress toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        relaunch();
        assertScreen(MainActivity.class);
        assertTrue(app.texts().contains("立即更新"));
        assertFalse(app.texts().contains("以后再说"));
        app.tap("tv_force_update_sure");
        assertEquals("App正在更新，请稍微等待一下～", app.newToast());
    }

    private void toLogin() {
        app.launch(SplashActivity.class);
        // The dialog shows only while acceptance isn't stored, so it is confirmed only when
        // present.
        if (app.texts().contains("同意")) {
            app.tap("tv_confirm");
        }
        app.waitFor(3000);
        assertScreen(LoginActivity.class);
    }

    private void relaunch() {
        // A new driver models a fresh app start over the same stored data and backend, and the
        // 3000 wait lets the splash screen move on.
        app = new AppDriver();
        app.launch(SplashActivity.class);
        app.waitFor(3000);
    }

    private void installQQ() {
        // Registers a bare package under the QQ package name with the shadow package manager,
        // which changes the QQ buttons from 请先安装QQ应用 to a sign-in attempt.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private void assertScreen(Class<? extends Activity> screen) {
        Activity current = app.current();
        // A null current activity means the app has closed, so null is compared against the
        // expected class.
        assertEquals(screen, current == null ? null : current.getClass());
    }
}
