/*
 * Shows the user's video viewing history as a pull-to-refresh, load-more list, and opens a video's
 * detail screen when a row is tapped. The field page is shared state: onRefresh resets it to 1,
 * onLoadMore increments it, and loadHistory requests that page and then either replaces or appends
 * to historyList and the adapter. Row taps read historyList by adapter position, so historyList
 * must stay in the same order as the adapter's rows. loadHistory's callback uses the adapter, so
 * initView must have built it before the first response arrives.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvVideoHistoryAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.VideoHistoryData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.listener.OnRecylerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VideoHistoryActivity extends BaseActivity implements
        CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    RecyclerView rvVideoHistory;
    @BindView(R.id.fl_blank)
    FrameLayout flNoRecord;
    private RvVideoHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<VideoHistoryData> historyList = new ArrayList<>();
    /**
     * One-based page number sent with each request; 1 means the result replaces the list, and
     * anything higher means it is appended.
     */
    private int page = 1;//默认浏览历史页码为1

    private void loadHistory() {
        // Requests the current page with two fixed leading arguments. The callback runs after the
        // call finishes and reads page at that moment, so replace or append is decided by the page
        // in effect when the response arrives.
        mAPIService.getVideoHistory(2, 21, page).enqueue(new HttpCallback<BaseResponse<List<VideoHistoryData>>>() {
            @Override
            public void onError(int code, String msg) {
                // Rolls back the increment made by onLoadMore so the failed page is requested
                // again: after page 1, load-more sets page to 2, an error returns it to 1, and the
                // next load-more retries page 2. A failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped on every outcome, because this one method serves
                // both refresh and load-more and either may be spinning.
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<VideoHistoryData>>> call, BaseResponse<List<VideoHistoryData>> response) {
                List<VideoHistoryData> data = response.getData();
                // A null or empty result counts as no data. On page 1 it shows the blank view and
                // leaves the list as it was; on later pages it only shows the "no more data"
                // toast.
                if (data != null && data.size() > 0) {
                    if (page == 1) {
                        historyList.clear();
                    }
                    historyList.addAll(data);
                    flNoRecord.setVisibility(View.GONE);
                    // The first page goes to the adapter through upData, and later pages go
                    // through addALL plus a full notifyDataSetChanged.
                    if (page == 1) {
                        adapter.upData(data);
                    } else {
                        adapter.addALL(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (page != 1) {
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        flNoRecord.setVisibility(View.VISIBLE);
                    }
                }
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    public void bindListener() {
        rvVideoHistory.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvVideoHistory) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The adapter position indexes historyList directly, which depends on historyList
                // holding exactly the adapter's rows in the same order. The cid and vid extras
                // carry the chosen item to VideoDetailActivity.
                VideoHistoryData videoHistoryData = historyList.get(viewHolder.getAdapterPosition());
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", videoHistoryData.getCid());
                bundle.putString("vid", videoHistoryData.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        loadHistory();
    }

    @Override
    public void initView() {
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        // The adapter is given historyList at construction, but the loading code still pushes each
        // page to it separately through upData and addALL.
        adapter = new RvVideoHistoryAdapter(mContext, historyList);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvVideoHistory.setAdapter(adapter);
        rvVideoHistory.setLayoutManager(layoutManager);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadHistory();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is replaced only when the first page arrives, so it keeps matching the rows on
        // screen if the reload fails or comes back empty.
        loadHistory();
    }
}
