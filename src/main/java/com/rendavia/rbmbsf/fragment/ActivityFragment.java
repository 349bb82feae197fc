/*
 * Shows a vertical list of activities fetched from the server. getLayourView inflates the layout
 * and tints the status bar white. initHolder gives the RecyclerView a linear layout and an empty
 * adapter. initData requests the list and hands the result to that adapter. The success callback
 * uses activityAdapter, so initHolder must have run before a response can arrive.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvActivityAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.ActivityBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;

import java.util.List;

import retrofit2.Call;

/**
 * 活动
 */

public class ActivityFragment extends BaseFragment {

    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;

    /**
     * Created in initHolder and reused for every later response; each upData call passes it the
     * whole list returned by the server.
     */
    private RvActivityAdapter activityAdapter;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext,R.color.white));//修改状态栏颜色
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        return view;
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {
        // The request runs asynchronously. Only the success path changes the screen. onError is
        // empty, so a failed request leaves the list as it was, with no message to the user.
        mAPIService.getActivityList().enqueue(new HttpCallback<BaseResponse<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<ActivityBean>>> call, BaseResponse<List<ActivityBean>> response) {
                List<ActivityBean> activityList = response.getData();
                activityAdapter.upData(activityList);

            }

            @Override
            public void onError(int code, String msg) {

            }
        });

    }

    @Override
    public void initHolder(View v) {
        rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        activityAdapter = new RvActivityAdapter(mContext);
        rvActivity.setAdapter(activityAdapter);
    }

}
