/*
 * Shows a learner's video study record in three areas: overall totals, a per-module pie chart with
 * a module grid, and a watch-time bar chart drawn over a background bar chart. loadData sends two
 * requests in parallel. The learning-info reply fills the totals and then calls handlePieData. The
 * watch-time reply calls updateBarChart. Each reply sets its own loaded flag, and whichever
 * finishes second ends the pull-to-refresh and hides the loading window. Grid taps and pie-slice
 * taps both go through nonZeroIndexes and subjectIndexList to pick the module whose details appear
 * in the text views.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoHistoryActivity;
import com.rendavia.rbmbsf.adapter.GridViewModuleAdapter;
import com.rendavia.rbmbsf.adapter.GridViewTimeChooseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.SubjectIndexData;
import com.rendavia.rbmbsf.bean.VideoLearnInfoBean;
import com.rendavia.rbmbsf.bean.VideoWatchTimeBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.MPChartHelper;
import com.rendavia.rbmbsf.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 视频轨迹
 */
public class VideoOrbitFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh container; a pull calls onRefresh, which reloads both requests.
     */
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    //视频观看时长
    @BindView(R.id.ccv_bg_chart)
    BarChart ccvBgChart;
    @BindView(R.id.ccv_whatch_time)
    BarChart ccvWhatchTime;
    @BindView(R.id.tv_time_choose)
    TextView tvTimeChoose;
    //视频学习情况
    @BindView(R.id.chart_videoCount_Pie)
    PieChart chartVideoCountPie;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_watched_video_num)
    TextView tvWatchedVideoNum;
    @BindView(R.id.tv_not_watched_video_num)
    TextView tvNotWatchedVideoNum;
    @BindView(R.id.tv_watched_video_time)
    TextView tvWatchedVideoTime;
    @BindView(R.id.gv_subject)
    MyGridView gvSubject;
    //所有视频学习情况
    @BindView(R.id.tv_all_watched_video_num)
    TextView tvAllWatchedVideoNum;
    @BindView(R.id.tv_all_watched_video_time)
    TextView tvAllWatchedVideoTime;
    @BindView(R.id.tv_beat_student_percent)
    TextView tvBeatStudentPercent;
    @BindView(R.id.ll_check_last_study_report)
    LinearLayout llCheckLastStudyReport;

    /**
     * Grid adapter over subjectIndexList; handlePieData refills that list in place and then calls
     * notifyDataSetChanged.
     */
    private GridViewModuleAdapter moduleAdapter;
    /**
     * Parallel arrays read from resources: the dialog shows timeLabels[i], and picking it sends
     * timePatterns[i] as timeType, so both arrays must have the same length.
     */
    private String[] timeLabels;
    private String[] timePatterns;
    /**
     * Drawable names and colour strings indexed by module position; handlePieData reads entries 0
     * to 5 when there are fewer than 7 modules, so the arrays need at least that many entries.
     */
    private String[] moduleBgResIds;
    private String[] moduleColors;
    /**
     * Sent only with the learning-info request; the watch-time request always asks for "week".
     */
    private String timeType = "week"; // 默认周模式获取时间
    private int noDataColor;
    private List<String> weekLabels; // 时间日期
    private List<Float> barValues;
    private List<Integer> noDataBarColors;
    private List<Integer> barColors;
    private List<SubjectIndexData> subjectIndexList;
    /**
     * Maps each pie slice index to the module's position in subjectIndexList, because modules with
     * a zero value get no slice. For example, values [30, 0, 70] give slices 0 and 1 and
     * nonZeroIndexes [0, 2].
     */
    private List<Integer> nonZeroIndexes;
    /**
     * Only ever raised, never reset, so the background chart stays scaled to the largest bar seen
     * since the fragment was created.
     */
    private float maxBarValue; // 柱状图的最大值
    /**
     * Set to false at the start of each load and to true when a reply or error arrives; loading
     * ends only when both are true.
     */
    private boolean learnInfoLoaded = false;
    private boolean watchTimeLoaded = false;


    /**
     * Latest reply bodies, kept so handlePieData and updateBarChart can read them after the
     * callback stores them.
     */
    private VideoLearnInfoBean learnInfo;
    private VideoWatchTimeBean watchTimeData;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return mInflater.inflate(R.layout.fragment_video_orbit,null,false);
    }

    @Override
    public void initData() {
        // Labels and patterns come from two separate arrays that are matched by index.
        timeLabels = getResources().getStringArray(R.array.arrTime);
        timePatterns = getResources().getStringArray(R.array.arrTimePattern);
        moduleBgResIds = getResources().getStringArray(R.array.moduleCircleBgResId);
        moduleColors = getResources().getStringArray(R.array.moduleColorStr);

        // Loads straight away with the default "week" time type.
        moduleAdapter = new GridViewModuleAdapter(mContext, subjectIndexList);
        gvSubject.setAdapter(moduleAdapter);
        //获取布局数据
        loadData(false);
    }

    @Override
    public void initHolder(View fragmentRootView) {
        crlRefresh.setOnRefreshListener(this);

        //空数据状态初始化视频学情的统计图
        noDataColor = mContext.getResources().getColor(R.color.nodata_color);
        // Shows an empty pie and empty bars until data arrives, so the charts are never blank.
        MPChartHelper.setNoDataPiechart(chartVideoCountPie, noDataColor);

        //空数据状态初始化观看时长的统计图
        noDataBarColors = new ArrayList<>();
        noDataBarColors.add(ContextCompat.getColor(mContext, R.color.nodata_color));
        // Week labels are worked out from the request time held by TokenStore, not from the device
        // clock.
        weekLabels = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()
        ));  // 获取当周日期

        // A maximum of 0 draws the background bars for an empty chart.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekLabels, noDataBarColors, 0);

        barColors = new ArrayList<>();
        barValues = new ArrayList<>();
        subjectIndexList = new ArrayList<>();
        nonZeroIndexes = new ArrayList<>();
    }

    @Override
    public void bindListener() {
        // Stops parent views from taking over the gesture while the pie is touched; returning
        // false still lets the chart handle the touch itself.
        chartVideoCountPie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chartVideoCountPie.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        chartVideoCountPie.setOnChartValueSelectedListener(new ValueTouchListener());

        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the slice whose position matches the tapped grid cell. A module with a
                // zero value has no slice, so tapping it changes nothing.
                int nzi_len = nonZeroIndexes.size();
                for (int i = 0; i < nzi_len; i++) {
                    if (nonZeroIndexes.get(i) == position) {
                        // The true argument fires ValueTouchListener, which updates the detail
                        // text views for that slice.
                        chartVideoCountPie.highlightValue(new Highlight(i, subjectIndexList.get(position)
                                .getModuleValue(), 0), true);
                    }
                }
            }
        });

        tvTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeChooseDialog();
            }
        });

        llCheckLastStudyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 选择日期对话框
     */
    private void showTimeChooseDialog() {
        // The dialog's content is set after show(), because an AlertDialog installs its own layout
        // when it is first shown and that would replace an earlier setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.alertdialog_time_choose);
        Display display = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The dialog is 84% of the screen width; for example, 1080 px gives 907.
        layoutParams.width = (int) (display.getWidth() * 0.84); // 设置宽度
        window.setAttributes(layoutParams);
        GridView gvTime = (GridView) window.findViewById(R.id.gv_time);
        // The adapter gets the current label so it can mark the option that is already chosen.
        gvTime.setAdapter(new GridViewTimeChooseAdapter(mContext, timeLabels,
                tvTimeChoose.getText().toString()));
        gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvTimeChoose.setText(timeLabels[position]);
                timeType = timePatterns[position];
                dialog.dismiss();
                // Reloads using the new timeType; only the learning-info request uses it.
                loadData(false);
            }
        });
    }

    public void loadData(final boolean bRefresh) {
        learnInfoLoaded = false;
        watchTimeLoaded = false;
        showLoadWindow("努力加载中...");
        // Both requests are queued without waiting for each other, so their callbacks can arrive
        // in either order.
        mAPIService.getVideoLearnInfoData(21, timeType).enqueue(new HttpCallback<BaseResponse<VideoLearnInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                learnInfoLoaded = true;
                // Only the second callback to finish ends the refresh. This holds the same way on
                // errors, so one failed request does not leave the spinner running.
                if (watchTimeLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoLearnInfoBean>> call, BaseResponse<VideoLearnInfoBean> response) {
                learnInfoLoaded = true;
                learnInfo = response.getData();
                // 总共观看视频数量
                int allReadVideoNum = learnInfo.getAmount().getComplete();
                if (allReadVideoNum != 0) {
                    tvAllWatchedVideoNum.setText(String.valueOf(allReadVideoNum));
                } else {
                    tvAllWatchedVideoNum.setText("--");
                }

                // 总共观看视频时长
                String allWatchTimeStr = learnInfo.getAmount().getTotal();
                if (!TextUtils.isEmpty(allWatchTimeStr)) {
                    // The total is parsed as a float and rounded to whole minutes before
                    // conversion. Element 0 of the result is shown as hours and element 1 as
                    // minutes. Text that is not numeric makes parseFloat throw
                    // NumberFormatException.
                    String[] allTime = DateUtils.minToHour(Math.round(Float.parseFloat
                            (allWatchTimeStr)));
                    SpannableString showAllTime;
                    // For hours {"2","5"} the text is "2h5mins". The single "h" (index 1 to 2) and
                    // the last four characters "mins" get the smaller, lighter style.
                    if (!allTime[0].equals("0")) {// 显示小时
                        String timeStr = allTime[0] + "h" + allTime[1] + "mins";
                        showAllTime = new SpannableString(timeStr);
                        showAllTime.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(mContext, R.color.font_a2)),
                                allTime[0].length(), allTime[0].length() + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  // 小时字颜色
                        showAllTime.setSpan(new AbsoluteSizeSpan(15, true),
                                allTime[0].length(), allTime[0].length() + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 小时字号
                        showAllTime.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(mContext, R.color.font_a2)),
                                timeStr.length() - 4, timeStr.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  // 分字颜色
                        showAllTime.setSpan(new AbsoluteSizeSpan(15, true),
                                timeStr.length() - 4, timeStr.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 分字号

                    } else {
                        // With no hours, for example "45mins", the style starts right after the
                        // digits and runs to the end.
                        String timeStr = allTime[1] + "mins";
                        showAllTime = new SpannableString(timeStr);
                        showAllTime.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(mContext, R.color.font_a2)),
                                allTime[1].length(), timeStr.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  // 分字颜色
                        showAllTime.setSpan(new AbsoluteSizeSpan(15, true),
                                allTime[1].length(), timeStr.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 分字号

                    }
                    // A total that rounds to zero minutes shows "--" instead of "0mins".
                    if (!showAllTime.toString().equals("0mins")) {
                        tvAllWatchedVideoTime.setText(showAllTime);
                    } else {
                        tvAllWatchedVideoTime.setText("--");
                    }
                } else {
                    tvAllWatchedVideoTime.setText("--");
                }

                //超越学生百分比
                double allReadVideoPercent = learnInfo.getAmount().getBeat();
                if (allReadVideoPercent != 0) {
                    String persentage = allReadVideoPercent + "%";
                    SpannableString showPersentage = new SpannableString(persentage);
                    // Only the trailing "%" is styled; for example, 12.5 becomes "12.5%".
                    showPersentage.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(mContext, R.color.font_a2)
                            ), persentage.length() - 1,
                            persentage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    showPersentage.setSpan(new AbsoluteSizeSpan(15, true),
                            persentage.length() - 1,
                            persentage.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvBeatStudentPercent.setText(showPersentage);
                } else {
                    tvBeatStudentPercent.setText("--");
                }

                //处理饼状图数据
                handlePieData();
                if (watchTimeLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });

        // The weekly labels are rebuilt on every reply, so they follow the latest request time.
        mAPIService.getVideoWatchTimeData(21, "week").enqueue(new HttpCallback<BaseResponse<VideoWatchTimeBean>>() {
            @Override
            public void onError(int code, String msg) {
                watchTimeLoaded = true;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                if (learnInfoLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoWatchTimeBean>> call, BaseResponse<VideoWatchTimeBean>
                    response) {
                watchTimeLoaded = true;
                // 获取当周日期
                weekLabels = DateUtils.getWeekData(DateUtils.getDayOfWeek
                        (TokenStore.getTokenStore().getRequestTime()));
                watchTimeData = response.getData();
                updateBarChart();
                if (learnInfoLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });
    }

    protected void handlePieData() {
        // Clears the shared lists in place, so the adapter and the grid click handler keep
        // pointing at the same list objects.
        subjectIndexList.clear();
        nonZeroIndexes.clear();
        List<Float> pieValues = new ArrayList<>();
        List<Integer> pieColors = new ArrayList<>();
        List<VideoLearnInfoBean.ModulesBean> videoModules = new ArrayList<>();

        // Grid positions follow the map's iteration order, and every later index lookup depends on
        // it.
        Set<Map.Entry<String, VideoLearnInfoBean.ModulesBean>> modulesSet = learnInfo.getModules().entrySet();
        for (Map.Entry<String, VideoLearnInfoBean.ModulesBean> entry : modulesSet) {
            VideoLearnInfoBean.ModulesBean bean = entry.getValue();
            String moduleName = bean.getName();
            // This one module name is shown in a shorter form, both here and in the detail text.
            if (moduleName.equals("趣味思维数学")) {
                subjectIndexList.add(new SubjectIndexData(bean, "趣味数学", Float.parseFloat(bean.getPercent())));
            } else {
                subjectIndexList.add(new SubjectIndexData(bean, moduleName, Float.parseFloat(bean.getPercent())));
            }
        }
        int totalModuleNum = modulesSet.size();
        // With 7 or more modules, every module gets colour and background index 0; otherwise
        // module i gets index i.
        for (int i = 0; i < totalModuleNum; i++) {

            //根据数据给gridView的模块设置颜色及背景
            if (modulesSet.size() < 7) {
                subjectIndexList.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgResIds[i],
                        "drawable", mContext.getPackageName()));
                subjectIndexList.get(i).setModuleColor(Color.parseColor(moduleColors[i]));
            } else {
                subjectIndexList.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgResIds[0],
                        "drawable", mContext.getPackageName()));
                subjectIndexList.get(i).setModuleColor(Color.parseColor(moduleColors[0])); //当没有颜色时默认第一个颜色
            }

            // Only modules with a non-zero percentage become slices. Their grid positions go into
            // nonZeroIndexes, so slice k matches grid cell nonZeroIndexes[k].
            float value = subjectIndexList.get(i).getModuleValue();
            if (value != 0) {
                pieValues.add(value);
                pieColors.add(subjectIndexList.get(i).getModuleColor());
                nonZeroIndexes.add(i); // 有数值的index
                videoModules.add(subjectIndexList.get(i).getVideModulesBean());
            }
        }

        // Refreshes the grid after colours are assigned so the cells show their colours and
        // backgrounds.
        moduleAdapter.notifyDataSetChanged();

        //Entry集合等于零做为空数据处理
        if (pieValues.size() != 0) {
            // Touch is enabled only when at least one slice exists; an empty pie cannot be tapped.
            chartVideoCountPie.setTouchEnabled(true);
            MPChartHelper.setPieChart(chartVideoCountPie, pieValues, pieColors, false, true);
            // Highlights slice 0, which is the first non-zero module. The detail text below shows
            // videoModules[0], so the text matches the highlight.
            chartVideoCountPie.highlightValue(new Highlight(0, pieValues.get
                    (0), 0)); // 高亮第一个

        } else {
            chartVideoCountPie.setTouchEnabled(false);
            MPChartHelper.setNoDataPiechart(chartVideoCountPie, noDataColor);
        }
        if (videoModules.size() != 0) {
            // Unwatched count is total videos minus watched; for example, 20 and 8 give 12.
            VideoLearnInfoBean.ModulesBean infoBean = videoModules.get(0);

            tvWatchedVideoNum.setText(String.valueOf(infoBean.getLooked()));
            tvNotWatchedVideoNum.setText(String.valueOf(infoBean.getVideos() - infoBean
                    .getLooked()));
            tvWatchedVideoTime.setText(String.format(Locale.ENGLISH, "%.2f", infoBean.getTimes()));
            tvPercent.setText(Math.round(Float.parseFloat(infoBean.getPercent())) + "%");
            if (infoBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(infoBean.getName());
            }
        } else {
            tvWatchedVideoNum.setText("0");
            tvNotWatchedVideoNum.setText("0");
            tvWatchedVideoTime.setText("0");
            tvPercent.setText("--");
            tvSubject.setText("");
        }

    }

    /**
     * 刷新学习时间条状图
     */
    private void updateBarChart() {

        // When the reply has no chart items, the lists are cleared but neither chart is redrawn,
        // so both keep what they last showed.
        barValues.clear();
        barColors.clear();
        List<VideoWatchTimeBean.ChartBean> chartBeans = watchTimeData.getChart();
        if (chartBeans == null || chartBeans.size() == 0) {
            return;
        }
        // Element 0 seeds max, and the loop also adds it to barValues.
        Float max = Float.valueOf(watchTimeData.getChart().get(0).getTotal()); // 求观看时长最大值
        int len = watchTimeData.getChart().size();
        for (int i = 0; i < len; i++) {
            Float item = Float.valueOf(watchTimeData.getChart().get(i).getTotal());
            barValues.add(item);
            if (item > max) {
                max = item;
            }
        }

        //设置观看时长的动态的color
        int blen = barValues.size();
        // Also raises maxBarValue, which sizes the background chart.
        for (int j = 0; j < blen; j++) {
            Float item = Float.valueOf(barValues.get(j));
            if (maxBarValue < Float.valueOf(barValues.get(j))) {
                maxBarValue = Float.valueOf(barValues.get(j));// 求到柱体的最大值，以撑大bgBarChart

            }
            // Bars are coloured by thirds of this reply's maximum. With a maximum of 90: 20 gets
            // the first colour, 45 the second, and 80 the third. A value of 0 fails both tests and
            // gets the third colour.
            if (item > 0 && item <= max / 3) {
                barColors.add(Color.parseColor("#A492F1"));

            } else if (item > max / 3 && item <= max * 2 / 3) {
                barColors.add(Color.parseColor("#9FD4FD"));
            } else {
                barColors.add(Color.parseColor("#AAEFFF"));
            }
        }

        // The background chart is drawn with maxBarValue as its height, then the value bars are
        // drawn over it with the same week labels.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekLabels, noDataBarColors, maxBarValue);
        MPChartHelper.setBarChart(ccvWhatchTime, weekLabels, barValues, 2, null,
                barColors, true, true);
    }

    @Override
    public void onRefresh() {
        // Reloads both requests with the current timeType.
        loadData(true);
    }


    /**
     * Handles pie slice selection, whether it comes from a tap or from highlightValue with the
     * callback flag set.
     */
    private class ValueTouchListener implements OnChartValueSelectedListener {

        @Override
        public void onValueSelected(Entry e, Highlight h) {

            // Starts from an empty bean, which is used only if no module's value equals the slice
            // value.
            VideoLearnInfoBean.ModulesBean showBean = new VideoLearnInfoBean.ModulesBean();
            for (SubjectIndexData vi : subjectIndexList) {
                float cur = e.getY();
                // Finds the module by equal value, not by index. If two modules share a value, the
                // last one in the list wins.
                if (cur == vi.getModuleValue()) {
                    showBean = vi.getVideModulesBean();

                }
            }
            tvWatchedVideoNum.setText(String.valueOf(showBean.getLooked()));
            tvNotWatchedVideoNum.setText(String.valueOf(showBean.getVideos() - showBean.getLooked()));
            tvWatchedVideoTime.setText(String.format(Locale.ENGLISH, "%.2f", showBean.getTimes()));
            // The percentage shown is the slice value rounded; for example, 33.6 shows as "34%".
            tvPercent.setText(Math.round(e.getY()) + "%");
            if (showBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(showBean.getName());
            }
        }

        /**
         * Clearing a selection leaves the detail text as it was.
         */
        @Override
        public void onNothingSelected() {

        }
    }
}
