/*
 * Exercises the mine tab and the profile editing screens, with each test starting logged in on the
 * mine tab after setUp resets the backend. Edits made through the UI are checked both on screen
 * and, through serverProfile, in the stored user fetched by a direct API call. The avatar tests
 * act as the outside apps themselves: they read the intent the app sent through app.outside, write
 * a picture to the shared file and answer with app.reply. assertOpens goes back after each screen,
 * so several screens can be checked in turn from the same tab.
 */
package com.rendavia.rbmbsf.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.rendavia.rbmbsf.AppDriver;
import com.rendavia.rbmbsf.StubServerRunner;
import com.rendavia.rbmbsf.activity.CommentRewardActivity;
import com.rendavia.rbmbsf.activity.OrderActivity;
import com.rendavia.rbmbsf.activity.SettingActivity;
import com.rendavia.rbmbsf.activity.UserSettingActivity;
import com.rendavia.rbmbsf.activity.WalletActivity;
import com.rendavia.rbmbsf.backend.BackendServer;
import com.rendavia.rbmbsf.bean.PersonalDetailBean;
import com.rendavia.rbmbsf.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the mine tab and the profile screens. */
@RunWith(StubServerRunner.class)
public class MineProfileJobsTest {

    /**
     * The Robolectric application, used here for permissions, the clipboard and the package
     * manager.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() {
        BackendServer.reset();
        app = new AppDriver();
        // Every test begins logged in on the mine tab.
        app.logIn();
        app.tap("ll_mine");
    }

    private PersonalDetailBean.UserBean serverProfile() throws IOException {
        // Blocks on the call and reads the user from the body. A failed request throws
        // IOException, and a missing body fails with a NullPointerException rather than returning
        // null.
        return RetrofitClient.getAPIService().getPersonalDetail().execute().body().getData().getUser();
    }

    private void assertOpens(String idName, Class<? extends Activity> screen) {
        app.tap(idName);
        // Expects the tap to open a new activity; back then returns to the mine tab for the next
        // check.
        assertEquals(screen, app.current().getClass());
        app.back();
    }

    @Test
    public void mineTabShowsProfileAndOpensItsScreens() {
        assertTrue(app.texts().contains("小明"));
        assertOpens("ll_wallet", WalletActivity.class);
        assertOpens("ll_my_order", OrderActivity.class);
        assertOpens("ll_gift", CommentRewardActivity.class);
        assertOpens("ll_setting", SettingActivity.class);
        assertOpens("iv_avatar", UserSettingActivity.class);
    }

    @Test
    public void supportDialogShowsServerWechatIdAndCopiesIt() {
        app.tap("ll_service");
        // The dialog shows the server's WeChat id. Confirming without WeChat installed only
        // toasts, yet the id is on the clipboard.
        assertTrue(app.texts().contains("微信号:rendavia_kefu 已复制"));
        app.tap("tv_sure");
        assertEquals("请先安装微信应用", app.newToast());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("rendavia_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The fork icon closes the dialog and returns to the mine tab.
        app.tap("iv_fork");
        assertTrue(app.texts().contains("小明"));
    }

    @Test
    public void nickEditedIsStoredAndShownOnProfileAndMineTab() throws IOException {
        app.tap("iv_avatar");
        app.tap("piv_nick");
        app.type("edit_value", "大明");
        app.tapText("保存");
        // The new nick must show on the profile screen, then on the mine tab after back, and
        // finally on the server.
        assertTrue(app.texts().contains("大明"));
        app.back();
        assertTrue(app.texts().contains("大明"));
        assertEquals("大明", serverProfile().getNick());
    }

    @Test
    public void textFieldsAreStoredAndInvalidOnesRefused() throws IOException {
        app.tap("iv_avatar");
        app.tap("piv_email");
        // "bad" is refused with the email message; the valid address is then saved.
        app.type("edit_value", "bad");
        app.tapText("保存");
        assertEquals("请输入正确的邮箱", app.newToast());
        app.type("edit_value", "ming@example.com");
        app.tapText("保存");
        // Saving the nick with its field left empty is refused and the edit screen stays open.
        app.tap("piv_nick");
        app.tapText("保存");
        assertEquals("昵称不能为空", app.newToast());
        app.back();
        assertTrue(app.texts().contains("ming@example.com"));
        assertEquals("ming@example.com", serverProfile().getEmail());
    }

    @Test
    public void sexAndBirthdayDialogsStoreTheChoice() throws IOException {
        app.tap("iv_avatar");
        // confirming without a choice keeps the seeded 男
        app.tap("piv_sex");
        app.tap("btn_comfirm");
        assertEquals("1", serverProfile().getSex());
        // Choosing woman stores sex "0", where the seeded man stored "1".
        app.tap("piv_sex");
        app.tap("layout_woman");
        app.tap("btn_comfirm");
        assertEquals("修改成功", app.newToast());
        app.tap("piv_birthday");
        // Confirming the untouched date picker picks today.
        app.tap("tv_sure");
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Adds one to the month because Calendar counts months from 0, and uses no zero padding,
        // matching how the three server fields are joined below.
        String birthday = today.get(java.util.Calendar.YEAR) + "-" + (today.get(java.util.Calendar.MONTH) + 1)
                + "-" + today.get(java.util.Calendar.DAY_OF_MONTH);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("女", birthday)));
        PersonalDetailBean.UserBean user = serverProfile();
        assertEquals("0", user.getSex());
        assertEquals(birthday, user.getBirthday_year() + "-" + user.getBirthday_month() + "-" + user.getBirthday_day());
    }

    @Test
    public void gradePlaceAndSchoolAreStoredSchoolOnlyAfterArea() throws IOException {
        app.tap("iv_avatar");
        app.tap("piv_school");
        // School is refused until both area and grade are chosen.
        assertEquals("请先选择地区和年级，再选择学校", app.newToast());
        app.tap("piv_grades");
        // Saving the untouched grade picker stores grade "1", shown as 初一1班.
        app.tapText("保存");
        app.tap("piv_place");
        // Three list taps pick the first, first and second entries, which together form 北京市北京市朝阳区.
        app.tapItem("listview", 0);
        app.tapItem("listview", 0);
        app.tapItem("listview", 1);
        app.tap("piv_school");
        // With an area set, the school list opens and its first entry is chosen.
        app.tapItem("listview", 0);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("初一1班", "北京市北京市朝阳区", "朝阳实验中学")));
        PersonalDetailBean.UserBean user = serverProfile();
        assertEquals("1", user.getGrade());
        assertEquals("朝阳区", user.getArea().getName());
        assertEquals("朝阳实验中学", user.getSchool().getName());
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() throws IOException {
        String before = serverProfile().getAvatar();
        // Storage permission and mounted external storage let the album path proceed. The
        // registered gallery activity gives the app's image ACTION_OPEN_DOCUMENT intent a target.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Picker";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);
        app.tap("iv_avatar");
        app.tap("layout_avatar");
        app.tap("layout_choose");
        app.tapText("确认");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, app.outside().getAction());
        app.reply(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked image goes straight to a crop that writes to the EXTRA_OUTPUT Uri. The test
        // fills that file before replying OK, and the upload then changes the server avatar.
        assertEquals("com.android.camera.action.CROP", app.outside().getAction());
        writePicture((Uri) app.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        app.reply(Activity.RESULT_OK, null);
        assertEquals("头像上传成功", app.newToast());
        assertNotEquals(before, serverProfile().getAvatar());
    }

    @Test
    public void cameraPhotoGoesThroughCropAndCancelledCropUploadsNothing() throws IOException {
        String before = serverProfile().getAvatar();
        // The camera path also needs CAMERA, and no gallery is registered because none is used.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.tap("iv_avatar");
        app.tap("layout_avatar");
        app.tap("layout_photo");
        app.tapText("确认");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.outside().getAction());
        // The capture writes to its EXTRA_OUTPUT Uri, and the photo then goes to the same crop
        // step.
        writePicture((Uri) app.outside().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        app.reply(Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", app.outside().getAction());
        // Cancelling the crop shows 取消选择 and leaves the server avatar unchanged.
        app.reply(Activity.RESULT_CANCELED, null);
        assertEquals("取消选择", app.newToast());
        assertEquals(before, serverProfile().getAvatar());
    }

    @Test
    public void thirdPartyBindIsCancelledBySignInAndBoundAccountIsUnbound() throws Exception {
        app.tap("iv_avatar");
        app.tap("btn_bind_qq");
        assertEquals("请先安装QQ应用", app.newToast());
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(context.getPackageManager()).installPackage(qq);
        app.tap("btn_bind_qq");
        // With QQ installed, binding from the profile ends with 取消绑定.
        assertEquals("取消绑定", app.newToast());
        // Binds a QQ openid directly through the API, then reopens the profile so it loads with QQ
        // bound. Tapping bind now offers unbinding, which btn_sure confirms.
        RetrofitClient.getAPIService().postUserBind("android", "token", "qq-openid", "qq").execute();
        app.back();
        app.tap("iv_avatar");
        app.tap("btn_bind_qq");
        app.tap("btn_sure");
        assertEquals("解除绑定成功", app.newToast());
        // An openid_qq of 0 means no QQ binding remains.
        assertEquals(0, serverProfile().getOpenid_qq());
    }

    /** Writes a picture as the camera or crop app would, to the file the app's FileProvider shares as that Uri. */
    private void writePicture(Uri uri) throws IOException {
        // The Uri must come from the app's FileProvider. Its path is resolved under the rbmbsf
        // folder of external storage, so a Uri path /x becomes rbmbsf/x there, and a 20x20 bitmap
        // is written to it as a JPEG at quality 90.
        assertEquals("com.rendavia.rbmbsf.fileprovider", uri.getAuthority());
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "rbmbsf" + uri.getPath()))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
