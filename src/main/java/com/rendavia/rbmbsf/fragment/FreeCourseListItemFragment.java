/*
 * Displays a given list of free courses in a vertical RecyclerView. The list arrives through
 * setData rather than through a request, and initHolder hands it to a new RvFreeCourseAdapter.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvFreeCourseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.bean.SubjectData;

import java.util.List;

public class    FreeCourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_free_course)
    RecyclerView rvFreeCourse;
    private List<SubjectData.FreeBean> freeCourses;
    private RvFreeCourseAdapter adapter;

    @Override
    public void initHolder(View view) {
        // The adapter takes whatever freeCourses holds at this point, so setData has to be called
        // before the views are set up; a later setData changes only this field and does not reach
        // the adapter here.
        adapter = new RvFreeCourseAdapter(mContext, freeCourses);
        LinearLayoutManager manager = new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false);
        rvFreeCourse.setLayoutManager(manager);
        rvFreeCourse.setAdapter(adapter);
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_free_course_list_layout, container, false);
    }


    @Override
    public void bindListener() {

    }

    public void setData(List<SubjectData.FreeBean> freeBeans) {
        this.freeCourses = freeBeans;
    }

    @Override
    public void initData() {

    }

}
