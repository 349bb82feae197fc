/*
 * Shows one picture in a zoomable view with a white background: setData stores the address,
 * getLayourView builds the view in code, and initData loads the image with Glide.
 */
package com.rendavia.rbmbsf.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.view.PhotoView;

/**
 * The original picture of a work, zoomable.
 */
public class ImageFragment extends BaseFragment {

    private String picUrl;
    private PhotoView photoView;

    /**
     * Must be called before the fragment's views are created.
     */
    public void setData(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        photoView = new PhotoView(mContext);
        photoView.setBackgroundColor(Color.WHITE);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.enable();
        return photoView;
    }

    @Override
    public void initHolder(View view) {
    }

    @Override
    public void initData() {
        // Reads picUrl only at this point, so setData must be called before this runs, and a later
        // setData does not reload the image.
        Glide.with(mContext).load(picUrl).into(photoView);
    }

    @Override
    public void bindListener() {
    }
}
