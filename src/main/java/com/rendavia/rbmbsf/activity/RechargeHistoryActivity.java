/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more, filtered
 * by a time range picked from a popup on the top bar. Every load goes through loadHistory. It
 * remembers the range in currentTimeState, requests a page of 20 and appends the rows to logList,
 * which ChargeAdapter displays. pageIndex holds the last requested page: refresh and a popup
 * choice reset it to 1 and clear the list, load-more raises it, and a failed later page lowers it
 * again.
 */
package com.rendavia.rbmbsf.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ChargeAdapter;
import com.rendavia.rbmbsf.adapter.ListViewSingleCenterAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.RecharHistoryBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 充值历史列表
 */

public class RechargeHistoryActivity extends BaseActivity
        implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

  @BindView(R.id.can_refresh_footer) RotateRefreshView canRefreshFooter;
  @BindView(R.id.can_refresh_header) CjktRefreshView canRefreshHeader;
  @BindView(R.id.crl_refresh) CanRefreshLayout crlRefresh;
  @BindView(R.id.can_content_view) ListView lvRechare;
  @BindView(R.id.layout_blank) FrameLayout layoutBlank;
  @BindView(R.id.topbar) TopBar topbar;
  @BindView(R.id.tv_blank) TextView tvBlank;

  /**
   * The adapter displays this same list, so changes made here appear after notifyDataSetChanged.
   * Refresh and filter choices clear it before reloading.
   */
  private List<RecharHistoryBean.LogsBean> logList;
  private ChargeAdapter                    chargeAdapter;
  private PopupWindow                      filterPopup;
  /**
   * Labels from R.array.timeFilter. Positions 0 to 4 map to "all", "today", "week", "month" and
   * "halfyear" in the click handler.
   */
  private String[]                         filterOptions;
  /**
   * Pages are numbered from 1.
   */
  private int                              pageIndex = 1;
  /**
   * Time range of the last request, reused by refresh and load more.
   */
  private String                           currentTimeState = "all";

  @Override public int getLayoutId() {
    return R.layout.activity_recharge_history;
  }

  @Override public void initData() {
    // The first load covers every time range.
    showLoadWindow("正在加载中...");
    loadHistory(1, "all");
  }

  @Override public void initView() {
    crlRefresh.setOnRefreshListener(this);
    crlRefresh.setOnLoadMoreListener(this);

    logList = new ArrayList<>();
    chargeAdapter = new ChargeAdapter(this, logList);
    lvRechare.setAdapter(chargeAdapter);

    initFilterPopup();
  }

  @Override public void bindListener() {
    topbar.setRightOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        filterPopup.showAsDropDown(topbar.getTv_right());
      }
    });
  }

  @Override public void onRefresh() {
    pageIndex = 1;
    // Cleared before the request so the new page 1 replaces the old rows instead of adding to
    // them.
    logList.clear();
    loadHistory(pageIndex, currentTimeState);
  }

  @Override public void onLoadMore() {
    // Load more and refresh request the time range last picked in the popup.
    pageIndex++;
    loadHistory(pageIndex, currentTimeState);
  }

  private void loadHistory(final int pageIndex, String timeState) {
    // Stored so that a later refresh or load-more repeats the same range.
    currentTimeState = timeState;
    // Requests page pageIndex with a page size of 20.
    mAPIService.getRecharHistoryInfo(pageIndex, 20, timeState)
            .enqueue(new HttpCallback<BaseResponse<RecharHistoryBean>>() {
              @Override public void onSuccess(Call<BaseResponse<RecharHistoryBean>> call,
                                              BaseResponse<RecharHistoryBean> response) {
                List<RecharHistoryBean.LogsBean> bean = response.getData().getLogs();
                if (bean == null || bean.size() == 0) {
                  // Checks the page number this request was made with, not the field. An empty
                  // first page shows the blank layout, and the notify shows the cleared list as
                  // empty. An empty later page only shows a toast.
                  if (pageIndex == 1) {
                    chargeAdapter.notifyDataSetChanged();
                    layoutBlank.setVisibility(View.VISIBLE);
                  } else {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                  }
                } else {
                  layoutBlank.setVisibility(View.GONE);
                  logList.addAll(bean);
                  chargeAdapter.notifyDataSetChanged();
                }
                // Both indicators are closed because this callback cannot tell whether a refresh
                // or a load-more started it.
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                hideLoadWindow();
              }

              @Override public void onError(int code, String msg) {
                // Rolls back only a failed later page, and only if no newer request changed the
                // field since. For example, if load-more asks for page 3 and it fails, the field 3
                // drops back to 2 so the next load-more asks for 3 again. If a filter choice has
                // meanwhile reset the field to 1, it is left alone.
                if (pageIndex > 1 && RechargeHistoryActivity.this.pageIndex == pageIndex) {
                  RechargeHistoryActivity.this.pageIndex--;
                }
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                hideLoadWindow();
              }
            });
  }

  private void initFilterPopup() {
    View popupView = LayoutInflater.from(RechargeHistoryActivity.this)
            .inflate(R.layout.pop_charge_datepick, null);
    ListView listView = (ListView) popupView.findViewById(R.id.listview_date);
    filterOptions = getResources().getStringArray(R.array.timeFilter);
    final ListViewSingleCenterAdapter adapter =
            new ListViewSingleCenterAdapter(RechargeHistoryActivity.this, filterOptions);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the chosen row in the popup list before the label and the data change.
        adapter.changeselected(position);
        topbar.setRightText(filterOptions[position]);
        filterPopup.dismiss();
        // Each case resets paging, clears the rows and reloads with its range. A position above 4
        // only updates the label and closes the popup.
        switch (position) {
          case 0:
            pageIndex = 1;
            logList.clear();
            showLoadWindow("正在加载中...");
            loadHistory(pageIndex, "all");
            break;
          case 1:
            pageIndex = 1;
            logList.clear();
            showLoadWindow("正在加载中...");
            loadHistory(pageIndex, "today");
            break;
          case 2:
            pageIndex = 1;
            logList.clear();
            showLoadWindow("正在加载中...");
            loadHistory(pageIndex, "week");
            break;
          case 3:
            pageIndex = 1;
            logList.clear();
            showLoadWindow("正在加载中...");
            loadHistory(pageIndex, "month");
            break;
          case 4:
            pageIndex = 1;
            logList.clear();
            showLoadWindow("正在加载中...");
            loadHistory(pageIndex, "halfyear");
            break;
        }
      }
    });

    // The fourth argument makes the popup focusable, so it takes input while it is shown.
    filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // The background has alpha 0, so only the inflated layout is visible.
    filterPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
  }

  @Override public void onResume() {
    // Analytics tracking starts here and ends in onPause under the same page name, so the two
    // calls pair up.
    MobclickAgent.onPageStart("充值历史页面");
    super.onResume();
  }

  @Override public void onPause() {
    MobclickAgent.onPageEnd("充值历史页面");
    super.onPause();
  }
}
