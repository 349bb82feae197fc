/*
 * Shows the package list fetched by getPackageListData, with a customized-package image placed
 * above it that opens CustomizedPackageActivity. initHolder builds the adapter, inserts the image
 * layout as the root's first child and sets up the list. bindListener needs the image view that
 * initHolder creates. initData opens the loading window, replaces the adapter's data on success
 * and closes the window in both callbacks. getInstance hands out one shared fragment.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.CustomizedPackageActivity;
import com.rendavia.rbmbsf.adapter.RvPackagelistAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.PagckageBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PackageListFragment extends BaseFragment {
    @BindView(R.id.rv_package_list)
    RecyclerView rvPackageList;
    private RvPackagelistAdapter packageAdapter;
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static PackageListFragment instance;
    /**
     * Starts empty and is handed to the adapter in initHolder; a successful initData replaces it
     * with the server's list.
     */
    List<PagckageBean> packages = new ArrayList<>();
    private ImageView customizedImage;
    public static  PackageListFragment getInstance(){
        if (instance == null) {
            instance = new PackageListFragment();
        }
        return instance;
    }

    @Override
    public void bindListener() {
        // customizedImage is only set in initHolder, so that must run before this method.
        customizedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CustomizedPackageActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_package_list,null);
    }

    @Override
    public void initData() {
        showLoadWindow("正在加载中...");
        mAPIService.getPackageListData().enqueue(new HttpCallback<BaseResponse<List<PagckageBean>>>() {
            @Override
            public void onError(int errCode, String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                hideLoadWindow();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<PagckageBean>>> call, BaseResponse<List<PagckageBean>> response) {
                // The field is pointed at the new list and the same list is passed to the adapter.
                packages = response.getData();
                packageAdapter.upData(packages);
                hideLoadWindow();
            }
        });
    }

    @Override
    public void initHolder(View view) {

        packageAdapter = new RvPackagelistAdapter(mContext,packages);
        // The customized package entry sits above the list; its image view takes the click.
        View customizedView = LayoutInflater.from(mContext).inflate(R.layout.customized_package_flg_layout,null);
        customizedImage = (ImageView) customizedView.findViewById(R.id.iv_customized_package);
        ((ViewGroup) view).addView(customizedView, 0);
        rvPackageList.setAdapter(packageAdapter);
        rvPackageList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Adds a 0.5dp divider in #E5E5E5 between rows.
        rvPackageList.addItemDecoration(new RecyclerViewDivider(mContext,
                                        LinearLayoutManager.VERTICAL,
                                        DensityUtil.dip2px(mContext,0.5f),
                                        Color.parseColor("#E5E5E5"),
                                        true));
    }
}
