/*
 * Shows a page of four course images fetched from the server and opens the course center for
 * whichever image is tapped. initData starts one request, and its success callback loads three
 * images from the first list of the response and one from the second. It also gives each image a
 * click listener that passes that entry's sid and numeric id to CourseCenterActivity.
 * getLayourView and onHiddenChanged both set a white status bar, so the color is applied again
 * each time the fragment becomes visible.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.CourseCenterActivity;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.ExtendBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;

import java.util.List;

import retrofit2.Call;

public class  ExtendFragment extends BaseFragment {
    @BindView(R.id.img_pen1)
    ImageView imgPen1;
    @BindView(R.id.img_pen2)
    ImageView imgPen2;
    @BindView(R.id.img_pen3)
    ImageView imgPen3;
    @BindView(R.id.img_brush)
    ImageView imgBrush;

    @Override
    public void initHolder(View view) {

    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // The status bar is set before inflating, so the color is in place on first display;
        // onHiddenChanged repeats it later.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        return inflater.inflate(R.layout.fragment_extend, container, false);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initData() {
        // The request is asynchronous, so the bound image views have no picture and no click
        // handling until onSuccess runs, and onError leaves them that way.
        mAPIService.getExtend().enqueue(new HttpCallback<BaseResponse<ExtendBean>>() {
            @Override
            public void onError(int status, String msg) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExtendBean>> call, BaseResponse<ExtendBean> response) {
                ExtendBean data = response.getData();
                // The first list must hold at least three entries, since indices 0, 1 and 2 are
                // read below; a shorter list throws IndexOutOfBoundsException inside the callback.
                final List<ExtendBean._$1Bean> penList = data.get_$1();

                mImageManager.loadUrlImage(penList.get(0).getIcon(), imgPen1);
                imgPen1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("subject", penList.get(0).getSid());
                        // The module extra is an int parsed from the entry's string id when the
                        // image is tapped, so an id of "12" becomes 12, while a non-numeric id
                        // throws NumberFormatException at that moment.
                        bundle.putInt("module", Integer.parseInt(penList.get(0).getId()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                mImageManager.loadUrlImage(penList.get(1).getIcon(), imgPen2);
                imgPen2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("subject", penList.get(1).getSid());
                        bundle.putInt("module", Integer.parseInt(penList.get(1).getId()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                mImageManager.loadUrlImage(penList.get(2).getIcon(), imgPen3);
                imgPen3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("subject", penList.get(2).getSid());
                        bundle.putInt("module", Integer.parseInt(penList.get(2).getId()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                // The second list is read only at index 0, so it must not be empty.
                final List<ExtendBean._$3Bean> brushList = data.get_$3();

                // Unlike the three pen images, this one is loaded through Glide directly rather
                // than through mImageManager.
                Glide.with(mContext).load(brushList.get(0).getIcon()).into(imgBrush);
                imgBrush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("subject", brushList.get(0).getSid());
                        bundle.putInt("module", Integer.parseInt(brushList.get(0).getId()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment resets the color; hiding it changes nothing here.
        if (!hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
