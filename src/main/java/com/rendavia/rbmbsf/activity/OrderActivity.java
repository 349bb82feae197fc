/*
 * Holds five OrderFragment pages in a ViewPager, page i made with newInstance(i), with tab labels
 * from titles. Every page is kept alive, because the offscreen limit equals the page count. When
 * any page reports a delete, cancel, new order or cancelled refund through the listener, or
 * request code 5006 comes back, notifyAllPages tells each page to reload. The "type" extra, a
 * number held as text, picks the opening page.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.VpMyOrderAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.fragment.OrderFragment;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: one OrderFragment page per order type (0 all, 1 unpaid, 2 paid, 3 cancelled,
 * 4 refund); the "type" extra picks the first page.
 */
public class OrderActivity extends BaseActivity implements OrderFragment.OnFragmentNotifyListener {

    private TopBar topbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Same order as titles; index i holds OrderFragment.newInstance(i).
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = {"全部", "待付款", "已付款", "已取消", "退款"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    public void initView() {
        topbar = (TopBar) findViewById(R.id.topbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        topbar.setTitle("我的订单");
        for (int i = 0; i < titles.length; i++) {
            fragments.add(OrderFragment.newInstance(i));
        }
        viewPager.setAdapter(new VpMyOrderAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps all five pages created, so notifyAllPages reaches each of them and not just the
        // visible neighbours.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            // Example: "2" opens the 已付款 tab; the text must parse as an integer.
            viewPager.setCurrentItem(Integer.parseInt(type));
        }
    }

    @Override
    public void bindListener() {
    }

    /**
     * An order changed on the server: every page reloads.
     */
    private void notifyAllPages() {
        // Each element can be cast to OrderFragment, because initView adds only OrderFragment
        // instances to this list.
        for (BaseFragment fragment : fragments) {
            ((OrderFragment) fragment).notifyFragment();
        }
    }

    @Override
    public void onFragmentDeleteNotify() {
        notifyAllPages();
    }

    @Override
    public void onFragmentCancelNotify() {
        notifyAllPages();
    }

    @Override
    public void onFragmentNewlyNotify() {
        notifyAllPages();
    }

    @Override
    public void onFragmentCancelRefundNotify() {
        notifyAllPages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5006: back from ConfirmOrderActivity opened by a page's "pay"/"buy again".
        if (requestCode == 5006) {
            notifyAllPages();
        }
    }
}
