/*
 * Loads every course on sale into a multiple-choice list and turns the ticked ones into one order.
 * initData fills the courses field and the adapter's titles in the same order, so a list position
 * indexes straight into courses. The buy button's listener reads the checked positions, joins the
 * matching ids with commas and passes them to submitOrder. On success, submitOrder opens
 * ConfirmOrderActivity with the new order's id.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.HostDataBean;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 定制套餐: the user ticks the courses for a package of their own and orders them together.
 */
public class CustomizedPackageActivity extends BaseActivity {

    private ListView lvList;
    private TextView tvBuy;
    /**
     * Starts empty, so a tap on buy before the response arrives finds no course and shows the
     * select-a-course toast.
     */
    private List<HostDataBean.BasicCourseBean> courses = new ArrayList<>();
    /**
     * Holds only titles; the ids stay in courses at the same positions.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topbar_list;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("定制套餐");
        lvList = (ListView) findViewById(R.id.lv_list);
        tvBuy = (TextView) findViewById(R.id.tv_bottom);
        tvBuy.setText("立即购买");
        tvBuy.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        lvList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The home page's basic courses: every course on sale, bought or not.
        mAPIService.getHostDataInfo(21).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                // Replaces the whole list, so from here on the ListView's checked positions refer
                // to this list.
                courses = response.getData().getBasic_course();
                adapter.clear();
                for (HostDataBean.BasicCourseBean course : courses) {
                    adapter.add(course.getTitle());
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins ids with commas and no leading separator; for example, ticks at positions
                // 0 and 2 with ids 5 and 9 give "5,9".
                StringBuilder ids = new StringBuilder();
                SparseBooleanArray checked = lvList.getCheckedItemPositions();
                for (int i = 0; i < courses.size(); i++) {
                    if (checked.get(i)) {
                        ids.append(ids.length() == 0 ? "" : ",").append(courses.get(i).getId());
                    }
                }
                // If nothing is ticked the builder stays empty, so no order request is sent.
                if (ids.length() == 0) {
                    Toast.makeText(mContext, "请选择要购买的课程", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitOrder(ids.toString());
            }
        });
    }

    private void submitOrder(String courseIds) {
        // Only the course ids carry data; the other two arguments are sent as empty strings.
        mAPIService.postSubmitOrder(courseIds, "", "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                // The new order's id is sent as a string under the key "id" in the extras.
                bundle.putString("id", String.valueOf(response.getData().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
