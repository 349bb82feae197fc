/*
 * Drives the cash-back screen from one request: initData fetches the cash-back info and switches
 * between the qualification form and the earnings panel by the qualified flag. The form sends an
 * SMS code to the typed phone, then posts the phone and code; success reruns initData so the panel
 * appears. The customer-service button shows a reusable dialog with a WeChat id fetched at start,
 * and confirming copies it and opens WeChat. Withdrawing starts AddAccountActivity for a result
 * that reloads the figures, and three views share one listener that opens CashBackListActivity.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CashBackListBean;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

/**
 * 分享返现: a user without the cash-back qualification gets it with a verified phone number; a
 * qualified user sees the cash earned from invites and goes on to withdraw it or to the details.
 */
public class CashBackActivity extends BaseActivity {

    /**
     * Filled by Butter Knife from the ids given; some field names differ from their ids, as
     * tv_cash_waite_get backs tvCashBalance.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_check_invite)
    LinearLayout llCheckInvite;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.tv_get_qualification)
    TextView tvGetQualification;
    @BindView(R.id.ll_info_container)
    LinearLayout llInfoContainer;
    @BindView(R.id.fl_dot)
    FrameLayout flDot;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.ll_not_get_qualification)
    LinearLayout llNotGetQualification;
    @BindView(R.id.tv_total_cash)
    TextView tvTotalCash;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.tv_go_get_cash)
    TextView tvGoGetCash;
    @BindView(R.id.tv_cash_alreay_get)
    TextView tvAlreadyGetCash;
    @BindView(R.id.tv_invite_again)
    TextView tvInviteAgain;
    @BindView(R.id.fl_get_qualification)
    FrameLayout flGetQualification;
    @BindView(R.id.tv_check_cash_detail)
    TextView tvCheckCashDetail;
    @BindView(R.id.tv_cash_waite_get)
    TextView tvCashBalance;
    @BindView(R.id.tv_cash_back_detail)
    TextView tvCashBackDetail;

    /**
     * Created on the first showWechatDialog call and kept for later shows.
     */
    private AlertDialog wechatDialog;
    /**
     * Shown and copied until the contact request returns; it stays if that request fails.
     */
    private String serviceWechatId = "support-001";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_back;
    }

    @Override
    public void initView() {
        loadServiceContact();
    }

    /**
     * 获取客服的微信号码
     */
    private void loadServiceContact() {
        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                // The confirm button reads this field at each tap, so a dialog built earlier still
                // copies the fetched id.
                serviceWechatId = response.getData().getWx();
            }
        });
    }

    /**
     * 显示微信号码的弹窗; built once and reused.
     */
    private void showWechatDialog() {
        if (wechatDialog == null) {
            View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
            TextView tvWechatId = viewDialog.findViewById(R.id.tv_wechat_id);
            ImageView ivAvatar = viewDialog.findViewById(R.id.iv_avatar);
            mImageManager.loadResImage(R.drawable.pic_custom_avatar, ivAvatar);
            // The text is set only when the dialog is first built, so a later change to
            // serviceWechatId does not show in a reused dialog.
            tvWechatId.setText("微信号:" + serviceWechatId + " 已复制");
            viewDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty id makes the confirm tap do nothing.
                    if (!serviceWechatId.equals("")) {
                        goWechatService(serviceWechatId);
                    }
                }
            });
            viewDialog.findViewById(R.id.iv_fork).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss keeps the instance, so the next showWechatDialog call just shows it
                    // again.
                    wechatDialog.dismiss();
                }
            });
            // setCancelable(false) is passed, so the close icon above is the way out the code
            // provides.
            wechatDialog = new MyDailogBuilder(mContext).setCustomView(viewDialog, true).setWidth(0.86f).setCancelable(false)
                    .create().show();
        } else {
            wechatDialog.show();
        }
    }

    /**
     * 复制微信号并且跳转微信主页
     */
    public void goWechatService(String wechatId) {
        // The id is copied before the install checks, so it is on the clipboard even when WeChat
        // cannot be opened.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", wechatId));
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        // Checks run in order, not installed and then not supported; only when both pass is
        // WeChat's launcher activity started.
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(mContext).isSupport(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK starts WeChat in its own task rather than on this screen's
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // getCashBackListInfo is called with 1, and only the summary fields of the reply are used
        // here.
        mAPIService.getCashBackListInfo(1).enqueue(new HttpCallback<BaseResponse<CashBackListBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CashBackListBean>> call, BaseResponse<CashBackListBean> response) {
                CashBackListBean data = response.getData();
                // Only the value 1 counts as qualified; for example 0 shows the form and hides the
                // panel. Both visibilities are set on every run, so a rerun after qualifying swaps
                // them.
                boolean qualified = data.getQualified() == 1;
                llNotGetQualification.setVisibility(qualified ? View.GONE : View.VISIBLE);
                flGetQualification.setVisibility(qualified ? View.VISIBLE : View.GONE);
                // Amounts are shown as the server returns them, with only a ¥ prefix and no
                // formatting.
                tvTotalCash.setText("¥" + data.getTotal_cash());
                tvInviteNum.setText("已邀请" + data.getInvite_num() + "人");
                tvAlreadyGetCash.setText("已提现：¥" + data.getGet_cash());
                tvCashBalance.setText("可提现：¥" + data.getBalance());
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatDialog();
            }
        });
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is sent as typed, with no trimming or check here; on failure the
                // server's message is shown.
                mAPIService.postSMSCode(etPhone.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        tvGetQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success reloads through initData instead of toggling views, so the panel shows
                // the server's figures.
                mAPIService.postCashBackQualify(etPhone.getText().toString(), etVerificationCode.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        initData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        tvGoGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1; onActivityResult looks only at the result code.
                startActivityForResult(new Intent(mContext, AddAccountActivity.class), 1);
            }
        });
        // One listener shared by three views that all open the cash-back detail list.
        View.OnClickListener detailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CashBackListActivity.class));
            }
        };
        tvCheckCashDetail.setOnClickListener(detailListener);
        tvCashBackDetail.setOnClickListener(detailListener);
        llCheckInvite.setOnClickListener(detailListener);
        // The invite page is the WebDisActivity this screen was opened from.
        tvInviteAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request returning 5023 triggers the reload.
        super.onActivityResult(requestCode, resultCode, data);
        // 5023: AddAccountActivity bound the account the cash goes to.
        if (resultCode == 5023) {
            initData();
        }
    }
}
