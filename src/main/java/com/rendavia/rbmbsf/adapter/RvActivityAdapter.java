/*
 * Shows activities with picture and title through the cover adapter, starting from an empty list.
 * getIntent builds a WebDisActivity launch carrying the item's URL under "jump_url" and its title
 * under "title". That override pairs with the true flag in the constructor.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.bean.ActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities list: picture and title; a click opens the activity page.
 */
public class RvActivityAdapter extends BaseRvCoverAdapter<ActivityBean> {

    public RvActivityAdapter(Context context) {
        // Starts empty, so items must be added through the base adapter before anything shows.
        super(context, new ArrayList<ActivityBean>(), R.layout.item_activity, true);
    }

    @Override
    protected String getTitle(ActivityBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(ActivityBean item) {
        return item.getImg();
    }

    @Override
    protected Intent getIntent(ActivityBean item) {
        Intent intent = new Intent(mContext, WebDisActivity.class);
        intent.putExtra("jump_url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        return intent;
    }
}
