/*
 * Drives the settings screen through AppDriver against the stub backend. Each job is checked in
 * the UI, through toasts, visible texts and the current activity, and, where it changes server
 * state, by a direct API call afterwards. Every test starts from a reset backend, logged in and
 * already on the settings screen.
 */
package com.rendavia.rbmbsf.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.FeedbackActivity;
import com.rendavia.rbmbsf.activity.LoginActivity;
import com.rendavia.rbmbsf.activity.SplashActivity;
import com.rendavia.rbmbsf.activity.UseAgreementActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the settings screen: account safety, feedback, about and its pages, log out, share. */
@RunWith(StubServerRunner.class)
public class AccountSettingsJobsTest {

    /**
     * Robolectric's application, used to reach shadows of the content resolver, package manager,
     * clipboard and connectivity service.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() {
        BackendServer.reset();
        app = new AppDriver();
        app.logIn();
        app.tap("ll_mine");
        app.tap("ll_setting");
    }

    /**
     * Logs in through the API directly, bypassing the UI, and returns the envelope code. The tests
     * expect 0 once a phone or password change has gone through.
     */
    private int loginCode(String phone, String password) throws IOException {
        BaseResponse<?> response = RetrofitClient.getAPIService()
                .postUserNameLogin("android", "username", phone, password, null, null, null).execute().body();
        return response.getCode();
    }

    /** Sends a code to that phone, is refused with a wrong one, then completes with the sent one. */
    private void completeWithTheSmsCode(String phone, String doneToast) {
        app.tap("btn_sendsms");
        assertEquals("发送成功", app.newToast());
        String code = BackendServer.lastSmsCode(phone);
        // The wrong code is picked to differ from the sent one: "111111" if the sent code is
        // "000000", otherwise "000000". This makes the first attempt always fail.
        app.type("edit_captcha", code.equals("000000") ? "111111" : "000000");
        app.tap("btn_complete");
        assertEquals("验证码错误", app.newToast());
        app.type("edit_captcha", code);
        app.tap("btn_complete");
        assertEquals(doneToast, app.newToast());
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() throws IOException {
        app.tap("tv_account_safe");
        // The bound number is shown masked: 13800138000 appears as 138****8000, keeping the first
        // three and last four digits.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("已绑定", "138****8000", "更换号码")));
        app.tap("btn_bind");
        app.type("edit_oldphonenum", "13800138000");
        app.type("edit_phonenum", "13900001111");
        completeWithTheSmsCode("13900001111", "修改成功");
        // Logging in with the new number and the unchanged password shows the server moved the
        // account to it.
        assertEquals(0, loginCode("13900001111", "123456"));
    }

    @Test
    public void unboundPhoneIsBoundWithTheEnteredNumberAndSmsCode() throws IOException {
        // The value is parsed as JSON, so the quotes make the phone an empty string. A fresh
        // AppDriver and a splash launch then load the profile from the edited backend.
        BackendServer.set("users.0.phone", "\"\"");
        app = new AppDriver();
        app.launch(SplashActivity.class);
        // Waits 3000 ms of app time after the splash launch before tapping the tabs.
        app.waitFor(3000);
        app.tap("ll_mine");
        app.tap("ll_setting");
        app.tap("tv_account_safe");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("未绑定", "绑定手机")));
        app.tap("btn_bind");
        app.type("edit_phonenum", "13900001111");
        completeWithTheSmsCode("13900001111", "绑定成功");
        assertEquals(0, loginCode("13900001111", "123456"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOneAndMatchingRepeat() throws IOException {
        app.tap("tv_account_safe");
        app.tap("layout_changepasw");
        app.type("edit_oldpassword", "123456");
        app.type("edit_newpassword", "654321");
        // Runs a repeat mismatch first, then a wrong old password with a matching repeat, then
        // success, so each toast traces back to a single check.
        app.type("edit_surepassword", "654320");
        app.tap("btn_sure");
        assertEquals("两次输入的密码不一致", app.newToast());
        app.type("edit_oldpassword", "111111");
        app.type("edit_surepassword", "654321");
        app.tap("btn_sure");
        assertEquals("原密码错误", app.newToast());
        app.type("edit_oldpassword", "123456");
        app.tap("btn_sure");
        assertEquals("修改成功", app.newToast());
        assertEquals(0, loginCode("13800138000", "654321"));
    }

    @Test
    public void feedbackWithTextAndPictureIsListed() throws IOException {
        app.tap("tv_feedback");
        app.tap("tv_feedback");
        app.tapText("提交");
        assertEquals("请输入反馈内容", app.newToast());
        app.type("edit_feedback", "视频卡顿");
        Uri picture = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 20x20 JPEG is encoded in memory and served for the picture URI, so the screen reads
        // real image bytes.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Picker";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        app.tap("iv_add");
        app.reply(Activity.RESULT_OK, new Intent().setData(picture));
        // The counter reads 1/3 after one picture has been added.
        assertTrue(app.texts().contains("1/3"));
        app.tapText("提交");
        assertEquals("提交成功", app.newToast());
        assertEquals(FeedbackActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("视频卡顿"));
        // The server side is checked as well: the first feedback entry on page 1 holds exactly one
        // image.
        assertEquals(1, RetrofitClient.getAPIService().getFeedback(1, 10).execute().body().getData()
                .getSuggest().get(0).getImgs().size());
    }

    @Test
    public void aboutCopiesQqGroupAndOpensAgreementAndLocalOrOnlinePolicy() {
        app.tap("tv_about");
        app.tapText("QQ群");
        assertEquals("QQ应用未安装，QQ群号已复制到剪贴板", app.newToast());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(context.getString(com.rendavia.rbmbsf.R.string.cjkt_qq_qun), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        app.tapText("用户协议");
        assertEquals(UseAgreementActivity.class, app.current().getClass());
        app.back();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the privacy page loads from the bundled asset. After the saved
        // network is restored, it loads the online page in a WebView with a different id.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.tapText("隐私政策");
        assertEquals("file:///android_asset/rbmbsf-private-policy.html", shadowOf((WebView) app.find("webview")).getLastLoadedUrl());
        app.back();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.tapText("隐私政策");
        assertTrue(shadowOf((WebView) app.find("wv")).getLastLoadedUrl().startsWith("https://assets.vendor.example/wwwpage/policy_ruanb.html"));
    }

    @Test
    public void logoutAsksThenReturnsToLoginWithoutToken() throws IOException {
        app.tap("btn_logout");
        // The dialog is cancelled once and the button tapped again, so logout only happens on the
        // second, confirmed dialog.
        app.tapText("取消");
        app.tap("btn_logout");
        app.tapText("退出");
        assertEquals(LoginActivity.class, app.current().getClass());
        // A 401 from this call after logout shows the API is no longer authorised.
        assertEquals(401, RetrofitClient.getAPIService().getPersonal().execute().body().getCode());
    }
}
