/*
 * Shows the user's feedback entries in a vertical list, plus a full-screen pager for viewing the
 * photos in them. initView builds both adapters, and initData fetches the entries and swaps them
 * into the list adapter, or shows the blank layout when the count is zero. Tapping an image in the
 * list calls onImageClick, which rebuilds the shared photoViews list and reveals the pager; back
 * then hides the pager before it would leave the activity. The list is fetched again in onRestart,
 * so entries added after tapping tvFeedback appear on return.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvFeedbackAdapter;
import com.rendavia.rbmbsf.adapter.VpPhotoViewAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.FeedbackBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.PhotoView;
import com.rendavia.rbmbsf.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity implements RvFeedbackAdapter.OnImageClickListener {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.icon_blank)
    IconTextView iconBlank;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.layout_blank)
    RelativeLayout layoutBlank;
    @BindView(R.id.vp_photos)
    ViewPager vpPhotos;

    private RvFeedbackAdapter feedbackAdapter;

    private VpPhotoViewAdapter photoAdapter;         // 原图查看
    /**
     * This is the same list object handed to photoAdapter in initView; onImageClick refills it in
     * place and then notifies that adapter.
     */
    private List<PhotoView> photoViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    /**
     * 根据请求时间是星期几，从 arrCustomQQ 中随机取一个客服QQ：
     * 星期值为 "1" 或 "2" 时取前两项之一，否则取其余项之一。
     *
     * @return QQ号
     */
    private String randomCustomQq() {
        // The array needs at least three entries, because the else branch calls nextInt(length -
        // 2), which throws for a bound of zero or less. With five entries, days "1" and "2" pick
        // index 0 or 1, and other days pick nextInt(3) + 2, so index 2, 3 or 4.
        String[] arrCustomQQ = mContext.getResources().getStringArray(R.array.arrCustomQQ);
        Random random = new Random();
        String dayOfWeek = DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime());
        if ("1".equals(dayOfWeek) || "2".equals(dayOfWeek)) {
            return arrCustomQQ[random.nextInt(2)];
        } else {
            return arrCustomQQ[random.nextInt(arrCustomQQ.length - 2) + 2];
        }
    }

    @Override
    public void bindListener() {
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedbackActivity.this, SubmitFeedActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

        mAPIService.getFeedback(1, 10).enqueue(new HttpCallback<BaseResponse<FeedbackBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<FeedbackBean>> call, BaseResponse<FeedbackBean> response) {
                // A count of zero leaves the adapter's items untouched and only makes the blank
                // layout visible.
                if (response.getData().getCount() > 0) {
                    layoutBlank.setVisibility(View.GONE);

                    // Clearing before adding replaces the entries instead of appending them, so
                    // reloads from onRestart do not duplicate them.
                    feedbackAdapter.clearAll();
                    feedbackAdapter.addALL(response.getData().getSuggest());
                    feedbackAdapter.notifyDataSetChanged();

                } else {
                    layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int msgCode, String msgError) {
                Toast.makeText(FeedbackActivity.this, msgError, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void initView() {
        // The adapters are created here because the callback in initData and onImageClick both
        // dereference them.
        photoAdapter = new VpPhotoViewAdapter(photoViews);
        vpPhotos.setAdapter(photoAdapter);

        feedbackAdapter = new RvFeedbackAdapter(mContext);
        feedbackAdapter.setOnImageCLickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvFeedback.setLayoutManager(manager);

        // The 8dp divider height is converted to pixels for the item decoration.
        int height = DensityUtil.dip2px(mContext, 8.0F);
        rvFeedback.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, height, getResources().getColor(R.color.divider_wide)));
        rvFeedback.setAdapter(feedbackAdapter);
    }

    @Override
    public void onBackPressed() {
        // While the photo pager is open, back only closes it and the activity stays.
        if (vpPhotos.getVisibility() == View.VISIBLE) {
            vpPhotos.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onImageClick(List<String> photos, int position) {
        photoViews.clear();
        // Each URL gets a new full-size PhotoView with a black background. An empty list leaves
        // the pager with no pages, but the pager is still shown.
        for (String photoUrl : photos) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.enable();
            photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mImageManager.loadUrlImageNoHolder(photoUrl, photoView);

            photoViews.add(photoView);
        }

        // The adapter is notified before setCurrentItem so the pager knows the new page count.
        // Passing false jumps straight to the tapped image without a scroll animation; with three
        // photos and position 2, the third image is shown.
        photoAdapter.notifyDataSetChanged();
        vpPhotos.setCurrentItem(position, false);
        vpPhotos.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPause() {
        // Ends the analytics page that onResume starts under the same name.
        MobclickAgent.onPageEnd("FeedbackScreen");
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when the activity comes back to the foreground, such as after returning from
        // SubmitFeedActivity.
        initData();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("FeedbackScreen");
        super.onResume();
    }
}
