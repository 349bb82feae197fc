/*
 * Shows one type of order as a paged list with pull-to-refresh and load-more, and sends the list
 * adapter's cancel, delete, cancel-refund and buy-again actions to the server. When one of those
 * actions succeeds, it tells the host activity through OnFragmentNotifyListener. initHolder reads
 * the order type, wires the refresh layout and adapter, sets the empty-state text and opens the
 * loading window; initData fetches the current page and its callbacks close the window. The page
 * field is shared: onRefresh sets it to 1, onLoadMore raises it and a failed load-more lowers it
 * again. notifyFragment reloads only after onStart has set started.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.ConfirmOrderActivity;
import com.rendavia.rbmbsf.adapter.RvOrderAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.OrderBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.listener.OnAdapterNotifyListener;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;

import java.util.List;

import retrofit2.Call;

/**
 * @description: <p>订单Fragmnet</p>
 */
public class OrderFragment extends BaseFragment implements OnAdapterNotifyListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    /**
     * Refresh container around the list; both of its indicators are closed by every initData
     * callback.
     */
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    /**
     * 订单类型(3:取消 4:退款)
     */
    private int orderType;
    /**
     * onStart之后为true
     */
    private boolean started = false;
    /**
     * page
     */
    private int page = 1;
    @BindView(R.id.can_content_view)
    RecyclerView rvFragmentOrder;
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;
    @BindView(R.id.tv_blank_des)
    TextView tvBlankDes;
    /**
     * OrderAdapter
     */
    private RvOrderAdapter orderAdapter;
    /**
     * Set in onAttach from the host activity; each successful order action reports through it.
     */
    private OnFragmentNotifyListener notifyListener;

    /**
     * Implemented by the host activity; each method signals that one adapter action succeeded on
     * the server.
     */
    public interface OnFragmentNotifyListener {
        /**
         * Activity回调接口
         */
        void onFragmentDeleteNotify();

        /**
         * Activity回调接口
         */
        void onFragmentCancelNotify();

        /**
         * Activity回调接口
         */
        void onFragmentNewlyNotify();

        /**
         * Activity回调接口
         */
        void onFragmentCancelRefundNotify();
    }

    /**
     * 实例化Fragment
     */
    public static OrderFragment newInstance(int orderType) {
        // The type is stored under the key "type", which initHolder reads back with 0 as the
        // default.
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned without being added to
        // container.
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    /**
     * Intentionally empty: the refresh and adapter listeners are set in initHolder instead.
     */
    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {
        // Requests page number page of orders of type orderType, so both fields must be set first:
        // page by onRefresh or onLoadMore, orderType by initHolder.
        mAPIService.getOrder(page, orderType).enqueue(new HttpCallback<BaseResponse<List<OrderBean>>>() {
            @Override
            public void onError(int errCode, String msg) {
                // Both the refresh and the load-more indicators are closed because either gesture
                // may have started this request; a failed load-more rolls page back so the same
                // page is requested next time.
                if (page > 1) {
                    // The guard leaves page at 1 when a refresh fails, so page never drops to 0.
                    page -= 1;
                }
                hideLoadWindow();
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<OrderBean>>> call, BaseResponse<List<OrderBean>> response) {
                List<OrderBean> data = response.getData();
                //网络请求回来判断请求页数
                if (page == 1) {
                    //刷新
                    orderAdapter.upData(data);
                } else {
                    //加载
                    orderAdapter.addALL(data);
                    // Load-more adds the new page after the rows already shown and then redraws
                    // the whole list.
                    orderAdapter.notifyDataSetChanged();
                }
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                // This checks the adapter's total, not just this page. For example, if page 1 gave
                // 10 rows and page 2 gives 0, the size is 10 and the blank layout stays hidden.
                if (orderAdapter.getData().size() == 0) {
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    layoutBlank.setVisibility(View.GONE);
                }
                hideLoadWindow();
            }
        });
    }

    /**
     * Must run before initData: it sets orderType and creates orderAdapter, which the request and
     * its callbacks use.
     */
    @Override
    public void initHolder(View view) {
        Bundle arguments = getArguments();
        // Without arguments orderType stays 0, which keeps the general empty-state text.
        if (arguments != null)
            orderType = arguments.getInt("type", 0);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        orderAdapter = new RvOrderAdapter(mContext);
        rvFragmentOrder.setLayoutManager(new LinearLayoutManager(mContext));
        // Puts a 7.5dp gap in the divider_wide color between rows.
        rvFragmentOrder.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(mContext, 7.5f),
                ContextCompat.getColor(mContext,R.color.divider_wide)));
        rvFragmentOrder.setAdapter(orderAdapter);
        // The adapter's row buttons call back into the onAdapter*Notify methods below.
        orderAdapter.setOnAdapterNotifyListener(this);

        String  des = "居然空空的，快去下单吧";
        // Types 0 to 2 keep the general message; 3 and 4 get their own text, matching the
        // cancelled and refunded types in the orderType comment.
        switch (orderType){
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
               des = "您没有取消的订单哦";
                break;
            case 4:
                des = "您没有退款的订单哦";
                break;

        }
        tvBlankDes.setText(des);
        // The window stays open until an initData callback hides it.
        showLoadWindow("正在加载中...");
    }

    /**
     * Lets the activity force a reload. Before onStart no request is sent and only the loading
     * window is closed.
     */
    public void notifyFragment() {
        if (started) {
            initData();
        } else {
            hideLoadWindow();
        }
    }

    @Override
    public void onAdapterCancelNotify(String orderid) {
        // Each action follows the same pattern: open the window, post the request, and on error
        // close the window and show the server's message.
        showLoadWindow("正在加载中...");
        mAPIService.postCancelOrder(orderid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, final BaseResponse response) {
                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                notifyListener.onFragmentCancelNotify();
            }
        });
    }

    @Override
    public void onAdapterDeleteNotify(String orderid) {
        showLoadWindow("正在加载中...");
        mAPIService.postDeleteOrder(orderid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, final BaseResponse response) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                notifyListener.onFragmentDeleteNotify();
            }
        });
    }

    @Override
    public void onAdapterCancelRefundNotify(String orderid) {
        showLoadWindow("正在加载中...");
        mAPIService.postCancelRefundOrder(orderid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, final BaseResponse response) {
                notifyListener.onFragmentCancelRefundNotify();
                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onAdapterNewlyNotify(final String orderid) {
        showLoadWindow("正在加载中...");
        // The id is sent as a number; a non-numeric orderid makes Integer.parseInt throw before
        // any request is sent.
        mAPIService.postNewlyBuy(Integer.parseInt(orderid)).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, final BaseResponse response) {
                // After buy-again succeeds, the original id string goes to ConfirmOrderActivity
                // under "id", and request code 5006 lets the host activity recognise the result.
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderid);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, 5006);
                notifyListener.onFragmentNewlyNotify();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentNotifyListener, or this cast throws
        // ClassCastException.
        notifyListener = (OnFragmentNotifyListener) getActivity();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, for example from 1 to 2; onError undoes this if
        // the request fails.
        page += 1;
        initData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        page = 1;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing in this class sets started back to false.
        started = true;
    }
}
