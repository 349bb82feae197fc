/*
 * Screen where the user enters an account and a real name, posts them with bindCashBackAccount,
 * and on success hands the account back to the caller with result code 5023 before closing. On
 * start, initData fetches a customer-service WeChat ID from getContactData into wechatId. The
 * service icon shows that ID in a dialog, and confirming there copies it to the clipboard and
 * opens the WeChat app when it is installed and supported. The confirm button is switched on by
 * two text watchers once both fields hold text.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.tv_bind_sure)
    TextView tvBindSure;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_true_name)
    EditText etTrueName;
    private AlertDialog wechatDialog;
    /**
     * Fallback ID used until loadContactData replaces it with the server value; the dialog label,
     * the confirm handler and goWechatService all read this field.
     */
    private String wechatId = "wx-support-01";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_account;
    }

    /**
     * Runs asynchronously and only writes wechatId, so a dialog built before the reply arrives
     * shows the fallback ID.
     */
    private void loadContactData() {
        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // Only the WeChat field of the contact data is kept; nothing else from the
                // response is used.
                wechatId = data.getWx();
            }

            @Override
            public void onError(int errorType, String message) {
                // On failure wechatId keeps its previous value, so the dialog still opens with the
                // fallback ID.
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddAccountActivity.this.finish();
            }
        });

        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the first tap and then kept; later taps re-show the same
                // instance, so its label holds whatever wechatId was when it was first built.
                if (wechatDialog == null) {
                    View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = dialogContentView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = dialogContentView.findViewById(R.id.tv_sure);
                    ImageView ivFork = dialogContentView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = dialogContentView.findViewById(R.id.iv_avatar);

                    mImageManager.loadResImage(R.drawable.pic_custom_avatar, ivAvatar);
                    tvWechatId.setText("微信号:" + wechatId + " 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty ID skips both the clipboard copy and the app launch in
                            // goWechatService.
                            if (!wechatId.equals("")) {
                                goWechatService(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wechatDialog.dismiss();
                        }
                    });

                    // setCancelable(false) means back presses and outside taps don't close it, so
                    // the close icon above is the way out; show() returns the dialog that is
                    // stored here for that handler and for later taps.
                    wechatDialog = new MyDailogBuilder(mContext)
                            .setCustomView(dialogContentView, true)
                            .setWidth(0.86f)
                            .setCancelable(false)
                            .create().show();
                } else {
                    wechatDialog.show();
                }
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only ever enables: the button turns on once both fields are non-empty, and
                // nothing here turns it off if a field is cleared later. Example: typing "abc" as
                // the account while the name is empty leaves it off; typing a name then turns it
                // on through the other watcher.
                if (!tvBindSure.isEnabled()) {
                    if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(etTrueName.getText().toString())) {
                        tvBindSure.setEnabled(true);
                    }
                }
            }
        });

        etTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same check as the account watcher, testing this field's new text against the
                // account field.
                if (!tvBindSure.isEnabled()) {
                    if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(etAccount.getText().toString())) {
                        tvBindSure.setEnabled(true);
                    }
                }
            }
        });

        tvBindSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading window stays up until one of the two callbacks hides it.
                showLoadWindow("绑定中...");
                mAPIService.bindCashBackAccount(etAccount.getText().toString(), etTrueName.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "绑定成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller receives the bound account under the key aliAccount, together
                        // with result code 5023.
                        bundle.putString("aliAccount", etAccount.getText().toString());
                        intent.putExtras(bundle);
                        setResult(5023, intent);
                        AddAccountActivity.this.finish();
                        hideLoadWindow();
                    }

                    @Override
                    public void onError(int errorType, String message) {
                        // On failure the screen stays open with both fields intact, so the user
                        // can edit and tap again.
                        hideLoadWindow();
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 方法描述：跳转到微信客服页面
     */
    public void goWechatService(String wechatId) {
        // The ID is copied before the WeChat checks, so it stays on the clipboard even when the
        // app cannot be opened.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", wechatId);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        // Umeng's share API first checks that WeChat is installed and then that its version is
        // supported; the app is launched only when both checks pass, and each failure shows its
        // own toast.
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(mContext).isSupport(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            // Starts WeChat's launcher activity directly by component name; FLAG_ACTIVITY_NEW_TASK
            // runs it in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }


    @Override
    public void initData() {
        // Fetches the service ID when the screen starts, so the dialog can show the server value
        // if the reply arrives first.
        loadContactData();//获取客服信息微信号
    }

    @Override
    public void initView() {
        // Sets a white status bar for this screen.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.white));
    }
}
