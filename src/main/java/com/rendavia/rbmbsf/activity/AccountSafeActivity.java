/*
 * Shows the account security screen: whether a phone number is bound, a button to bind or change
 * it, a password-change row and an account-cancellation row. initView reads the phoneNum extra,
 * masks a valid number and sets bindState, which the bind button passes on to
 * PhoneSettingActivity. initData starts a request for customer-service contact data, and a
 * successful reply replaces wechatId. The cancellation row opens a dialog showing that id; its
 * sure button copies the id and opens the chat app when UMShareAPI reports the app installed and
 * supported.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.CheckInputUtils;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.view.IconTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class AccountSafeActivity extends BaseActivity {
  @BindView(R.id.tv_bind) TextView tvBind;
  @BindView(R.id.tv_phonenum) TextView tvPhonenum;
  @BindView(R.id.btn_bind) Button btnBind;
  @BindView(R.id.layout_phone) RelativeLayout layoutPhone;
  @BindView(R.id.icon_changepasw_set) IconTextView iconChangepaswSet;
  @BindView(R.id.layout_changepasw) RelativeLayout layoutChangepasw;
  @BindView(R.id.rl_cancellation) RelativeLayout rlCancellation;

  /**
   * 1 when phoneNum passed the phone check and 0 otherwise. It is sent to PhoneSettingActivity as
   * the string "1" or "0" under the key "type".
   */
  private int bindState;
  private String phoneNum;
  private AlertDialog cancellationDialog;
  private AlertDialog wechatDialog;
  /**
   * loadContactData overwrites this on success. The sure-button listener reads the field when
   * clicked, not when the dialog is built.
   */
  private String wechatId = "example_wechat";

  @Override public int getLayoutId() {
    return R.layout.activity_account_safe;
  }

  @Override public void initData() {
    loadContactData();
  }

  @Override public void initView() {
    // The launching intent must carry an extras bundle, because getString is called on it
    // directly.
    phoneNum = getIntent().getExtras().getString("phoneNum");
    if (CheckInputUtils.getInstance().judgePhonenumNoToast(phoneNum)) {
      tvBind.setText("已绑定");
      // Keeps the first three and last four digits of an 11-digit run: 13812345678 becomes
      // 138****5678.
      String regEx = "(\\d{3})\\d{4}(\\d{4})";
      String replacement = "$1****$2";
      tvPhonenum.setText(phoneNum.replaceAll(regEx, replacement));
      btnBind.setText("更换号码");
      bindState = 1;
    } else {
      tvBind.setText("未绑定");
      btnBind.setText("绑定手机");
      bindState = 0;
    }
  }

  @Override public void bindListener() {
    btnBind.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(AccountSafeActivity.this, PhoneSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", bindState + "");
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

    layoutChangepasw.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(AccountSafeActivity.this, PassWordSetting.class);
        startActivity(intent);
      }
    });

    rlCancellation.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showWechatDialog();
      }
    });
  }

  /**
   * Runs asynchronously, so wechatId keeps its initial value until onSuccess. On error only a
   * toast is shown and the value stays unchanged.
   */
  private void loadContactData() {
    mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
      @Override public void onError(int code, String message) {
        Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
      }

      @Override public void onSuccess(Call<BaseResponse<CustomContractData>> call,
          BaseResponse<CustomContractData> response) {
        CustomContractData data = response.getData();
        // The new id reaches later clicks of the sure button, but not the label of a wechat dialog
        // that is already built.
        wechatId = data.getWx();
      }
    });
  }

  /**
   * Builds the confirm dialog on the first call and reuses it after that. Confirm opens the
   * chat-id dialog and then dismisses this one; cancel only dismisses.
   */
  private void showCancellationDialog() {
    if (cancellationDialog == null) {
      View view = LayoutInflater.from(this)
          .inflate(R.layout.cancellation_dialog_layout, null, false);
      TextView tvCancel = view.findViewById(R.id.tv_cancel);
      TextView tvConfirm = view.findViewById(R.id.tv_confirm);
      tvCancel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          cancellationDialog.dismiss();
        }
      });
      tvConfirm.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showWechatDialog();
          cancellationDialog.dismiss();
        }
      });
      // show() returns the AlertDialog stored here. The listeners above read this field only when
      // clicked, and it is set by then.
      cancellationDialog =
          new MyDailogBuilder(this).setCustomView(view, true).setWidth(0.86f).setCancelable(false)
              .create().show();
    } else {
      cancellationDialog.show();
    }
  }

  /**
   * Built on the first call and reused after that. The label text is fixed at that point, while
   * the sure button uses the current wechatId and does nothing while it is empty.
   */
  private void showWechatDialog() {
    if (wechatDialog == null) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
      TextView tvWechatId = view.findViewById(R.id.tv_wechat_id);
      TextView tvSure = view.findViewById(R.id.tv_sure);
      ImageView ivFork = view.findViewById(R.id.iv_fork);
      ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
      mImageManager.loadResImage(R.drawable.pic_custom_avatar,ivAvatar);
      tvWechatId.setText("微信号:"+wechatId+" 已复制");
      tvSure.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (!wechatId.equals("")) {
            goWechatService(wechatId);
          }
        }
      });
      ivFork.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          wechatDialog.dismiss();
        }
      });
      // setCancelable(false) leaves the fork icon as the way to close it, because the sure button
      // never dismisses it.
      wechatDialog = new MyDailogBuilder(mContext).setCustomView(view,true).setWidth(0.86f).setCancelable(false).create().show();
    } else {
      wechatDialog.show();
    }
  }

  /**
   * Copies the id and shows the toast before any app check, so the clipboard is filled even when
   * the app is missing or out of date. Only when both checks pass is the app started at its
   * launcher activity in a new task.
   */
  public void goWechatService(String wechatId) {
    ClipboardManager mClipboard =
        (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Label", wechatId);
    mClipboard.setPrimaryClip(clip);
    Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
    if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
      ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
    } else if (!UMShareAPI.get(mContext).isSupport(this, SHARE_MEDIA.WEIXIN)) {
      ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
    } else {
      Intent intent = new Intent();
      ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(cmp);
      startActivity(intent);
    }
  }
}
