/*
 * Hosts the app's four-tab home screen. initView builds the tab switcher, initData starts a server
 * version check and may show a login tip, and onNewIntent can later jump to a tab. When the server
 * reports a newer build, the update dialog leads into a storage-permission check in
 * MainActivityPermissionsDispatcher. Its answer comes back through onRequestPermissionsResult into
 * the annotated methods here and ends with UpDataService being started with the APK address. The
 * switcher field is shared by tab clicks, new intents and result forwarding, and the update dialog
 * is kept in a field for reuse.
 */
package com.rendavia.rbmbsf.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.application.MyApplication;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AppUpdateBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.fragment.ExtendFragment;
import com.rendavia.rbmbsf.fragment.HostFragment;
import com.rendavia.rbmbsf.fragment.MineFragment;
import com.rendavia.rbmbsf.fragment.MyCourseFragment;
import com.rendavia.rbmbsf.fragment.StudyFragment;
import com.rendavia.rbmbsf.service.UpDataService;
import com.rendavia.rbmbsf.utils.FragmentSwitchTool;
import com.rendavia.rbmbsf.utils.PhoneInfoUtils;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;

import java.util.Calendar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * The permission annotations below mark which methods MainActivityPermissionsDispatcher calls for
 * each outcome; those methods stay package-private so the dispatcher can reach them.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {
    /**
     * Filled in by MainActivity_ViewBinding from the layout; the four rows also serve as the tab
     * buttons.
     */
    @BindView(R.id.ll_host)
    LinearLayout llHost;
    @BindView(R.id.ll_my_course)
    LinearLayout llMyCourse;
    @BindView(R.id.ll_orbit)
    LinearLayout llOrbit;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.view_read)
    View viewRead;

    /**
     * Created in initView; changeToMyCourseTab checks it for null in case it is called before
     * that.
     */
    private FragmentSwitchTool switchTool;

    /**
     * Kept after it is first built, so a later update check reshows the same dialog instead of
     * building a second one.
     */
    private AlertDialog updateDialog;
    private AlertDialog loginTipDialog;
    /**
     * Time of the last back press that showed the exit hint; the start value 0 means the first
     * press can only show the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // initSDK runs here on every creation, separately from the phone-state permission
        // callbacks below that also call it.
        MyApplication.getInstance().initSDK();
        switchTool = new FragmentSwitchTool(getSupportFragmentManager(), R.id.flContainer);
        // The clickable rows and the fragment classes are listed in the same order: llHost,
        // llMyCourse, llOrbit, llMine against HostFragment, StudyFragment, ExtendFragment,
        // MineFragment.
        switchTool.setClickableViews(llHost, llMyCourse, llOrbit, llMine);
        switchTool.setFragments(HostFragment.class, StudyFragment.class, ExtendFragment.class, MineFragment.class);
        // Selects the llHost tab on start.
        switchTool.changeTag(llHost);
    }


    @Override
    public void initData() {
        // The update check is asynchronous, so the login-tip logic below does not wait for it.
        checkAppUpdate();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String from = bundle.getString("from");
            if (from != null) {
                if (from.equals("SplashActivity")) {
                    // A missing loginCode reads as -1 and a missing days as 0, so either one skips
                    // the tip; only code 0 with days above 1 goes on.
                    int code = bundle.getInt("loginCode", -1);
                    if (code == 0) {
                        int days = bundle.getInt("days");
                        int cridits = bundle.getInt("credits");
                        if (days > 1) {
                            // The stored value is a day of the month, not a full date. With 14
                            // stored and today the 15th, the tip shows and 15 is stored; a second
                            // launch on the 15th skips it.
                            int lastTipShowTime = CacheUtils.getInt(mContext, "LAST_TIPS_SHOW_TIME");
                            int todayTime = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                            // The tip is shown and the day stored at most once per day, when it
                            // differs from today.
                            if (todayTime != lastTipShowTime) {
                                CacheUtils.putInt(mContext, "LAST_TIPS_SHOW_TIME", todayTime);
                                showLoginTip(days, cridits);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindListener() {

    }


    public void removePoint() {

    }

    public void setPoint() {

    }

    /**
     * Lets other code switch to the llMyCourse tab; nothing happens if it is called before
     * initView.
     */
    public void changeToMyCourseTab() {
        if (switchTool != null) {
            switchTool.changeTag(llMyCourse);
        }
    }




    private void checkAppUpdate() {
        mAPIService.getAppUpdateData().enqueue(new HttpCallback<BaseResponse<AppUpdateBean>>() {
            @Override
            public void onError(int code, String msg) {
                // Errors from HttpCallback are shown as a short toast with the message passed to
                // onError.
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AppUpdateBean>> call, BaseResponse<AppUpdateBean> response) {
                AppUpdateBean data = response.getData();
                if (data != null) {
                    // The dialog appears only when the server's versionCode is above the installed
                    // one and changeLevel is not "1". For example, server 12 against installed 11
                    // with level "2" shows it, but level "1" never does.
                    if (data.getVersionCode() > PhoneInfoUtils.getAppVersionCode(mContext) && !data.getChangeLevel().equals("1")) {
                        showUpdateDialog(data.getChangeLevel(), data.getChangeLog(),data.getVersionName(),data.getUrl());
                    }
                }
            }
        });
    }

    // change level "2" hides the forced-update button, "3" shows only it
    private void showUpdateDialog(String changeLevel, String changeLog, final String versionName, final String url) {
        // Only the first call inflates and wires the view; later calls just reshow the stored
        // dialog, and their new arguments are not used.
        if (updateDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_app_update, null, false);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvForceSure = (TextView) view.findViewById(R.id.tv_force_update_sure);
            TextView tvNormalCancel = (TextView) view.findViewById(R.id.tv_normal_update_cancel);
            TextView tvNormalSure = (TextView) view.findViewById(R.id.tv_normal_update_sure);
            // Any changeLevel other than "2" or "3" leaves all three buttons as the layout defines
            // them.
            if (changeLevel.equals("2")) {
                tvForceSure.setVisibility(View.GONE);
            } else if (changeLevel.equals("3")) {
                tvForceSure.setVisibility(View.VISIBLE);
                tvNormalCancel.setVisibility(View.GONE);
                tvNormalSure.setVisibility(View.GONE);
            }
            tvContent.setText(changeLog);
            tvForceSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both confirm buttons close the dialog before the permission-checked download
                    // starts, so it is already gone if a rationale or a system prompt follows.
                    updateDialog.dismiss();
                    downloadUpdate(url, versionName);
                }
            });
            tvNormalSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                    downloadUpdate(url, versionName);
                }
            });
            tvNormalCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
            updateDialog = new MyDailogBuilder(mContext).setCustomView(view, true).setWidth(0.78F).setCancelable(false)
                    .create().show();
        } else {
            updateDialog.show();
        }
    }

    @TargetApi(23)
    private void downloadUpdate(String url, String version) {
        // If storage permissions are already held, startUpdateDownload runs at once; otherwise the
        // dispatcher keeps url and version in a pending request until the permission answer
        // arrives.
        MainActivityPermissionsDispatcher.startUpdateWithPermissionCheck(this, url, version);
    }

    private void startUpdateService(String url, String version) {
        Toast.makeText(mContext, "App正在更新，请稍微等待一下～", Toast.LENGTH_SHORT).show();
        // UpDataService receives the APK address under "apkUrl" and the version under
        // "versionName".
        Intent intent = new Intent(mContext, UpDataService.class);
        intent.putExtra("apkUrl", url);
        intent.putExtra("versionName", version);
        mContext.startService(intent);
    }

    private void showLoginTip(int days, int credits) {
        // A new dialog is created on every call; the field only lets the delayed runnable reach
        // it.
        loginTipDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = loginTipDialog.getWindow();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the findViewById calls must
        // follow for the same reason.
        loginTipDialog.show();
        window.setContentView(R.layout.alertdialog_logintip);
        TextView tvDays = (TextView) window.findViewById(R.id.tv_days);
        TextView tvCredits = (TextView) window.findViewById(R.id.tv_cridits);
        // Joining with "" turns the ints into text, so setText takes a string instead of reading
        // the number as a resource id.
        tvDays.setText("" + days);
        tvCredits.setText("" + credits);
        // The Handler posts to the calling thread's looper, here the main thread, and closes the
        // tip after 3.5 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginTipDialog.dismiss();
            }
        }, 3500L);
    }



    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showPhoneStateRationale(final PermissionRequest request) {
        // Proceeds at once without explaining anything, so the dispatcher asks the system straight
        // away.
        request.proceed();
    }

    /**
     * The SDK is initialised on grant, on plain denial and on never-ask-again alike; only plain
     * denial also stores the current time under "READ_PHONE_STATE".
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void initSdk() {
        MyApplication.getInstance().initSDK();

    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateDenied() {
        CacheUtils.putLong(mContext, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initSDK();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateNeverAskAgain() {
        MyApplication.getInstance().initSDK();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        // Called after the storage permissions are refused with never-ask-again. The button opens
        // this app's system details page through a package: URI, where the user can grant them by
        // hand.
        new MyDailogBuilder(mContext).setTitle("温馨提示").setContent("文件读写权限被拒绝，请前往设置页面手动为软笔毛笔书法开启权限。").addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
            @Override
            public void confirmBtnOnClick(AlertDialog dlg) {

                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);

                dlg.dismiss();
            }
        }).create().show();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startUpdateDownload(String url, String version) {
        startUpdateService(url, version);

    }


    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        // Confirming calls request.proceed(), which asks the system for the permissions. Refusing
        // calls cancel(), which does nothing for the storage request, so the download simply does
        // not start.
        new MyDailogBuilder(mContext).setTitle("温馨提示").setContent("开启文件读写权限，允许访问文件").addConfirmBtn("开启", new MyDailogBuilder.OnConfirmListener() {
            @Override
            public void confirmBtnOnClick(AlertDialog dlg) {
                request.proceed();
                dlg.dismiss();
            }
        }).addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
            @Override
            public void cancelBtnOnClick(AlertDialog dlg) {
                request.cancel();
                dlg.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyCourseFragment fragment = switchTool.getMyCourseFragment();
        // The result is passed to the fragment only when resultCode is 5018 and the fragment
        // exists; super runs in every case.
        if (fragment != null && resultCode == 5018) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10,000 ms stores that time; one at 11,500 ms
        // (a gap of 1,500) exits, while one at 12,500 ms shows the hint again and becomes the new
        // reference.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The value is -1 when the extra is absent, so such intents leave the tab unchanged; only
        // 0 and 1 are handled.
        int fragment = intent.getIntExtra("TabFragment", -1);
        if (fragment == 0) {
            switchTool.changeTag(llHost);
        } else if (fragment == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("subject", intent.getIntExtra("subject", 0));
            bundle.putBoolean("needSelect", intent.getBooleanExtra("needSelect", false));
            // The bundle goes in the second position, matching llMyCourse's place in
            // setClickableViews. It carries subject (default 0) and needSelect (default false).
            switchTool.setBundles(null, bundle, null, null);
            switchTool.changeTag(llMyCourse);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher picks the activity callback by request code.
        MainActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }
}
