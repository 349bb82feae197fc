/*
 * initData fills two pickers, grades from the passed array and 30 class labels, and positions them
 * from the extras. The top bar's right button reads both picker indexes back, builds the stored
 * string and posts it, closing the screen only on success.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.NumberPickerView;
import com.rendavia.rbmbsf.view.TopBar;

import retrofit2.Call;

/**
 * Picks grade and class from "gradeArray" (names), "gradeid" (index, -1 when none) and "classid"
 * (zero-based class), and stores them as "grade name,class number" under field "grade".
 */
public class GradeSettingActivity extends BaseActivity {

    /**
     * Fixed number of class choices, labelled 1班 to 30班.
     */
    private static final int CLASS_COUNT = 30;
    private TopBar topBar;
    private NumberPickerView npvGrade;
    private NumberPickerView npvClass;
    private String[] gradeArray;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_setting;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        npvGrade = (NumberPickerView) findViewById(R.id.npv_grade);
        npvClass = (NumberPickerView) findViewById(R.id.npv_class);
    }

    @Override
    public void initData() {
        // Assumes the intent carries extras including "gradeArray"; the array is used without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        gradeArray = bundle.getStringArray("gradeArray");
        String[] classes = new String[CLASS_COUNT];
        for (int i = 0; i < classes.length; i++) {
            // Labels are one-based while picker values are zero-based: index 0 shows 1班.
            classes[i] = (i + 1) + "班";
        }
        npvGrade.refreshByNewDisplayedValues(gradeArray);
        npvClass.refreshByNewDisplayedValues(classes);
        // A "gradeid" of -1, meaning none, is clamped to 0, so the first grade is preselected.
        npvGrade.setValue(Math.max(bundle.getInt("gradeid", 0), 0));
        // "classid" is used directly as a zero-based picker index.
        npvClass.setValue(bundle.getInt("classid", 0));
    }

    @Override
    public void bindListener() {
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, grade index 2 in {"a","b","c"} with class index 4 gives "c,5".
                String value = gradeArray[npvGrade.getValue()] + "," + (npvClass.getValue() + 1);
                mAPIService.postUpdateProfile(value, "grade").enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
