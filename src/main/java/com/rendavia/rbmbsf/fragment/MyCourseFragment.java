/*
 * Shows a list of courses fetched with getMyChapter in a pull-to-refresh RecyclerView, and opens
 * the download list and play-history screens from two icons. initData does a full load behind a
 * loading window and onRefresh does the pull-down reload. Both replace the shared courses list and
 * either hide the blank layout or show it when the list is empty. A reload also runs when a
 * CourseNotifyEvent arrives, when a child screen returns result code 5018, or when the fragment is
 * shown again after onLoginStateChanged has set loggedIn to true.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.DownloadListActivity;
import com.rendavia.rbmbsf.activity.VideoHistoryActivity;
import com.rendavia.rbmbsf.adapter.RvMyCourseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.MyChapterBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.observable.LoginStateObserver;
import com.rendavia.rbmbsf.utils.eventBus.Event;
import com.rendavia.rbmbsf.utils.eventBus.EventBus;
import com.rendavia.rbmbsf.utils.eventBus.EventObserver;
import com.rendavia.rbmbsf.utils.eventBus.Events.CourseNotifyEvent;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the refresh, event and login-state callbacks itself, so each of those three sources
 * leads back into one of the two loading methods.
 */
public class MyCourseFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener,
        EventObserver<CourseNotifyEvent>, LoginStateObserver {


    /**
     * These seven views are filled in by MyCourseFragment_ViewBinding from the inflated layout and
     * become null again after its unbind.
     */
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.can_refresh_header)
    CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerView rvCourse;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_blank)
    ImageView ivBlank;
    @BindView(R.id.layout_blank)
    RelativeLayout layoutBlank;

    /**
     * Created in initHolder; both network callbacks call upData on it, so it must exist before any
     * response arrives.
     */
    private RvMyCourseAdapter adapter;
    /**
     * Sent as the second getMyChapter argument by onRefresh; nothing in this class changes it from
     * -1, the same value initData passes.
     */
    private int chapterId = -1;
    /**
     * Set by onLoginStateChanged and cleared by both initData callbacks, so after a change to true
     * the next reveal reloads, and later reveals don't once that load has answered.
     */
    private boolean loggedIn = false;

    @Override
    public void bindListener() {


        ivDownload.setOnClickListener(new View.OnClickListener() {   //缓存
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DownloadListActivity.class));
            }
        });

        ivHistory.setOnClickListener(new View.OnClickListener() {    //播放历史
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Handed to the adapter's constructor, then replaced by each successful response and passed on
     * through upData.
     */
    private List<MyChapterBean.CourseBean> courses = new ArrayList<>();

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // Fragments share the activity's status bar, so the colour is set here and set again in
        // onHiddenChanged each time this fragment is shown.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.theme_color));
        return inflater.inflate(R.layout.fragment_my_course, container, false);

    }

    @Override
    public void initData() {
        // The loading window is hidden on both the error path and the success path.
        showLoadWindow("正在加载中....");
        mAPIService.getMyChapter(21, -1, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String msg) {
                // On error only the blank layout is shown; the adapter keeps whatever rows it
                // already had.
                layoutBlank.setVisibility(View.VISIBLE);
                loggedIn = false;
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                hideLoadWindow();
                loggedIn = false;
                MyChapterBean data = response.getData();
                courses = data.getCourse();
                // Null and empty lists are treated alike; the adapter is only updated when the
                // list has items.
                if (courses == null || courses.size() == 0) {
                    //数据为空
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    //数据存在
                    layoutBlank.setVisibility(View.GONE);
                    adapter.upData(courses);
                }
            }
        });
    }


    @Override
    public void initHolder(View view) {

        // Paired with unRegister in onDetach; from here on, update can call initData.
        EventBus.getBus().register(this, CourseNotifyEvent.class);

        crlRefresh.setOnRefreshListener(this);
        adapter = new RvMyCourseAdapter(mContext, courses);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(manager);
        rvCourse.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any request code reloads, as long as the result code is 5018.
        if (resultCode == 5018) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops CourseNotifyEvent delivery once the fragment is detached.
        EventBus.getBus().unRegister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(),
                    ContextCompat.getColor(mContext, R.color.theme_color));
            // Without a login change since the last load, showing the fragment only recolours the
            // status bar.
            if (loggedIn)
                initData();
        }
    }

    @Override
    public void onLoginStateChanged(boolean loggIn) {
        // Only stores the flag; the actual reload waits until the fragment is next shown.
        this.loggedIn = loggIn;
    }

    @Override
    public void onRefresh() {
        // Same request as initData except that it passes chapterId and shows no loading window,
        // because the pull-down header shows progress instead.
        mAPIService.getMyChapter(21, chapterId, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // refreshComplete is called on both paths so the refresh header always stops.
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                MyChapterBean data = response.getData();
                courses = data.getCourse();
                if (courses == null || courses.size() == 0) {
                    //数据为空
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    //数据存在
                    layoutBlank.setVisibility(View.GONE);
                    adapter.upData(courses);
                }
                crlRefresh.refreshComplete();
            }
        });
    }

    @Override
    public void update(Event<CourseNotifyEvent> event) {
        // The event's contents are ignored; any CourseNotifyEvent triggers a full reload with the
        // loading window.
        initData();
    }
}
