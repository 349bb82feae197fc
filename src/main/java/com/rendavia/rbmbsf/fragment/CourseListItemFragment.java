/*
 * Shows one module's chapters in a vertical list. newInstance stores the chapter list in the
 * fragment arguments under "beanList", and initHolder reads it back to build the adapter. The
 * arguments survive the fragment being recreated, so the list does not have to be passed again. No
 * request is made; initData is empty.
 */
package com.rendavia.rbmbsf.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvModuleCourseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.bean.SubjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 課程列表Item
 */
public class CourseListItemFragment extends BaseFragment {

    @BindView(R.id.rv_module_course)
    RecyclerView rvModuleCourse;

    private RvModuleCourseAdapter moduleCourseAdapter;

    private List<SubjectData.ModulesBean.ChaptersBean> chapters;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * goes through newInstance instead.
     */
    public CourseListItemFragment() {
    }

    public static CourseListItemFragment newInstance(ArrayList<SubjectData.ModulesBean.ChaptersBean> arrayList) {
        CourseListItemFragment fragment = new CourseListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("beanList", arrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_course_list_layout, container, false);
        return view;
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initHolder(View v) {
        // Without arguments, chapters stays null and the adapter is built with null. That is also
        // the case when the fragment is created with the bare constructor.
        Bundle bundle = getArguments();
        if (bundle != null) {
            chapters = bundle.getParcelableArrayList("beanList");
        }
        moduleCourseAdapter = new RvModuleCourseAdapter(mContext, chapters);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvModuleCourse.setLayoutManager(manager);
        rvModuleCourse.setAdapter(moduleCourseAdapter);
    }

}
