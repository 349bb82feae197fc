/*
 * Shows ads in a vertical RecyclerView and opens a tapped ad's link in WebDisActivity. initView
 * attaches an adapter over adsList; initData fetches the ads, appends them to that same list and
 * notifies the adapter. The touch listener reads from that list by adapter position to find the
 * link.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvAdsAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AdsData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.listener.OnRecylerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AdsActivity extends BaseActivity {
    @BindView(R.id.rv_ads)
    RecyclerView rvAds;
    @BindView(R.id.activity_ads)
    FrameLayout activityAds;
    @BindView(R.id.tv_no_ads)
    TextView tvNoAds;
    @BindView(R.id.rl_no_ads)
    RelativeLayout rlNoAds;
    private RvAdsAdapter adapter;

    /**
     * Passed to the adapter in initView and filled in place by initData; item taps index into it.
     */
    private List<AdsData.DataBean> adsList = new ArrayList<>();

    @Override
    public void bindListener() {
        rvAds.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvAds) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Uses the adapter position as the index into adsList, which the adapter was built
                // on.
                AdsData.DataBean dataBean = adsList.get(viewHolder.getAdapterPosition());
                Intent intent = new Intent(mContext, WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", dataBean.getLinkurl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        showLoadWindow("正在加载...");
        // The loading window is hidden in both callbacks.
        mAPIService.getAdsData().enqueue(new HttpCallback<BaseResponse<List<AdsData.DataBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<AdsData.DataBean>>> call, BaseResponse<List<AdsData.DataBean>> response) {
                List<AdsData.DataBean> dataList = response.getData();
                // A null list shows the empty-state layout; a non-null but empty list hides it and
                // leaves the RecyclerView with no rows.
                if (dataList != null) {
                    rlNoAds.setVisibility(View.GONE);
                    adsList.addAll(dataList);
                    // Relies on the adapter that initView created, so that method must have run
                    // before this reply arrives.
                    adapter.notifyDataSetChanged();
                } else {
                    rlNoAds.setVisibility(View.VISIBLE);
                }
                hideLoadWindow();
            }

            @Override
            public void onError(int errorType, String message) {
                // On error the empty-state layout keeps whatever visibility the layout gave it;
                // only the message is shown.
                hideLoadWindow();
                Toast.makeText(AdsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void initView() {
        rvAds.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new RvAdsAdapter(mContext, adsList);
        rvAds.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads;
    }
}
