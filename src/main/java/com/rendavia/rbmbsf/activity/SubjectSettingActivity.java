/*
 * Lets the user choose followed subjects by toggling text views and submits the choice. initView
 * preselects the views whose label matches a space-separated word of the "subject" extra, and
 * onClick flips the selected state of whichever subject view it receives. The complete button
 * joins the numeric codes of the selected views with commas and posts them as the "subjects"
 * profile field. The button stays disabled until the request answers, and a success closes the
 * screen. Page start and end are reported to analytics in onResume and onPause.
 */
package com.rendavia.rbmbsf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class SubjectSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.tv_chinese)
    TextView tvChinese;
    @BindView(R.id.tv_math)
    TextView tvMath;
    @BindView(R.id.tv_english)
    TextView tvEnglish;
    @BindView(R.id.linearlayout_chose1)
    LinearLayout linearlayoutChose1;
    @BindView(R.id.tv_physics)
    TextView tvPhysics;
    @BindView(R.id.tv_chemistry)
    TextView tvChemistry;
    @BindView(R.id.tv_high_math)
    TextView tvHighMath;
    @BindView(R.id.linearlayout_chose2)
    LinearLayout linearlayoutChose2;
    @BindView(R.id.tv_primary_math_olympiad)
    TextView tvPrimaryMathOlympiad;
    @BindView(R.id.linearlayout_chose3)
    LinearLayout linearlayoutChose3;
    /**
     * Rebuilt on each tap of the complete button and read by updateSubjects; it is empty when
     * nothing is selected.
     */
    protected String subString;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subjectsetting;
    }

    @Override
    public void initData() {

    }





    @Override
    public void bindListener() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拼接所选学科的编号，逗号分隔
                subString = "";
                // Codes are appended in a fixed order, whatever order the user tapped. For
                // example, Chinese, English and Physics selected gives "1,3,4," and then "1,3,4"
                // after trimming.
                if (tvChinese.isSelected())
                    subString += "1,";
                if (tvMath.isSelected())
                    subString += "2,";
                if (tvEnglish.isSelected())
                    subString += "3,";
                if (tvPhysics.isSelected())
                    subString += "4,";
                if (tvChemistry.isSelected())
                    subString += "5,";
                if (tvHighMath.isSelected())
                    subString += "7,";
                if (tvPrimaryMathOlympiad.isSelected())
                    subString += "9,";

                // Removes only the trailing comma. An empty selection stays "" and is still
                // submitted.
                if (subString.endsWith(",")) {
                    subString = subString.substring(0, subString.length() - 1);
                }
                btnComplete.setText("提交中…");
                // Blocks a second submission until one of the callbacks restores the button.
                btnComplete.setClickable(false);
                updateSubjects();
            }
        });
    }

    @Override
    public void initView() {
        // Expects a "subject" extra. Each space-separated word is compared with the views'
        // displayed text, and words that match no label are ignored.
        String subject = getIntent().getExtras().getString("subject");
        String[] chans = subject.split(" ");
        for (String str : chans) {
            if (str.equals(tvChinese.getText().toString())) {
                tvChinese.setSelected(true);
            } else if (str.equals(tvMath.getText().toString())) {
                tvMath.setSelected(true);
            } else if (str.equals(tvEnglish.getText().toString())) {
                tvEnglish.setSelected(true);
            } else if (str.equals(tvPhysics.getText().toString())) {
                tvPhysics.setSelected(true);
            } else if (str.equals(tvChemistry.getText().toString())) {
                tvChemistry.setSelected(true);
            } else if (str.equals(tvHighMath.getText().toString())) {
                tvHighMath.setSelected(true);
            } else if (str.equals(tvPrimaryMathOlympiad.getText().toString())) {
                tvPrimaryMathOlympiad.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case toggles one view's selected state, which the complete button reads later; ids
        // not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_chemistry: {
                if (tvChemistry.isSelected()) {
                    tvChemistry.setSelected(false);
                } else {
                    tvChemistry.setSelected(true);
                }
            }
            break;
            case R.id.tv_chinese: {
                if (tvChinese.isSelected()) {
                    tvChinese.setSelected(false);
                } else {
                    tvChinese.setSelected(true);
                }
            }
            break;
            case R.id.tv_english: {
                if (tvEnglish.isSelected()) {
                    tvEnglish.setSelected(false);
                } else {
                    tvEnglish.setSelected(true);
                }
            }
            break;
            case R.id.tv_high_math: {
                if (tvHighMath.isSelected()) {
                    tvHighMath.setSelected(false);
                } else {
                    tvHighMath.setSelected(true);
                }
            }
            break;
            case R.id.tv_math: {
                if (tvMath.isSelected()) {
                    tvMath.setSelected(false);
                } else {
                    tvMath.setSelected(true);
                }
            }
            break;
            case R.id.tv_physics: {
                if (tvPhysics.isSelected()) {
                    tvPhysics.setSelected(false);
                } else {
                    tvPhysics.setSelected(true);
                }
            }
            break;
            case R.id.tv_primary_math_olympiad: {
                if (tvPrimaryMathOlympiad.isSelected()) {
                    tvPrimaryMathOlympiad.setSelected(false);
                } else {
                    tvPrimaryMathOlympiad.setSelected(true);
                }
            }
            break;
        }
    }

    @Override
    public void onPause() {
        // The page name must match the one passed to onPageStart so analytics can pair the two
        // calls.
        MobclickAgent.onPageEnd("关注学科设置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("关注学科设置页面");
        super.onResume();
    }

    private void updateSubjects(){
        // Sends the joined codes as the value, with "subjects" as the name of the profile field.
        mAPIService.postUpdateProfile(subString, "subjects").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                // Re-enables the button so the user can retry, and shows the server's message.
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(SubjectSettingActivity.this,  message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(SubjectSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful update.
                finish();
            }
        });
    }
}
