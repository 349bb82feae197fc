/*
 * Shows the user's courses for one module in a pull-to-refresh list, loading lazily when the page
 * becomes visible. dataLoaded links the parts together. setUserVisibleHint calls initData while
 * nothing is loaded, and initData requests only once the root view exists and the page is visible.
 * notifyInModule, result code 5018 and pull-to-refresh all start a new request. After each
 * successful response, the blank layout is shown when the list is empty.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvMyCourseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.MyChapterBean;
import com.rendavia.rbmbsf.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CoursePagerItemFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    RecyclerView rvCourse;
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;

    /**
     * Stays -1 until onCreate reads the "module" argument, and that value is then sent with every
     * request.
     */
    private int module = -1;
    private RvMyCourseAdapter courseAdapter;
    /**
     * Starts empty so the adapter has a list in initHolder. Each success replaces it with the
     * server's list.
     */
    private List<MyChapterBean.CourseBean> courses = new ArrayList<>();
    /**
     * Read and set from outside through getDataIsLoaded and setDataIsLoaded, so a host can force
     * or suppress the next load.
     */
    private boolean dataLoaded = false;//是否已加载数据

    public CoursePagerItemFragment() {
    }

    public static CoursePagerItemFragment newInstance(int module) {
        CoursePagerItemFragment fragment = new CoursePagerItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean getDataIsLoaded() {
        return dataLoaded;
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);
        return view;
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initData() {
        //数据请求
        if (rootView != null && getUserVisibleHint()) {
            dataLoaded = false;
            showLoadWindow("努力加载中...");
            mAPIService.getMyChapter(21, module, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
                @Override
                public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                    MyChapterBean dataBean = response.getData();
                    courses = dataBean.getCourse();
                    courseAdapter.upData(courses);
                    layoutBlank.setVisibility(courseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    // Set only on success, so after an error the next time the page becomes
                    // visible triggers a new request.
                    dataLoaded = true;
                    hideLoadWindow();
                }

                @Override
                public void onError(int code, String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    hideLoadWindow();
                }
            });
        }
    }

    @Override
    public void initHolder(View v) {
        // The fragment itself is the refresh listener, so a pull runs onRefresh.
        crlRefresh.setOnRefreshListener(this);//下拉刷新
        courseAdapter = new RvMyCourseAdapter(mContext, courses);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(manager);
        rvCourse.setAdapter(courseAdapter);
    }

    /**
     * 重新加载课程数据
     */
    public void notifyInModule() {
        // Clearing the flag and reporting the page as visible makes setUserVisibleHint call
        // initData. The request still runs only if the root view exists.
        dataLoaded = false;
        setUserVisibleHint(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 5018 reloads, using the same path as notifyInModule. Other results just
        // go to the superclass.
        if (resultCode == 5018) {
            dataLoaded = false;
            setUserVisibleHint(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            module = bundle.getInt("module");
        }
    }

    @Override
    public void onRefresh() {
        // Same request as initData but without the loading window. refreshComplete is called on
        // both success and error, so the pull indicator always stops.
        mAPIService.getMyChapter(21, module, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                MyChapterBean dataBean = response.getData();
                courses = dataBean.getCourse();
                courseAdapter.upData(courses);
                layoutBlank.setVisibility(courseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                dataLoaded = true;
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                crlRefresh.refreshComplete();
            }
        });
    }

    public void setDataIsLoaded(boolean isLoaded) {
        dataLoaded = isLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads while no data is present and the page is visible. Otherwise the loading window is
        // hidden, for example when the page is swiped away mid-request, and that request still
        // completes and updates the list.
        if (!dataLoaded && isVisibleToUser) {
            initData();
        } else {
            hideLoadWindow();
        }
    }
}
