/*
 * Supplies ad items to the shared cover adapter, reading title and image from each bean and using
 * the ads row layout; the false flag goes with there being no getIntent override.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.AdsData;

import java.util.List;

/**
 * Ads list: picture and title. Clicks are handled by the caller.
 */
public class RvAdsAdapter extends BaseRvCoverAdapter<AdsData.DataBean> {

    public RvAdsAdapter(Context context, List<AdsData.DataBean> list) {
        super(context, list, R.layout.item_ads, false);
    }

    @Override
    protected String getTitle(AdsData.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(AdsData.DataBean item) {
        return item.getImg();
    }
}
