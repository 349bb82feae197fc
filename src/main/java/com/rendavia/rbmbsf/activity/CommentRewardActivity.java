package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;

/**
 * "Good review, get a gift": explains the reward and opens the app's page in the app market.
 */
public class CommentRewardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reward;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        findViewById(R.id.btn_go_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // Checked first because startActivity with no matching handler throws
                // ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请先安装应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
