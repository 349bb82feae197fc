/*
 * Shows the user profile tab: nickname, avatar, and rows that open wallet, orders, settings, a
 * reward page and a customer-service dialog. initHolder first fills the nickname and avatar from
 * the "USER_DATA" cache. initData fetches the service WeChat id. When the login observer reports a
 * login, loadUserInfo fetches the profile, rewrites that cache and refreshes the views and the
 * host activity's unread marker. Settings screens are started for a result, and onActivityResult
 * applies the returned avatar path and nickname.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.CommentRewardActivity;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.OrderActivity;
import com.rendavia.rbmbsf.activity.SettingActivity;
import com.rendavia.rbmbsf.activity.UserSettingActivity;
import com.rendavia.rbmbsf.activity.WalletActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.bean.PersonalBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.observable.LoginStateObserver;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class MineFragment extends BaseFragment implements LoginStateObserver {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;

    /**
     * Local avatar path returned by a child screen. It is passed on as "AvatarLocal" only while
     * avatarChanged is true.
     */
    private String localAvatarPath;
    private boolean avatarChanged = false;
    /**
     * Used until loadContactInfo succeeds and replaces it with the server value.
     */
    private String wechatId = "mgeshufa";
    /**
     * Built on the first service click and reused afterwards. Its id text is set only when it is
     * built, but the confirm button reads wechatId at click time and so uses the newest value.
     */
    private AlertDialog dialog;

    /**
     * Runs asynchronously. Success overwrites wechatId with the server's value. Failure shows a
     * toast and keeps the previous id.
     */
    private void loadContactInfo() {
        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                final CustomContractData data = response.getData();
                wechatId = data.getWx();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    private void loadUserInfo() {
        // Success caches the whole bean under "USER_DATA" before updating views, so initHolder and
        // the settings click read the fresh copy. Errors are ignored and leave the views
        // unchanged.
        mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                final PersonalBean data = response.getData();
                CacheUtils.putObject(mContext, "USER_DATA", data);

                // Both a real null and the literal text "null" fall back to a uid-based label,
                // e.g. uid 123 gives "超级学员123".
                if (data.getNick() == null || data.getNick().equals("null")) {
                    tvUserNick.setText("超级学员" + data.getUid());
                } else {
                    tvUserNick.setText(data.getNick());
                }
                mImageManager.loadCircleImageWithBorder(data.getAvatar(), ivAvatar, -1);
                // Any non-zero unread count shows the marker and zero clears it. The cast requires
                // the host activity to be MainActivity.
                if (data.getUnread() != 0) {
                    ((MainActivity) mContext).setPoint();
                } else {
                    ((MainActivity) mContext).removePoint();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public void bindListener() {
        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WalletActivity.class);
                startActivity(intent);
            }
        });

        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an analytics event, then opens the order list with type "0" in its extras.
                MobclickAgent.onEvent(mContext, "personal_waitpay");
                Intent intent = new Intent(mContext, OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟统计
                MobclickAgent.onEvent(mContext, "personal_seeting");
                Intent intent = new Intent(mContext, SettingActivity.class);
                // The local path is forwarded only after a child screen reported a changed avatar.
                if (avatarChanged) {
                    intent.putExtra("AvatarLocal", localAvatarPath);
                }
                intent.putExtra("UserData", (PersonalBean) CacheUtils.getObject(mContext, "USER_DATA"));
                // Request code 4100 is not checked on return, because onActivityResult branches on
                // resultCode alone.
                startActivityForResult(intent, 4100);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟统计
                MobclickAgent.onEvent(mContext, "personal_avatar");
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                if (avatarChanged) {
                    intent.putExtra("AvatarLocal", localAvatarPath);
                }
                // Like the settings row, this passes the local avatar only when it has changed. It
                // uses request code 5011.
                startActivityForResult(intent, 5011);
            }
        });

        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog == null) {

                    final View inflate = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);


                    final TextView tvWechatId = (TextView) inflate.findViewById(R.id.tv_wechat_id);
                    final TextView tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
                    final ImageView ivFork = (ImageView) inflate.findViewById(R.id.iv_fork);
                    // This local shadows the ivAvatar field and belongs to the dialog's own
                    // layout.
                    ImageView ivAvatar = (ImageView) inflate.findViewById(R.id.iv_avatar);

                    mImageManager.loadResImage(R.drawable.pic_custom_avatar, ivAvatar);
                    tvWechatId.setText("微信号:" + wechatId + " 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty id skips the clipboard copy and the WeChat launch.
                            if (!wechatId.equals("")) {
                                goWechatService(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Not cancelable, so the fork icon is the only way to close it. Because dialog
                    // is assigned here, later clicks take the show branch.
                    dialog = new MyDailogBuilder(mContext)
                            .setCustomView(inflate, true)
                            .setWidth(0.86f)
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    dialog.show();
                }
            }
        });

        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentRewardActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // Tints the status bar when the layout is inflated. onHiddenChanged does it again each
        // time the tab is shown.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#433F3F"));
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * Copies the id to the clipboard before any check, so it is copied even when WeChat can't be
     * opened. Next it checks that WeChat is installed, then that it is supported, and only then
     * starts WeChat's launcher activity in a new task.
     */
    public void goWechatService(String wechatId) {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("Label", wechatId);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();


        if (!UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(mContext).isSupport(getActivity(), SHARE_MEDIA.WEIXIN)) {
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

    @Override
    public void initData() {
        loadContactInfo();
    }

    @Override
    public void initHolder(View v) {
        // Fills the views from the cache first. With nothing cached, they keep their layout
        // defaults.
        PersonalBean data = (PersonalBean) CacheUtils.getObject(mContext, "USER_DATA");
        if (data != null) {
            if (data.getNick() == null || data.getNick().equals("null")) {
                tvUserNick.setText("超级学员" + data.getUid());
            } else {
                tvUserNick.setText(data.getNick());
            }
            mImageManager.loadCircleImageWithBorder(data.getAvatar(), ivAvatar, -1);
        }
        CacheUtils.getString(mContext, "account");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                if (resultCode == 5020) {
                    localAvatarPath = bundle.getString("avatar");
                    mImageManager.loadCircleLocalImage(localAvatarPath, ivAvatar);
                    // Bundle.getBoolean returns false when the key is absent, which stops later
                    // launches from forwarding the path.
                    avatarChanged = bundle.getBoolean("changedAvatar");
                } else if (resultCode == 5021) {
                    String nickName = bundle.getString("nick");
                    tvUserNick.setText(nickName);
                } else if (resultCode == 5022) {
                    localAvatarPath = bundle.getString("avatar");
                    mImageManager.loadCircleLocalImage(localAvatarPath, ivAvatar);
                    String nickName = bundle.getString("nick");
                    tvUserNick.setText(nickName);
                    avatarChanged = bundle.getBoolean("changedAvatar");
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#433F3F"));
        }
    }

    @Override
    public void onLoginStateChanged(boolean login) {
        if (login) {
            loadUserInfo();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("我的");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("我的");
        super.onResume();

    }
}
