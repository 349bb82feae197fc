/*
 * Shows the fixed rule layout only; all three setup hooks are empty, so the screen reads no extras
 * and loads nothing.
 */
package com.rendavia.rbmbsf.activity;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;

/**
 * 答题规则 of the online exercise.
 */
public class ExerciseRuleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_rule;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
    }
}
