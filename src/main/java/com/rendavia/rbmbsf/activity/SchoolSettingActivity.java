/*
 * Loads the school list for the area and grade passed in the intent and shows it in a ListView.
 * Tapping a row sends that school's id as the profile's "school" field and closes the screen once
 * the server accepts it. The adapter is built over the schools list itself, so the list is
 * refilled in place and the adapter notified, never replaced. Errors from either request are only
 * shown as a toast.
 */
package com.rendavia.rbmbsf.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewSchoolAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.SchoolBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Lists the schools of area "areaid" for grade "gradeid"; the one tapped is stored as the
 * profile's school.
 */
public class SchoolSettingActivity extends BaseActivity {

    private ListView listView;
    private ListViewSchoolAdapter schoolAdapter;
    /**
     * Shared with the adapter. Its order is the row order, which onItemClick relies on to map a
     * position to a school.
     */
    private List<SchoolBean> schools = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_setting;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("选择学校");
        listView = (ListView) findViewById(R.id.listview);
        schoolAdapter = new ListViewSchoolAdapter(mContext, schools, -1);
        listView.setAdapter(schoolAdapter);
    }

    @Override
    public void initData() {
        String areaId = getIntent().getStringExtra("areaid");
        // gradeid defaults to 0 when absent, while a missing areaid is passed on as null.
        int gradeId = getIntent().getIntExtra("gradeid", 0);
        mAPIService.getSchoolList(areaId, gradeId).enqueue(new HttpCallback<BaseResponse<List<SchoolBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<SchoolBean>>> call, BaseResponse<List<SchoolBean>> response) {
                // Clearing and then adding keeps the same list object the adapter holds, so a
                // reload replaces the rows instead of appending to them.
                schools.clear();
                schools.addAll(response.getData());
                schoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int schoolId = schools.get(position).getId();
                // The row is marked before the request, so it stays marked even if the update
                // fails.
                schoolAdapter.changeselected(schoolId);
                // The id goes out as a string together with the field name "school".
                mAPIService.postUpdateProfile(String.valueOf(schoolId), "school").enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        // The screen finishes without setResult, so the caller gets no result data
                        // from this screen.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
