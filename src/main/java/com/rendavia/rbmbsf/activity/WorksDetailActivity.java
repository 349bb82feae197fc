/*
 * Shows one work's detail screen. It reads "cp_id" from the intent, loads the work once through
 * mAPIService, fills the header views and builds a two-tab pager with a contrast page and an
 * original-image page. The loaded detail sets worksDetail and worksId, which the later share and
 * praise actions need. For the user's own work (is_mine == 1), the share button is shown and an
 * in-layout share card is filled; share() renders that card to a bitmap for a preview dialog, then
 * a picker that posts to the square or sends to WeChat. For other works, the praise button sends a
 * praise request and repaints from the server's reply.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvCharsAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.PraiseBean;
import com.rendavia.rbmbsf.bean.WorksDetailBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.fragment.ContrastFragment;
import com.rendavia.rbmbsf.fragment.ImageFragment;
import com.rendavia.rbmbsf.utils.ShareUtil;
import com.rendavia.rbmbsf.utils.SimpleUtils;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WorksDetailActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    /**
     * Set only by the success callback in initData and null until then; initShareView reads the
     * user, QR code, score and singles from it.
     */
    private WorksDetailBean worksDetail;

    /**
     * Created on first use and reused afterwards; share() creates shareDialog,
     * showShareSelectDialog() creates shareSelectDialog.
     */
    private AlertDialog shareDialog;
    private AlertDialog shareSelectDialog;
    /**
     * Kept so that a reused preview dialog can be given a freshly rendered bitmap instead of being
     * inflated again.
     */
    private ImageView shareImage;
    /**
     * The rl_share card, set only by initShareView (own works); share() and the WeChat handlers
     * render it to a bitmap.
     */
    private View shareView;
    /**
     * Copied from the loaded detail and sent by both the share and praise requests, so it is null
     * until loading succeeds.
     */
    private String worksId;
    private float scale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {


        // Falls back to 0 when the extra is missing, and that 0 is still sent to the server.
        int cpId = getIntent().getIntExtra("cp_id", 0);
        // The loading window is hidden in both callbacks, so it closes whether the request
        // succeeds or fails.
        showLoadWindow("请稍后");


        mAPIService.getWorksDetail(cpId).enqueue(new HttpCallback<BaseResponse<WorksDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WorksDetailBean>> call, BaseResponse<WorksDetailBean> response) {
                // Skips all view binding when the activity is already closing; the loader is still
                // hidden below in either case.
                if (!isFinishing()) {
                    worksDetail = response.getData();
                    worksId = worksDetail.getId();
                    WorksDetailBean.UserBean user = worksDetail.getUser();
                    Glide.with(mContext).load(user.getAvatar()).into(imgAvatar);
                    tvName.setText(user.getName());
                    tvScore.setText(worksDetail.getAi_points());
                    tvRate.setText(worksDetail.getRate());
                    // Concatenating turns the count into text; passing a bare number would select
                    // TextView's resource-id overload of setText.
                    tvZan.setText(worksDetail.getPraise_amount() + "");
                    // Only 1 means praised (pink); any other value gets the grey style, the same
                    // mapping zan() uses.
                    if (worksDetail.getIs_praised() == 1) {
                        tvZan.setTextColor(Color.parseColor("#FF5E62"));
                        tvZan.setBackgroundResource(R.mipmap.works_zanpink);
                    } else {
                        tvZan.setTextColor(Color.parseColor("#999999"));
                        tvZan.setBackgroundResource(R.mipmap.works_zangrey);
                    }

                    // Share and praise are mutually exclusive: own works hide praise and build the
                    // share card, so tvShare is only clickable when shareView exists.
                    if (worksDetail.getIs_mine() == 1) {
                        tvShare.setVisibility(View.VISIBLE);
                        tvZan.setVisibility(View.GONE);
                        initShareView();
                    } else {
                        tvShare.setVisibility(View.GONE);
                        tvZan.setVisibility(View.VISIBLE);
                    }

                    // Titles pair with the fragments by position: the contrast page first, the
                    // original picture second.
                    String[] titles = {"对比图", "原图"};
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    ContrastFragment contrastFragment = new ContrastFragment();
                    contrastFragment.setData(worksDetail);
                    fragments.add(contrastFragment);


                    ImageFragment imageFragment = new ImageFragment();
                    imageFragment.setData(worksDetail.getPic_url());
                    fragments.add(imageFragment);

                    stlTab.setViewPager(vpContent, titles, WorksDetailActivity.this, fragments);
                }
                hideLoadWindow();
            }

            @Override
            public void onError(int errorCode, String message) {

                hideLoadWindow();
            }
        });

    }

    private void initShareView() {

        // The card is part of this activity's own layout, and its children are looked up inside
        // it, so the ids below refer to the card's copies.
        shareView = findViewById(R.id.rl_share);

        //头像
        ImageView imgAvatar = shareView.findViewById(R.id.img_avatar_share);
        Glide.with(mContext).load(worksDetail.getUser().getAvatar()).into(imgAvatar);

        //二维码
        ImageView imgQrcode = shareView.findViewById(R.id.img_qrcode);
        // The bundled QR image is shown both while loading and if the remote QR code fails to
        // load.
        Glide.with(mContext).load(worksDetail.getQrcode_img())
                .placeholder(R.mipmap.ai_qrcode)
                .error(R.mipmap.ai_qrcode).into(imgQrcode);

        //姓名
        TextView tvName = shareView.findViewById(R.id.tv_name_share);
        tvName.setText(worksDetail.getUser().getName());

        //评分
        TextView tvScore = shareView.findViewById(R.id.tv_score_share);
        tvScore.setText(worksDetail.getAi_points());

        //打败
        TextView tvPercent = shareView.findViewById(R.id.tv_percent);
        tvPercent.setText(worksDetail.getDefeat());

        //所选评测字
        TextView tv_chars = shareView.findViewById(R.id.tv_chars);
        tv_chars.setText("评测字：" + worksDetail.getChars());

        //评测结果
        RecyclerView rvChars = shareView.findViewById(R.id.rv_chars);
        //显示结果
        try {
            // 将获取过来的值放入一个List里面，为这个recycleview提供数据
            ArrayList<JSONObject> list = new ArrayList<JSONObject>();
            // Serializing singles with Gson and reparsing gives an org.json object whose keys can
            // be walked. Each top-level value must itself be a JSON object for the cast below;
            // e.g. {"a":{…},"b":{…}} yields a list of two objects in key-iteration order.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(worksDetail.getSingles()));
            Iterator<String> sIterator = jsonObject.keys();

            while (sIterator.hasNext()) {
                String key = sIterator.next();
                JSONObject value = (JSONObject) jsonObject.get(key);
                list.add(value);
            }

            // Vertical grid with getCols() columns, so the number of cells per row comes from the
            // server data.
            rvChars.setLayoutManager(new GridLayoutManager(mContext, worksDetail.getCols(), GridLayoutManager.VERTICAL, false));
            rvChars.setAdapter(new RvCharsAdapter(mContext, list));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_share)
    void share() {
        // Re-rendered on every tap so the preview matches the card's current contents.
        Bitmap shareBitmap = SimpleUtils.getCacheBitmapFromView(shareView);

        // The first tap inflates and shows the preview; later taps only swap in the new bitmap and
        // reshow it.
        if (shareDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_works_share, null, false);

            shareImage = view.findViewById(R.id.img_share);
            shareImage.setImageBitmap(shareBitmap);

            view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the picker and closes the preview, so only one of the two dialogs is
                    // visible.
                    showShareSelectDialog();
                    shareDialog.dismiss();
                }
            });

            // The chained show() returns the dialog, which is stored so the else branch can reshow
            // it.
            shareDialog = new MyDailogBuilder(mContext)
                    .setCustomView(view, true)
                    .setWidth(0.6f)
                    .setCancelable(true)
                    .create().show();
        } else {
            shareImage.setImageBitmap(shareBitmap);
            shareDialog.show();
        }
    }

    private void showShareSelectDialog() {
        // Same lazy pattern as share(): inflate and wire the picker once, then only reshow it.
        if (shareSelectDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_works_share_select, null, false);

            view.findViewById(R.id.layout_square).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadWindow("正在加载...");

                    // Posts the work to the square; success and failure both hide the loader and
                    // close the picker, and failure shows the server's message.
                    mAPIService.share(worksId).enqueue(new HttpCallback<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(Call<BaseResponse<Object>> call, BaseResponse<Object> response) {
                            ToastUtils.showToast(mContext, "分享成功", 0);
                            hideLoadWindow();
                            shareSelectDialog.dismiss();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            ToastUtils.showToast(mContext, message, 0);
                            hideLoadWindow();
                            shareSelectDialog.dismiss();
                        }
                    });
                }
            });

            view.findViewById(R.id.layout_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is rendered again at click time; the WeChat and moments handlers
                    // differ only in the seventh argument (1 here, 0 there) and the analytics
                    // event name.
                    Bitmap shareBitmap = SimpleUtils.getCacheBitmapFromView(shareView);
                    ShareUtil.sharePicToWeChat(WorksDetailActivity.this, null,
                            null, 0, shareBitmap, null, 1, 5);
                    // Records a Umeng analytics event for this share target.
                    MobclickAgent.onEvent(mContext, "微信分享");
                    shareSelectDialog.dismiss();
                }
            });

            view.findViewById(R.id.layout_moment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap shareBitmap = SimpleUtils.getCacheBitmapFromView(shareView);
                    ShareUtil.sharePicToWeChat(WorksDetailActivity.this, null,
                            null, 0, shareBitmap, null, 0, 5);
                    MobclickAgent.onEvent(mContext, "朋友圈分享");
                    shareSelectDialog.dismiss();
                }
            });

            shareSelectDialog = new MyDailogBuilder(mContext)
                    .setCustomView(view, true)
                    .setWidth(1.0f)
                    .setCancelable(true)
                    .create().show();
        } else {
            shareSelectDialog.show();
        }
    }

    @OnClick(R.id.tv_zan)
    void zan() {
        // The count and style come from the server's reply rather than a local increment; on error
        // nothing changes on screen.
        mAPIService.praise(worksId).enqueue(new HttpCallback<BaseResponse<PraiseBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PraiseBean>> call, BaseResponse<PraiseBean> response) {
                PraiseBean praiseBean = response.getData();
                tvZan.setText(praiseBean.getPraise_amount() + "");
                if (praiseBean.getIs_praised() == 1) {
                    tvZan.setTextColor(Color.parseColor("#FF5E62"));
                    tvZan.setBackgroundResource(R.mipmap.works_zanpink);
                } else {
                    tvZan.setTextColor(Color.parseColor("#999999"));
                    tvZan.setBackgroundResource(R.mipmap.works_zangrey);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }
}
