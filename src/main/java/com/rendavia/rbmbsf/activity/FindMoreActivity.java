/*
 * Lists other apps in a vertical RecyclerView, with a back icon that finishes the activity.
 * initView creates the adapter over an empty list. initData then fetches the apps with the
 * argument "21" while a loading window is shown.
 */
package com.rendavia.rbmbsf.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvFindMoreAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.FindMoreAppBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FindMoreActivity extends BaseActivity {
    @BindView(R.id.find_more_back_iv)
    ImageView ivTopbarBack;
    @BindView(R.id.find_more_rv)
    RecyclerView rvOtherApp;

    private List<FindMoreAppBean.ListEntity> apps;
    private RvFindMoreAdapter appAdapter;


    private void loadFindMoreApps() {
        // Both paths of the callback below hide this window again, on success and on error.
        showLoadWindow("正在加载中....");
        mAPIService.getFindMoreAppData(String.valueOf(21)).enqueue(new HttpCallback<BaseResponse<FindMoreAppBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<FindMoreAppBean>> call, BaseResponse<FindMoreAppBean> response) {
                List<FindMoreAppBean.ListEntity> list = response.getData().getList();

                // A null or empty list leaves the adapter's current items in place rather than
                // clearing them.
                if (list != null && list.size() != 0) {
                    appAdapter.upData(list);
                }

                hideLoadWindow();
            }

            @Override
            public void onError(int msgCode, String msgError) {
                hideLoadWindow();
                Toast.makeText(mContext, msgError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        ivTopbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Sets the status bar to white as a side effect, before the layout id is returned.
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        return R.layout.activity_findmore;
    }

    @Override
    public void initData() {
        loadFindMoreApps();

    }

    @Override
    public void initView() {
        // The adapter starts with this empty list; results arrive later through upData.
        apps = new ArrayList<>();
        appAdapter = new RvFindMoreAdapter(mContext, apps);

        //ListView布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvOtherApp.setLayoutManager(manager);
        rvOtherApp.setAdapter(appAdapter);
    }

}
