/*
 * Lists free videos with cover and title, and opens each in VideoFullActivity on click.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.bean.FreeVideoBean;

import java.util.List;

/**
 * All free videos: cover and title; a click plays the video.
 */
public class FreeVideoAdapter extends BaseRvCoverAdapter<FreeVideoBean> {

    public FreeVideoAdapter(Context context, List<FreeVideoBean> list) {
        // true makes the base class set a click listener that starts getIntent(item).
        super(context, list, R.layout.item_free_video, true);
    }

    @Override
    protected String getTitle(FreeVideoBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(FreeVideoBean item) {
        return item.getImg();
    }

    @Override
    protected Intent getIntent(FreeVideoBean item) {
        Intent intent = new Intent(mContext, VideoFullActivity.class);
        // The extras go under the literal keys pl_id, shareId, title and picUrl, with shareId
        // carrying the item's id and picUrl its cover, so the receiving activity must read these
        // same strings.
        intent.putExtra("pl_id", item.getPl_id());
        intent.putExtra("shareId", item.getId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("picUrl", item.getImg());
        return intent;
    }
}
