/*
 * Shows study packages in a vertical list. initView builds the adapter over the empty packages
 * list. initData requests packages with the argument 21 and passes a non-empty result to the
 * adapter, and errors are shown as a toast. No click listeners are set.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvFindMorePackageAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.PackageBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 发现更多 学习套餐
 */

public class FindMorePackageActivity extends BaseActivity {

    @BindView(R.id.tb)
    TopBar tb;
    @BindView(R.id.rv_find_more_package)
    RecyclerView rvFindMorePackage;

    private RvFindMorePackageAdapter packageAdapter;
    List<PackageBean> packages = new ArrayList<>();


    @Override
    public void initData() {
        mAPIService.getFindMorePackageData(21).enqueue(new HttpCallback<BaseResponse<List<PackageBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<PackageBean>>> call, BaseResponse<List<PackageBean>> response) {
                // On a null or empty response the method returns early, so the adapter keeps
                // whatever it had and packages is not replaced.
                if (response.getData() == null || response.getData().size() == 0) {
                    return;
                }
                // The field is swapped for the response list, but the adapter receives the new
                // data through upData on the next line.
                packages = response.getData();
                packageAdapter.upData(packages);
            }

            @Override
            public void onError(int msgCode, String msgError) {
                Toast.makeText(mContext, msgError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        packageAdapter = new RvFindMorePackageAdapter(mContext, packages);
        //ListView布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvFindMorePackage.setLayoutManager(manager);
        rvFindMorePackage.setAdapter(packageAdapter);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_more_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields tb and rvFindMorePackage after super.onCreate has run.
        ButterKnife.bind(this);
    }



}
