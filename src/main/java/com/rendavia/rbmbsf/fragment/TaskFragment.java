/*
 * Displays a task list of one type in a RecyclerView. getInstance stores the type in the
 * arguments, onCreate reads it back, and onCreateView inflates the layout once and reuses it on
 * later calls. onActivityCreated then attaches a new adapter over an empty list and starts the
 * request, whose successful response replaces the list and reloads the adapter.
 */
package com.rendavia.rbmbsf.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.MyRecyclerViewTaskAdapter;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.TaskListBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TaskFragment extends ListFragment {

    private RecyclerView taskRecyclerView;
    private MyRecyclerViewTaskAdapter taskAdapter;

    /**
     * Starts empty in onActivityCreated and is replaced by the response data on each successful
     * load.
     */
    protected List<TaskListBean> list;

    private View rootView;

    /**
     * 任务列表类型，来自参数 "type"
     */
    private int type = 1;


    /**
     * Requests tasks of the current type; must run after onActivityCreated has built taskAdapter,
     * which the success callback uses.
     */
    private void loadTaskList() {

        RetrofitClient.getAPIService().getTaskListData(type)
                .enqueue(new HttpCallback<BaseResponse<List<TaskListBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<TaskListBean>>> call, BaseResponse<List<TaskListBean>> response) {
                        list = response.getData();
                        taskAdapter.reloadAll(list);
                    }

                    @Override
                    public void onError(int statusCode, String string) {

                    }
                });
    }

    /**
     * The type travels in the arguments Bundle so it is still available when the fragment is
     * recreated and onCreate reads it again.
     */
    public static TaskFragment getInstance(int type) {
        TaskFragment sf = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        list = new ArrayList<TaskListBean>();

        // 创建适配器
        taskAdapter = new MyRecyclerViewTaskAdapter(getActivity(), list, taskRecyclerView);
        // Relies on onCreateView having created taskRecyclerView, which the fragment lifecycle
        // ensures by running it before onActivityCreated.
        taskRecyclerView.setAdapter(taskAdapter);

        loadTaskList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments type stays 1; with arguments lacking the key, getInt returns 0.
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图只创建一次，之后复用
        if (rootView == null) {
            // Inflated without attaching to container, because the fragment manager attaches the
            // returned view itself.
            rootView = inflater.inflate(R.layout.fragment_task, container, false);
            taskRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_task);
            // 设置固定大小
            taskRecyclerView.setHasFixedSize(true);
            // 创建布局管理
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            taskRecyclerView.setLayoutManager(layoutManager);
            // 设置动画
            taskRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        return rootView;
    }
}
