/*
 * Shows and edits the current user's profile: avatar, email, nickname, name, sex, birthday, grade
 * and class, region, school, and the QQ, WeChat and Weibo account links. loadUserInfo fetches the
 * profile, fills the rows and caches values in fields that the click handlers and dialogs read
 * later. These values are the grade list, class, area, birthday parts and bound flags. An avatar
 * change runs camera or album, then the system crop screen, then handleCropResult and
 * uploadAvatar, chained through request codes 1, 2 and 3 in onActivityResult. Sex and birthday are
 * edited in dialogs and posted directly. The other rows open their own screens, and onRestart
 * reloads the profile on return. Account links use the share SDK sign-in, then the server bind or
 * unbind call, each followed by a reload.
 */
package com.rendavia.rbmbsf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.PersonalDetailBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.FileUtils;
import com.rendavia.rbmbsf.utils.MIUIUtils;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.NumberPickerView;
import com.rendavia.rbmbsf.view.PersonalItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class UserSettingActivity extends BaseActivity {

    /**
     * ButterKnife fills these from the layout returned by getLayoutId and requires the fields to
     * be non-private.
     */
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.icon_avatar_set)
    IconTextView iconAvatarSet;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @BindView(R.id.icon_qq)
    IconTextView iconQq;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.btn_bind_qq)
    Button btnBindQq;
    @BindView(R.id.layout_qq)
    RelativeLayout layoutQq;
    @BindView(R.id.icon_wechat)
    IconTextView iconWechat;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.btn_bind_wechat)
    Button btnBindWechat;
    @BindView(R.id.layout_wechat)
    RelativeLayout layoutWechat;
    @BindView(R.id.icon_weibo)
    IconTextView iconWeibo;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.btn_bind_weibo)
    Button btnBindWeibo;
    @BindView(R.id.layout_weibo)
    RelativeLayout layoutWeibo;
    @BindView(R.id.piv_email)
    PersonalItemView pivEmail;
    @BindView(R.id.piv_nick)
    PersonalItemView pivNick;
    @BindView(R.id.piv_name)
    PersonalItemView pivName;
    @BindView(R.id.piv_sex)
    PersonalItemView pivSex;
    @BindView(R.id.piv_birthday)
    PersonalItemView pivBirthday;
    @BindView(R.id.piv_grades)
    PersonalItemView pivGrades;
    @BindView(R.id.piv_place)
    PersonalItemView pivPlace;
    @BindView(R.id.piv_school)
    PersonalItemView pivSchool;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Display names of every grade except key "1000", filled by loadUserInfo and passed to the
     * grade screen; null until the first profile load succeeds.
     */
    private String[] gradeNames;
    /**
     * Position of the user's grade within gradeNames, or -1 when no grade has been matched, since
     * indexOf returns -1 for a missing name.
     */
    private int gradeIndex = -1;
    /**
     * Class number from the profile; 0 means unset, and the grade screen receives it zero-based as
     * classId - 1.
     */
    private int classId = -1;
    /**
     * Zero-based class index sent to the grade screen in place of classId - 1 when classId is 0.
     */
    private int defaultClass = 0;
    /**
     * Birthday parts as strings, from the server or the last successful update; an empty or null
     * year means no birthday, and both the row text and showBirthdayDialog branch on that.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    /**
     * Dialogs are kept in fields so their listeners and later callbacks (onActivityResult,
     * unbindAccount, updateBirthday) can dismiss them; each show call replaces the previous
     * instance.
     */
    private AlertDialog avatarDialog;
    private AlertDialog sexDialog;
    private AlertDialog unbindDialog;
    private AlertDialog birthdayDialog;
    /**
     * 1 when the profile has an email, 0 otherwise; sent to EmailSettingActivity under "type".
     */
    private int hasEmail;
    /**
     * Directory from FileUtils.getImageFileDir; the camera photo is written here and crops go to
     * its "crops" subdirectory.
     */
    private String imageDir;
    /**
     * Sex codes as strings: "0" is labelled female and anything else male. sex holds the saved
     * value, newSex the pending choice inside the sex dialog.
     */
    private String newSex="0";
    private String sex="0";
    /**
     * Server grade key kept as a string; the school row parses it with Integer.parseInt, so a
     * non-empty key must be a decimal number.
     */
    private String gradeKey;
    /**
     * Area id from the profile, "0" when the user has no area; the school row refuses to open
     * while it is "0".
     */
    private String areaId;
    /**
     * Share SDK handle created in initView; used to check the client apps and start the platform
     * sign-in for binding.
     */
    private UMShareAPI shareApi;
    /**
     * Link state per platform, 1 when bound; it drives button style and text, and whether a tap
     * binds or asks to unbind.
     */
    private int qqBound;
    private int weixinBound;
    private int weiboBound;
    /**
     * Absolute path the camera writes to, set by openCamra and read back by request 1 in
     * onActivityResult.
     */
    private String cameraImagePath;
    /**
     * Crop output location; startCrop sets cropImagePath before each launch, and handleCropResult
     * and uploadAvatar read it, so it names the most recent crop target.
     */
    private String cropDir;
    private String cropImagePath;
    /**
     * Whether the image being cropped came from the camera; only then is photoRotation applied to
     * the decoded crop.
     */
    private boolean fromCamera = false;
    private int photoRotation = 0;
    /**
     * Nickname to return to the caller with an avatar result; when non-empty, uploadAvatar replies
     * 5022 with the nick, otherwise 5020.
     */
    private String nickname = "";
    /**
     * Avatar path to add to a 5021 reply; when non-empty, onActivityResult rewrites that reply as
     * 5022 with an "avatar" extra.
     */
    private String pendingAvatarPath = "";


    /**
     * Reached only through the generated dispatcher once camera and both storage permissions are
     * granted. It creates imageDir if needed and records the target in cameraImagePath before
     * launching capture with request code 1. The path must be stored first because request 1 reads
     * the photo from that path and ignores the result intent.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void openCamra() {
        File file = new File(imageDir);
        if (!file.exists())
            file.mkdirs();
        File pictureFile = new File(file, FileUtils.AVATAR_NAME);
        cameraImagePath = pictureFile.getAbsolutePath();
        FileUtils.startActionCapture(this, pictureFile, 1);
    }

    /**
     * Entry point for taking a photo: the dispatcher asks for any missing permission and calls
     * openCamra once all three are granted, or the camera denied or never-ask handlers otherwise.
     */
    private void openCameraWithCheck() {
        UserSettingActivityPermissionsDispatcher.openCamraWithPermissionCheck(UserSettingActivity.this);
    }

    /**
     * Launches an image picker for request code 2. On KitKat and later it uses
     * ACTION_OPEN_DOCUMENT and before that ACTION_PICK, and when MIUIUtils.isMIUI() is true
     * ACTION_GET_CONTENT replaces either. If no activity resolves the intent, nothing starts and
     * the user gets no message.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openAlbum() {
        Intent openAlbumIntent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK);
        if (MIUIUtils.isMIUI()) {
            openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (openAlbumIntent.resolveActivity(getPackageManager()) != null){
            startActivityForResult(openAlbumIntent, 2);
        }
    }

    /**
     * Album counterpart of openCameraWithCheck, needing only the two storage permissions.
     */
    private void openAlbumWithCheck() {
        UserSettingActivityPermissionsDispatcher.openAlbumWithPermissionCheck(UserSettingActivity.this);
    }

    /**
     * Sets the directories before any capture can start, then fetches the profile. cropDir is
     * built by plain string concatenation, so it lies inside imageDir only when that path ends
     * with a separator.
     */
    @Override
    public void initData() {
        imageDir = FileUtils.getImageFileDir();
        cropDir = imageDir + "crops" + File.separator;
        loadUserInfo();
    }

    /**
     * Only the share SDK handle is set up here; the views come from the ButterKnife bindings.
     */
    @Override
    public void initView() {
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void bindListener() {

    }

    /**
     * Handles the camera (1), album (2) and crop (3) replies after letting the share SDK see every
     * result. Request codes not listed fall through the switch untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK so that a sign-in started by getPlatformInfo
        // can complete and reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A child screen replying with code 5021 and data is relayed to this activity's caller.
        // The reply goes out unchanged when no avatar path is pending, otherwise with "avatar"
        // added and code 5022; if it has no extras bundle, nothing is set. The switch has no 5012
        // case, so the nickname screen's reply is handled only here.
        if(data !=  null && resultCode == 5021) {
            if(TextUtils.isEmpty(pendingAvatarPath)) {
                setResult(5021, data);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bundle.putString("avatar",pendingAvatarPath);
                    data.putExtras(bundle);
                    setResult(5022, data);
                }
            }
        }
        switch (requestCode) {
            case 1:
                // 拍照
                if (resultCode == RESULT_OK) {
                    if (!android.os.Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fromCamera = true;
                    File file = new File(cameraImagePath);
                    // photoRotation keeps this value until the next camera capture; album crops
                    // ignore it because fromCamera is false.
                    photoRotation = mImageManager.readPictureDegree(file.getAbsolutePath());
                    Uri originUri = FileUtils.getImageContentUri(mContext,file);
                    startCrop(originUri, 3);
                }
                break;
            case 2:
                // 相册图片
                if (avatarDialog != null)
                    avatarDialog.dismiss();
                // A reply without data is ignored silently; otherwise the picked Uri goes straight
                // to the crop screen without any rotation step.
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        if (!android.os.Environment.getExternalStorageState().equals(
                                android.os.Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        fromCamera = false;
                        Uri uri = data.getData();
                        startCrop(uri, 3);
                    }
                }
                break;
            case 3:
                // 图片裁剪
                if (avatarDialog != null)
                    avatarDialog.dismiss();
                // Only RESULT_OK counts as a crop result; any other code shows the cancel toast.
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                } else {
                    Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Turns the crop reply into a bitmap and uploads it. startCrop asks for return-data false and
     * a file output, so the image normally comes from cropImagePath. An inline "data" bitmap is
     * still preferred when present and is never rotated. A camera crop with a non-zero
     * photoRotation is turned through mImageManager.rotaingImageView.
     */
    private void handleCropResult(Intent data) {
        // the crop result may come back without an intent; the image is then read from the output file
        Bundle extras = data != null ? data.getExtras() : null;
        Bitmap bitmap = null;
        if (extras != null) {
            bitmap = extras.getParcelable("data");
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(cropImagePath);
            if (bitmap != null && fromCamera && photoRotation != 0) {
                bitmap = mImageManager.rotaingImageView(photoRotation, bitmap);
            }
        }
        // Nothing is uploaded if neither source produced an image.
        if (bitmap == null) {
            Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadAvatar(bitmap);
    }

    /**
     * Both the base class and the generated dispatcher must see the result; without the dispatcher
     * call, a granted request would never reach openCamra or openAlbum.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserSettingActivityPermissionsDispatcher.onRequestPermissionsResult(UserSettingActivity.this, requestCode, grantResults);
    }

    /**
     * Reloads the profile each time the activity comes back to the front. This is how edits made
     * on the email, name, grade, place and school screens show up, since those screens are started
     * without a result.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadUserInfo();
    }

    /**
     * Fetches the profile asynchronously and refreshes every row and cached field in onSuccess; on
     * error only a toast is shown and the old values stay. Called at start, on restart and after a
     * bind or unbind succeeds.
     */
    private void loadUserInfo() {
        mAPIService.getPersonalDetail()
                .enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                        PersonalDetailBean data = response.getData();
                        // Grade names are gathered in map iteration order, leaving out key "1000",
                        // which this code treats as no grade. gradeIndex below is a position in
                        // this same list, which keeps gradeNames and gradeIndex consistent with
                        // each other.
                        Map<String, PersonalDetailBean.GradeBean> grades = data.getGrades();
                        Set<Map.Entry<String, PersonalDetailBean.GradeBean>>  entrySet = grades.entrySet();
                        List<String> gradesNameTemp = new ArrayList<>();
                        for (Map.Entry<String, PersonalDetailBean.GradeBean> entry : entrySet) {
                            if (!entry.getKey().equals("1000")) {
                                gradesNameTemp.add(entry.getValue().getName());
                            }
                        }
                        // gradeNames is rebuilt on every load, so it always matches the latest
                        // grade map.
                        gradeNames = new String[gradesNameTemp.size()];
                        gradesNameTemp.toArray(gradeNames);
                        PersonalDetailBean.UserBean user = data.getUser();
                        List<PersonalDetailBean.SubjectsBean> subjects = data.getSubjects();
                        // A non-empty "AvatarLocal" extra from the launching intent wins over the
                        // server avatar URL.
                        String avatarPath = UserSettingActivity.this.getIntent().getStringExtra("AvatarLocal");
                        if (avatarPath == null || avatarPath.length() == 0) {
                            mImageManager.loadCircleImage(user.getAvatar(), imageAvatar);
                        } else {
                            mImageManager.loadCircleLocalImage(avatarPath, imageAvatar);
                        }
                        // Missing fields show "未设置" (not set); email presence is remembered as 0
                        // or 1 for the email screen.
                        hasEmail = user.getEmail() == null ? 0 : 1;
                        pivEmail.setTvDescribe(user.getEmail() == null ? "未设置" : user.getEmail());
                        pivName.setTvDescribe(user.getUsername() == null ? "未设置" : user.getUsername());
                        pivNick.setTvDescribe(user.getNick() == null ? "未设置" : user.getNick());
                        sex = user.getSex();
                        // Any sex code other than "0" is labelled male here.
                        pivSex.setTvDescribe(sex.equals("0") ? "女" : "男");

                        birthYear = user.getBirthday_year();
                        birthMonth = user.getBirthday_month();
                        birthDay = user.getBirthday_day();
                        // Only the year decides whether a birthday counts as set. With a year
                        // present, the row reads year-month-day without zero padding, so month 7
                        // and day 3 end the text with "-7-3".
                        pivBirthday.setTvDescribe(
                                TextUtils.isEmpty(birthYear)
                                        ? "未设置"
                                        : birthYear + "-" + birthMonth + "-" + birthDay);
                        String chosenSubjects = "";
                        for (PersonalDetailBean.SubjectsBean subjectsBean : subjects) {
                            if (subjectsBean.getChose() == 1) {
                                chosenSubjects += (subjectsBean.getName() + " ");
                            }
                        }

                        // A grade counts as unset when the key is null or "1000" or the class is
                        // 0, and gradeIndex then keeps its earlier value. Otherwise the label is
                        // the grade name, the class number and "班", so class 3 appends "3班". A key
                        // missing from the grade map leaves the row text unchanged. The class
                        // field must be a decimal string for parseInt.
                        gradeKey = user.getGrade();
                        classId = Integer.parseInt(user.getClasses());
                        if (gradeKey == null || "1000".equals(gradeKey) || classId == 0) {
                            pivGrades.setTvDescribe("未设置");
                        } else {
                            PersonalDetailBean.GradeBean gradeBean = grades.get(gradeKey);
                            if (gradeBean != null) {
                                String grade = gradeBean.getName();
                                gradeIndex = gradesNameTemp.indexOf(grade);
                                pivGrades.setTvDescribe(grade+classId+"班");
                            }
                        }

                        // areaId becomes "0" when there is no area. The place text joins province,
                        // city and area names with no separator, and only when an area with a
                        // non-zero id exists.
                        PersonalDetailBean.UserBean.ProvinceBean province = user.getProvince();
                        PersonalDetailBean.UserBean.CityBean city = user.getCity();
                        PersonalDetailBean.UserBean.AreaBean area = user.getArea();
                        areaId = area == null ? "0" : area.getId();
                        pivPlace.setTvDescribe(
                                (area == null || area.getId().equals("0"))
                                        ? "未设置" : province.getName() + city.getName() + area.getName());
                        pivSchool.setTvDescribe(user.getSchool() == null ? "未设置" : user.getSchool().getName());
                        // A bound flag of 1 gives a grey button reading "解绑" (unbind); anything
                        // else gives a blue one reading "绑定" (bind). The Weibo lines test != 1
                        // with the branches swapped, which yields the same mapping.
                        qqBound = user.getOpenid_qq();
                        btnBindQq.setBackgroundResource(qqBound == 1? R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                        btnBindQq.setText(qqBound == 1?"解绑":"绑定");
                        weixinBound = user.getOpenid_weixin();
                        btnBindWechat.setBackgroundResource((weixinBound == 1? R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector));
                        btnBindWechat.setText(weixinBound == 1?"解绑":"绑定");
                        weiboBound = user.getOpenid_weibo();
                        btnBindWeibo.setBackgroundResource((weiboBound != 1? R.drawable.btn_roundrect_blue_angle50_selector : R.drawable.btn_roundrect_grey_angle50_selector));
                        btnBindWeibo.setText(weiboBound!=1?"绑定":"解绑");

                    }
                });

    }

    /**
     * The layout the ButterKnife-bound fields above are found in.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_usersetting;
    }

    /**
     * Single click handler for every bound row and button. Rows for fields edited elsewhere open
     * their screens. Sex and birthday open dialogs seeded from the cached fields, so before the
     * first load they see "0" and an unset birthday.
     */
    @OnClick({R.id.layout_avatar, R.id.btn_bind_qq, R.id.btn_bind_wechat, R.id.btn_bind_weibo, R.id.layout_qq, R.id.layout_wechat, R.id.layout_weibo,
            R.id.piv_email, R.id.piv_nick, R.id.piv_name, R.id.piv_sex, R.id.piv_birthday, R.id.piv_grades, R.id.piv_place, R.id.piv_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.piv_email:
                Intent emailIntent = new Intent(mContext, EmailSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", hasEmail);
                emailIntent.putExtras(bundle);
                startActivity(emailIntent);
                break;
            case R.id.piv_nick:
                // Started for result 5012; its reply is only handled by the 5021 relay at the top
                // of onActivityResult.
                Intent nickIntent = new Intent(mContext, NickSettingActivity.class);
                startActivityForResult(nickIntent,5012);
                break;
            case R.id.piv_name:
                Intent nameIntent = new Intent(mContext, NamesettingActivity.class);
                startActivity(nameIntent);
                break;
            case R.id.piv_sex:
                showSexDialog(sex);
                break;
            case R.id.piv_birthday:
                showBirthdayDialog(birthYear, birthMonth, birthDay);
                break;
            case R.id.piv_grades:
                // The grade screen gets the name list, the current index (possibly -1) and a
                // zero-based class index. Class 3 is sent as 2, and an unset class 0 is sent as
                // defaultClass.
                Intent gradeIntent = new Intent(mContext, GradeSettingActivity.class);
                Bundle gradeBundle = new Bundle();
                gradeBundle.putStringArray("gradeArray",gradeNames);
                gradeBundle.putInt("gradeid",gradeIndex);
                gradeBundle.putInt("classid",classId == 0 ? defaultClass : classId - 1);
                gradeIntent.putExtras(gradeBundle);
                startActivity(gradeIntent);
                break;
            case R.id.piv_place:
                Intent placeIntent = new Intent(mContext, PlaceSettingActivity.class);
                startActivity(placeIntent);
                break;
            case R.id.piv_school:
                // Schools are looked up by area and grade, so the screen opens only when both are
                // known; otherwise a toast asks the user to pick them first.
                Intent intent = new Intent(mContext, SchoolSettingActivity.class);
                Bundle bundle1 = new Bundle();
                if (!TextUtils.isEmpty(gradeKey) && !areaId.equals("0")) {
                    int gradeid = Integer.parseInt(gradeKey);
                    bundle1.putString("areaid", areaId);
                    bundle1.putInt("gradeid", gradeid);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.choose_area_and_grade_then_school, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_bind_qq:
                // A bound account asks to unbind. An unbound one needs the client app installed
                // and supported by the share SDK, else a toast asks to install or update it.
                // getPlatformInfo then reports through authListener once onActivityResult forwards
                // the SDK's reply.
                if (qqBound == 1) {
                    showUnbindDialog("qq");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(mContext, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(mContext, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.btn_bind_wechat:
                if (weixinBound == 1) {
                    showUnbindDialog("weixin");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.btn_bind_weibo:
                if (weiboBound == 1) {
                    showUnbindDialog("weibo");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(mContext, "请先安装新浪微博应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(mContext, "请先更新新浪微博应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
            // Tapping a platform row only offers unbinding; binding needs the button.
            case R.id.layout_qq:
                if (qqBound == 1)
                    showUnbindDialog("qq");
                break;
            case R.id.layout_wechat:
                if (weixinBound == 1)
                    showUnbindDialog("weixin");
                break;
            case R.id.layout_weibo:
                if (weiboBound == 1)
                    showUnbindDialog("weibo");
                break;
        }
    }

    /**
     * Returns true only when every permission in perms is granted; an empty array yields true.
     */
    private boolean hasPermissions(String[] perms) {
        for (String perm : perms) {
            if(ContextCompat.checkSelfPermission(UserSettingActivity.this, perm) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a full-width dialog anchored at the bottom with camera, album and cancel options. The
     * content view is set after show() because an AlertDialog installs its own content when first
     * shown, which would replace a view set earlier.
     */
    private void showAvatarDialog() {
        avatarDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
        Window window = avatarDialog.getWindow();
        avatarDialog.show();
        window.setContentView(R.layout.alertdialog_avatar_set);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        RelativeLayout chooseLayout = (RelativeLayout) window.findViewById(R.id.layout_choose);
        RelativeLayout photoLayout = (RelativeLayout) window.findViewById(R.id.layout_photo);
        RelativeLayout cancelLayout = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });
        // Camera and album choices first show an explanatory dialog, and only its confirm button
        // starts the permission request. This avatar dialog stays open until onActivityResult
        // request 2 or 3 dismisses it.
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraPermissionTip();
            }
        });
        chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumPermissionTip();
            }
        });
    }


    /**
     * Shows a bottom dialog with year, month and day pickers; years run from 1946 to the current
     * year and months are indices 0 to 11. The day list is rebuilt from DateUtils.getMonthDays
     * when the month changes, or when the year changes while February shows. Confirm posts the
     * picked date, and the dialog closes only when that update succeeds.
     */
    private void showBirthdayDialog(String birthYear, String birthMonth, String birthDay) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month that getMonthDays
        // and the picker offset expect.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        birthdayDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
        Window window = birthdayDialog.getWindow();
        birthdayDialog.show();
        window.setContentView(R.layout.alertdialog_birthday_set);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        NumberPickerView yearPickerView = (NumberPickerView) window.findViewById(R.id.npv_year);
        NumberPickerView monthPickerView = (NumberPickerView) window.findViewById(R.id.npv_month);
        NumberPickerView dayPickerView = (NumberPickerView) window.findViewById(R.id.npv_day);

        // Entry i is the year 1946 + i, so there are currentYear - 1945 entries, and a year maps
        // back to index year - 1946.
        String[] years = new String[currentYear - 1946 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (1946 + i) + "";
        }

        yearPickerView.refreshByNewDisplayedValues(years);
        monthPickerView.setMinValue(0);
        monthPickerView.setMaxValue(11);

        // With no stored birthday the pickers start on today's date, otherwise on the stored one.
        // The stored parts must parse as ints, and the year must be 1946 or later to fall inside
        // the year list.
        if (TextUtils.isEmpty(birthYear)) {
            int monthDays = DateUtils.getMonthDays(currentYear, currentMonth);

            String[] days = new String[monthDays];

            for (int i = 0; i < days.length; i++) {
                days[i] = (i + 1) + "";
            }

            dayPickerView.refreshByNewDisplayedValues(days);

            yearPickerView.setValue(currentYear - 1946);
            monthPickerView.setValue(currentMonth - 1);
            dayPickerView.setValue(currentDay - 1);
        } else {
            int monthDays = DateUtils.getMonthDays(Integer.parseInt(birthYear), Integer.parseInt(birthMonth));

            String[] days = new String[monthDays];

            for (int i = 0; i < days.length; i++) {
                days[i] = (i + 1) + "";
            }

            dayPickerView.refreshByNewDisplayedValues(days);

            yearPickerView.setValue(Integer.parseInt(birthYear) - 1946);
            monthPickerView.setValue(Integer.parseInt(birthMonth) - 1);
            dayPickerView.setValue(Integer.parseInt(birthDay) - 1);
        }

        // Only February's length depends on the year, so a year change rebuilds the days only when
        // month index 1 is showing; moving from a leap year to a common year shrinks 29 days to
        // 28.
        yearPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (monthPickerView.getValue() == 1) {
                    int monthDays = DateUtils.getMonthDays(1946 + newVal, 2);
                    String[] days = new String[monthDays];
                    for (int i = 0; i < days.length; i++) {
                        days[i] = (i + 1) + "";
                    }
                    dayPickerView.refreshByNewDisplayedValues(days);
                }
            }
        });

        // Any month change rebuilds the day list for that month in the currently shown year;
        // newVal is zero-based, hence the + 1.
        monthPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                int monthDays = DateUtils.getMonthDays(1946 + yearPickerView.getValue(), newVal + 1);
                String[] days = new String[monthDays];
                for (int i = 0; i < days.length; i++) {
                    days[i] = (i + 1) + "";
                }
                dayPickerView.refreshByNewDisplayedValues(days);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw indices are shifted back to calendar values: month index 2 becomes 3, day
                // index 0 becomes 1, year index i becomes 1946 + i.
                int month = monthPickerView.getPickedIndexRelativeToRaw() + 1;
                int year = yearPickerView.getPickedIndexRelativeToRaw() + 1946;
                int day = dayPickerView.getPickedIndexRelativeToRaw() + 1;
                updateBirthday(year, month, day);
            }
        });
    }

    /**
     * Explains why camera and storage access are needed before the system prompt appears.
     * Confirming starts the dispatcher request; refusing just closes this tip and leaves the
     * avatar dialog open.
     */
    private void showCameraPermissionTip() {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("需要获取您的摄像头权限来拍摄照片，获取您的存储权限来保存照片")
                .addConfirmBtn("确认", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        openCameraWithCheck();
                        dialog.dismiss();

                    }
                })
                .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Same flow for the album, naming only the storage permission.
     */
    private void showAlbumPermissionTip() {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("需要获取您的存储权限来打开您的相册来选择头像")
                .addConfirmBtn("确认", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        openAlbumWithCheck();
                        dialog.dismiss();

                    }
                })
                .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Opens a centred dialog with the given sex code preselected. Taps only move the check marks
     * and set newSex. Confirm posts an update only when the choice differs from the code passed
     * in, then closes the dialog either way.
     */
    private void showSexDialog(final String sex) {
        newSex = sex;
        sexDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = sexDialog.getWindow();
        sexDialog.show();
        window.setContentView(R.layout.alertdialog_sex_set);
        LinearLayout manLayout = (LinearLayout) window.findViewById(R.id.layout_man);
        LinearLayout womanLayout = (LinearLayout) window.findViewById(R.id.layout_woman);
        ImageView womanIcon = (ImageView) window.findViewById(R.id.icon_woman);
        ImageView manIcon = (ImageView) window.findViewById(R.id.icon_man);
        // A code other than "0" preselects male, matching the row label from loadUserInfo.
        if (sex.equals("0")) {
            manIcon.setImageResource(R.drawable.icon_sexset_man_uncheck);
            womanIcon.setImageResource(R.drawable.icon_sexset_woman_checked);
        } else {
            manIcon.setImageResource(R.drawable.icon_sexset_man_checked);
            womanIcon.setImageResource(R.drawable.icon_sexset_woman_uncheck);
        }
        Button comfirmButton = (Button) window.findViewById(R.id.btn_comfirm);
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manIcon.setImageResource(R.drawable.icon_sexset_man_checked);
                womanIcon.setImageResource(R.drawable.icon_sexset_woman_uncheck);
                newSex = "1";
            }
        });
        womanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manIcon.setImageResource(R.drawable.icon_sexset_man_uncheck);
                womanIcon.setImageResource(R.drawable.icon_sexset_woman_checked);
                newSex = "0";
            }
        });

        comfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newSex.equals(sex)) {
                    updateSex(newSex);
                }
                sexDialog.dismiss();
            }
        });
    }

    /**
     * Confirms unbinding for "qq", "weixin" or "weibo" and sizes the dialog to 84% of the display
     * width, so 1080 px becomes 907 after the int cast. Confirm leaves the dialog open.
     * unbindAccount closes it only on success, so after an error the user can retry or cancel.
     */
    private void showUnbindDialog(final String type) {
        unbindDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = unbindDialog.getWindow();
        unbindDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(lp);
        TextView infoView = (TextView) window.findViewById(R.id.tv_info);
        infoView.setText("确认解除账号绑定？");
        Button sureButton = (Button) window.findViewById(R.id.btn_sure);
        Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindAccount(type);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.dismiss();
            }
        });
    }


    /**
     * 打开图片裁剪界面
     *
     * @param requestCode 请求码
     */
    private void startCrop(Uri originUri, int requestCode) {
        // Asks the system crop action for a square crop scaled to 180 by 180 and saved as JPEG.
        // return-data is false, so the result is read from the output file rather than carried in
        // the reply intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        File cropDirFile = new File(cropDir);
        if (!cropDirFile.exists()) {
            cropDirFile.mkdirs();
        }
        // The fixed file name means each crop overwrites the previous one. cropImagePath is set
        // before launch because handleCropResult and uploadAvatar read it afterwards.
        File file = new File(cropDir, FileUtils.CROP_AVATAR_NAME);
        cropImagePath = file.getAbsolutePath();
        Uri cropUri = FileUtils.getUriForFile(mContext, file);
        intent.setDataAndType(originUri, "image/*");
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The intent flags cover only the input data Uri, not the EXTRA_OUTPUT one, so each
        // activity that can handle the crop intent is granted read and write on the output Uri
        // individually.
        List resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (Object aResInfoList : resInfoList) {
            ResolveInfo resolveInfo = (ResolveInfo) aResInfoList;
            String packageName = resolveInfo.activityInfo.packageName;
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Posts the unbind for the given platform. On success it closes the dialog and reloads the
     * profile so the buttons reflect the new state; on error only a toast is shown.
     */
    private void unbindAccount(final String type) {
        mAPIService.postUnbind(type)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        unbindDialog.dismiss();
                        Toast.makeText(UserSettingActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                        loadUserInfo();
                    }
                });
    }

    /**
     * Receives the outcome of getPlatformInfo. On completion it takes the "accessToken" and "uid"
     * entries of the returned map and binds them under the platform's type with an "_app" suffix;
     * platforms other than the three are ignored. Errors show the throwable's message and
     * cancelling shows "取消绑定".
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String accessToken = data.get("accessToken");
            String openid = data.get("uid");
            if (platform.equals(SHARE_MEDIA.QQ)) {
                bindAccount("qq_app", accessToken, openid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                bindAccount("weixin_app", accessToken, openid);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                bindAccount("weibo_app", accessToken, openid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消绑定", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Posts the sex change as a profile field. The cached sex and the row label change only after
     * success, and only the codes "0" and "1" alter the label.
     */
    private void updateSex(final String newSex) {
        mAPIService.postUpdateProfile(String.valueOf(newSex),"sex")
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        sex = newSex;
                        Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        if (sex.equals("0")) {
                            pivSex.setTvDescribe("女");
                        } else if (sex.equals("1")) {
                            pivSex.setTvDescribe("男");
                        }
                    }
                });
    }

    /**
     * Sends the birthday as "year,month,day" without padding, so March 7 ends with ",3,7". On
     * success the cached parts and the row text change and the dialog closes. On error the dialog
     * stays open with the pickers as set.
     */
    private void updateBirthday(final int year, final int month, final int day) {
        mAPIService.postUpdateProfile( year+","+ month+","+day, "birthday")
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        birthYear = String.valueOf(year);
                        birthMonth = String.valueOf(month);
                        birthDay = String.valueOf(day);
                        pivBirthday.setTvDescribe(year + "-" + month + "-" + day);
                        birthdayDialog.dismiss();
                    }
                });
    }


    /**
     * Uploads the bitmap as Base64 with first argument "1"; the encoding runs before the call is
     * queued, so recycling the bitmap in either callback cannot affect the request. On success the
     * view shows the cropped file from disk. The caller's result becomes 5022 with the nick when
     * nickname is non-empty, else 5020. Both results carry the avatar path and changedAvatar true.
     */
    private void uploadAvatar(final Bitmap bitmap) {
        mAPIService.postProfileAvatar("1",mImageManager.bitmapToBase64(bitmap))
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(UserSettingActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        mImageManager.loadCircleLocalImage(cropImagePath, imageAvatar);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("avatar",cropImagePath);
                        bundle.putBoolean("changedAvatar",true);
                        if(!TextUtils.isEmpty(nickname)) {
                            bundle.putString("nick",nickname);
                            intent.putExtras(bundle);
                            setResult(5022,intent);
                        } else {
                            intent.putExtras(bundle);
                            setResult(5020,intent);
                        }

                        Toast.makeText(UserSettingActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Registers a platform account with the server, passing the sign-in token, the platform uid as
     * the number and the type chosen by authListener. A success reloads the profile so the button
     * flips to unbind.
     */
    private void bindAccount(String dtype, String token, String number) {
        mAPIService.postUserBind("android",token,number,dtype)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(UserSettingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        loadUserInfo();
                    }
                });
    }

    /**
     * Storage handlers matched to openAlbum by the identical two-permission list. Denial and
     * never-ask-again show the same settings hint. The rationale proceeds at once because
     * showAlbumPermissionTip already explained the need.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        Toast.makeText(mContext, "需要存储权限才能选择照片，请在设置中开启", Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        Toast.makeText(mContext, "需要存储权限才能选择照片，请在设置中开启", Toast.LENGTH_SHORT).show();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Camera counterparts matched to openCamra by the three-permission list. The rationale
     * proceeds directly since showCameraPermissionTip explained beforehand.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        Toast.makeText(mContext, "需要相机和存储权限才能拍照，请在设置中开启", Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        Toast.makeText(mContext, "需要相机和存储权限才能拍照，请在设置中开启", Toast.LENGTH_SHORT).show();

    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraShowRationale(PermissionRequest request) {
        request.proceed();
    }

}
