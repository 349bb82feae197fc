/*
 * Shows the user's study plan. initHolder sets up the course list with an empty adapter, and
 * initData fetches study data whose course list drives the screen. A non-empty list fills the
 * adapter and shows the first course's title and completed-over-total progress in a clickable
 * header that opens that course's video detail. An empty list shows only the no-plan panel, and
 * the download icon opens the download list.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.DownloadListActivity;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.adapter.StudyCoursesAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.StudyBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;

import java.util.List;

import retrofit2.Call;

/**
 * 课程-学习页
 */
public class StudyFragment extends BaseFragment {

    @BindView(R.id.rl_study)
    RelativeLayout rlStudy;
    @BindView(R.id.rl_noplan)
    RelativeLayout rlNoplan;
    @BindView(R.id.rv_courses)
    RecyclerView rvCourses;
    @BindView(R.id.img_download)
    ImageView imgDownload;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    /**
     * Created empty in initHolder and refilled by each successful study request; the request
     * callback assumes initHolder has already run, or upData would be called on null.
     */
    private StudyCoursesAdapter studyCoursesAdapter;

    @Override
    public void bindListener() {

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, DownloadListActivity.class));
            }
        });

    }

    @Override
    public View getLayourView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Colors the status bar white whenever the view is built; onHiddenChanged repeats this
        // when the fragment is shown again without a rebuild.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        View view = layoutInflater.inflate(R.layout.fragment_study, viewGroup, false);
        return view;
    }

    @Override
    public void initData() {
        mAPIService.getStudy(2).enqueue(new HttpCallback<BaseResponse<StudyBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<StudyBean>> call, BaseResponse<StudyBean> response) {

                List<StudyBean.CourseBean> course = response.getData().getCourse();
                // The three containers switch so the plan header and list show; the else branch
                // does the reverse, leaving only the no-plan panel.
                if (course.size() > 0) {
                    rlNoplan.setVisibility(View.GONE);
                    rlStudy.setVisibility(View.VISIBLE);
                    rvCourses.setVisibility(View.VISIBLE);
                    studyCoursesAdapter.upData(course);

                    // Final so the click listener below can capture it; each successful load
                    // installs a fresh listener, so a click opens the most recently loaded first
                    // course.
                    final StudyBean.CourseBean firstCourse = course.get(0);

                    tvTitle.setText(firstCourse.getTitle());
                    // Total is held as a string and parsed for the bar maximum, e.g. 3 completed
                    // of "10" gives text 3/10, max 10, progress 3; a total that is not a whole
                    // number makes parseInt throw NumberFormatException.
                    tvProgress.setText(firstCourse.getComplete_videos() + "/" + firstCourse.getTotal_videos());
                    pbProgress.setMax(Integer.parseInt(firstCourse.getTotal_videos()));
                    pbProgress.setProgress(firstCourse.getComplete_videos());

                    rlStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, VideoDetailActivity.class);
                            intent.putExtra("cid", firstCourse.getCid());
                            intent.putExtra("subject_id", firstCourse.getSid());

                            // Opened for a result, so the outcome comes back to this fragment
                            // tagged with request code 5007.
                            startActivityForResult(intent, 5007);
                        }
                    });
                } else {
                    rlNoplan.setVisibility(View.VISIBLE);
                    rlStudy.setVisibility(View.GONE);
                    rvCourses.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int statusCode, String string) {

            }
        });
    }

    @Override
    public void initHolder(View view) {
        rvCourses.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        studyCoursesAdapter = new StudyCoursesAdapter(mContext, null);
        rvCourses.setAdapter(studyCoursesAdapter);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Needed because show/hide toggling does not rebuild the view and so does not re-run
        // getLayourView.
        if (!hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
