/*
 * Shows the about screen: the app name and version, plus four rows that open the privacy policy,
 * the user agreement, an email composer and a chat-group join link. bindListener attaches one
 * click listener to each row, and each builds an Intent and starts an activity. When no app can
 * take the request, the contact value (the group number or the email address) is copied to the
 * clipboard and a toast says so. A phone-call path needs the CALL_PHONE runtime permission:
 * onRequestPermissionsResult passes the grant result to AboutCJKTActivityPermissionsDispatcher,
 * which calls back into callPhone or onCallPhoneDenied.
 */
package com.rendavia.rbmbsf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.utils.ApkUtils;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.PhoneInfoUtils;
import com.rendavia.rbmbsf.view.PersonalItemView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions pairs this class with AboutCJKTActivityPermissionsDispatcher, which owns the
 * request code and calls the annotated methods below.
 */
@RuntimePermissions
public class AboutCJKTActivity extends BaseActivity {
  @BindView(R.id.image_logo) ImageView imageLogo;
  @BindView(R.id.tv_version) TextView tvVersion;
  @BindView(R.id.piv_agreement) PersonalItemView pivAgreement;
  @BindView(R.id.piv_email) PersonalItemView pivEmail;
  @BindView(R.id.piv_QQqun) PersonalItemView pivQQqun;
  @BindView(R.id.piv_useraggrement) PersonalItemView pivUseraggrement;
  private AlertDialog alertDialog;

  /**
   * Every id bound by the fields above must exist in this layout, because the binding class looks
   * each one up as required.
   */
  @Override public int getLayoutId() {
    return R.layout.activity_aboutcjkt;
  }

  @Override public void initData() {
  }

  @Override public void bindListener() {
    pivUseraggrement.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Picks the policy page by the network type code: -1 opens the copy packaged in assets
        // through LoadAssetHtmlActivity, with a title extra; any other value opens the remote page
        // in WebDisActivity, which gets only the URL.
        int i = NetworkUtil.GetNetype(mContext);
        if (i == -1) {
          Intent intent = new Intent(mContext, LoadAssetHtmlActivity.class);
          intent.putExtra("jump_url", "file:///android_asset/rbmbsf-private-policy.html");
          intent.putExtra("title", "隐私保护政策");
          startActivity(intent);
        } else {
          Intent intent = new Intent(mContext, WebDisActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("jump_url", "https://assets.vendor.example/wwwpage/policy_ruanb.html");
          intent.putExtras(bundle);
          startActivity(intent);
        }
      }
    });
    pivAgreement.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(mContext, UseAgreementActivity.class);
        startActivity(intent);
      }
    });
    pivEmail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        sendEmail();
      }
    });
    pivQQqun.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        joinQQGroup();
      }
    });
  }

  @Override public void initView() {

    // The name and version are joined with no separator, so a version name "1.2.0" appears
    // directly after the app name.
    tvVersion.setText(getString(R.string.app_name) + PhoneInfoUtils.getAppVersionName(mContext));
  }

  /**
   * If neither of the two chat app packages is installed, copies the group number resource to the
   * clipboard, shows a toast and returns. Otherwise it opens a deep link whose encoded url
   * parameter ends with the group key resource. The Intent has no action or component, so the
   * system resolves it by URI scheme alone.
   */
  public void joinQQGroup() {
    if (!ApkUtils.checkApkExist(mContext, "com.tencent.mobileqq") && !ApkUtils.checkApkExist(
        mContext, "com.tencent.tim")) {
      String cjkt_qq_qun = mContext.getResources().getString(R.string.cjkt_qq_qun);
      ClipboardManager mClipboard =
          (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Label", cjkt_qq_qun);
      mClipboard.setPrimaryClip(clip);
      Toast.makeText(mContext, "QQ应用未安装，QQ群号已复制到剪贴板", Toast.LENGTH_SHORT).show();
      return;
    }
    Intent intent = new Intent();
    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
        + mContext.getResources().getString(R.string.cjkt_qq_qun_key)));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * Super runs first. The dispatcher then checks the request code and sends the grant result to
   * callPhone or onCallPhoneDenied.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    AboutCJKTActivityPermissionsDispatcher.onCallPhoneRequestResult(this, requestCode,
        grantResults);
  }

  /**
   * Runs only once the permission is held. ACTION_CALL dials the configured number directly rather
   * than opening the dialer.
   */
  @NeedsPermission(Manifest.permission.CALL_PHONE) void callPhone() {
    String phone = mContext.getResources().getString(R.string.cjkt_phone);
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
    startActivity(intent);
  }

  /**
   * Goes straight on to the system permission prompt without showing any explanation.
   */
  @OnShowRationale(Manifest.permission.CALL_PHONE) void showCallPhoneRationale(
      PermissionRequest request) {
    request.proceed();
  }

  @OnPermissionDenied(Manifest.permission.CALL_PHONE) void onCallPhoneDenied() {
    Toast.makeText(mContext, "拨打电话权限被拒绝了~", Toast.LENGTH_SHORT).show();
  }

  /**
   * Starts an app that handles ACTION_SEND, prefilled with the address and a placeholder subject
   * and body. If no activity can handle it, the ActivityNotFoundException is caught and the
   * address is copied to the clipboard instead.
   */
  public void sendEmail() {
    String email = getResources().getString(R.string.cjkt_email);
    Intent intent = new Intent(Intent.ACTION_SEND);   //发送邮件
    intent.setType("plain/text");       //邮件类型
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email }); //发送到的邮箱地址
    intent.putExtra(Intent.EXTRA_SUBJECT, "你的问题的主题");
    intent.putExtra(Intent.EXTRA_TEXT, "输入你的问题详细描述");

    try {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      ClipboardManager mClipboard =
          (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Label", email);
      mClipboard.setPrimaryClip(clip);
      Toast.makeText(mContext, "邮箱应用未安装,邮箱地址已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
  }
}
