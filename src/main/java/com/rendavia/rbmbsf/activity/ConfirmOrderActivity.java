package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewCouponChoseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.OrderInfoBean;
import com.rendavia.rbmbsf.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 确认订单: shows the order of the "id" extra, lets the user choose one of its coupons and goes
 * on to PayActivity with the amount left to pay.
 */
public class ConfirmOrderActivity extends BaseActivity {

    private TextView tvOrderTitle;
    private TextView tvOrderPrice;
    private TextView tvPayPrice;
    private TextView tvSubmit;
    private ListView lvCoupon;
    private ListViewCouponChoseAdapter couponAdapter;
    private List<OrderInfoBean.TicketsBean> tickets = new ArrayList<>();
    /**
     * Same start as the adapter's highlight: the first coupon; -1 means none.
     */
    private int selectedCoupon = 0;
    private OrderInfoBean orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        lvCoupon = (ListView) findViewById(R.id.lv_coupon);
        couponAdapter = new ListViewCouponChoseAdapter(mContext, tickets);
        lvCoupon.setAdapter(couponAdapter);
    }

    @Override
    public void initData() {
        showLoadWindow("正在加载中...");
        String orderId = getIntent().getExtras().getString("id");
        mAPIService.getOrderInfo(orderId).enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                hideLoadWindow();
                orderInfo = response.getData();
                tvOrderTitle.setText(orderInfo.getTitle());
                tvOrderPrice.setText("订单金额：¥" + orderInfo.getPrice());
                if (orderInfo.getTickets() != null) {
                    tickets.addAll(orderInfo.getTickets());
                }
                couponAdapter.notifyDataSetChanged();
                tvPayPrice.setText("实付：¥" + getPayMoney());
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The order price less the chosen coupon when the price reaches its filter, in whole yuan.
     */
    private int getPayMoney() {
        double price = Double.parseDouble(orderInfo.getPrice());
        if (selectedCoupon >= 0 && selectedCoupon < tickets.size()) {
            OrderInfoBean.TicketsBean ticket = tickets.get(selectedCoupon);
            if (price >= Double.parseDouble(ticket.getFilter())) {
                price -= Double.parseDouble(ticket.getVal());
            }
        }
        return (int) Math.ceil(Math.max(price, 0));
    }

    @Override
    public void bindListener() {
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the chosen coupon again drops it, as in the adapter.
                couponAdapter.changeselected(position);
                selectedCoupon = position == selectedCoupon ? -1 : position;
                tvPayPrice.setText("实付：¥" + getPayMoney());
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, PayActivity.class);
                intent.putExtra("payMoney", getPayMoney());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
