/*
 * Feeds package cards into BaseRvCoverAdapter. Each override reads one field of the PackageBean it
 * is given, and getIntent builds the screen that a tapped card opens. Title, cover and price come
 * straight from the bean, with no formatting here.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.PackageDetailActivity;
import com.rendavia.rbmbsf.bean.PackageBean;

import java.util.List;

/**
 * Packages: cover, title and price; a click opens the package.
 */
public class RvFindMorePackageAdapter extends BaseRvCoverAdapter<PackageBean> {

    public RvFindMorePackageAdapter(Context context, List<PackageBean> list) {
        super(context, list, R.layout.item_find_more_package, true);
    }

    @Override
    protected String getTitle(PackageBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(PackageBean item) {
        return item.getImg();
    }

    @Override
    protected String getPrice(PackageBean item) {
        return item.getPrice();
    }

    @Override
    protected Intent getIntent(PackageBean item) {
        // The package id goes under the extra key "sid". RvPackagelistAdapter uses the same key
        // when it opens PackageDetailActivity.
        Intent intent = new Intent(mContext, PackageDetailActivity.class);
        intent.putExtra("sid", item.getId());
        return intent;
    }
}
