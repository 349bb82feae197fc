/*
 * Builds the invite screen on top of ShareActivity. initView sets up an empty user list bound to
 * the ListView, and initData fetches the share info in one request. On success the invited users
 * are appended to that same list and the adapter is told to redraw. Only then does each share
 * layout get its click listener, so taps before the response do nothing here. Each listener passes
 * its own layout id to share, together with the fetched title, content and url.
 */
package com.rendavia.rbmbsf.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewUserAdapter;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AppShareBean;
import com.rendavia.rbmbsf.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Invites friends: loads the share info and the users already invited from the server, lists the
 * users and shares the info to the platform tapped.
 */
public class APPShareActivity extends ShareActivity {

    /**
     * The same list is given to the adapter in initView and appended to in onSuccess before
     * notifyDataSetChanged.
     */
    private List<AppShareBean.UserInfoBean> userList;
    private ListViewUserAdapter userAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_share;
    }

    @Override
    public void initView() {
        userList = new ArrayList<>();
        userAdapter = new ListViewUserAdapter(mContext, userList);
        ((ListView) findViewById(R.id.lv_invite_user)).setAdapter(userAdapter);
    }

    @Override
    public void initData() {
        Call<BaseResponse<AppShareBean>> call = mAPIService.getAppShare();
        call.enqueue(new HttpCallback<BaseResponse<AppShareBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AppShareBean>> call, BaseResponse<AppShareBean> response) {
                final AppShareBean appShare = response.getData();
                // Appends rather than replaces, so if initData ran again the invited users would
                // be listed twice.
                userList.addAll(appShare.getUser_info());
                userAdapter.notifyDataSetChanged();
                // The share buttons work once the share info is here.
                for (final int id : SHARE_LAYOUT_IDS) {
                    findViewById(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // id holds this iteration's layout, so each layout shares to its own
                            // platform; appShare is final, so every listener reads the one fetched
                            // response.
                            share(id, appShare.getTitle(), appShare.getContent(), appShare.getUrl(), "");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void bindListener() {
    }
}
