/*
 * Shows a learner's test history: a pie chart and a grid of per-module shares, overall totals, and
 * a weekly bar chart of question counts. loadData starts two requests at once. The module info
 * response fills the totals and runs handlePieData, and the do-question response runs
 * updateBarChart. The infoLoaded and doQuestionLoaded flags let whichever response arrives second
 * stop the refresh spinner and close the loading window. handlePieData and the grid and pie
 * listeners share subjectDataList and pieIndexes, which map grid positions to pie slice positions,
 * and picking a period in the dialog changes timePattern and reloads.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.rendavia.rbmbsf.activity.QuestionBankSActivity;
import com.rendavia.rbmbsf.adapter.GridViewModuleAdapter;
import com.rendavia.rbmbsf.adapter.GridViewTimeChooseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.ModuleDoQuestionBean;
import com.rendavia.rbmbsf.bean.ModuleQuestionInfoBean;
import com.rendavia.rbmbsf.bean.SubjectIndexData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.TokenStore;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.MPChartHelper;
import com.rendavia.rbmbsf.view.MyGridView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 功能：测试轨迹
 */

public class TestOrbitFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.ccv_bg_chart)
    BarChart ccvBgChart;
    @BindView(R.id.ccv_test_num)
    BarChart ccvTestNum;
    @BindView(R.id.tv_time_choose)
    TextView tvTimeChoose;
    @BindView(R.id.chart_testCount_Pie)
    PieChart chartTestCountPie;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_complete_question_num)
    TextView tvCompleteQuestionNum;
    @BindView(R.id.tv_right_rate)
    TextView tvRightRate;
    @BindView(R.id.tv_do_queation_time)
    TextView tvDoQueationTime;
    @BindView(R.id.gv_subject)
    MyGridView gvSubject;
    @BindView(R.id.tv_total_complete_question_num)
    TextView tvTotalCompleteQuestionNum;
    @BindView(R.id.tv_total_tight_rate)
    TextView tvTotalTightRate;
    @BindView(R.id.tv_beat_student_percent)
    TextView tvBeatStudentPercent;

    /**
     * X-axis labels for both bar charts, computed from the day of week of the token store's
     * request time at setup and again on each bar-data response.
     */
    private List<String> weekLabels;
    /**
     * One-element list holding noDataColor, used as the bar color of the background chart.
     */
    private List<Integer> emptyColors;
    /**
     * Values drawn on ccvTestNum, cleared and refilled by each updateBarChart call.
     */
    private List<Float> barValues;
    /**
     * timeNames and timePatterns are read as parallel arrays: the dialog shows timeNames[i] and
     * the same i picks timePatterns[i].
     */
    private String[] timeNames;
    private String[] timePatterns;
    /**
     * Period sent with the module info request; starts as "week" and is replaced from timePatterns
     * when a period is picked.
     */
    private String timePattern = "week";
    /**
     * Height given to the background bar chart; updateBarChart only ever raises it.
     */
    private float maxBarValue;

    /**
     * Both arrays are indexed by module position in handlePieData.
     */
    private String[] moduleBgNames;     //模块背景图名
    private String[] moduleColors;      //模块颜色

    /**
     * One entry per module, in the iteration order of the response map; an index into this list is
     * a grid position.
     */
    private List<SubjectIndexData> subjectDataList; //模块数据
    /**
     * Built on subjectDataList itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged refreshes the grid.
     */
    private GridViewModuleAdapter moduleAdapter;

    private ModuleQuestionInfoBean moduleQuestionInfo;
    private ModuleDoQuestionBean doQuestionData;

    private List<Integer> barColors;
    /**
     * For each pie slice in order, the subjectDataList position it came from; zero-valued modules
     * get no slice, so slice and grid indexes can differ.
     */
    private List<Integer> pieIndexes;
    private int noDataColor;
    @BindView(R.id.ll_check_last_study_report)
    LinearLayout llCheckLastStudyReport;


    /**
     * attachToRoot is false, so the inflated layout root is returned rather than the container.
     */
    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_test_orbit, container, false);
    }

    /**
     * Creates the lists that initData and the loaders fill; they must exist before initData hands
     * subjectDataList to the adapter.
     */
    @Override
    public void initHolder(View view) {
        crlRefresh.setOnRefreshListener(this);

        emptyColors = new ArrayList<>();
        noDataColor = ContextCompat.getColor(mContext, R.color.nodata_color);
        emptyColors.add(noDataColor);
        // The pie shows the no-data style until the first info response arrives.
        MPChartHelper.setNoDataPiechart(chartTestCountPie, noDataColor);


        weekLabels = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()));
        // The background bars start empty with a height of 0.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekLabels, emptyColors, 0);

        barColors = new ArrayList<>();
        barValues = new ArrayList<>();
        subjectDataList = new ArrayList<>();
        pieIndexes = new ArrayList<>();
    }

    @Override
    public void initData() {
        timeNames = getResources().getStringArray(R.array.arrTime);
        timePatterns = getResources().getStringArray(R.array.arrTimePattern);

        moduleBgNames = getResources().getStringArray(R.array.moduleCircleBgResId);
        moduleColors = getResources().getStringArray(R.array.moduleColorStr);

        // The adapter must be set before loadData, since handlePieData calls notifyDataSetChanged
        // on it.
        moduleAdapter = new GridViewModuleAdapter(mContext, subjectDataList);
        gvSubject.setAdapter(moduleAdapter);

        loadData(false);
    }

    public void loadData(boolean isRefresh) {

        // Resetting both flags here makes the completion checks below wait for both new responses.
        infoLoaded = false;
        doQuestionLoaded = false;
        showLoadWindow("努力加载中...");

        // Uses the current timePattern; 21 is passed as given.
        mAPIService.getModuleQuestionInfoData(21, timePattern).enqueue(new HttpCallback<BaseResponse<ModuleQuestionInfoBean>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Marking this request done even on failure lets the other callback still close
                // the loading window.
                infoLoaded = true;
                if (doQuestionLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ModuleQuestionInfoBean>> call, BaseResponse<ModuleQuestionInfoBean> response) {
                infoLoaded = true;
                moduleQuestionInfo = response.getData();
                int count = moduleQuestionInfo.getAmount().getCount();
                // The zero check keeps the rate below from dividing by zero, and shows "--" for
                // both totals instead.
                if (count != 0) {
                    tvTotalCompleteQuestionNum.setText(String.valueOf(count));
                    // The percentage right; for 45 right out of 60 it gives 75.
                    float rightCount = (float) moduleQuestionInfo.getAmount().getRight() * 100 / moduleQuestionInfo.getAmount().getCount();
                    //最多保留两位小数
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    // With at most two fraction digits, 75.556 formats as "75.56", and the "%" sign
                    // is appended after formatting.
                    numberFormat.setMaximumFractionDigits(2);
                    String result = numberFormat.format(rightCount) + "%";
                    //改变%颜色和字号
                    SpannableString spannableString = new SpannableString(result);
                    // Both spans cover only the last character, the "%" sign.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_a2)), result.length() - 1, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), result.length() - 1, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTotalTightRate.setText(spannableString);
                } else {
                    tvTotalCompleteQuestionNum.setText("--");
                    tvTotalTightRate.setText("--");
                }
                // Printed with Java's default double-to-text, so 12.5 gives "12.5%" and 30 gives
                // "30.0%"; exactly 0 shows "--".
                double beatStudentPercent = moduleQuestionInfo.getAmount().getBeat();
                if (beatStudentPercent != 0) {
                    String result = beatStudentPercent + "%";
                    SpannableString spannableString = new SpannableString(result);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_a2)), result.length() - 1, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), result.length() - 1, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvBeatStudentPercent.setText(spannableString);
                } else {
                    tvBeatStudentPercent.setText("--");
                }

                //处理饼图
                handlePieData();

                if (doQuestionLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });

        // Always asks for "week" regardless of timePattern, so the bar chart does not follow the
        // period dialog.
        mAPIService.getModuleDoQuestionData(21, "week").enqueue(new HttpCallback<BaseResponse<ModuleDoQuestionBean>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                doQuestionLoaded = true;
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                if (infoLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse<ModuleDoQuestionBean>> call, BaseResponse<ModuleDoQuestionBean> response) {
                doQuestionLoaded = true;
                weekLabels = DateUtils.getWeekData(DateUtils.getDayOfWeek(TokenStore.getTokenStore().getRequestTime()));
                doQuestionData = response.getData();
                updateBarChart();
                if (infoLoaded) {
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }
            }
        });
    }

    /**
     * Rebuilds the grid list, the slice-to-grid map and the pie from moduleQuestionInfo, then
     * fills the detail panel from the first slice.
     */
    protected void handlePieData() {
        subjectDataList.clear();
        pieIndexes.clear();
        List<Float> pieValues = new ArrayList<>();
        List<Integer> pieColors = new ArrayList<>();
        List<ModuleQuestionInfoBean.ModulesBean> moduleBeanList = new ArrayList<>();    //饼图数据集合

        // The map's entry order decides both the grid order and the slice order.
        Set<Map.Entry<String, ModuleQuestionInfoBean.ModulesBean>> entries = moduleQuestionInfo.getModules().entrySet();
        for (Map.Entry<String, ModuleQuestionInfoBean.ModulesBean> entry : entries) {
            ModuleQuestionInfoBean.ModulesBean moduleBean = entry.getValue();
            // The module named "趣味思维数学" is labelled "趣味数学"; every other name is used as given. The
            // percent string must parse as a float, or a NumberFormatException is thrown.
            if (moduleBean.getName().equals("趣味思维数学")) {
                SubjectIndexData subjectIndexData = new SubjectIndexData(moduleBean, "趣味数学", Float.parseFloat(moduleBean.getPercent()));
                subjectDataList.add(subjectIndexData);
            } else {
                SubjectIndexData subjectIndexData = new SubjectIndexData(moduleBean, moduleBean.getName(), Float.parseFloat(moduleBean.getPercent()));
                subjectDataList.add(subjectIndexData);
            }
        }

        int size = entries.size();
        for (int i = 0; i < size; i++) {
            // With fewer than 7 modules, each takes the background and color at its own index, so
            // both resource arrays need at least as many entries as there are modules. With 7 or
            // more, every module uses entry 0.
            if (entries.size() < 7) {
                subjectDataList.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgNames[i], "drawable", mContext.getPackageName()));
                subjectDataList.get(i).setModuleColor(Color.parseColor(moduleColors[i]));
            } else {
                subjectDataList.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgNames[0], "drawable", mContext.getPackageName()));
                subjectDataList.get(i).setModuleColor(Color.parseColor(moduleColors[0]));
            }
            float subjectValue = subjectDataList.get(i).getModuleValue();
            // Zero-valued modules stay in the grid but get no slice; for values 30, 0 and 70,
            // pieValues is [30, 70] and pieIndexes is [0, 2].
            if (subjectValue == 0) continue;
            pieValues.add(subjectValue);
            pieColors.add(subjectDataList.get(i).getModuleColor());
            pieIndexes.add(i);
            moduleBeanList.add(subjectDataList.get(i).getTestModuleBean());
        }

        moduleAdapter.notifyDataSetChanged();
        if (pieValues.size() != 0) {
            chartTestCountPie.setTouchEnabled(true);
            MPChartHelper.setPieChart(chartTestCountPie, pieValues, pieColors, false, true);
            // Highlights the first slice: x 0, its value as y, data set 0.
            chartTestCountPie.highlightValue(new Highlight(0, pieValues.get(0), 0));
        } else {
            chartTestCountPie.setTouchEnabled(false);
            MPChartHelper.setNoDataPiechart(chartTestCountPie, noDataColor);
        }


        // The detail panel shows the first slice's module; with no slices it shows zeros, "--" and
        // an empty subject.
        if (moduleBeanList.size() != 0) {
            ModuleQuestionInfoBean.ModulesBean moduleBean = moduleBeanList.get(0);
            tvCompleteQuestionNum.setText(String.valueOf(moduleBean.getCount()));
            tvRightRate.setText(String.valueOf(moduleBean.getRight_percent()));
            // Formats with two decimals in the English locale so the separator is always a point,
            // e.g. "3.5" becomes "3.50".
            tvDoQueationTime.setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(moduleBean.getTimelen())));
            // The percent is rounded to a whole number, so "33.6" shows "34%".
            tvPercent.setText(Math.round(Float.parseFloat(moduleBean.getPercent())) + "%");
            if (moduleBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(moduleBean.getName());
            }

        } else {
            tvCompleteQuestionNum.setText("0");
            tvRightRate.setText("0");
            tvDoQueationTime.setText("0");
            tvPercent.setText("--");
            tvSubject.setText("");
        }
    }


    @Override
    public void bindListener() {
        chartTestCountPie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture so drags reach the chart;
                // returning false still lets the chart handle the event itself.
                chartTestCountPie.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        chartTestCountPie.setOnChartValueSelectedListener(new ValueTouchListener());

        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Turns a grid position into a slice index by searching pieIndexes. With [0, 2],
                // tapping grid item 2 highlights slice 1, and tapping a zero-valued module matches
                // nothing. Passing true runs ValueTouchListener, which updates the panel.
                int size = pieIndexes.size();
                for (int i = 0; i < size; i++) {
                    if (pieIndexes.get(i) == position) {
                        chartTestCountPie.highlightValue(new Highlight(i, subjectDataList.get(position).getModuleValue(), 0), true);
                    }
                }
            }
        });

        tvTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeChooseDialog();
            }
        });

        llCheckLastStudyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionBankSActivity.class);
                // Passes subject 2 to QuestionBankSActivity.
                intent.putExtra("subject", 2);
                startActivity(intent);
            }
        });
    }

    private void showTimeChooseDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        dialog.show();
        // The content is set after show(), since the dialog installs its own content when first
        // shown and would otherwise replace this layout.
        window.setContentView(R.layout.alertdialog_time_choose);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 84% of the display width, e.g. 1080 px gives 907.
        lp.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(lp);

        GridView gvTime = (GridView) window.findViewById(R.id.gv_time);
        // The adapter is given the current label text along with the names.
        GridViewTimeChooseAdapter adapter = new GridViewTimeChooseAdapter(mContext, timeNames, tvTimeChoose.getText().toString());
        gvTime.setAdapter(adapter);
        gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvTimeChoose.setText(timeNames[position]);
                // Label and pattern come from the same position, so they stay matched before the
                // reload.
                timePattern = timePatterns[position];
                dialog.dismiss();
                loadData(false);
            }
        });
    }


    /**
     * Rebuilds the bar values and colors; on a null or empty chart list it returns after emptying
     * them and leaves both charts as they were.
     */
    private void updateBarChart() {
        barValues.clear();
        barColors.clear();
        List<ModuleDoQuestionBean.ChartBean> chartBean = doQuestionData.getChart();
        if (chartBean == null || chartBean.size() == 0) return;
        // Entry 0 seeds max but is not added to barValues, so the bars come from entries 1 to n-1:
        // 8 entries give 7 bars.
        Float max = Float.valueOf(doQuestionData.getChart().get(0).getTotal());
        int size = doQuestionData.getChart().size();
        for (int i = 1; i < size; i++) {
            Float value = Float.valueOf(doQuestionData.getChart().get(i).getTotal());
            barValues.add(value);
            if (value > max) {
                max = value;
            }
        }

        int s = barValues.size();
        for (int i = 0; i < s; i++) {
            Float value = barValues.get(i);
            if (maxBarValue < barValues.get(i)) {
                maxBarValue = barValues.get(i);
            }
            // Colors are banded against max: with max 90, a value of 20 gets the first color, 50
            // the second, and 80 or 0 the third.
            if (value > 0 && value <= max / 3) {
                barColors.add(Color.parseColor("#A492F1"));
            } else if (value > (max / 3) && value <= (2 * max / 3)) {
                barColors.add(Color.parseColor("#9FD4FD"));
            } else {
                barColors.add(Color.parseColor("#AAEFFF"));
            }
        }
        // The background chart's height is maxBarValue, drawn behind the colored bars.
        MPChartHelper.setNoDataBarchart(ccvBgChart, weekLabels, emptyColors, maxBarValue);
        MPChartHelper.setBarChart(ccvTestNum, weekLabels, barValues, 0, null, barColors, true, true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Set when each of the two loadData requests finishes, whether it succeeds or fails.
     */
    private boolean infoLoaded = false;
    private boolean doQuestionLoaded = false;

    /**
     * Finds the module whose value equals the selected slice's value. If several match, the last
     * in subjectDataList wins; if none match, a new empty bean is shown.
     */
    private class ValueTouchListener implements OnChartValueSelectedListener {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            ModuleQuestionInfoBean.ModulesBean moduleBean = new ModuleQuestionInfoBean.ModulesBean();
            for (SubjectIndexData subjectData : subjectDataList) {
                if (e.getY() == subjectData.getModuleValue()) {
                    moduleBean = subjectData.getTestModuleBean();
                }
            }

            tvCompleteQuestionNum.setText(String.valueOf(moduleBean.getCount()));
            tvRightRate.setText(String.valueOf(moduleBean.getRight_percent()));
            tvDoQueationTime.setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(moduleBean.getTimelen())));
            // The percent comes from the slice value itself, rounded, e.g. 66.7 gives "67%".
            tvPercent.setText(Math.round(e.getY()) + "%");
            if (moduleBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(moduleBean.getName());
            }
        }

        /**
         * Deselecting leaves the panel showing the last selected module.
         */
        @Override
        public void onNothingSelected() {

        }
    }
}
