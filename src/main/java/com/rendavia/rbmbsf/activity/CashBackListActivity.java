/*
 * Shows a paged list of cash-back records with pull-to-refresh and load-more, plus a button that
 * shows a support WeChat id in a dialog. A refresh resets the page number to 1 and a load-more
 * raises it. Both paths call one loader, and its result decides between the list, an empty-state
 * picture with text, and a "no more" footer. The support id starts as a default and is replaced
 * when the contact request succeeds. The dialog is built on first use and kept, and its confirm
 * button copies the id and tries to open WeChat.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvCashBackListAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CashBackListBean;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 返现提现列表Activity
 */
public class CashBackListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    /**
     * 顶部返回按钮
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * 服务号图标
     */
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    /**
     * 底部没有更多提示
     */
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    /**
     * 自定义刷新头
     */
    @BindView(R.id.can_refresh_header)
    CjktRefreshView canRefreshHeader;
    /**
     * 返现列表
     */
    @BindView(R.id.can_content_view)
    RecyclerView rvCashBackList;
    /**
     * 自定义加载尾(底部加载时出来部分)
     */
    @BindView(R.id.can_refresh_footer)
    RotateRefreshView canRefreshFooter;
    /**
     * 刷新控件
     */
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    /**
     * 没列表时显示钱钱的图片
     */
    @BindView(R.id.iv_blank)
    ImageView ivBlank;
    /**
     * 没列表时显示的文字
     */
    @BindView(R.id.tv_blank)
    TextView tvBlank;

    /**
     * Page number sent to the list request; for example, after two load-mores it is 3, and a
     * pull-to-refresh sets it back to 1 before asking again.
     */
    private int pageIndex = 1;
    /**
     * Built on the first tap of the service icon and reused for every later tap.
     */
    private AlertDialog wechatDialog;
    /**
     * Used until loadServiceContact succeeds; a failed contact request keeps this value.
     */
    private String serviceWechatId = "support-001";//客服微信号
    /**
     * The same list instance is handed to the adapter in initView, so the adapter and activity
     * share it.
     */
    private List<CashBackListBean.ListBean> cashBackList;
    private RvCashBackListAdapter cashBackAdapter;

    @Override
    public int getLayoutId() {
        // Sets the status bar to white as a side effect of reporting the layout id.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.white));
        return R.layout.activity_cash_back_list;
    }

    @Override
    public void initData() {
        // The first page is loaded the same way as a refresh (not load-more), so a failure here
        // shows the empty state instead of stepping pageIndex back.
        loadCashBackList(false);
        loadServiceContact();
    }

    @Override
    public void bindListener() {
        // 顶部返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 顶部客服联系方式按钮
        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatDialog();
            }
        });
    }

    @Override
    public void initView() {
        // The activity itself handles both pull-to-refresh and load-more callbacks.
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(CashBackListActivity.this);
        cashBackList = new ArrayList<>();
        cashBackAdapter = new RvCashBackListAdapter(mContext, cashBackList);
        rvCashBackList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Draws a 1 dp line in #F2F2F2 between rows, with the dp value turned into pixels for this
        // screen.
        rvCashBackList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext, 1), Color.parseColor("#F2F2F2")));
        rvCashBackList.setAdapter(cashBackAdapter);
    }

    /**
     * 获取客服的微信号码
     */
    private void loadServiceContact() {
        Call<BaseResponse<CustomContractData>> call = mAPIService.getContactData();
        call.enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String message) {
                // Only a toast is shown; serviceWechatId keeps its earlier value.
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // Replaces the default id, so dialogs built after this point show the server's id.
                serviceWechatId = data.getWx();
            }
        });
    }

    /**
     * 加载提现列表
     */
    private void loadCashBackList(final boolean isLoadMore) {
        // The request uses whatever pageIndex holds now, so callers must set pageIndex before
        // calling.
        Call<BaseResponse<CashBackListBean>> call = mAPIService.getCashBackListInfo(pageIndex);
        call.enqueue(new HttpCallback<BaseResponse<CashBackListBean>>() {
            @Override
            public void onError(int code, String message) {
                // On a refresh or first-load error the whole list is hidden and the blank state
                // shown; a failed load-more keeps the pages already loaded and steps pageIndex
                // back.
                if (isLoadMore) {
                    pageIndex--;
                } else {
                    tvNoMore.setVisibility(View.INVISIBLE);
                    crlRefresh.setVisibility(View.GONE);
                    ivBlank.setVisibility(View.VISIBLE);
                    tvBlank.setVisibility(View.VISIBLE);
                }
                // Both completion calls are made so that the header or footer, whichever one was
                // spinning, stops.
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                hideLoadWindow();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CashBackListBean>> call, BaseResponse<CashBackListBean> response) {
                CashBackListBean data = response.getData();
                List<CashBackListBean.ListBean> list = data.getList();
                // Load-more result: an empty page only shows the footer text and adds nothing to
                // the list.
                if (isLoadMore) {
                    if (list == null || list.size() == 0) {
                        tvNoMore.setVisibility(View.VISIBLE);
                    } else {
                        cashBackAdapter.addAllAndUpdata(data.getList());
                        tvNoMore.setVisibility(View.INVISIBLE);
                    }
                    // Only the footer animation is ended on this path.
                    crlRefresh.loadMoreComplete();
                } else {
                    // First load or refresh: the footer text is hidden, then an empty result
                    // switches to the blank picture and text while a non-empty one shows the list.
                    tvNoMore.setVisibility(View.INVISIBLE);
                    if (list == null || list.size() == 0) {
                        crlRefresh.setVisibility(View.GONE);
                        ivBlank.setVisibility(View.VISIBLE);
                        tvBlank.setVisibility(View.VISIBLE);
                    } else {
                        crlRefresh.setVisibility(View.VISIBLE);
                        ivBlank.setVisibility(View.GONE);
                        tvBlank.setVisibility(View.GONE);
                        // The first page goes to upData, while later pages go to addAllAndUpdata
                        // in the load-more branch.
                        cashBackAdapter.upData(data.getList());
                    }
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });
    }

    /**
     * 显示微信号码的弹窗
     */
    private void showWechatDialog() {
        // The dialog view is inflated and wired once; later taps reuse the same dialog.
        if (wechatDialog == null) {
            View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
            final TextView tvWechatId = viewDialog.findViewById(R.id.tv_wechat_id);
            TextView tvSure = viewDialog.findViewById(R.id.tv_sure);
            ImageView ivFork = viewDialog.findViewById(R.id.iv_fork);
            ImageView ivAvatar = viewDialog.findViewById(R.id.iv_avatar);
            mImageManager.loadResImage(R.drawable.pic_custom_avatar, ivAvatar);
            tvWechatId.setText("微信号:" + serviceWechatId + " 已复制");
            // Go wechat service
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty id skips copying and launching WeChat.
                    if (!serviceWechatId.equals("")) {
                        goWechatService(serviceWechatId);
                    }
                }
            });
            ivFork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon hides the dialog but keeps it, so the next tap shows it again
                    // through the else branch.
                    wechatDialog.dismiss();
                }
            });
            wechatDialog = new MyDailogBuilder(mContext).setCustomView(viewDialog, true).setWidth(0.86f).setCancelable(false)
                    .create().show();
        } else {
            // Shows the kept dialog again without rebuilding it.
            wechatDialog.show();
        }
    }

    /**
     * 复制微信号并且跳转微信主页
     */
    public void goWechatService(String wechatId) {
        // The id is copied before the WeChat checks, so it lands on the clipboard even when WeChat
        // is missing or cannot be opened.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("Label", wechatId);
        cmb.setPrimaryClip(clip);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();

        // First checks that WeChat is installed, then that it is supported, and launches it only
        // when both checks pass.
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else {
            if (!UMShareAPI.get(mContext).isSupport(this, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                // Names WeChat's launcher activity directly, so the intent opens the app's main
                // screen.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The new-task flag starts WeChat in its own task, apart from this app's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request; a failed load-more steps it back, so the
        // next try asks for that page again.
        pageIndex++;
        loadCashBackList(true);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, whatever page load-more had reached.
        pageIndex = 1;
        loadCashBackList(false);
    }
}
