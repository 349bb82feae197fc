/*
 * Lists free videos in a vertical RecyclerView with a white status bar. initView creates the
 * adapter with null data. initData requests the videos with the argument 2 and hands the response
 * data straight to the adapter.
 */
package com.rendavia.rbmbsf.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.FreeVideoAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.FreeVideoBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;

import java.util.List;

import retrofit2.Call;

/*
全部免费视频
 */
public class FreeVideosActivity extends BaseActivity {


    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;

    private FreeVideoAdapter videoAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_free_course;
    }

    @Override
    public void initData() {
        mAPIService.getFreeVideos(2).enqueue(new HttpCallback<BaseResponse<List<FreeVideoBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<FreeVideoBean>>> call, BaseResponse<List<FreeVideoBean>> response) {
                // The response data goes to upData unchecked, so a null or empty list reaches the
                // adapter as it is.
                videoAdapter.upData(response.getData());
            }

            @Override
            public void onError(int msgCode, String msgError) {

            }
        });
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvVideos.setLayoutManager(manager);
        // The adapter starts with null data, and the list fills only once the request in initData
        // succeeds.
        videoAdapter = new FreeVideoAdapter(mContext, null);
        rvVideos.setAdapter(videoAdapter);
    }

    @Override
    public void bindListener() {

    }


}
