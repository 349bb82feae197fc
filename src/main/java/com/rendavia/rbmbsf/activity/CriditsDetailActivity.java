/*
 * Shows the user's credit log as a paged list and lets them filter it by start date, end date and
 * type through a popup. initView builds the views and the adapter over the shared details list,
 * and initData then requests page 1; loadData uses those fields, so initView has to have run
 * first. Pulling up calls onLoadMore, which appends the next page with the stored filters. The
 * popup's search button resets page to 1 and reloads with reset, so the list is cleared. Each
 * successful response also rebuilds typeNames, which the next popup reads for its type wheel.
 */
package com.rendavia.rbmbsf.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewCriditsDetailAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CreditsDetailBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.LoadingView;
import com.rendavia.rbmbsf.view.datepick.ArrayWheelAdapter;
import com.rendavia.rbmbsf.view.datepick.NumericWheelAdapter;
import com.rendavia.rbmbsf.view.datepick.OnWheelScrollListener;
import com.rendavia.rbmbsf.view.datepick.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * Registered as the refresh layout's load-more listener in initView, so pulling past the end of
 * the list calls onLoadMore.
 */
public class CriditsDetailActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener {


    private IconTextView iconBack;
    private IconTextView sortIcon;
    private TextView blankText;

    private RelativeLayout sortLayout;

    private ListView contentList;
    private RelativeLayout rootLayout;

    private FrameLayout blankLayout;
    private FrameLayout loadingLayout;
    private CanRefreshLayout refreshLayout;
    private Typeface typeface;

    private String cookies, token;

    /**
     * One list row as handed to the adapter; type holds the display text looked up from the
     * response's type list, not the raw code sent by the server.
     */
    public class CriditsDetail {
        public String create_time;
        public String credits;
        public String desc;
        public String id;
        public String type;
    }

    private List<CriditsDetail> details;
    private ListViewCriditsDetailAdapter adapter;
    private PopupWindow popupWindow;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView typeWheel;

    /**
     * Type names from the last successful response, in server order, so a wheel position equals
     * the index a log's type field refers to; null until the first success.
     */
    private String[] typeNames;
    /**
     * Position picked on the type wheel, sent as the type filter by searches and by every
     * load-more; stays 0 until the user confirms a type.
     */
    private int typeIndex;

    /**
     * Number of the last page requested; onLoadMore raises it before asking, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Which label the shared date picker fills when its sure button is pressed: 1 start, 2 end, 0
     * neither.
     */
    private int selectTarget = 0;
    /**
     * Empty until a search picks a date; kept across searches and reused by load-more, so later
     * pages stay within the same range.
     */
    private String startTime = "", endTime = "";


    /**
     * Returns the day count for months 1 to 12, treating every year divisible by 4 as leap: (2024,
     * 2) gives 29, (2023, 2) gives 28, and (2023, 4) falls to the default and gives 30, as does
     * any month outside 1 to 12.
     */
    private int daysInMonth(int year, int month) {
        int isLeapYear = year % 4 == 0 ? 1 : 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear == 0 ?
                        28 : 29;
            default:
                return 30;
        }
    }

    /**
     * Requests one page and merges it into details; reset clears the list first (used by
     * searches), and moreLoad marks a pull-up load. Both callbacks hide the loading overlay and
     * end the load-more spinner, so the screen leaves its loading state however the request ends.
     */
    private void loadData(String type,final int pageNum, String startTime, String endTime, final boolean reset, final boolean moreLoad) {
        mAPIService.getCreditsDetailData(type,Integer.toString(pageNum), startTime, endTime).enqueue(new HttpCallback<BaseResponse<CreditsDetailBean>>() {
            @Override
            public void onError(int code, String msg) {
                // Rolls the counter back only if no later request has moved it; e.g. page 3 fails
                // while page is still 3, page becomes 2, and the next pull asks for 3 again.
                if (moreLoad && page == pageNum) {
                    page--;
                }
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.loadMoreComplete();
                Toast.makeText(CriditsDetailActivity.this, "连接服务器失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CreditsDetailBean>> call, BaseResponse<CreditsDetailBean> response) {
                CreditsDetailBean bean = response.getData();
                if (bean != null) {
                    List<CreditsDetailBean.Types> typesList = bean.getTypes();
                    List<CreditsDetailBean.Logs> logsList = bean.getLogs();

                    if (reset) {
                        // Empties the list in place instead of replacing the field, so the object
                        // given to the adapter in initView stays the one filled here.
                        details.removeAll(details);
                        // popupWindow exists here because reset is only passed from the popup's
                        // own search button.
                        popupWindow.dismiss();
                        // The blank message depends on the kind of load: after a reset it says the
                        // filter matched nothing, on a plain load it says the user has no credits
                        // yet.
                        blankText.setText("暂无此类型数据");
                    } else {
                        blankText.setText("你还没有获得积分，赶快去完成任务吧");
                    }

                    if (logsList != null && logsList.size() > 0) {
                        for (int i = 0; i < logsList.size(); i++) {
                            CreditsDetailBean.Logs log = logsList.get(i);
                            CriditsDetail detail = new CriditsDetail();
                            detail.id = log.getId();
                            detail.credits = log.getCredits();
                            detail.desc = log.getDesc();
                            detail.create_time = log.getCreate_time();
                            // The log's type is parsed as an integer and used as an index into the
                            // type list; type "2" takes the text of the third entry. A non-numeric
                            // value or an index past the end of the list throws inside the
                            // callback.
                            detail.type = typesList.get(Integer.parseInt(log.getType())).getText();
                            details.add(detail);
                        }
                        blankLayout.setVisibility(View.GONE);
                    } else if (moreLoad) {
                        Toast.makeText(CriditsDetailActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                    } else {
                        blankLayout.setVisibility(View.VISIBLE);
                    }

                    // Rebuilt on every success, so the next popup shows the current types.
                    typeNames = new String[typesList.size()];
                    for (int i = 0; i < typesList.size(); i++) {
                        String typeName = typesList.get(i).getText();
                        typeNames[i] = typeName;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs even when the response has no data, so the loading overlay is hidden in
                // every success case.
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.loadMoreComplete();

            }
        });
    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Login state is read from the "Login" preferences file; missing keys give null.
        SharedPreferences sp = getSharedPreferences("Login", 0);
        cookies = sp.getString("Cookies", null);
        token = sp.getString("token", null);
        // First load: no type, no dates, page 1, neither reset nor load-more.
        this.loadData("",page, "", "", false, false);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(CriditsDetailActivity.this, ContextCompat.getColor(mContext, R.color.bg_1996EA));

        iconBack = (IconTextView) findViewById(R.id.icon_back);
        sortIcon = (IconTextView) findViewById(R.id.tv_sort);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        blankText = (TextView) findViewById(R.id.tv_blank);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

        blankLayout = (FrameLayout) findViewById(R.id.layout_blank);
        loadingLayout = (FrameLayout) findViewById(R.id.layout_loading);
        LoadingView loadingView = (LoadingView) findViewById(R.id.loadingview);
        // The sizes below go through dip2px, so they are given in dp rather than raw pixels.
        loadingView.setDuration(2000);
        loadingView.setmTwoBallColor(0xff1997EB);
        loadingView.setOneBallColor(0xffffffff);
        loadingView.setDistance(DensityUtil.dip2px(this, 15));
        loadingView.setMaxRadius(DensityUtil.dip2px(this, 7));
        loadingView.setMinRadius(DensityUtil.dip2px(this, 3));

        sortLayout = (RelativeLayout) findViewById(R.id.layout_sort);
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CriditsDetailActivity.this.showFilterPopup();
                // showFilterPopup builds a fresh popup on every tap. The type wheel therefore
                // picks up the latest typeNames, but the date and type labels start again from
                // their layout defaults; the chosen filters themselves live in startTime, endTime
                // and typeIndex. The popup is shown 69dp below the top of the root layout.
                popupWindow.showAtLocation(rootLayout, Gravity.TOP, 0, DensityUtil.dip2px(CriditsDetailActivity.this, 69));

            }
        });
        contentList = (ListView) findViewById(R.id.can_content_view);
        // Created here because loadData adds to it and the adapter renders it; the first request
        // from initData relies on it existing.
        details = new ArrayList<>();
        adapter = new ListViewCriditsDetailAdapter(CriditsDetailActivity.this, details);
        contentList.setAdapter(adapter);

        refreshLayout = (CanRefreshLayout) findViewById(R.id.crl_refresh);
        refreshLayout.setOnLoadMoreListener(this);

    }

    /**
     * 年月滚动结束后更新日的范围
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        public void onScrollingFinished(WheelView wheel) {
            // Wheel items are zero-based: year item 0 is 2008 and month item 0 is January,
            // matching the adapters built in showFilterPopup.
            int n_year = yearWheel.getCurrentItem() + 2008;// 年
            int n_month = monthWheel.getCurrentItem() + 1;// 月

            // Any wheel finishing a scroll rebuilds the day wheel, including the day and type
            // wheels. The current day index is clamped to the last day of the new month.
            CriditsDetailActivity.this.updateDayWheel(n_year, n_month);
        }
    };

    /**
     * 创建筛选用的PopupWindow
     */
    private void showFilterPopup() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is added to get the 1 to 12 range used by
        // daysInMonth and the month wheel.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_datepick_bottom, null);

        final LinearLayout datePickLayout = (LinearLayout) contentView.findViewById(R.id.layout_datepick);
        final LinearLayout typePickLayout = (LinearLayout) contentView.findViewById(R.id.layout_typepick);
        RelativeLayout startLayout = (RelativeLayout) contentView.findViewById(R.id.layout_starttime);
        RelativeLayout endLayout = (RelativeLayout) contentView.findViewById(R.id.layout_endtime);
        RelativeLayout typeLayout = (RelativeLayout) contentView.findViewById(R.id.layout_type);

        final TextView startTimeText = (TextView) contentView.findViewById(R.id.tv_starttime);
        final TextView endTimeText = (TextView) contentView.findViewById(R.id.tv_endtime);
        final TextView typeText = (TextView) contentView.findViewById(R.id.tv_type);

        yearWheel = (WheelView) contentView.findViewById(R.id.wheel_year);
        monthWheel = (WheelView) contentView.findViewById(R.id.wheel_month);
        dayWheel = (WheelView) contentView.findViewById(R.id.wheel_day);
        typeWheel = (WheelView) contentView.findViewById(R.id.wheel_type);


        yearWheel.setViewAdapter(new NumericWheelAdapter(this, 2008, year));
        // The year wheel covers 2008 to the current year.
        yearWheel.setCurrentItem(year - 2008);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);

        monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(scrollListener);

        // Sized for today's month, e.g. 29 items in February 2024, and padded to two digits by the
        // format; scrolling a wheel later rebuilds it through scrollListener.
        dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, daysInMonth(year, month), "%02d"));
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(scrollListener);

        typeWheel.setViewAdapter(new ArrayWheelAdapter<>(this, typeNames));
        typeWheel.setCyclic(true);
        typeWheel.addScrollingListener(scrollListener);

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickLayout.setVisibility(View.VISIBLE);
                // Both date rows share one picker; selectTarget tells the sure button which label
                // to fill.
                selectTarget = 1;
            }
        });

        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickLayout.setVisibility(View.VISIBLE);
                selectTarget = 2;
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePickLayout.setVisibility(View.VISIBLE);

            }
        });

        Button sureButton = (Button) contentView.findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a yyyy-MM-dd date from the wheel positions with zero padding: year item
                // 16, month item 2 and day item 4 give "2024-03-05".
                int month = monthWheel.getCurrentItem() + 1;
                String monthStr = null;
                if (month < 10) {
                    monthStr = "0" + month;
                } else {
                    monthStr = "" + month;
                }

                int day = dayWheel.getCurrentItem() + 1;
                String dayStr = null;
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                // Evaluated left to right, so the item index and 2008 are added as integers before
                // any string is appended.
                String dateStr = yearWheel.getCurrentItem() + 2008 + "-" + monthStr + "-" + dayStr;

                // With selectTarget 0, nothing is written and the picker stays open.
                switch (selectTarget) {
                    case 1:
                        startTimeText.setText(dateStr);
                        datePickLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        endTimeText.setText(dateStr);
                        datePickLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        });

        Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickLayout.setVisibility(View.GONE);
            }
        });

        Button typeSureButton = (Button) contentView.findViewById(R.id.btn_typesure);
        typeSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored even when there are no names to show; the label is only
                // updated when typeNames exists.
                typeIndex = typeWheel.getCurrentItem();
                if (typeNames != null) {
                    typeText.setText(typeNames[typeIndex]);
                }

                typePickLayout.setVisibility(View.GONE);
            }
        });

        Button typeCancelButton = (Button) contentView.findViewById(R.id.btn_typecancel);
        typeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePickLayout.setVisibility(View.GONE);
            }
        });

        Button searchButton = (Button) contentView.findViewById(R.id.btn_search);
        Button searchCancelButton = (Button) contentView.findViewById(R.id.btn_search_cancel);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label still holds its placeholder text when no date was picked. In that case
                // the previous startTime or endTime is kept, which may come from an earlier
                // search.
                if (!startTimeText.getText().toString().equals("请选择起始日期")){
                    startTime = startTimeText.getText().toString();
                }
                if (!endTimeText.getText().toString().equals("请选择结束日期")){
                    endTime = endTimeText.getText().toString();
                }
                final int type = typeIndex;
                popupWindow.dismiss();

                // A search always restarts at page 1, and the page field is reset with it.
                page = 1;
                // Passes reset, so the list is cleared before page 1 is added.
                CriditsDetailActivity.this.loadData(type + "",1, startTime, endTime, true, false);
            }
        });

        searchCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // With outside touches enabled, a tap outside the popup arrives as ACTION_OUTSIDE and
        // closes it; other touches go on to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 更新日期
     */
    private void updateDayWheel(int year, int month) {
        // 动态更新日期wheel的内容
        int maxDays = daysInMonth(year, month);
        // Rebuilds the adapter with the new month's length, and the check below keeps the current
        // item inside it; e.g. item 30 (the 31st) becomes item 29 after a move to April.
        dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, maxDays, "%02d"));
        if (dayWheel.getCurrentItem() >= maxDays) {
            dayWheel.setCurrentItem(maxDays - 1);
        }
    }

    @Override
    public void onLoadMore() {
        // Increments before loading. A failed request steps the counter back so the page is
        // retried.
        page++;
        // Reuses the stored type and dates, so the appended page matches the current filter.
        loadData(typeIndex+"",page, startTime, endTime, false, true);
    }

    @Override
    public void onPause() {
        // Uses the same page name that onResume starts, so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageEnd("CriditsDetailScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("CriditsDetailScreen");
        super.onResume();
    }

    /**
     * 添加监听事件
     */
    @Override
    public void bindListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cridits_detail;
    }


}
