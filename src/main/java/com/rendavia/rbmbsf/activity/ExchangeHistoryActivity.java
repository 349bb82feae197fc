/*
 * The adapter is built once over the orders list, and initData refills that same list and notifies
 * the adapter, so the list object must never be replaced. A loading window covers the request and
 * is hidden on both outcomes. An empty result is reported with a toast, not an empty-state view.
 */
package com.rendavia.rbmbsf.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewCriditsOrderAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 兑换记录: the gifts the user has exchanged for credits.
 */
public class ExchangeHistoryActivity extends BaseActivity {

    /**
     * One exchanged gift, as the server lists it.
     */
    public static class CriditsOrder {
        public String title;
        public String total;
        public String create_time;
        public String image_small;
    }

    private ListView lvList;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place.
     */
    private List<CriditsOrder> orders = new ArrayList<>();
    private ListViewCriditsOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topbar_list;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("兑换记录");
        lvList = (ListView) findViewById(R.id.lv_list);
        adapter = new ListViewCriditsOrderAdapter(mContext, orders);
        lvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Hidden again in both onSuccess and onError, so the window never stays up after the
        // request ends.
        showLoadWindow("正在加载中...");
        mAPIService.getExchangeHistory().enqueue(new HttpCallback<BaseResponse<List<CriditsOrder>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<CriditsOrder>>> call, BaseResponse<List<CriditsOrder>> response) {
                hideLoadWindow();
                orders.clear();
                // Clearing first means a repeated load replaces the rows instead of appending to
                // them.
                orders.addAll(response.getData());
                adapter.notifyDataSetChanged();
                if (orders.isEmpty()) {
                    Toast.makeText(mContext, "暂无兑换记录", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
    }
}
