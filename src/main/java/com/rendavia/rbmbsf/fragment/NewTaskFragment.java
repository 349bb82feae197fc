/*
 * Shows either the credit tasks or the super coin tasks of the task center in one RecyclerView,
 * chosen by the "type" argument (1 means credits). For credits, the server data is flattened into
 * one list of rows: level 1 section headers, level 2 tasks or sub-headers, and level 3 tasks.
 * allTasks keeps every row, while displayTasks holds only the visible rows given to
 * RvTaskCenterAdapter. Expanding a sub-header copies its children back from allTasks, collapsing
 * removes them, and DiffUtil reports each change to the adapter. initHolder must run before
 * bindListener, which uses the adapter that initHolder creates.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.MyCreditsActivity;
import com.rendavia.rbmbsf.adapter.RvTaskCenterAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CreditsTaskBean;
import com.rendavia.rbmbsf.bean.StandardTaskBean;
import com.rendavia.rbmbsf.bean.SuperCoinTaskBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.rvDiff.TaskStandardListDiffCallback;
import com.rendavia.rbmbsf.view.LoadingView;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

/**
 * Description :任务中心界面新手任务界面（学分任务）
 */

public class NewTaskFragment extends BaseFragment {

    @BindView(R.id.rv_new_task)
    RecyclerView rvNewTask;
    @BindView(R.id.layout_loading)
    FrameLayout flLoadding;
    @BindView(R.id.loadingview)
    LoadingView loadingView;
    @BindView(R.id.tb)
    TopBar topBar;

    private RvTaskCenterAdapter taskAdapter;//适配器
    /**
     * Reset before each section, raised by createTask for every completed entry, and read into
     * that section's header title.
     */
    private int completeCount;//任务完成计数器
    /**
     * 1 loads credit tasks and any other value loads super coin tasks; initHolder replaces the
     * default from the arguments.
     */
    private int type = 1;

    //加载完整的任务数据集合，用于处理(在展开标题的时候)
    private List<StandardTaskBean> allTasks;
    //任务集合，用于添加到RecyclerView
    private List<StandardTaskBean> displayTasks;
    /**
     * After a successful load, holds a level 1 header at index 0 followed by the level 2 tasks.
     */
    private List<SuperCoinTaskBean> superCoinTasks;

    public static NewTaskFragment getInstance(int type) {
        NewTaskFragment taskFragment = new NewTaskFragment();
        Bundle bundle = new Bundle();
        // initHolder reads this value back under the same "type" key.
        bundle.putInt("type", type);
        taskFragment.setArguments(bundle);
        return taskFragment;
    }

    /**
     * 根据不同类型，创建不同的StandardTaskBean对象
     * @param object 需要创建对象的那一类型的父类
     * @param level 分级
     * @param indexFlag 展开标識
     * @return StandardTaskBean
     */
    private StandardTaskBean createTask(Object object, int level, int indexFlag) {
        // Every entity is cast to CreditsTaskBean.NoviceEntity, whatever group it came from.
        // get_ids must be a decimal integer string, or parseInt throws NumberFormatException. The
        // method also raises completeCount as a side effect.
        StandardTaskBean bean = new StandardTaskBean();

        CreditsTaskBean.NoviceEntity entity = (CreditsTaskBean.NoviceEntity) object;
        bean.setLevel(level);
        bean.setId(entity.getId());
        bean.setCoins(entity.getCoins());
        bean.setComplete(entity.getComplete());
        bean.setCredits(entity.getCredits());
        bean.setDescription(entity.getDescription());
        bean.setGet_ids(Integer.parseInt(entity.getGet_ids()));
        bean.setJump(entity.getJump());
        bean.setTitle(entity.getTitle());
        bean.setType(entity.getType());
        if (entity.getComplete() == 1) {
            completeCount++;
        }
        // A level 3 row keeps its index within its own group, whereas sub-headers use indexFlag to
        // hold their child count.
        if (level == 3) {
            bean.setIndexFlag(indexFlag);
        }
        return bean;
    }

    /**
     * 创建加载所有的任务，builder
     * @param data 服务返回的数据
     */
    private void buildTaskList(CreditsTaskBean data) {
        // Task rows are appended first, and the headers are inserted afterwards at computed
        // indexes. With 2 novice tasks, 1 daily login task and 3 other daily tasks, the result is:
        // novice header at 0, tasks at 1-2, daily header at 3, the "每日登录" sub-header at 4, its
        // task at 5, the other tasks at 6-8, and the cumulative section from 9 on.
        List novice = data.getNovice();
        CreditsTaskBean.DailyEntity daily = data.getDaily();
        CreditsTaskBean.CumulativeEntity cumulative = data.getCumulative();

        //新手任务(2级)
        completeCount = 0;
        for (int i = 0; i < novice.size(); i++) {
            StandardTaskBean standardTaskBean = createTask(novice.get(i), 2, i);
            displayTasks.add(standardTaskBean);
        }
        StandardTaskBean bean = new StandardTaskBean();
        bean.setLevel(1);
        bean.setId("新人任务");
        bean.setTitle("新人任务(" + completeCount + "/" + novice.size() + ")");
        // The header is inserted only after the loop, so its completed count is final; the insert
        // shifts the novice tasks to indexes 1..n.
        displayTasks.add(0, bean);

        //每日任务(2级)
        int size = 1;//记录前量集合的大小
        int loginIndex = 1;//登录任务头部的位置
        int listenIndex = 1;//累计任务各标题的位置
        // size becomes n+1, the index just past the novice section.
        size += novice.size();
        completeCount = 0;
        List login = daily.getLogin();
        for (int i = 0; i < login.size(); i++) {
            StandardTaskBean standardTaskBean = createTask(login.get(i), 3, i);
            displayTasks.add(standardTaskBean);
        }
        List others = daily.getOthers();
        for (int i = 0; i < others.size(); i++) {
            StandardTaskBean standardTaskBean = createTask(others.get(i), 2, i);
            displayTasks.add(standardTaskBean);
        }
        //每日任务的完成任务数 = 登录任务 + 其他任务
        StandardTaskBean bean1 = new StandardTaskBean();
        bean1.setLevel(1);
        bean1.setId("每日任务");
        bean1.setTitle("每日任务(" + completeCount + "/" + (others.size() + login.size()) + ")");
        // At index n+1 the header sits right after the novice tasks and before the daily login
        // rows.
        displayTasks.add(size, bean1);
        //每日登录标题
        loginIndex += size++;
        StandardTaskBean bean12 = new StandardTaskBean();
        bean12.setLevel(2);
        bean12.setTitle("每日登录");
        bean12.setId("每日登录");
        // indexFlag holds the number of children that expand and collapse must add or remove.
        bean12.setIndexFlag(login.size());
        bean12.setCanExpand(true);
        // These rows are not cut out below, so daily login starts visible with expandFlag 1, while
        // the cumulative sub-headers start collapsed with expandFlag 2.
        bean12.setExpandFlag(1);
        displayTasks.add(loginIndex, bean12);

        //累计任务(2级)
        int sizz = 1;
        // This equals the list length at this point, which is the end of the daily section; in the
        // example above, 1 + 4 + 1 + 3 = 9.
        listenIndex += size + login.size() + others.size();
        completeCount = 0;
        List<CreditsTaskBean.NoviceEntity> login1 = cumulative.getLogin();
        for (int i = 0; i < login1.size(); i++) {
            StandardTaskBean standardTaskBean = createTask(login1.get(i), 3, i);
            displayTasks.add(standardTaskBean);
        }
        List<CreditsTaskBean.NoviceEntity> listen = cumulative.getListen();
        for (int i = 0; i < listen.size(); i++) {
            StandardTaskBean standardTaskBean = createTask(listen.get(i), 3, i);
            displayTasks.add(standardTaskBean);
        }
        List<CreditsTaskBean.NoviceEntity> exercise = cumulative.getExercise();
        for (int i = 0; i < exercise.size(); i++) {
            StandardTaskBean standardTaskBean = createTask(exercise.get(i), 3, i);
            displayTasks.add(standardTaskBean);
        }

        StandardTaskBean bean2 = new StandardTaskBean();
        bean2.setLevel(1);
        bean2.setTitle("累计任务");
        bean2.setId("累计任务");
        // Inserted before the cumulative rows that were just appended.
        displayTasks.add(listenIndex, bean2);

        // Each step skips the row just inserted plus the previous group's rows, so each sub-header
        // lands directly above its own rows.
        listenIndex += sizz;
        //累计登录标题
        StandardTaskBean bean21 = new StandardTaskBean();
        bean21.setLevel(2);
        bean21.setTitle("累计登录");
        bean21.setId("累计登录");
        bean21.setDescription("登录越多，积分越多");
        bean21.setCanExpand(true);
        bean21.setExpandFlag(2);
        bean21.setIndexFlag(login1.size());
        displayTasks.add(listenIndex, bean21);

        //累计听课标题
        listenIndex += sizz + login1.size();
        StandardTaskBean bean22 = new StandardTaskBean();
        bean22.setLevel(2);
        bean22.setTitle("累计听课");
        bean22.setId("累计听课");
        bean22.setCanExpand(true);
        bean22.setExpandFlag(2);
        bean22.setIndexFlag(listen.size());
        bean22.setDescription("听课越多，积分越多");
        displayTasks.add(listenIndex, bean22);

        //累计评论标题
        listenIndex += sizz + listen.size();
        StandardTaskBean bean23 = new StandardTaskBean();
        bean23.setLevel(2);
        bean23.setTitle("累计评论");
        bean23.setId("累计评论");
        bean23.setDescription("评论越多，积分越多");
        bean23.setCanExpand(true);
        bean23.setExpandFlag(2);
        bean23.setIndexFlag(exercise.size());
        displayTasks.add(listenIndex, bean23);

        //累计充值
        listenIndex += sizz + exercise.size();
        StandardTaskBean bean24 = new StandardTaskBean();
        bean24.setLevel(2);
        bean24.setDescription(cumulative.getRecharge().getDescription());
        bean24.setTitle("累计充值");
        bean24.setId("累计充值");
        bean24.setJump(cumulative.getRecharge().getJump());
        displayTasks.add(listenIndex, bean24);


        //保存所有的加载完的数据
        allTasks.addAll(displayTasks);
        //将最后需要展示的集合收缩起来
        int i = displayTasks.indexOf(bean21);
        int loginFlag = displayTasks.get(i).getIndexFlag();
        displayTasks.subList(i + 1, i + loginFlag + 1).clear();

        int i1 = displayTasks.indexOf(bean22);
        int listenFlag = displayTasks.get(i1).getIndexFlag();
        displayTasks.subList(i1 + 1, i1 + listenFlag + 1).clear();

        int i2 = displayTasks.indexOf(bean23);
        int exerFlag = displayTasks.get(i2).getIndexFlag();
        displayTasks.subList(i2 + 1, i2 + exerFlag + 1).clear();

    }

    /**
     * Expand归结为一个标志,展开标志
     * @param position
     */
    private void toggleExpand(int position) {
        // Flips expandFlag between 1 and 2; any value other than 1 becomes 1.
        if (displayTasks.get(position).getExpandFlag() == 1) {
            displayTasks.get(position).setExpandFlag(2);
        } else {
            displayTasks.get(position).setExpandFlag(1);
        }
    }

    //加载超级币任务数据
    private void loadSuperCoinTasks() {
        // Both outcomes hide the loading overlay.
        mAPIService.getSuperCoinTaskData("coins").enqueue(new HttpCallback<BaseResponse<List<SuperCoinTaskBean>>>() {
            @Override
            public void onError(int code, String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                flLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<SuperCoinTaskBean>>> call, BaseResponse<List<SuperCoinTaskBean>> response) {
                // This replaces the list built in initHolder; when the data is null or empty, the
                // adapter is left as it was.
                superCoinTasks = response.getData();
                if (superCoinTasks != null && superCoinTasks.size() != 0) {
                    int i = 0;

                    for (int j = 0; j < superCoinTasks.size(); j++) {
                        superCoinTasks.get(j).setLevel(2);
                        if (superCoinTasks.get(j).getComplete() == 1) {
                            i++;
                        }
                    }
                    SuperCoinTaskBean bean = new SuperCoinTaskBean();
                    bean.setLevel(1);
                    // The count is taken before the header is inserted, so the header is neither
                    // counted nor included in the total.
                    bean.setTitle("超级币任务(" + i + "/" + superCoinTasks.size() + ")");
                    superCoinTasks.add(0, bean);
                    taskAdapter.upData(null, superCoinTasks);
                }
                flLoadding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载标准任务数据
     */
    private void loadCreditsTasks() {
        mAPIService.getCreditsTaskData("credits").enqueue(new HttpCallback<BaseResponse<CreditsTaskBean>>() {
            @Override
            public void onError(int code, String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                flLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Call<BaseResponse<CreditsTaskBean>> call, BaseResponse<CreditsTaskBean> response) {
                CreditsTaskBean data = response.getData();
                // Cleared before building, so a repeated load does not append to the earlier rows.
                displayTasks.clear();
                if (data != null) {
                    buildTaskList(data);
                    taskAdapter.upData(displayTasks, null);
                }
                flLoadding.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void bindListener() {
        //设置监听，添加item头部展开事件
        topBar.setRightOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCreditsActivity.class);
                startActivity(intent);
            }
        }));

        taskAdapter.setOnItemExpandClickListener(new RvTaskCenterAdapter.OnItemExpandClickListener() {
            @Override
            public void onItemExpandClick(int position, String state) {
                // "noExpand" removes the indexFlag rows after the header. The copy is taken first
                // so that DiffUtil can compare the list before and after the change.
                if (state.equals("noExpand")) {
                    LinkedList<StandardTaskBean> old = new LinkedList<>(displayTasks);
                    int i = displayTasks.get(position).getIndexFlag();
                    displayTasks.subList(position + 1, position + i + 1).clear();
                    toggleExpand(position);
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TaskStandardListDiffCallback(old, displayTasks));
                    result.dispatchUpdatesTo(taskAdapter);
                    taskAdapter.notifyItemRangeChanged(position + 1, displayTasks.size() - position);
                } else {
                    LinkedList<StandardTaskBean> old = new LinkedList<>(displayTasks);
                    int index = displayTasks.get(position).getIndexFlag();
                    String id = displayTasks.get(position).getId();
                    int x = 0;
                    // The sub-header is found in allTasks by its id (first match), and its
                    // children are the indexFlag rows right after it. Example: a sub-header at
                    // index 10 with indexFlag 3 puts allTasks rows 11-13 at
                    // position+1..position+3.
                    for (int i = 0; i < allTasks.size(); i++) {
                        String id1 = allTasks.get(i).getId();
                        if (id1.equals(id)) {
                            x = i;
                            break;
                        }
                    }
                    for (int i = 1; i < index + 1; i++) {
                        StandardTaskBean standardTaskBean = allTasks.get(x + i);
                        displayTasks.add(position + i, standardTaskBean);
                    }
                    toggleExpand(position);
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TaskStandardListDiffCallback(old, displayTasks));
                    result.dispatchUpdatesTo(taskAdapter);
                    // Rebinds every row from position+1 onward in addition to the structural
                    // changes.
                    taskAdapter.notifyItemRangeChanged(position + 1, displayTasks.size() - position);
                }
            }
        });
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_task, container, false);
    }

    @Override
    public void initData() {
        if (type == 1) {
            loadCreditsTasks();
        } else {
            loadSuperCoinTasks();
        }
    }

    @Override
    public void initHolder(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, which selects the super coin branch;
            // when the arguments are null, the default of 1 is kept.
            type = arguments.getInt("type");
        }
        // The lists are created here, before the adapter that receives displayTasks and
        // superCoinTasks.
        superCoinTasks = new LinkedList<>();
        allTasks = new LinkedList<>();
        displayTasks = new LinkedList<>();
        loadingView.setDuration(2000);
        loadingView.setmTwoBallColor(0xff1997eb);
        loadingView.setOneBallColor(0xffffffff);
        // The dimensions are converted from dp to pixels for the current screen.
        loadingView.setDistance(DensityUtil.dip2px(getActivity(), 15));
        loadingView.setMaxRadius(DensityUtil.dip2px(getActivity(), 7));
        loadingView.setMinRadius(DensityUtil.dip2px(getActivity(), 3));

        taskAdapter = new RvTaskCenterAdapter(displayTasks, superCoinTasks, mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvNewTask.setLayoutManager(layoutManager);
        rvNewTask.setAdapter(taskAdapter);
    }
}
